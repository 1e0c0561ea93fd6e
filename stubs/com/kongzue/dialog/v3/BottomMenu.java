// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** A menu at the bottom of the screen: optional title, the items, and a cancel button. */
public class BottomMenu extends BaseDialog {
    private ALIGN align = ALIGN.DEFAULT;
    private String title;
    private String[] menuTextList = new String[0];
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean showCancelButton = true;

    private BottomMenu(AppCompatActivity context) {
        super(context);
    }

    public static BottomMenu build(AppCompatActivity context) {
        return new BottomMenu(context);
    }

    public BottomMenu setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public BottomMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomMenu setMenuTextList(String[] menuTextList) {
        this.menuTextList = menuTextList;
        return this;
    }

    public BottomMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        return this;
    }

    public BottomMenu setShowCancelButton(boolean show) {
        showCancelButton = show;
        return this;
    }

    public BottomMenu setCancelable(boolean enable) {
        cancelable = enable;
        if (dialog != null) dialog.setCancelable(enable);
        return this;
    }

    public void show() {
        showDialog();
    }

    @Override
    protected Dialog create() {
        // This stub shows a plain AlertDialog list moved to the bottom of the screen and never
        // reads the style setting, unlike DialogV3, whose BottomMenu draws its own layout for each
        // dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        if (!isEmpty(title)) builder.setTitle(title);
        builder.setItems(menuTextList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (onMenuItemClickListener != null) onMenuItemClickListener.onClick(menuTextList[which], which);
            }
        });
        if (showCancelButton) builder.setNegativeButton("取消", null);
        AlertDialog alert = builder.create();
        if (align == ALIGN.DEFAULT && alert.getWindow() != null) alert.getWindow().setGravity(Gravity.BOTTOM);
        return alert;
    }
}
