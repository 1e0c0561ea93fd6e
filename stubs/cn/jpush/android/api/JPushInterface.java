// Stand-in for the JPush SDK (a host, not rebuilt here): records the alias, tags, debug
// flag and registration; a run plays the push service through JPushInterface.Host.push, which
// broadcasts to the app's receivers the way the real service does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
        Host.debugMode = debugMode;
    }

    /**
     * Makes a 19-character registration id at once, with no server; the JPush SDK registers in the
     * background, and its getRegistrationID can return an empty string until that is done.
     */
    public static void init(Context context) {
        if (Host.registrationId.isEmpty()) {
            Host.registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static String getRegistrationID(Context context) {
        return Host.registrationId;
    }

    /**
     * The alias is only stored and the sequence is ignored; the JPush SDK reports the outcome
     * later through onAliasOperatorResult, which this stub never calls.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Host.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        Host.alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Host.tags.clear();
        Host.tags.addAll(tags);
    }

    public static void cleanTags(Context context, int sequence) {
        Host.tags.clear();
    }

    /** The push service's side. */
    public static final class Host {
        public static boolean debugMode;
        public static String registrationId = "";
        public static String alias;
        public static final Set<String> tags = new LinkedHashSet<>();
        /** Extras of the broadcast to JPushMessageReceiver subclasses (action cn.jpush.android.intent.RECEIVE_MESSAGE). */
        public static final String RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
        public static final String KIND = "cn.jpush.android.KIND";
        public static final String MESSAGE = "cn.jpush.android.MESSAGE_OBJECT";

        /**
         * Delivers a push: action is cn.jpush.android.intent.NOTIFICATION_RECEIVED (arrived),
         * .NOTIFICATION_OPENED (the user tapped it) or .MESSAGE_RECEIVED (custom message). Sends the
         * plain broadcast (extras cn.jpush.android.TITLE/MESSAGE or NOTIFICATION_CONTENT_TITLE/ALERT,
         * and EXTRA) and the RECEIVE_MESSAGE broadcast that JPushMessageReceiver turns into its callback.
         */
        public static void push(Context context, String action, String title, String content, String extras) {
            String pkg = context.getPackageName();
            boolean custom = "cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action);
            Intent plain = new Intent(action).addCategory(pkg).setPackage(pkg)
                    .putExtra(custom ? "cn.jpush.android.TITLE" : "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                    .putExtra(custom ? "cn.jpush.android.MESSAGE" : "cn.jpush.android.ALERT", content)
                    .putExtra("cn.jpush.android.EXTRA", extras);
            context.sendBroadcast(plain);
            Intent message = new Intent(RECEIVE_MESSAGE).addCategory(pkg).setPackage(pkg).putExtra(KIND, action);
            if (custom) {
                message.putExtra(MESSAGE, new CustomMessage(title, content, extras));
            } else {
                message.putExtra(MESSAGE, new NotificationMessage(title, content, extras));
            }
            context.sendBroadcast(message);
        }
    }
}
