// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;

/** A modal box with a spinner and a text. Only one wait/tip box is up at a time; TipDialog.dismiss() closes it. */
public class WaitDialog extends BaseDialog {
    static WaitDialog current;
    protected final String message;

    WaitDialog(AppCompatActivity context, String message) {
        super(context);
        this.message = message;
        cancelable = false;
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        WaitDialog waitDialog = new WaitDialog(context, message);
        waitDialog.open();
        return waitDialog;
    }

    void open() {
        dismissCurrent();
        current = this;
        showDialog();
    }

    static void dismissCurrent() {
        WaitDialog shown = current;
        current = null;
        if (shown != null) shown.close();
    }

    @Override
    protected void onShown() {
        if (current != this) close();
    }

    /** The top view of the box, above its text. */
    protected View icon() {
        return new ProgressBar(context);
    }

    @Override
    protected Dialog create() {
        // This stub always builds a dark box with a platform spinner and never reads the style or
        // theme settings, unlike DialogV3, whose wait box follows them.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);
        box.addView(icon());
        if (!isEmpty(message)) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad / 2, 0, 0);
            text.setText(message);
            box.addView(text);
        }
        Dialog window = new Dialog(context);
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(box);
        if (window.getWindow() != null) window.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return window;
    }
}
