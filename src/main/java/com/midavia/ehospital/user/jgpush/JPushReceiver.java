/*
 * Push-SDK callback receiver in which most callbacks only log or pass straight through to the
 * SDK's default behaviour. Two callbacks add logic: a notification tap whose JSON extras carry
 * business type 2 and the expected uni-app ID opens an emergency detail page instead of the
 * default handling, and an arriving notification whose extras contain the texts "busType" and
 * "REGISTRATION" is forwarded over EventBus. Each other path, including empty or unparsable
 * extras, ends in the superclass call.
 */
package com.midavia.ehospital.user.jgpush;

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

import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.home.EmergencyInfo;
import com.midavia.ehospital.user.launcher.UniAppLauncher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        AppLog.logVerbose("JPushReceiver消息","onMultiActionClicked()");
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // No extras means nothing to route on, so the SDK's default open handling runs.
        if (TextUtils.isEmpty(notificationMessage.notificationExtras)) {
            super.onNotifyMessageOpened(context, notificationMessage);
            return;
        }

        final String EXTRA_KEY_BUSINESS_TYPE = "businessType";
        final String EXTRA_KEY_UNIAPP_ID = "uniAppId";
        final String EXTRA_KEY_ID = "id";
        final String EXTRA_KEY_STATUS = "status";
        // The JSON "title" key supplies the emergency name.
        final String EXTRA_KEY_NAME = "title";
        int businessType;
        String uniAppId;
        String id;
        int status;
        String name;
        try {
            JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
            // Missing keys read as 0 or empty, so a missing businessType falls through to the
            // default handling at the end.
            businessType = jsonObject.optInt(EXTRA_KEY_BUSINESS_TYPE);
            uniAppId = jsonObject.optString(EXTRA_KEY_UNIAPP_ID);
            id = jsonObject.optString(EXTRA_KEY_ID);
            status = jsonObject.optInt(EXTRA_KEY_STATUS);
            name = jsonObject.optString(EXTRA_KEY_NAME);
        } catch (Exception e) {
            Log.w("JPushReceiver消息", "Unexpected: extras is not a valid json", e);
            // Malformed extras fall back to the SDK default instead of dropping the tap.
            super.onNotifyMessageOpened(context, notificationMessage);
            return;
        }
        // 跳转指定页面（uni-app）
        if (businessType == 2 && !TextUtils.isEmpty(uniAppId) && "YOUR_UNI_APP_ID".equals(uniAppId)) {
            EmergencyInfo info = new EmergencyInfo();
            info.setId(id);
            info.setStatus(status);
            info.setName(name);
            UniAppLauncher.getInstance().openEmergencyDetail(context, info);
            // Returning here skips the superclass handler, so the SDK's default open action does
            // not also run.
            return;
        }
        // Reached for every other business type or uni-app ID.
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // A plain substring test, not a JSON parse: any extras text containing both "busType" and
        // "REGISTRATION", anywhere and in either key or value, matches.
        if (!TextUtils.isEmpty(notificationMessage.notificationExtras) && notificationMessage.notificationExtras.contains("busType") && notificationMessage.notificationExtras.contains("REGISTRATION")) {
            // Posted as a normal event, not sticky, so only subscribers registered at this moment
            // receive the raw extras string.
            EventBus.getDefault().post(EventFactory.create("NotifyMessageEvent", notificationMessage.notificationExtras));
        }

        // Runs whether or not the event was posted, so default arrival handling is kept.
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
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
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
