/*
 * Shows the new-version dialog and hands the APK URL to the download helper when its positive
 * button is pressed. showUpdateDialog builds the message from the optional size and intro and
 * shows the dialog. It then attaches the positive button's click handler, which starts the
 * download and closes the dialog only for an optional update. startDownload reports every outcome
 * with a toast.
 */
package com.midavia.ehospital.data.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.midavia.ehospital.common.util.AppUtils;
import com.midavia.ehospital.common.util.UiHelper;

/**
 * Offers a new app version and downloads the APK through the system DownloadManager.
 */
public class VersionUpdater {

    /**
     * A forced update cannot be dismissed: there is no "later" button, back does nothing, and
     * the dialog stays up after the download starts.
     */
    public static AlertDialog showUpdateDialog(final Context context, final String version, String versionSize,
                                               final String downloadUrl, String versionIntro, final boolean force) {
        // An empty size or intro is left out. With both empty, the dialog shows an empty message.
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(versionSize)) {
            message.append("大小：").append(versionSize).append("\n");
        }
        if (!TextUtils.isEmpty(versionIntro)) {
            message.append(versionIntro);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (version == null ? "" : version))
                .setMessage(message.toString())
                .setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // Touching outside is controlled separately from setCancelable, so it is set to the same
        // value.
        dialog.setCanceledOnTouchOutside(!force);
        dialog.show();
        // Set after show so a forced dialog is not closed by the button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced dialog stays open, so every press starts another download.
                startDownload(context, version, downloadUrl);
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * An empty URL stops with a toast, before anything is enqueued.
     */
    private static void startDownload(Context context, String version, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            UiHelper.showToast(context, "下载地址为空");
            return;
        }
        try {
            // The file name is built from the version. Version 2.1 saves as ehospital_2.1.apk, and
            // a null version saves as ehospital_latest.apk.
            AppUtils.enqueueDownload(context, "正在下载新版本", downloadUrl, Environment.DIRECTORY_DOWNLOADS,
                    "ehospital_" + (version == null ? "latest" : version) + ".apk");
            UiHelper.showToast(context, "已开始下载，请在通知栏查看进度");
        } catch (Exception e) {
            // A failed enqueue is shown to the user with the exception's message instead of being
            // rethrown.
            UiHelper.showToast(context, "下载失败：" + e.getMessage());
        }
    }
}
