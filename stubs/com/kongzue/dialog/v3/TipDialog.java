// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A short notice with a type mark; it closes itself after 1.5 s. */
public class TipDialog extends WaitDialog {
    public enum TYPE { WARNING, SUCCESS, ERROR }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final TYPE type;

    private TipDialog(AppCompatActivity context, String message, TYPE type) {
        super(context, message);
        this.type = type;
        cancelable = true;
    }

    public static TipDialog show(AppCompatActivity context, String message, TYPE type) {
        final TipDialog tipDialog = new TipDialog(context, message, type);
        tipDialog.open();
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == tipDialog) dismiss();
            }
        }, 1500);
        return tipDialog;
    }

    /** Closes the wait or tip box that is up. */
    public static void dismiss() {
        dismissCurrent();
    }

    @Override
    protected View icon() {
        TextView mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(32);
        mark.setGravity(Gravity.CENTER);
        // This stub shows text marks, unlike DialogV3, whose tip box shows drawable icons.
        mark.setText(type == TYPE.SUCCESS ? "\u2713" : type == TYPE.ERROR ? "\u2715" : "!");
        return mark;
    }
}
