/*
 * Keeps the app's process in the foreground with a persistent notification. On Android O and
 * later, onCreate registers the notification channel, then promotes the service with
 * startForeground using the notification from buildNotification; onDestroy cancels the same id,
 * 100. The service cannot be bound and asks the system to restart it after it is killed.
 */
package com.midavia.ehospital.user.jkyz.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;

public class ForegroundService extends Service {

    /**
     * Shared by the channel created in onCreate and the builder in buildNotification; changing
     * only one of them detaches the notification from its channel.
     */
    String channelId = "com.midavia.cn";
    String channelName = "Channel One";
    private Notification notification;

    /**
     * Builds the notification once and caches it in the field, so repeated calls return the same
     * object. Tapping it opens HomeActivity, and auto-cancel then removes it.
     */
    private Notification buildNotification() {

        //如果存在通知栏消息则直接返回
        if (notification != null) {
            return notification;
        }

        //实例化通知栏构造器
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        Intent nfIntent = new Intent(this, HomeActivity.class); //将要跳转的界面
        builder.setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))//点击后的意图
                .setContentTitle("程序正在运行")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis());
        //设置Notification的ChannelID,否则不能正常显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        notification = builder.build();
        // Assigning defaults replaces any default flags with lights only, so default sound and
        // vibration are not requested.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("ForegroundService", "---->onCreate被调用，启动前台service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android8.0以上需要先创建通知渠道
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true); //设置提示灯
            // setSound(null, null) keeps this channel silent even though its importance is high.
            channel.setSound(null, null);
            channel.setLightColor(Color.RED); //设置提示灯颜色
            channel.setShowBadge(true); //显示logo
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //设置锁屏可见 VISIBILITY_PUBLIC=可见
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        //设置service为前台服务，提升优先级
        startForeground(100, buildNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Id 100 matches the id given to startForeground, so this removes the service's
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(100);
        }
        Log.e("ForegroundService", "DaemonService---->onDestroy，前台service被杀死");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ForegroundService", "---->onStartCommande被调用，启动前台service");
        //即使service被终止，系统会再次尝试重新创建
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
