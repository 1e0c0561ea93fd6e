/*
 * Renders an HTML string into a TextView, showing its img tags as downloaded pictures. The
 * constructor starts a background thread at once. On that thread, Html.fromHtml calls the image
 * getter for each img tag, which fetches the picture from its URL and scales it to the view's
 * width. The finished text then goes to TextHandler, which sets it on the view. TextHandler uses
 * Handler's no-argument constructor, so the constructor must run on a thread with a Looper, such
 * as the main thread, and setText then runs there.
 */
package com.midavia.ehospital.data.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * <pre>
 *     desc   : 用于加载网络图片加文字
 * </pre>
 */
public class HtmlImageLoader {

    private static class TextHandler extends Handler {
        TextView textView;

        public TextHandler(TextView text) {
            this.textView = text;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the 0x101 code set by the worker thread is acted on; any other message is
            // passed on unhandled.
            if (msg.what == 0x101) {
                textView.setText((CharSequence) msg.obj);
            }
            super.handleMessage(msg);
        }
    }

    TextView textView;

    public HtmlImageLoader(TextView textView, final String message, final int type) {
        this.textView = textView;
        final TextHandler handler = new TextHandler(textView);

        new Thread(new Runnable() {

            Message msg = Message.obtain();


            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        URL url;
                        try {
                            url = new URL(source);
                            InputStream stream = url.openStream();
                            drawable = Drawable.createFromStream(stream, null);
                            stream.close();
                            if (drawable == null) {
                                return null;
                            }
                            int dHeight = drawable.getIntrinsicHeight();
                            int dWidth = drawable.getIntrinsicWidth();
                            float fWidth;
                            // Type 0 fills the measured width and any other value a quarter of it,
                            // keeping the aspect ratio. For an 800-pixel view and a 400x200 image,
                            // type 0 gives 800x400 and type 1 gives 200x100; a view not yet
                            // measured gives width 0.
                            if (type == 0) {
                                fWidth = textView.getMeasuredWidth();
                            } else {
                                fWidth = textView.getMeasuredWidth() / 4;
                            }
                            float fBi = fWidth / dWidth;
                            drawable.setBounds(0, 0, (int) fWidth, (int) (fBi * dHeight));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // After an IOException, or for data that is no image, this is null, and
                        // Html shows no image for that tag.
                        return drawable;
                    }
                };

                Spanned spanned = Html.fromHtml(message, imgGetter, null);
                msg.what = 0x101;
                msg.obj = spanned;
                handler.sendMessage(msg);
            }
        }).start();

    }
}
