/*
 * Broadcast receiver that switches on push-SDK intent actions, logging most of them and handing
 * two of them to private handlers. Custom messages go to handleMessage, which reads a type field
 * from the JSON extras and shows a system notification for type "1". Notification taps go to
 * handleNotificationOpened, which reads a business type from the extras and, for type 2 with the
 * expected uni-app ID, opens an emergency detail page.
 */
package com.midavia.ehospital.user.jgpush;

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
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushCustomReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched lazily on the first broadcast and kept on this receiver instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        // Actions are compared as strings; any action not listed falls through to the final
        // log-only branch.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "接受到推送下来的自定义消息");
            handleMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "用户点击打开了通知");
            handleNotificationOpened(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Missing connection extra reads as false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPushCustomReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPushCustomReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    private void handleMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.d(title, new Object[0]);
        Logger.d(message, new Object[0]);
        Logger.d(extras, new Object[0]);

        // Empty defaults mean empty, missing or malformed extras end up in the switch's default
        // branch, doing nothing.
        String type = "";
        String param1 = "";
        String param2 = "";
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // An empty JSON object keeps the empty defaults, just as an unparsable one does.
                if (jsonObject.length() > 0) {
                    type = jsonObject.optString("type");
                    param1 = jsonObject.optString("param1");
                    param2 = jsonObject.optString("param2");
                }
            } catch (JSONException e) {
                // 无效的 JSON 按无类型处理
            }
        }
        // The type stays a string, so a numeric type 1 in the JSON still matches "1" because
        // optString converts it to text.
        switch (type) {
            case "1": // 弹出系统通知
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher);
                // The title is set to empty and the text is set twice; the message text is all
                // that shows.
                builder.setContentTitle("");
                builder.setContentText(message);
                builder.setDefaults(Notification.DEFAULT_SOUND);
                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed ID means each new type-1 message replaces the previous notification
                // instead of adding another.
                int notificationId = 1;
                manager.notify(notificationId, notification);
                break;
            case "2":
                break;
            default: // 默认或不支持的通知类型
        }
    }

    /**
     * Unlike handleMessage, parse failures here log a warning and return, so nothing is opened.
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        final String EXTRA_KEY_BUSINESS_TYPE = "businessType";
        final String EXTRA_KEY_UNIAPP_ID = "uniAppId";
        final String EXTRA_KEY_ID = "id";
        final String EXTRA_KEY_STATUS = "status";
        final String EXTRA_KEY_NAME = "title";
        int businessType;
        String uniAppId;
        String id;
        int status;
        String name;
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // optInt yields 0 for a missing or non-numeric businessType, which lands in the empty
            // 0 branch below.
            businessType = jsonObject.optInt(EXTRA_KEY_BUSINESS_TYPE);
            uniAppId = jsonObject.optString(EXTRA_KEY_UNIAPP_ID);
            id = jsonObject.optString(EXTRA_KEY_ID);
            status = jsonObject.optInt(EXTRA_KEY_STATUS);
            name = jsonObject.optString(EXTRA_KEY_NAME);
        } catch (Exception e) {
            Log.w("JPushCustomReceiver", "Unexpected: extras is not a valid json", e);
            return;
        }
        // Business types 0 and 1, and any value other than 2, take no action.
        if (businessType == 0) {
        } else if (businessType == 1) {
        } else if (businessType == 2) { // 跳转指定页面（uni-app）
            // Only a notification whose uniAppId equals this exact string opens the page; any
            // other ID is ignored.
            if (!TextUtils.isEmpty(uniAppId) && "YOUR_UNI_APP_ID".equals(uniAppId)) {
                // Example: extras
                // {"businessType":2,"uniAppId":…,"id":"7","status":1,"title":"Fall"} give info
                // with id "7", status 1 and name "Fall".
                EmergencyInfo info = new EmergencyInfo();
                info.setId(id);
                info.setStatus(status);
                info.setName(name);
                UniAppLauncher.getInstance().openEmergencyDetail(context, info);
            }
        }
    }
}
