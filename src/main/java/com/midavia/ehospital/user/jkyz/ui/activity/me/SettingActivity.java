/*
 * Settings screen. It shows the app version, and shows the change-password and logout rows only to
 * a logged-in user. Agreement rows fetch their text from the server and open it in
 * UserAgreementActivity. After confirmation, logout ends the account, IM and push sessions,
 * announces the logout, and returns to HomeActivity. The update row sends the installed version
 * code to the server and shows an update dialog from its reply. The view binding calls
 * onViewClicked, feedback, shareApp and appUpdate.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ClickListeners;
import com.midavia.ehospital.common.callback.http.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.AppVersionUtils;
import com.midavia.ehospital.common.util.LogUtils;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.AgreementServiceInfo;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.data.util.UniMPManager;
import com.midavia.ehospital.data.util.UpdateHelper;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends HyBaseActivity {
    RelativeLayout shareApp;
    RelativeLayout appUpdate;
    RelativeLayout termsOfService;
    RelativeLayout feedback;
    RelativeLayout mChangePwd;
    TextView mSettingLogout;
    TextView versionCode;
    RelativeLayout privacyPolicy;

    /**
     * Taken once when the activity is built. onCreate reads its login state, and logout clears it.
     */
    private final UserLogin userLogin = UserLogin.get();

    /**
     * agreementType is the server key for the text. This screen sends "patient_service_agreement"
     * or "patient_privacy_policy".
     */
    private void showAgreement(String agreementType) {
        WaitDialog.show(this, "加载中...");
        ApiService.getInstance().getAgreement(agreementType, bindToLifecycle(), new HttpCallback<BaseResult<AgreementServiceInfo>>() {
            @Override
            public void onSuccess(BaseResult<AgreementServiceInfo> result) {
                // TipDialog.dismiss() is called in both onSuccess and onError because this callback
                // has no onFinish.
                TipDialog.dismiss();
                if (result.getCode() == 200) {
                    // A 200 reply without data shows a "暂未配置" dialog instead of opening an empty
                    // page.
                    if (result.getData() == null) {
                        MessageDialog.show(SettingActivity.this.getActivity(), "","暂未配置","知道了", null);
                        return;
                    }

                    UserAgreementActivity.startActivity(
                            SettingActivity.this.getActivity(), result.getData().getServiceName(), result.getData().getContent());
                } else {
                    // Any code other than 200 shows the server's message in a dialog.
                    MessageDialog.show(SettingActivity.this.getActivity(), "",result.getMsg(),"知道了", null);
                }
            }

            @Override
            public void onError(SystemException exception) {
                TipDialog.dismiss();
                UiUtils.showToast(getApplicationContext(), exception.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.title_setting));

        // Change password and logout only make sense with a session, so they are hidden for
        // guests.
        if (userLogin.getLoginState()){
            UiUtils.show(mChangePwd);
            UiUtils.show(mSettingLogout);
        }else {
            UiUtils.hide(mChangePwd);
            UiUtils.hide(mSettingLogout);
        }

        // If the version name cannot be read, a toast shows the error and the version text keeps
        // its layout default.
        try {
            String version = AppVersionUtils.getVersionName(SettingActivity.this);
            versionCode.setText("当前版本：" + version);
        } catch (SystemException e) {
            UiUtils.showToast(getApplicationContext(), e.toString());
        }

    }

    public void onViewClicked(View view) {
        // The binding passes the clicked view, so its id picks the branch. The share, update and
        // feedback rows have their own methods.
        switch (view.getId()) {
            case R.id.change_pwd:
                UiUtils.startActivity(getActivity(), ChangePwdActivity.class);
                break;
            case R.id.setting_logout:
                UiUtils.showConfirmDialog(this, "退出登录 ?", false, new ClickListeners.ClickListener<DialogInterface>() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // The local login is cleared before the IM logout, alias removal and
                        // events that follow.
                        userLogin.clear();
                        // 退出IM登录
                        NIMClient.getService(AuthService.class).logout();
                        // 取消推送的别名
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        //退出登录事件
                        EventBus.getDefault().c(EventFactory.logoutEvent());

                        UniMPEvent event = UniMPEvent.getNewInstance("onRefreshEvent", null);
                        UniMPManager.getInstance(getApplicationContext()).sendEvent("com.midavia.ehospital.user.jkyz.uniapp", event);

                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // Opens HomeActivity with the task-on-home flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        getActivity().startActivity(intent);
                    }
                });
                break;
            case R.id.terms_of_service:
                showAgreement("patient_service_agreement");
                break;
            case R.id.privacyPolicy:
                showAgreement("patient_privacy_policy");
                break;
        }
    }

    void feedback() {
        // Guests are sent to login with request code 111. Logged-in users go straight to feedback.
        if(!UserLogin.get().getLoginState())
            UiUtils.startActivityForResult(this, LoginActivity.class, 111);
        else
            UiUtils.startActivity(this, FeedbackActivity.class);
    }

    void shareApp() {
        UiUtils.startActivity(this, ShareAppActivity.class);
    }


    void appUpdate() {

        // Falls back to 1 if the installed version code cannot be read, and the server is then
        // asked about version 1.
        int versionCode = 1;
        try {
            versionCode = AppVersionUtils.getVersionCode(this);
        } catch (SystemException e) {
            UiUtils.showToast(getApplicationContext(), e.toString());
        }
        WaitDialog.show(getActivity(), "加载中...");
        ApiService.getInstance().checkAppVersion(versionCode, bindToLifecycle(), new HttpCallback<BaseResult<AppVersionUpdateInfo>>() {
            @Override
            public void onError(SystemException e) {
                // Any request error is shown as "already up to date", and the cause is only
                // logged.
                TipDialog.dismiss();
                UiUtils.showToast(getApplicationContext(), "已是最新版本，无需更新！");
                LogUtils.log("error info", e.getMessage());
            }

            @Override
            public void onSuccess(BaseResult<AppVersionUpdateInfo> result) {
                if (result.getCode() == 200) {
                    AppVersionUpdateInfo info = result.getData();
                    // compelUpdate equal to 1 passes true and marks the update as forced. Any
                    // other value passes false.
                    UpdateHelper.showUpdateDialog(getActivity(), info.getVersion(), info.getVersionSize(), info.getDownloadUrl(),
                            info.getVersionIntro(), info.getCompelUpdate() == 1);
                } else {
                    UiUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Closes the wait dialog opened before the request.
                TipDialog.dismiss();
            }
        });
    }

}
