/*
 * Requests a set of runtime permissions passed in by the caller and reports the outcome as the
 * activity result: RESULT_OK when all are granted, RESULT_CANCELED otherwise. initData reads the
 * extras and asks through RxPermissions. A plain denial finishes at once. A permanent denial shows
 * a dialog that either cancels or sends the user to this app's system settings page. On return
 * from settings, onActivityResult checks the permissions again itself and finishes with the
 * matching result.
 */
package com.midavia.ehospital.data.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionsActivity extends AppCompatActivity {

    /**
     * Replaced in initData by the caller's permissionsArray extra; onActivityResult rechecks this
     * same array after a settings visit.
     */
    private String[] permissionsArray = new String[]{};
    private String dialogHint;

    @SuppressLint("CheckResult")
    private void initData() {

        Intent intent = getIntent();
        permissionsArray = intent.getStringArrayExtra("permissionsArray");
        dialogHint = intent.getStringExtra("dialogHint");
        // A missing or empty hint falls back to a built-in message that asks the user to grant the
        // permissions manually in settings.
        if (TextUtils.isEmpty(dialogHint)){
            dialogHint = "我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！";
        }
        RxPermissions rxPermissions = new RxPermissions(this);

        // requestEachCombined emits one Permission summarising the whole array. granted is true
        // only if every permission is granted, and shouldShowRequestPermissionRationale is true if
        // any was denied without never-ask-again, so the three branches below cover every outcome.
        rxPermissions
                .requestEachCombined(permissionsArray)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            final MessageDialog messageDialog = MessageDialog.show(PermissionsActivity.this, "", dialogHint, "", "");
                            messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // Settings is opened for a result, so this path finishes later
                                    // in onActivityResult rather than here.
                                    openAppSettings(PermissionsActivity.this);
                                    return false;
                                }
                            });
                            messageDialog.setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                    return false;
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode and resultCode are ignored; the result depends only on whether every
        // requested permission is held now.
        if (UiHelper.hasPermissions(this, permissionsArray)){
            setResult(Activity.RESULT_OK);
        }else{
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 打开应用自身的系统设置页面
     */
    private void openAppSettings(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        // Alpha 0 makes the status bar fully transparent over this screen.
        StatusBarUtil.setTranslucent(this, 0);
        // The permission request starts as soon as the activity is created, after the layout is
        // set.
        initData();
    }
}
