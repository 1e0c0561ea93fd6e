// Stand-in for the JPush SDK (a host, not rebuilt here): a notification as the service hands it to JPushMessageReceiver.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Holds only title, content and extras; the SDK's class has more fields, such as msgId.
 */
public class NotificationMessage implements Serializable {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage(String title, String content, String extras) {
        notificationTitle = title;
        notificationContent = content;
        notificationExtras = extras;
    }
}
