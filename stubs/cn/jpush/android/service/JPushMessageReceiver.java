// Stand-in for the JPush SDK (a host, not rebuilt here): the receiver base the app
// extends; turns the service's RECEIVE_MESSAGE broadcast (JPushInterface.Host.push) into its callbacks.
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.Host.KIND);
        Object message = intent.getSerializableExtra(JPushInterface.Host.MESSAGE);
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(kind)) {
            onNotifyMessageArrived(context, (NotificationMessage) message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(kind)) {
            onNotifyMessageOpened(context, (NotificationMessage) message);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(kind)) {
            onMessage(context, (CustomMessage) message);
        }
    }

    /** Default handling of a tapped notification: open the app's launcher screen. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    /**
     * This stub never calls this, onConnected or the operator-result callbacks below; the JPush
     * service calls them on registration, connection and alias or tag results.
     */
    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
