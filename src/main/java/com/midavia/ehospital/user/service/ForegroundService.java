/*
 * Keeps the app in the foreground with a persistent notification. On Android O and later, onCreate
 * first registers the notification channel, then calls startForeground under id 100; onDestroy
 * cancels that same id. The notification is built once and cached, and tapping it opens
 * HomeActivity. The service refuses binding and asks to be restarted after being killed.
 */
package com.midavia.ehospital.user.service;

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

import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

public class ForegroundService extends Service {

    /**
     * Must equal the id given to setChannelId in buildNotification; onCreate creates the channel
     * under this id before the notification is posted.
     */
    String channelId = "com.midavia.cn";
    String channelName = "Channel One";
    /**
     * Cached after the first build, so every later buildNotification call returns this same
     * object.
     */
    private Notification notification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        if (notification != null) {
            return notification;
        }

        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
        Intent nfIntent = new Intent(this, HomeActivity.class); // 点击后跳转的界面，可以设置跳转数据

        builder.setAutoCancel(true)
                // 设置PendingIntent 点击通知后的动作
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setContentTitle("程序正在运行") // 设置通知标题
                .setSmallIcon(R.mipmap.ic_launcher)  // 设置通知小ICON
                .setWhen(System.currentTimeMillis());

        // Notification channels exist only from API 26 (O); older builders take no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            builder.setChannelId(channelId);
        }
        notification =  builder.build();
        // Assigning defaults after build replaces the whole field, leaving only the light default
        // and no default sound or vibration.
        notification.defaults=Notification.DEFAULT_LIGHTS;
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("ForegroundService", "---->onCreate被调用，启动前台service");
        // The channel has to exist before startForeground posts to it; setSound(null, null) keeps
        // this high-importance channel silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setSound(null, null);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // 100 is the notification id; onDestroy cancels the same id, so the two must change
        // together.
        startForeground(100, buildNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(100);
        }

        Log.e("ForegroundService", "DaemonService---->onDestroy，前台service被杀死");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ForegroundService", "---->onStartCommande被调用，启动前台service");
        // START_STICKY asks the system to recreate the service after it is killed; the intent can
        // then arrive null, which does not matter here since it is unused.
        return START_STICKY;
    }
}
