/*
 * Drives the login screen, which offers SMS-code login and password login, chosen by a radio
 * group. Password login and code requests both pass through SliderVerificationActivity first. Its
 * result comes back to onActivityResult under request code 110, and a "Tag" extra routes it either
 * to the password login call or to the SMS send call. Both login paths end in onLoginSuccess,
 * which logs into the NIM chat service, stores the profile in UserLogin and closes the screen. The
 * fields accountNumber and password are captured by validateInput and read later by the network
 * calls, so validation has to run before any of them.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.b_2;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.branodor.hospital.chat.kit.ChatKit;
import com.midavia.ehospital.common.watcher.TextWatcherAdapter;
import com.midavia.ehospital.common.callback.listener.ClickListener;
import com.midavia.ehospital.common.callback.http.HttpCallback;
import com.midavia.ehospital.common.callback.save.SaveInfoCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.LogUtils;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.helper.RichTextLoader;
import com.midavia.ehospital.data.helper.UniMPManager;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.AgreementServiceInfo;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.other.SliderVerificationActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.ruffian.library.widget.RTextView;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录页面
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_et_account_number)
    EditText EtAccountNumber;
    @BindView(R.id.login_et_password)
    EditText EtPassword;
    /**
     * Shared button: it reads 忘记密码? in password mode, and in code mode it acts as the get-code
     * button with a countdown label.
     */
    @BindView(R.id.login_btn_forget_password)
    Button mBtnForgetPsw;
    /**
     * The selection state of this image and of mTvAgreementSelect is kept in step, and it decides
     * whether mBtnLogin is enabled.
     */
    @BindView(R.id.login_iv_agreement_select_btn)
    ImageView mIvAgreementSelectBtn;
    @BindView(R.id.login_tv_agreement_select)
    TextView mTvAgreementSelect;

    // 登录按钮
    @BindView(R.id.login_btn_login)
    RTextView mBtnLogin;

    @BindView(R.id.appName)
    TextView mAppName;

    /**
     * The checked id decides the login mode; onViewClicked and validateInput read it directly
     * rather than verificationMode.
     */
    @BindView(R.id.login_type_switch)
    RadioGroup mLoginTypeSwitch;

    /**
     * Filled from the "AccountNumber" extra by the generated injector and prefilled into the
     * account field by initData. validateInput then overwrites it with the typed value, and it is
     * saved into UserLogin after a successful login.
     */
    @Autowired(name = "AccountNumber")
    public String accountNumber;

    /**
     * Shows or masks the password text; it only becomes visible in password mode while the field
     * holds text.
     */
    @BindView(R.id.change_psw_state)
    CheckBox mChangePwdState;

    /**
     * Created once in initView with a 60 s total and 1 s ticks. It is started only after an SMS
     * send succeeds, and it is cancelled and cleared in onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * Set from the "login_from" extra; when true, a successful login opens HomeActivity.
     */
    private boolean loginFromExtra;
    // 是否以验证码的方式登录
    private boolean verificationMode = false;

    /**
     * From the "start_from_path" extra; when it is non-empty and loginFromExtra is false, the new
     * token is posted to the uniapp side instead of setting a result.
     */
    private String startFromPath;
    /**
     * Captured by validateInput in password mode and read by loginWithSliderResponse after the
     * slider screen returns.
     */
    private String password;
    /**
     * setupAgreementText joins the four pieces below in this order, and every piece except
     * conjunctionText gets its own click span.
     */
    String agreementText = "我已同意并阅读";
    String serviceAgreementText = "《服务协议》";
    String conjunctionText = "和";
    String privacyPolicyText = "《隐私政策》";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored, so cancelling the slider or
        // register screen leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // 110 is the slider verification request sent by openSliderVerification.
                case 110:
                    // 滑动验证码验证通过后返回的结果，后续调用登录或获取验证码接口也使用这个
                    CodeJSResponse response = (CodeJSResponse) data.getSerializableExtra(CodeJSResponse.class.getSimpleName());
                    // 是给网络请求时区别这个结果是用来登录还是发送验证码
                    String tag = data.getStringExtra("Tag");
                    // A missing or unknown tag fails both checks, and nothing is sent.
                    if ("ShortMsg".equals(tag)) {
                        sendVerificationCode(response);
                    } else if ("Login".equals(tag)) {
                        loginWithSliderResponse(response);
                    }
                    break;
                // 111 is shared by the register and password-retrieval screens; either may hand
                // back a phone and a password to prefill.
                case 111:
                    String phone = data.getStringExtra("phone");
                    String psw = data.getStringExtra("password");
                    // Each field is filled only when the returned value is non-empty, and the
                    // cursor is placed at its end.
                    if (!TextUtils.isEmpty(phone)) {
                        EtAccountNumber.setText(phone);
                        EtAccountNumber.setSelection(phone.length());
                    }
                    if (!TextUtils.isEmpty(psw)) {
                        EtPassword.setText(psw);
                        EtPassword.setSelection(psw.length());
                    }

                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before initView and initData, because both touch the bound views.
        ButterKnife.bind(this);
        startFromPath = getIntent().getStringExtra("start_from_path");

        // Marks the login screen as open; onDestroy resets the flag.
        UserLogin.get().setOpenLogin(true);

        initView();
        initData();

        // Runs after initView, whose setupAgreementText selects the agreement by default, so on a
        // first launch the dialog's buttons decide the final state.
        showAgreementHintDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag set in onCreate and stops the timer so onTick no longer updates the
        // button.
        UserLogin.get().setOpenLogin(false);
        cancelCountDown();

        // 取消云信监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, false);
    }

    /**
     * 控件点击
     *
     * @param view 控件
     */
    @OnClick(value = {
            R.id.login_btn_back,
            R.id.login_btn_login,
            R.id.login_btn_forget_password,
            R.id.login_btn_register,
            R.id.login_iv_agreement_select_btn
    })
    public void onViewClicked(View view) {
        // Only the register and forgot-password branches use this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login_iv_agreement_select_btn:
                // Same toggle as the first span in setupAgreementText: the text follows the image,
                // and login is enabled only while it is selected.
                mIvAgreementSelectBtn.setSelected(!mIvAgreementSelectBtn.isSelected());
                mTvAgreementSelect.setSelected(mIvAgreementSelectBtn.isSelected());
                mBtnLogin.setEnabled(mIvAgreementSelectBtn.isSelected());
                break;
            case R.id.login_btn_back:
                onBackPressed();
                break;
            case R.id.login_btn_register:
                // 注册
                intent.setClass(getActivity(), RegisterActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.login_btn_login:
                // Code mode logs in straight away with the typed code. Password mode first goes
                // through the slider check, and the actual login happens in onActivityResult.
                if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
                    // 验证码方式登录
                    loginWithVerificationCode();
                } else {
                    // 密码方式登录
                    openSliderVerification();
                }

                break;
            case R.id.login_btn_forget_password:
                // In code mode this button requests an SMS code, again behind the slider check. In
                // password mode it opens password retrieval, whose result is handled under code
                // 111.
                if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
                    // 获取验证码
                    openSliderVerification();
                } else {
                    // 忘记密码
                    intent.setClass(getActivity(), RetrievePswActivity.class);
                    startActivityForResult(intent, 111);
                }

                break;
        }
    }

    /**
     * 验证账号密码之前的校验信息
     */
    private boolean validateInput() {
        // Stores the trimmed phone in the field so later network calls use it; an empty value
        // shows a warning, focuses the field and stops.
        accountNumber = EtAccountNumber.getText().toString().trim();
        if (TextUtils.isEmpty(accountNumber)) {
            TipDialog.show(this, "请输入手机号", TipDialog.TYPE.WARNING);
            EtAccountNumber.requestFocus();
            return false;
        }

        // Code mode needs only the phone here; the code itself is checked in
        // loginWithVerificationCode, and the password field keeps its previous value.
        if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
            return true;
        }

        password = EtPassword.getText().toString().trim();

        // The checks run in order, and the first failing one throws a SystemException whose
        // message is shown. Example: a 20-character password made only of letters passes the empty
        // and minimum-length checks, then fails the 16-character maximum before the
        // letters-and-digits check is reached.
        try {
            PasswordValidator.checkNotEmpty(password, "请输入登录密码！");
            PasswordValidator.checkMinLength(password, 6, "密码长度必须大于6位");
            PasswordValidator.checkMaxLength(password, 16, "密码长度不能超过16位");
            PasswordValidator.checkLettersAndDigits(password, "密码必须同时包含数字和字母");
            PasswordValidator.checkLegalChars(password, "密码包含非法字符，请重新输入");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            EtPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Drives the countdown label on the shared get-code button after an SMS has been sent.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and greys the button so no new code can be requested. Integer
            // division floors the seconds; for example, 45300 ms left shows 45.
            mBtnForgetPsw.setClickable(false);
            mBtnForgetPsw.setTextColor(Color.parseColor("#B6B6B6"));
            mBtnForgetPsw.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {
            // Restores the label and clickability; the colour comes from a resource rather than
            // the fixed grey used while counting.
            mBtnForgetPsw.setText("获取验证码");
            mBtnForgetPsw.setClickable(true);
            mBtnForgetPsw.setTextColor(getActivity().getResources().getColor(R.color.text_blue_to_light_gray));
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // A second call does nothing, because the field is cleared after cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 切换登录方式为验证码方式
     */
    private void switchToVerificationMode() {
        // Used both at start-up and when the radio group switches to code mode.
        mBtnForgetPsw.setText("获取验证码");
        // Numeric input and a non-masking transformation let the code be read while it is typed.
        // The transformation is set after the input type, so it decides the final display.
        EtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Clearing drops any typed password, so loginWithVerificationCode never reads it as a
        // code.
        EtPassword.setText("");
        EtPassword.setHint("请输入验证码");
        // 显示密码
        EtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Read by the text watcher set up in initView.
        verificationMode = true;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 初始化为验证码方式
        switchToVerificationMode();

        // The account branch mirrors switchToVerificationMode with password input and masking, and
        // the field is cleared in both directions.
        mLoginTypeSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.login_type_switch_verification_btn:
                        // 切换到验证码方式登录
                        switchToVerificationMode();
                        break;
                    case R.id.login_type_switch_account_btn:
                        // 切换到密码方式登录
                        mBtnForgetPsw.setText("忘记密码?");
                        EtPassword.setHint("请输入密码");
                        EtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // 清空密码
                        EtPassword.setText("");
                        // 掩藏密码
                        EtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        verificationMode = false;
                        break;
                }
            }
        });

        // Only changes how the text is drawn; the cursor is then moved back to the end of the
        // text.
        mChangePwdState.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // 显示密码
                EtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 掩藏密码
                EtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // 设置光标
            EtPassword.setSelection(EtPassword.getText().length());
        });

        // onBeforeChanged hides the toggle on every edit. onChanged shows it again only in
        // password mode with non-empty text, so in code mode it stays hidden once typing starts.
        EtPassword.addTextChangedListener(new TextWatcherAdapter(new ClickListener<CharSequence>() {
            @Override
            public void onBeforeChanged(CharSequence charSequence) {
                mChangePwdState.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onChanged(CharSequence charSequence) {
                if (verificationMode) {
                    return;
                }

                if (TextUtils.isEmpty(EtPassword.getText().toString())) {
                    mChangePwdState.setVisibility(View.INVISIBLE);
                } else {
                    mChangePwdState.setVisibility(View.VISIBLE);
                }
            }
        }));

        // 创建计时器
        countDownTimer = new SmsCountDownTimer(60000, 1000);

        // 监听在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        // 设置踢掉终端的回调监听
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, true);

        // 设置协议区域文本
        setupAgreementText();
    }

    private void initData() {
        // When no user is logged in, removes the JPush alias under the number saved by
        // onLoginSuccess.
        if (!UserLogin.get().getLoginState()) {
            // 删除极光推送别名
            JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
        }

        loginFromExtra = getIntent().getBooleanExtra("login_from", false);

        // At this point accountNumber holds the injected "AccountNumber" value, if any, which is
        // shown with the cursor at its end.
        if (!TextUtils.isEmpty(accountNumber)) {
            EtAccountNumber.setText(accountNumber);
            EtAccountNumber.setSelection(accountNumber.length());
        }
    }

    /**
     * 打开滑动验证码验证
     */
    private void openSliderVerification() {
        // Validation first fills accountNumber and, in password mode, password, which the result
        // handler reads later.
        if (!validateInput()) {
            return;
        }

        Intent intent = new Intent(this, SliderVerificationActivity.class);
        // 方便实现滑动验证之后的返回操作
        if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
            // 点击的是发送验证码
            intent.putExtra("Tag", "ShortMsg");
        } else {
            // 点击的是登录按钮
            intent.putExtra("Tag", "Login");
        }

        // Request code 110 routes the result to onActivityResult, which reads the Tag back to
        // choose between sending a code and logging in.
        startActivityForResult(intent, 110);
    }

    /**
     * 验证验证码方式登录
     */
    private void loginWithVerificationCode() {
        // Fills accountNumber; in this mode it returns true as soon as the phone is present.
        if (!validateInput()) {
            return;
        }

        // The code is read from the password field, which switchToVerificationMode set to numeric
        // input.
        String verificationCode = EtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(verificationCode)) {
            TipDialog.show(this, "请输入验证码", TipDialog.TYPE.WARNING);
            EtPassword.requestFocus();
            return;
        }

        // The wait dialog is closed through TipDialog.dismiss, either in the error and non-200
        // branches here or inside onLoginSuccess's chat callbacks.
        WaitDialog.show(this, "登录中...");
        // The literal 6 is passed unchanged; sendVerificationCode passes the same value.
        ApiService.getInstance().loginWithCode(accountNumber, verificationCode, 6, bindToLifecycle(),
                new HttpCallback<BaseResult<UserInfo>>() {
                    @Override
                    public void onError(SystemException e) {
                        LogUtils.logException(TAG, e);
                        TipDialog.dismiss();
                        TipDialog.show(getActivity(), "登录失败", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onSuccess(BaseResult<UserInfo> result) {
                        // Only code 200 counts as success; any other code shows the server message
                        // and stops before onLoginSuccess.
                        if (result.getCode() != 200) {
                            TipDialog.dismiss();
                            MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                            return;
                        }

                        UserInfo userInfo = result.getData();
                        // The token travels alongside the user data and is stored in UserLogin
                        // once chat login succeeds.
                        onLoginSuccess(userInfo, result.getToken());
                    }
                });
    }

    /**
     * 密码方式登录
     */
    private void loginWithSliderResponse(CodeJSResponse response) {
        // Runs after the slider check and uses accountNumber and password as validateInput
        // captured them before the slider opened, not the current field text.
        WaitDialog.show(this, "登录中...");
        ApiService.getInstance().loginWithPassword(accountNumber, password, response, bindToLifecycle(),
                new HttpCallback<BaseResult<UserInfo>>() {
                    @Override
                    public void onError(SystemException e) {
                        LogUtils.logException(TAG, e);
                        TipDialog.dismiss();
                        TipDialog.show(getActivity(), "登录失败", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onSuccess(BaseResult<UserInfo> result) {
                        // Same 200 check as in code login.
                        if (result.getCode() != 200) {
                            TipDialog.dismiss();
                            MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                            return;
                        }

                        UserInfo userInfo = result.getData();
                        onLoginSuccess(userInfo, result.getToken());
                    }
                });
    }

    /**
     * 发送短信验证码
     *
     * @param response 滑动验证码响应
     */
    private void sendVerificationCode(CodeJSResponse response) {
        // Called only from onActivityResult, after the slider check returns with Tag "ShortMsg";
        // the phone is the one captured before the slider opened.
        WaitDialog.show(this, "加载中...");
        ApiService.getInstance().sendSmsCode(6, accountNumber, response, bindToLifecycle(), new HttpCallback<BaseResult>() {
            @Override
            public void onError(SystemException e) {
                // On a network error the exception message is shown as a toast, and the countdown
                // is not started.
                UiUtils.showToast(getApplicationContext(), e.getMessage());
                TipDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();
                // The countdown starts only on code 200, so a rejected request leaves the button
                // clickable.
                if (result.getCode() != 200) {
                    MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                    return;
                }
                // 开始计时
                countDownTimer.start();
                UiUtils.showToast(getApplicationContext(), "检验码已发送，注意查收");
            }
        });
    }

    /**
     * 加载协议内容并打开协议页面
     */
    private void loadAgreementService(String serviceType) {
        // serviceType is one of the two keys passed by setupAgreementText.
        WaitDialog.show(this, "加载中...");

        ApiService.getInstance().getAgreementService(serviceType, bindToLifecycle(), new HttpCallback<BaseResult<AgreementServiceInfo>>() {
            @Override
            public void onError(SystemException e) {
                TipDialog.dismiss();
                UiUtils.showToast(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onSuccess(BaseResult<AgreementServiceInfo> result) {
                TipDialog.dismiss();
                if (result.getCode() != 200) {
                    MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                    return;
                }
                // A 200 reply with null data means nothing is configured, so a notice is shown
                // instead of opening the page.
                if (result.getData() == null) {
                    MessageDialog.show(getActivity(), "", "暂未配置", "知道了", null);
                    return;
                }

                // Opens UserAgreementActivity with the returned name and content.
                UserAgreementActivity.startActivity(getActivity(), result.getData().getServiceName(), result.getData().getContent());
            }
        });
    }

    /**
     * 首次登录时显示协议提示对话框
     */
    private void showAgreementHintDialog() {
        // Shown only while UserLogin reports a first login. Both buttons clear that flag, so the
        // dialog keeps appearing until one of them is pressed.
        if (UserLogin.get().isFirstLogin()) {
            b_2 dialog = b_2.a(getActivity(), R.layout.login_agreement_hint_dialog, new b_2.a() {
                TextView agreementContent;
                RTextView okButton;
                RTextView notButton;

                @Override
                public void a(b_2 dialog, View v) {
                    TextView title = v.findViewById(R.id.login_agreement_hint_title);
                    agreementContent = v.findViewById(R.id.login_agreement_hint_content);

                    // Passes HTML with inline colour styles to RichTextLoader for the content
                    // view.
                    new RichTextLoader(agreementContent, "<p>欢迎您使用健康渝中！健康渝中是由示例企业" +
                            "硏发和运营的健康服务平台,我们将通过帮助您了解我们收集、使用、存储和共享个人信息的情况,以及您所" +
                            "享有的相关权限。为了向您提供健康档案、签约、可穿戴设备数据采集等服务,我们需要收集您的操作日志等" +
                            "个人信息;我们会釆用有效的安全技术保护好您的个人信息。 </p>" +
                            "<p>&nbsp;&nbsp;&nbsp;&nbsp;您可以通过阅读完整版本<span style=\"color:#0FC0FF\">" +
                            "《健康渝中用户协议》</span>和<span style=\"color:#0FC0FF\">" +
                            "《健康渝中隐私政策》</span>帮助您全面了解有关细则。 </p><p>" +
                            "&nbsp;&nbsp;&nbsp;&nbsp;如您同意,请点击“<span style=\"color:#0FC0FF\">" +
                            "同意</span>“接受我们的服务。" +
                            "</p>", 0);

                    notButton = v.findViewById(R.id.login_agreement_hint_not);
                    okButton = v.findViewById(R.id.login_agreement_hint_ok);
                    // Agreeing selects both agreement views and enables login.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dismiss对话框
                            dialog.b();

                            // 根据选择设置同意按钮的状态
                            mIvAgreementSelectBtn.setSelected(true);
                            mTvAgreementSelect.setSelected(true);
                            mBtnLogin.setEnabled(true);

                            // 设置是第一次登录标识
                            UserLogin.get().setFirstLogin(false);
                        }
                    });

                    // Declining leaves login disabled until the user ticks the agreement by hand.
                    notButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dismiss对话框
                            dialog.b();

                            // 根据选择设置同意按钮的状态
                            mIvAgreementSelectBtn.setSelected(false);
                            mTvAgreementSelect.setSelected(false);
                            mBtnLogin.setEnabled(false);

                            // 设置是第一次登录标识
                            UserLogin.get().setFirstLogin(false);
                        }
                    });

                }
            });
            dialog.a(false);
            dialog.i();
        }
    }

    /**
     * 设置登录协议区域文本
     */
    private void setupAgreementText() {
        // The first span covers the whole lead-in text and toggles the same selection as the image
        // button.
        SpannableString agreement = new SpannableString(agreementText);
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 切换按钮状态
                mIvAgreementSelectBtn.setSelected(!mIvAgreementSelectBtn.isSelected());
                mTvAgreementSelect.setSelected(mIvAgreementSelectBtn.isSelected());
                mBtnLogin.setEnabled(mIvAgreementSelectBtn.isSelected());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super keeps the lead-in in the view's own text colour
                // and only removes the underline.
                ds.setUnderlineText(false);
            }
        }, 0, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString serviceAgreement = new SpannableString(serviceAgreementText);
        // Opens the service agreement by loading it under the patient_service_agreement key.
        serviceAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 请求服务协议
                loadAgreementService("patient_service_agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                // Link parts take the app theme colour with no underline.
                ds.setColor(getActivity().getResources().getColor(R.color.app_theme));
            }
        }, 0, serviceAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString(privacyPolicyText);
        // Opens the privacy policy through the patient_privacy_policy key.
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 请求隐私政策
                loadAgreementService("patient_privacy_policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getActivity().getResources().getColor(R.color.app_theme));
            }
        }, 0, privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText followed by the appends keeps each span on its own piece, giving lead-in,
        // service agreement, 和, privacy policy.
        mTvAgreementSelect.setText(agreement);
        mTvAgreementSelect.append(serviceAgreement);
        mTvAgreementSelect.append(conjunctionText);
        mTvAgreementSelect.append(privacyPolicy);
        // Without LinkMovementMethod, the ClickableSpan click handlers would not receive taps.
        mTvAgreementSelect.setMovementMethod(LinkMovementMethod.getInstance());

        // Defaults to agreed with login enabled; on a first launch, showAgreementHintDialog may
        // change this afterwards.
        mIvAgreementSelectBtn.setSelected(true);
        mTvAgreementSelect.setSelected(true);

        mBtnLogin.setEnabled(true);
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(UserInfo userInfo, String token) {

        // Chat login uses the user id and yxToken, and nothing is stored in UserLogin unless it
        // succeeds.
        NimUIKit.login(new LoginInfo(userInfo.getId(), userInfo.getYxToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                TipDialog.dismiss();
                LogUtils.logMessage(TAG, "云信登录成功");
                TipDialog.show(getActivity(), "登录成功", TipDialog.TYPE.SUCCESS);

                ChatKit.onLogin(userInfo.getId());

                // 极光推送设置别名
                int aliasNum = (int) (Math.random() * 10 + 1);
                UserLogin.get().setJPushAliasNum(aliasNum);
                JPushInterface.setAlias(getApplicationContext(), aliasNum, userInfo.getId());

                // The setters chain on UserLogin, and saveInfo below persists the values set here.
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
                        .setSex(userInfo.getSex())
                        .setAccountNumber(accountNumber);
                UserLogin.get().saveInfo(new SaveInfoCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed save clears the user data, and the screen stays open, since
                        // finish is reached only on success.
                        UserLogin.get().clear();

                        UiUtils.showToast(getApplicationContext(), throwable.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        // Exactly one of three outcomes happens: open HomeActivity, send the token
                        // to uniapp as a GlobalEvent, or return RESULT_OK to the caller.
                        if (loginFromExtra) {
                            UiUtils.startActivity(getActivity(), HomeActivity.class);
                            loginFromExtra = false;
                        } else if (!TextUtils.isEmpty(startFromPath)) {
                            // 通知uniapp
                            JSONObject msg = new JSONObject();
                            try {
                                msg.put("search_token", token);
                                // A failure here is only printed, and the flow still goes on to
                                // the broadcasts and finish.
                                DCUniMPSDK.getInstance().sendUniMPEvent("GlobalEvent", msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            setResult(Activity.RESULT_OK);
                        }

                        EventBus.getDefault().c(EventFactory.create());

                        // 通知uniapp
                        UniMPEvent event = UniMPEvent.getNewInstance("onRefreshEvent", null);

                        UniMPManager.getInstance(getApplicationContext())
                                .sendEvent("com.midavia.ehospital.user.jkyz.uniapp", event);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                // A chat login failure shows the numeric code; the profile is not stored and the
                // screen stays open.
                TipDialog.dismiss();
                LogUtils.logMessage(TAG, "云信登录失败：" + code);
                UiUtils.showToast(getApplicationContext(), "云信登录失败：" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions only close the dialog and log, without a toast.
                TipDialog.dismiss();
                LogUtils.logMessage(TAG, throwable.getMessage());
            }
        });
    }


    /**
     * Only logs status changes; it is registered in initView and removed in onDestroy.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            LogUtils.logMessage(TAG, "云信在线状态监听：" + statusCode.getValue());
        }
    };

    /**
     * 云信多点登录检测
     */
    boolean kickOtherClientSucceeded = false;
    /**
     * Only the first listed client is examined, and a null or empty list is ignored. iOS and
     * Android clients are kicked, while Web, Windows, MAC and REST clients are left online.
     */
    Observer<List<OnlineClient>> otherClientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            if (onlineClients == null || onlineClients.size() == 0) {
                return;
            }

            OnlineClient onlineClient = onlineClients.get(0);
            switch (onlineClient.getClientType()) {
                case ClientType.Web:
                    break;
                case ClientType.Windows:
                    break;
                case ClientType.MAC:
                    break;
                case ClientType.REST:
                    break;
                case ClientType.iOS:
                    kickOtherClient(onlineClient);
                    break;
                case ClientType.Android:
                    kickOtherClient(onlineClient);
                default:
                    break;
            }
        }
    };



    /**
     * 云信登录踢掉设备
     *
     * @param onlineClient 要踢下线的终端
     * @return 是否踢除成功
     */
    private boolean kickOtherClient(OnlineClient onlineClient) {
        // The kick request runs asynchronously, and its callbacks record the outcome in
        // kickOtherClientSucceeded.
        NIMClient.getService(AuthService.class).kickOtherClient(onlineClient).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                //踢除成功
                kickOtherClientSucceeded = true;
            }

            @Override
            public void onFailed(int code) {
                kickOtherClientSucceeded = false;
            }

            @Override
            public void onException(Throwable exception) {
                kickOtherClientSucceeded = false;
            }
        });

        return kickOtherClientSucceeded;
    }
}
