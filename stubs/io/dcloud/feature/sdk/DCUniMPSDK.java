// Stand-in for the DCloud uni-MP SDK (a host, not rebuilt here): records the
// config, started mini programs (appId, arguments), closes and events sent to the mini program; a run
// plays the mini program through DCUniMPSDK.Host (send an event, click a capsule-menu item).
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private DCSDKInitConfig config;
    private IMenuButtonClickCallBack menuButtonClickCallBack;
    private IOnUniMPEventCallBack eventCallBack;
    private IUniMPOnCloseCallBack closeCallBack;

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface IMenuButtonClickCallBack {
        void onClick(String appid, String id);
    }

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback);
    }

    public interface IUniMPOnCloseCallBack {
        void onClose(String appid);
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        this.config = config;
        // Always reports success and ignores the context, where the SDK's own initialization can
        // report failure.
        if (callback != null) callback.onInitFinished(true);
    }

    public boolean isInitialize() {
        return config != null;
    }

    public void startApp(Context context, String appid, JSONObject arguments) {
        // Only records the launch: no mini program is shown, and a second start just replaces
        // running.
        Host.started.add(new AbstractMap.SimpleEntry<>(appid, arguments));
        Host.running = appid;
    }

    public void closeCurrentApp() {
        String appid = Host.running;
        if (appid == null) return;
        Host.running = null;
        if (closeCallBack != null) closeCallBack.onClose(appid);
    }

    public void sendUniMPEvent(String event, Object data) {
        Host.sent.add(new AbstractMap.SimpleEntry<>(event, data));
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        menuButtonClickCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    /** The mini program's side. */
    public static final class Host {
        public static final List<Map.Entry<String, JSONObject>> started = new ArrayList<>();
        public static final List<Map.Entry<String, Object>> sent = new ArrayList<>();
        /** The running mini program's appId, or null. */
        public static String running;

        /** The mini program sends an event; returns what the app answered through the JS callback. */
        public static List<Object> event(String event, Object data) {
            final List<Object> answers = new ArrayList<>();
            INSTANCE.eventCallBack.onUniMPEventReceive(event, data, new DCUniMPJSCallback() {
                @Override
                public void invoke(Object result) {
                    answers.add(result);
                }
            });
            return answers;
        }

        /** The user picks a configured capsule-menu item in the running mini program. */
        public static void menuClick(String itemId) {
            boolean configured = false;
            for (MenuActionSheetItem item : INSTANCE.config.menuActionSheetItems) {
                configured |= item.id.equals(itemId);
            }
            if (!configured) throw new IllegalArgumentException("no capsule-menu item " + itemId);
            INSTANCE.menuButtonClickCallBack.onClick(running, itemId);
        }
    }
}
