// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

/** Shows an android Dialog built by the subclass on the activity's UI thread. */
public abstract class BaseDialog {
    public enum ALIGN { DEFAULT }

    protected final AppCompatActivity context;
    protected Dialog dialog;
    protected boolean cancelable = true;
    protected DialogSettings.STYLE style = DialogSettings.style;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** Builds the android dialog; called on the UI thread. */
    protected abstract Dialog create();

    /** Called right after the dialog is shown (its views exist then). */
    protected void onShown() {
    }

    protected void showDialog() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.isFinishing()) return;
                dialog = create();
                dialog.setCancelable(cancelable);
                dialog.show();
                onShown();
            }
        });
    }

    protected void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    protected static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
