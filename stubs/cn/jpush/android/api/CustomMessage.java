// Stand-in for the JPush SDK (a host, not rebuilt here): a custom (in-app) message as the service hands it to JPushMessageReceiver.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Keeps a custom message's title, body and extra string in public fields, set only by the
 * constructor, and is Serializable for Intents or Bundles.
 */
public class CustomMessage implements Serializable {
    public String title;
    public String message;
    public String extra;

    public CustomMessage(String title, String message, String extra) {
        this.title = title;
        this.message = message;
        this.extra = extra;
    }
}
