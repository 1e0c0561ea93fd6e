// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * Title, message, an OK button and (when its text is not null) a cancel button. Empty button
 * texts show the default labels. A click calls its listener and closes the dialog unless the
 * listener returns true.
 */
public class MessageDialog extends BaseDialog {
    private String title, message, okButton, cancelButton;
    private OnDialogButtonClickListener onOkButtonClickListener, onCancelButtonClickListener;
    private DialogSettings.THEME theme = DialogSettings.THEME.LIGHT;

    private MessageDialog(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        MessageDialog messageDialog = build(context);
        messageDialog.title = title;
        messageDialog.message = message;
        messageDialog.okButton = okButton;
        messageDialog.cancelButton = cancelButton;
        messageDialog.show();
        return messageDialog;
    }

    public MessageDialog setStyle(DialogSettings.STYLE style) {
        this.style = style;
        return this;
    }

    public MessageDialog setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setOkButton(String okButton) {
        this.okButton = okButton;
        return this;
    }

    public MessageDialog setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean enable) {
        cancelable = enable;
        if (dialog != null) dialog.setCancelable(enable);
        return this;
    }

    public void show() {
        showDialog();
    }

    @Override
    protected Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme == DialogSettings.THEME.LIGHT
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : android.R.style.Theme_DeviceDefault_Dialog_Alert);
        if (!isEmpty(title)) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(isEmpty(okButton) ? "确定" : okButton, null);
        if (cancelButton != null) builder.setNegativeButton(isEmpty(cancelButton) ? "取消" : cancelButton, null);
        return builder.create();
    }

    @Override
    protected void onShown() {
        AlertDialog alert = (AlertDialog) dialog;
        bind(alert.getButton(DialogInterface.BUTTON_POSITIVE), true);
        bind(alert.getButton(DialogInterface.BUTTON_NEGATIVE), false);
        TextView text = (TextView) alert.findViewById(android.R.id.message);
        // In this stub the iOS style only centres the message text, unlike DialogV3, which draws
        // its own layout for each style instead of a platform AlertDialog.
        if (text != null && style == DialogSettings.STYLE.STYLE_IOS) text.setGravity(Gravity.CENTER);
    }

    private void bind(Button button, final boolean ok) {
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDialogButtonClickListener listener = ok ? onOkButtonClickListener : onCancelButtonClickListener;
                if (listener == null || !listener.onClick(MessageDialog.this, v)) close();
            }
        });
    }
}
