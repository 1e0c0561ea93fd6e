/*
 * Shows a centered list offering camera or gallery and hands the picked photo's file data to an
 * ErrorResultCallback. Callers use create(activity), which fills the two option labels and builds
 * the dialog, then show(callback), which stores the callback before showing. The list position
 * decides the source: 0 is the first label added (camera) and 1 the second (gallery). Picker
 * results come back on the main thread. A result other than RESULT_OK is dropped without
 * onSuccess, and completion dismisses the dialog and calls onFinish.
 */
package com.midavia.ehospital.data.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.midavia.ehospital.common.net.ErrorResultCallback;
import com.midavia.ehospital.common.model.OptionItem;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.adapter.OptionAdapter;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import media.picker.rx.core.api.MediaPicker;

/**
 * <pre>
 *     desc   : 选择拍照不同的调用方式
 * </pre>
 */
public class PhotoSourceDialog {

    private List<OptionItem> items = new ArrayList<>();
    DialogPlus dialog;                       //条目选择对话框
    ErrorResultCallback<FileData> callback;  //执行结果回调

    private PhotoSourceDialog(Context context) {
        items.add(new OptionItem(context.getString(R.string.str_open_camera)));
        items.add(new OptionItem(context.getString(R.string.str_open_photo)));
    }

    private PhotoSourceDialog buildDialog(Activity activity) {
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setGravity(Gravity.CENTER);
        builder.setAdapter(new OptionAdapter(activity, items));
        builder.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                // A picker error calls only onError. RxJava ends the stream there, so the
                // completion block that dismisses the dialog and calls onFinish does not run.
                if (position == 0) {//拍照
                    MediaPicker.with(activity).cameraBuilder()
                            .usingCamera()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result.resultCode() != Activity.RESULT_OK) return;
                                callback.onSuccess(result.data());
                            }, throwable -> {
                                callback.onError(throwable);
                            }, () -> {
                                // PhotoSourceDialog.this is needed because the listener's own
                                // dialog parameter hides the field of the same name.
                                PhotoSourceDialog.this.dialog.dismiss();
                                callback.onFinish();
                            });
                } else if (position == 1) {//相册
                    MediaPicker.with(activity)
                            .galleryBuilder()
                            .usingGallery()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result.resultCode() != Activity.RESULT_OK) return;
                                callback.onSuccess(result.data());
                            }, throwable -> {
                                callback.onError(throwable);
                            }, () -> {
                                PhotoSourceDialog.this.dialog.dismiss();
                                callback.onFinish();
                            });
                }
            }
        });
        dialog = builder.create();
        return this;
    }

    public static PhotoSourceDialog create(Activity activity) {
        // The labels are read through the application context, while the activity itself goes only
        // to the dialog builder, the adapter and the pickers.
        PhotoSourceDialog dialog = new PhotoSourceDialog(activity.getApplicationContext());
        dialog.buildDialog(activity);
        return dialog;
    }

    public void show(ErrorResultCallback<FileData> callback) {
        this.callback = callback;
        dialog.show();
    }
}
