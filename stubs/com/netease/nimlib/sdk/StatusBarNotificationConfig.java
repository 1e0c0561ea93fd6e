// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): the notification settings the app hands the SDK (kept, not shown).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public String notificationSound;
}
