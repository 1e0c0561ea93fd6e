/*
 * Settings screen for sharing the app, checking for a new version, reading the service and privacy
 * agreements, sending feedback, changing the password and logging out. The agreement and version
 * lookups show a wait dialog, call DataRepository and dismiss the dialog in onFinish, then open a
 * screen or show the server message. Password change and logout are shown only when UserLogin
 * reports a logged-in user at creation time. Logout clears the stored login, logs out of the NIM
 * and JPush services, posts sticky EventBus events and starts HomeActivity. Clicks reach the
 * handler methods through SettingActivity_ViewBinding.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.net.ValueCallback;
import com.midavia.ehospital.common.util.AppInfoUtils;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.util.VersionUpdater;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends HyBaseActivity {

    RelativeLayout shareApp;
    RelativeLayout appUpdate;
    RelativeLayout termsOfService;
    RelativeLayout feedback;
    RelativeLayout mChangePwd;
    /**
     * Read once when the activity is constructed. onCreate uses it for row visibility and logout
     * clears it, while feedback asks UserLogin.get() afresh.
     */
    private final UserLogin userLogin = UserLogin.get();

    TextView mSettingLogout;
    TextView versionCode;
    RelativeLayout privacyPolicy;

    /**
     * Fetches an agreement by code and opens it in UserAgreementActivity with its name and text. A
     * non-200 code shows the server message in a dialog instead.
     */
    private void loadAgreement(String serviceCode) {
        WaitDialog.show(this, "加载中...");
        DataRepository.getInstance().getAgreementService(serviceCode, bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult<AgreementServiceResponse>>() {

                    @Override
                    public void onFinish() {
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult<AgreementServiceResponse> result) {
                        if (result.getCode() == 200){
                            UserAgreementActivity.startActivity(getSelf(),result.getData().getServiceName(),
                                    result.getData().getServiceAgreement());
                        } else {
                            MessageDialog.show(getSelf(),"", result.getMsg(),"知道了",null);
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        TipDialog.dismiss();
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }
                });
    }



    /**
     * Asks the server about a newer build, given the installed version code. A 200 answer hands
     * the version, size, download URL, notes and forced flag to VersionUpdater.
     */
    void appUpdate() {
        // The value 1 is sent when the version code cannot be read, after the error has been
        // toasted.
        int versionCode = 1;
        try {
            versionCode = AppInfoUtils.getVersionCode(this);
        } catch (SystemException e) {
            UiHelper.showToast(getApplicationContext(), e.toString());
        }
        WaitDialog.show(getSelf(), "加载中...");
        DataRepository.getInstance().getAppVersion(versionCode,
                bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<AppVersionUpdateInfo>>() {
                    @Override
                    public void onFinish() {
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult<AppVersionUpdateInfo> response) {
                        if (response.getCode() == 200) {
                            AppVersionUpdateInfo appVersionUpdateInfo = response.getData();
                            VersionUpdater.showUpdateDialog(getSelf(), appVersionUpdateInfo.getVersion(),
                                    appVersionUpdateInfo.getVersionSize(),
                                    appVersionUpdateInfo.getDownloadUrl(),
                                    appVersionUpdateInfo.getVersionIntro(),
                                    appVersionUpdateInfo.getCompelUpdate() == 1);
                        } else {
                            UiHelper.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        TipDialog.dismiss();
                        // Any request error is reported to the user as already being on the latest
                        // version; the error text goes only to the verbose log.
                        UiHelper.showToast(getApplicationContext(), "已是最新版本，无需更新！");
                        AppLog.logVerbose("error info", e.getMessage());
                    }
                });


    }

    /**
     * Logged-out users are sent to LoginActivity for a result with request code 111; logged-in
     * users go straight to FeedbackActivity.
     */
    void feedback() {
        if (!UserLogin.get().getLoginState()) {
            UiHelper.startActivityForResult(this, LoginActivity.class, 111);
        } else {
            UiHelper.startActivity(this, FeedbackActivity.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.title_setting));
        // The feedback row is made visible in every login state, unlike the two rows below.
        feedback.setVisibility(View.VISIBLE);
        // 如果用户已登录,则修改密码、退出登录入口开启
        if (userLogin.getLoginState()){
            UiHelper.show(mChangePwd);
            UiHelper.show(mSettingLogout);
        } else {
            UiHelper.hide(mChangePwd);
            UiHelper.hide(mSettingLogout);
        }

        // If the lookup fails, the version label keeps its layout text and the error is only
        // toasted.
        try {
            String versionName = AppInfoUtils.getVersionName(this);
            versionCode.setText("当前版本：" + versionName);
        } catch (SystemException e) {
            UiHelper.showToast(getApplicationContext(), e.toString());
        }

    }

    /**
     * Dispatches the rows bound to onViewClicked by view id; ids with no case do nothing. Logout
     * asks for confirmation before acting.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.change_pwd:
                UiHelper.startActivity(getSelf(), ChangePwdActivity.class);
                break;
            case R.id.setting_logout:
                UiHelper.showDialog(this, "退出登录 ?", false, new ValueCallback.NoopValueCallback<DialogInterface>() {
                    @Override
                    public void onConfirm(DialogInterface data) {
                        // Only the confirm branch acts; dismissing the dialog leaves the user
                        // logged in.
                        final Intent intent;
                        // 退出登录云信
                        userLogin.clear();
                        NIMClient.getService(AuthService.class).logout();
                        // 退出登录极光推送
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        // 清空标签
                        JPushInterface.cleanTags(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        // 发送通知
                        EventBus.getDefault().postSticky(EventBusEventFactory.create());
                        // Both events are posted as sticky, so subscribers that register later
                        // still receive them.
                        EventBus.getDefault().postSticky(EventFactory.create("onRefreshEvent", null));

                        // HomeActivity is started on top of the stack; this activity is not
                        // finished here.
                        intent = new Intent(getSelf(), HomeActivity.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        getSelf().startActivity(intent);
                    }
                });
                break;
            case R.id.terms_of_service:
                // The code string selects which agreement the server returns.
                loadAgreement("u_service_agreement");//服务协议

                break;
            case R.id.privacyPolicy:

                loadAgreement("u_privacy_policy");//隐私政策
                break;
        }
    }

    void shareApp() {
        UiHelper.startActivity(this, ShareAppActivity.class);
    }
}
