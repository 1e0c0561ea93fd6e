/*
 * Decides where the app goes on launch. onCreate first makes sure storage, camera and audio
 * permissions are held, otherwise it sends the user to PermissionsActivity under request code 100.
 * Once they are granted, checkLoginState either waits 1.5 s and opens the welcome or home screen
 * for a logged-out user, or fetches the user profile. A good profile goes to loginWithUserInfo,
 * which logs in to the messaging SDK, registers the push alias and tag, saves the profile to
 * UserLogin and opens HomeActivity. Failures clear the stored login and push registration before
 * moving on; a 403 also asks whether to log in again.
 */
package com.midavia.ehospital.user.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.branodor.hospital.chat.core.AccountManager;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.net.VoidCallback;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends HyBaseActivity {

    private boolean justCreated;

    /**
     * Fetches the profile for the stored login, tied to this activity's lifecycle through
     * bindToLifecycle. A transport error clears UserLogin and the push alias and tags, shows the
     * error and continues to HomeActivity without a login.
     */
    private void loadUserInfo() {
        DataRepository.getInstance().getUserInfo(bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<UserInfo>>() {
            @Override
            public void onError(SystemException e) {
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                JPushInterface.cleanTags(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                UiHelper.showToast(getApplicationContext(), e.getMessage());
                UiHelper.startActivity(getSelf(), HomeActivity.class);
                finish();
            }

            @Override
            public void onSuccess(final BaseResult<UserInfo> result) {
                // Only code 200 carries usable data. For any other code the loading tip is
                // dismissed and the code picks the branch.
                if (result.getCode() != 200) {
                    TipDialog.dismiss();
                    // 403 clears the stored login and push registration, then shows a
                    // non-cancelable dialog. Its two buttons lead to LoginActivity or to
                    // HomeActivity, and either one finishes this screen.
                    if (result.getCode() == 403) {
                        UserLogin.get().clear();
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        JPushInterface.cleanTags(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        MessageDialog dialog = MessageDialog.show(getSelf(), "登录提示", result.getMsg() + "请重新登录！", "重新登录", "暂不登录");
                        dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("login_from", true);
                                UiHelper.startActivity(getSelf(), LoginActivity.class, bundle);
                                finish();
                                return false;
                            }
                        });
                        dialog.setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                UiHelper.startActivity(getSelf(), HomeActivity.class);
                                finish();
                                return false;
                            }
                        });
                        dialog.setCancelable(false);
                    } else {
                        // Any other non-200 code only shows the server message and continues to
                        // HomeActivity, leaving the stored login untouched.
                        UiHelper.showToast(getApplicationContext(), result.getMsg());
                        UiHelper.startActivity(getSelf(), HomeActivity.class);
                        finish();
                    }
                    // Stops the non-200 paths from reading data and token below.
                    return;
                }
                UserInfo userInfo = result.getData();
                // The token comes with the result, not inside UserInfo, so it is passed on
                // separately and stored only after the messaging login succeeds.
                loginWithUserInfo(userInfo, result.getToken());
            }
        });
    }

    /**
     * Branches on the persisted login flag. When logged out, a one-shot Timer fires after 1500 ms
     * on its own background thread. It opens WelcomePageActivity on first use and HomeActivity
     * otherwise. Cancelling the timer inside run ends that thread.
     */
    private void checkLoginState() {
        if (UserLogin.get().getLoginState()) {
            loadUserInfo();
        } else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    UiHelper.startActivity(getSelf(), UserLogin.get().isFirstUse() ? WelcomePageActivity.class : HomeActivity.class);
                    finish();
                    timer.cancel();
                }
            }, 1500);
        }
    }

    /**
     * Logs in to the messaging SDK with the profile's id and yxToken. Only after that login
     * succeeds are the account, push alias, push tag and full profile written. Save errors, login
     * failures and login exceptions all clear UserLogin and the push alias and tags, show a
     * message, and still open HomeActivity.
     */
    public void loginWithUserInfo(final UserInfo userInfo, final String token) {
        LoginInfo info = new LoginInfo(userInfo.getId(), userInfo.getYxToken());
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                AppLog.logVerbose(className, "云信登录成功");
                AccountManager.setAccount(userInfo.getId());
                JPushInterface.setAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum(), userInfo.getId());
                Set<String> set = new LinkedHashSet<>();
                // Exactly one tag is registered: the configured prefix followed by "release"; a
                // prefix of "p_" gives "p_release".
                set.add(AppConfig.getTagPrefix() + "release");
                JPushInterface.setTags(getApplicationContext(), UserLogin.get().getJPushAliasNum(), set);
                UserLogin.get()
                        .setUserName(userInfo.getName())
                        .setNickName(userInfo.getNickName())
                        .setPhone(userInfo.getPhone())
                        .setPhoneTm(userInfo.getPhoneTm())
                        .setUserId(userInfo.getId())
                        .setYxToken(userInfo.getYxToken())
                        .setHospitalId(userInfo.getHospitalId())
                        .setHospitalName(userInfo.getHospitalName())
                        .setToken(token)
                        .setHeadUrl(userInfo.getIcon())
                        .setBirthday(userInfo.getBirthday())
                        .setSex(userInfo.getSex());
                // Navigation waits for the save result. On error, the profile just set above is
                // cleared together with the push alias and tags.
                UserLogin.get().saveInfo(new VoidCallback.NoopVoidCallback() {
                    @Override
                    public void onError(Throwable e) {
                        UserLogin.get().clear();
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        JPushInterface.cleanTags(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                        UiHelper.startActivity(getSelf(), HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        UiHelper.startActivity(getSelf(), HomeActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onException(Throwable exception) {
                AppLog.logVerbose(className, exception.getMessage());
                UiHelper.showToast(getApplicationContext(), "云信登录异常：" + exception.getMessage());
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                JPushInterface.cleanTags(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                UiHelper.startActivity(getSelf(), HomeActivity.class);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // The raw numeric code from the messaging SDK is shown to the user unchanged.
                AppLog.logVerbose(className, "云信登录失败：" + code);
                UiHelper.showToast(getApplicationContext(), "云信登录失败：" + code);
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                JPushInterface.cleanTags(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                UiHelper.startActivity(getSelf(), HomeActivity.class);
                finish();
            }
        });
    }

    /**
     * 100 is the permission screen's request code. Any result other than RESULT_OK reopens
     * that screen, now asking only for write storage, so the app cannot be entered until it
     * returns OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A RESULT_OK for any other request code does nothing.
            if (requestCode == 100) {
                checkLoginState();
            }
        } else {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问存储卡读写权限，否则将无法使用当前应用！");
            intent.putExtra("permissionsArray", new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            });
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparent(this);
        justCreated = true;
        // All four permissions must already be held to skip the permission screen; if any one is
        // missing, all four are requested together.
        if (UiHelper.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            checkLoginState();
        } else {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问存储卡读写权限，否则将无法使用当前应用！");
            intent.putExtra("permissionsArray", new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            });
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!justCreated) {
            if (UserLogin.get().getLoginState()) {
                checkLoginState();
            }
        }
    }
}
