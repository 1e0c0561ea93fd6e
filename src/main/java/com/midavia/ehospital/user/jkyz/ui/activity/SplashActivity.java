/*
 * Decides where the app goes after launch. onCreate first makes sure storage, camera and audio
 * permissions are granted through PermissionsActivity. checkLoginAndRoute then either waits
 * briefly and opens the welcome or home screen for a logged-out user, or fetches the profile for a
 * logged-in one. A successful fetch leads to a chat-service login in loginIm, which saves the
 * profile to UserLogin before opening HomeActivity. Each failure along that chain clears the
 * stored login and push alias and still opens HomeActivity, except a 403 reply, which asks the
 * user whether to log in again.
 */
package com.midavia.ehospital.user.jkyz.ui.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.branodor.hospital.chat.kit.ChatKit;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.midavia.ehospital.common.callback.action.SaveInfoCallback;
import com.midavia.ehospital.common.callback.http.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.LogUtils;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.login.LoginActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends HyBaseActivity {

    /**
     * Set to true in onCreate before any routing starts; onResume re-routes a logged-in user only
     * while it is false.
     */
    private boolean launched;

    /**
     * Requests the current user's profile, bound to this activity's lifecycle. Code 200 continues
     * into loginIm with the returned data and token. Any other code or a request error ends the
     * splash screen here.
     */
    private void fetchUserInfo() {
        ApiService.getInstance().getUserInfo(bindToLifecycle(), new HttpCallback<BaseResult<UserInfo>>() {

            @Override
            public void onError(SystemException exception) {
                // Clearing the login first means HomeActivity opens as logged out, and the push
                // alias is deleted as well.
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                UiUtils.showToast(getApplicationContext(), exception.getMessage());
                UiUtils.startActivity(getActivity(), HomeActivity.class);
                finish();
            }

            @Override
            public void onSuccess(BaseResult<UserInfo> result) {
                if (result.getCode() == 200) {
                    UserInfo userInfo = result.getData();
                    loginIm(userInfo, result.getToken());
                } else {
                    // Dismisses any tip dialog before a new dialog or toast is shown.
                    TipDialog.dismiss();
                    // 403 is treated as an expired login. The stored login is cleared, and a
                    // dialog lets the user choose between logging in again and going on to
                    // HomeActivity without logging in.
                    if (result.getCode() == 403) {
                        UserLogin.get().clear();
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        MessageDialog dialog = MessageDialog.show(getActivity(), "登录提示", result.getMsg() + "请重新登录！", "重新登录", "暂不登录");
                        dialog.setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("login_from", true);
                                UiUtils.startActivityWithExtras(getActivity(), LoginActivity.class,bundle);
                                finish();
                                return false;
                            }
                        });
                        dialog.setOnCancelButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                UiUtils.startActivity(getActivity(), HomeActivity.class);
                                finish();
                                return false;
                            }
                        });
                        // The back key cannot dismiss the dialog, so this screen finishes only
                        // through one of the two buttons.
                        dialog.setCancelable(false);
                    } else {
                        UiUtils.showToast(getApplicationContext(), result.getMsg());
                        UiUtils.startActivity(getActivity(), HomeActivity.class);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Routing entry point once permissions are settled; it is called from onCreate,
     * onActivityResult and onResume.
     */
    private void checkLoginAndRoute() {
        if (UserLogin.get().getLoginState()) {
            fetchUserInfo();
        } else {
            // A logged-out launch keeps the splash on screen for 1500 ms. The TimerTask runs on
            // the timer's own background thread and cancels the timer after its single run, so
            // that thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A first use goes to WelcomePageActivity, which clears the first-use flag
                    // when any of its buttons is pressed; later launches go straight to
                    // HomeActivity.
                    UiUtils.startActivity(getActivity(), UserLogin.get().isFirstUse() ? WelcomePageActivity.class : HomeActivity.class);
                    finish();
                    timer.cancel();
                }
            }, 1500);
        }
    }

    /**
     * Logs into the chat service with the profile's id and chat token. Only after that succeeds is
     * the profile copied into UserLogin and saved; a failed or thrown login clears the stored
     * login instead.
     */
    public void loginIm(UserInfo userInfo, String token) {
        //登录云信
        LoginInfo loginInfo = new LoginInfo(userInfo.getId(), userInfo.getYxToken());
        NimUIKit.login(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtils.debug(TAG, "云信登录成功");
                //将用户信息保存在本地
                ChatKit.setAccount(userInfo.getId());
                // Binds this device's push alias to the user id, the counterpart of the
                // deleteAlias calls on the failure paths.
                JPushInterface.setAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum(), userInfo.getId());
                UserLogin.get().setUserName(userInfo.getName())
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
                // HomeActivity opens only after saving finishes, whatever the outcome; a save
                // error clears the login just as a failed request does.
                UserLogin.get().saveInfo(new SaveInfoCallback() {
                    @Override
                    public void onError(Throwable ex) {
                        UserLogin.get().clear();
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        UiUtils.showToast(getApplicationContext(), ex.getMessage());
                        UiUtils.startActivity(getActivity(), HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        UiUtils.startActivity(getActivity(), HomeActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                LogUtils.debug(TAG, "云信登录失败：" + code);
                UiUtils.showToast(getApplicationContext(), "云信登录失败：" + code);
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                UiUtils.startActivity(getActivity(), HomeActivity.class);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.debug(TAG, exception.getMessage());
                UiUtils.showToast(getApplicationContext(), "云信登录异常：" + exception.getMessage());
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                UiUtils.startActivity(getActivity(), HomeActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result reopens PermissionsActivity with request code 100, this time asking
        // only for write access, so the user cannot get past the splash without granting it. An OK
        // result leads to routing only for request code 100.
        if (resultCode != RESULT_OK) {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问存储卡读写权限，否则将无法使用当前应用！");
            intent.putExtra("permissionsArray", new String[]{permission.WRITE_EXTERNAL_STORAGE});
            startActivityForResult(intent, 100);
            return;
        } else if (requestCode == 100) {
            checkLoginAndRoute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparent(this);
        launched = true;
        // Routing starts directly only when all four permissions are already held; otherwise it
        // waits for onActivityResult.
        if (!UiUtils.hasPermissions(this, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA, permission.RECORD_AUDIO)) {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问存储卡读写权限，否则将无法使用当前应用！");
            intent.putExtra("permissionsArray", new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA, permission.RECORD_AUDIO});
            startActivityForResult(intent, 100);
        } else {
            checkLoginAndRoute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!launched) {
            if (UserLogin.get().getLoginState()) {
                checkLoginAndRoute();
            }
        }
    }
}
