/*
 * Broadcast receiver that acts on push SDK intents by comparing the action string. Custom messages
 * go to showMessageNotification and opened notifications go to handleNotificationOpened, while the
 * other known actions are only logged. Both handlers read the SDK's JSON extra string. A custom
 * message whose type is "1" posts a system notification. An opened notification with businessType
 * 2 and one of two mini-program ids opens the emergency detail page.
 */
package com.midavia.ehospital.user.jkyz.jgpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.midavia.ehospital.data.model.home.EmergencyInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.router.ModuleRouter;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushCustomReceiver extends BroadcastReceiver {

    private NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Looked up only on the first broadcast that this receiver instance handles.
        if (null == mNotificationManager) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

            Log.d("JPushCustomReceiver", "JPush用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "接受到推送下来的自定义消息");
            showMessageNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            Log.d("JPushCustomReceiver", "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            Log.d("JPushCustomReceiver", "用户点击打开了通知");
            handleNotificationOpened(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            // Logs the raw extra string from the bundle.
            Log.d("JPushCustomReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

            // Defaults to false when the intent carries no connection-change extra.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPushCustomReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            // Any action not matched above is only logged.
            Log.d("JPushCustomReceiver", "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * 发送通知
     */
    private void showMessageNotification(Context context, Bundle extras) {
        String title = extras.getString("cn.jpush.android.TITLE");
        String content = extras.getString("cn.jpush.android.MESSAGE");
        String extrasContent = extras.getString("cn.jpush.android.EXTRA");

        Logger.d(title);
        Logger.d(content);
        Logger.d(extrasContent);

        // optString returns an empty string for a missing key, so type is never null and the
        // string switch below cannot throw. Empty or invalid extras leave "" here, which matches
        // no case.
        String type = "";
        String param1 = "";
        String param2 = "";
        try {
            if (!TextUtils.isEmpty(extrasContent)) {
                JSONObject json = new JSONObject(extrasContent);
                // An empty object such as {} keeps the empty defaults.
                if (json.length() > 0) {
                    type = json.optString("type");
                    param1 = json.optString("param1");
                    param2 = json.optString("param2");
                }
            }
        } catch (JSONException e) {
            // 附加字段不是合法 JSON 时按无类型处理
        }

        // For example, extras {"type":"1"} post a notification, while "2" or any other value posts
        // nothing.
        switch (type) {
            case "1":
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentText(content)
                        .setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle("");
                builder.setContentText(content);
                // Only the default sound is requested; vibration and lights are not set.
                builder.setDefaults(Notification.DEFAULT_SOUND);
                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed id, so each new type-1 message replaces one still on screen instead of
                // stacking.
                int notificationId = 1;
                notificationManager.notify(notificationId, notification);
                break;
            case "2":
                break;
        }


    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        // A missing or malformed extra makes parsing throw; the catch below takes any Exception,
        // so both cases end in a logged return with no routing.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        int businessType;
        String uniAppId;
        String id;
        int status;
        String title;
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // optInt gives 0 for a missing key, which lands in the default branch. A numeric
            // string such as "2" is coerced to 2 and still routes.
            businessType = jsonObject.optInt("businessType");
            uniAppId = jsonObject.optString("uniAppId");
            id = jsonObject.optString("id");
            status = jsonObject.optInt("status");
            title = jsonObject.optString("title");
        } catch (Exception e) {
            Log.w("JPushCustomReceiver", "Unexpected: extras is not a valid json", e);
            return;
        }
        /**
         * 信息类型 2：跳转到一个uniAppId的应用
         */
        switch (businessType) {
            case 2:
                if (!TextUtils.isEmpty(uniAppId)) {
                    // Only the two ids compared here route anywhere; a businessType-2 message for
                    // any other id does nothing.
                    if (("YOUR_UNI_APP_ID_1").equals(uniAppId) || ("YOUR_UNI_APP_ID_2").equals(uniAppId)) {
                        //急救界面
                        EmergencyInfo emergencyInfo = new EmergencyInfo();
                        emergencyInfo.setId(id);
                        emergencyInfo.setStatus(status);
                        emergencyInfo.setName(title);
                        // The pushed id, status and title are packed into an EmergencyInfo, with
                        // the title as name, and the mini program opens at its emergencyDetail
                        // page.
                        ModuleRouter.getInstance().openUniMP(context, uniAppId, "emergencyDetail",
                                emergencyInfo);
                    }
                }
                break;
            default:
                // Returning here ends the method just as the break above does.
                return;

        }

    }
}
