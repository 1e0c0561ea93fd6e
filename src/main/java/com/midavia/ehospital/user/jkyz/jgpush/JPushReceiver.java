/*
 * Push message receiver whose callbacks mostly pass straight to the SDK base class. When a
 * notification arrives and its extras contain certain words, the raw extras are forwarded to the
 * mini program as NotifyMessageEvent. When a notification is opened, its extras are parsed. A
 * businessType-2 message opens the emergency page if the user is logged in and the id matches, or
 * the login screen if the user is not logged in. Every other case ends in the base class's default
 * open handling.
 */
package com.midavia.ehospital.user.jkyz.jgpush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.manager.UniMPManager;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.EmergencyInfo;
import com.midavia.ehospital.user.jkyz.router.ModuleRouter;

import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Guards against null or empty extras before the substring checks.
        if (!TextUtils.isEmpty(notificationMessage.notificationExtras)) {
            // A plain substring test, not parsing: it matches if both words appear anywhere in the
            // text, in keys or in values.
            if (notificationMessage.notificationExtras.contains("busType") && notificationMessage.notificationExtras.contains("REGISTRATION")) {
                // The extras string is sent as is, and the mini program does its own parsing.
                UniMPEvent event = UniMPEvent.getNewInstance("NotifyMessageEvent", notificationMessage.notificationExtras);
                UniMPManager.getInstance(context).sendEvent("com.midavia.ehospital.user.jkyz.uniapp", event);
            }
        }

        // The base handling runs whether or not the event was sent.
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        /**
         * 信息类型 2：跳转到一个uniAppId的应用
         */
        if (TextUtils.isEmpty(notificationMessage.notificationExtras)) {
            super.onNotifyMessageOpened(context, notificationMessage);
            return;
        }
        int businessType;
        String uniAppId;
        String id;
        int status;
        String title;
        try {
            JSONObject json = new JSONObject(notificationMessage.notificationExtras);
            // A missing businessType reads as 0 and falls through to the default handling.
            businessType = json.optInt("businessType");
            uniAppId = json.optString("uniAppId");
            id = json.optString("id");
            status = json.optInt("status");
            title = json.optString("title");
        } catch (Exception e) {
            Log.w("JPushReceiver消息", "Unexpected: extras is not a valid json", e);
            super.onNotifyMessageOpened(context, notificationMessage);
            return;
        }
        switch (businessType) {
            case 2:
                // The login check comes before the id check, so a logged-out user opening any
                // businessType-2 notification is sent to the login screen, whatever its uniAppId.
                if (UserLogin.get().getLoginState()) {
                    if (!TextUtils.isEmpty(uniAppId) && ("YOUR_UNI_APP_ID_1".equals(uniAppId) || "YOUR_UNI_APP_ID_2".equals(uniAppId))) {
                        //急救业务
                        EmergencyInfo emergencyInfo = new EmergencyInfo();
                        emergencyInfo.setId(id);
                        emergencyInfo.setStatus(status);
                        emergencyInfo.setName(title);
                        // Opens the emergencyDetail page with the pushed id, status and title, in
                        // the same way as the custom receiver.
                        ModuleRouter.getInstance().openUniMP(context, uniAppId, "emergencyDetail", emergencyInfo);
                        // Returning here skips the base open handling, so it does not run as well
                        // as the emergency page.
                        return;
                    }
                } else {
                    // Opens the login screen with login_from set to true, and again skips the base
                    // handling.
                    ARouter.getInstance().build("/login/LoginActivity").withBoolean("login_from", true).navigation(context);
                    return;
                }
                // A logged-in user whose uniAppId does not match ends up in the base handling
                // below.
                break;
            default:
                break;
        }
        // Reached for other business types and for unmatched ids.
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {

        super.onMessage(context, customMessage);


    }

    @Override
    public void onConnected(Context context, boolean connected) {

        super.onConnected(context, connected);

    }


    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {

        // Returns the base class's notification unchanged.
        return super.getNotification(context, notificationMessage);
    }

}
