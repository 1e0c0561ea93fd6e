/*
 * Drives the login screen in two modes chosen by a radio group. In account-and-password mode a
 * slider check must pass before the password login request is sent. In phone-and-SMS mode the
 * slider check gates sending the code, and the typed code is then posted directly. Both server
 * logins end in onLoginSuccess, which logs into the NetEase IM service, registers a push alias and
 * tags, saves the user into UserLogin and then leaves the screen in one of three ways. Request
 * code 110 carries slider results back through onActivityResult, and 111 carries a phone and
 * password back from registration or password recovery. The countdown timer and the IM observers
 * are set up in initView and released in onDestroy.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.branodor.hospital.chat.core.AccountManager;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.net.ValueCallback;
import com.midavia.ehospital.common.net.VoidCallback;
import com.midavia.ehospital.common.adapter.EditTextWatcher;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registered under this ARouter path; the route injector fills accountNumber from the launching
 * intent.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity {



    /**
     * Filled by ARouter from the "AccountNumber" extra and used to prefill the account field.
     * validateInput later overwrites it with the trimmed field text, and that value goes to the
     * login requests and into UserLogin.
     */
    @Autowired(name = "AccountNumber")
    public String accountNumber;

    /**
     * Views are package-private so that LoginActivity_ViewBinding can assign them during
     * ButterKnife.bind.
     */
    EditText EtAccountNumber;
    EditText EtPassword;
    RadioGroup mLoginTypeSwitch;
    /**
     * The same button reads "忘记密码?" in password mode and acts as the get-code button in SMS mode,
     * where SmsCountDownTimer disables it while counting down.
     */
    Button mBtnForgetPsw;
    TextView mAppName;
    CheckBox mChangePwdState;
    /**
     * Set by validateInput only in password mode. loginWithCaptcha sends this stored value after
     * the slider result arrives, not the current field text.
     */
    private String password;

    /**
     * Created in initView, started once an SMS code has been sent, and cancelled and nulled in
     * onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * True while SMS mode is selected; the text watcher then leaves the password-visibility toggle
     * as it is.
     */
    private boolean verificationMode = false;   // 验证模式
    /**
     * Read from the "login_from" extra; when true, a successful login opens HomeActivity instead
     * of returning a result.
     */
    private boolean fromLogin;
    /**
     * When set, a successful login sends the token to the uni-app mini program instead of posting
     * refresh events.
     */
    private String startFromPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView and initData, because both use the bound views.
        ButterKnife.bind(this);
        // Fills accountNumber from the "AccountNumber" route extra (LoginActivity$$ARouter$$Autowired).
        ARouter.getInstance().inject(this);
        startFromPath = getIntent().getStringExtra("start_from_path");
        // Marks the login screen as open in UserLogin; onDestroy clears the flag again.
        UserLogin.get().setOpenLogin(true);
        initView();
        // initData runs after the route injection, so accountNumber is already filled when the
        // account field is prefilled.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UserLogin.get().setOpenLogin(false);
        // Stops a running countdown so that its ticks do not touch the button of a destroyed
        // screen.
        cancelCountDown();

        // Passing false unregisters the two observers that initView registered with true.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, false);
    }


    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void onViewClicked(View view) {
        // Created for every click but only used by the register and forgot-password branches. Both
        // use request code 111, so onActivityResult can prefill the phone and password they
        // return.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login_btn_back:
                onBackPressed();
                break;
            case R.id.login_btn_login:
                // In SMS mode the login button posts the typed code straight away. In password
                // mode it first opens the slider check, whose result leads to loginWithCaptcha.
                if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
                    //验证码登录
                    loginWithSmsCode();
                } else {
                    openSliderVerification();
                }
                break;
            case R.id.login_btn_register:
                intent.setClass(getSelf(), RegisterActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.login_btn_forget_password:
                // In SMS mode this button requests a code, gated by the slider check; in password
                // mode it opens password recovery.
                if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
                    //获取验证码
                    openSliderVerification();
                } else {
                    intent.setClass(getSelf(), RetrievePswActivity.class);
                    startActivityForResult(intent, 111);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证登录信息
     *
     * @return 验证结果
     */
    private boolean validateInput() {
        // Reads and trims the account field into the shared accountNumber field, so every later
        // request uses the value checked here.
        accountNumber = EtAccountNumber.getText().toString().trim();
        if (TextUtils.isEmpty(accountNumber)) {
            TipDialog.show(this, "请输入手机号", TipDialog.TYPE.WARNING);
            EtAccountNumber.requestFocus();
            return false;
        }
        // SMS mode returns here without reading the second field; loginWithSmsCode checks the code
        // itself.
        if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
            return true;
        }

        password = EtPassword.getText().toString().trim();
        // The checks run in order, and the first one that fails throws a SystemException whose
        // message is shown. For example, an empty field reports "请输入登录密码！" before any length check
        // runs.
        try {
            PasswordValidator.requireNotEmpty(password, "请输入登录密码！");
            PasswordValidator.requireMinLength(password, 6, "密码长度必须大于6位");
            PasswordValidator.requireMaxLength(password, 16, "密码长度不能超过16位");
            PasswordValidator.requireLettersAndDigits(password, "密码必须同时包含数字和字母");
            PasswordValidator.requireValidChars(password, "密码包含非法字符，请重新输入");
            return true;
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            EtPassword.requestFocus();
            return false;
        }
    }

    /**
     * 短信验证码登录
     */
    private void loginWithSmsCode() {
        if (!validateInput()) {
            return;
        }
        // validateInput skipped the second field in SMS mode, so the code is checked for emptiness
        // here.
        String smsCode = EtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            TipDialog.show(this, "请输入验证码", TipDialog.TYPE.WARNING);
            EtPassword.requestFocus();
            return;
        }
        WaitDialog.show(this, "登录中...");
        // On a reply with code 200, the data and token go to onLoginSuccess and the waiting dialog
        // stays up until the IM login answers. Any other code dismisses the dialog and shows the
        // server's message.
        DataRepository.getInstance().fetchUserInfo(accountNumber, smsCode, 6, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<UserInfo>>() {
            @Override
            public void onError(SystemException e) {
                AppLog.logError(className, e);
                TipDialog.dismiss();
                TipDialog.show(getSelf(), "登录失败", TipDialog.TYPE.ERROR);
            }

            @Override
            public void onSuccess(BaseResult<UserInfo> userInfoJSBaseResponse) {
                if (userInfoJSBaseResponse.getCode() != 200) {
                    TipDialog.dismiss();
                    MessageDialog.show(getSelf(), "", userInfoJSBaseResponse.getMsg(), "知道了", null);
                    return;
                }
                UserInfo userInfo = userInfoJSBaseResponse.getData();
                onLoginSuccess(userInfo,userInfoJSBaseResponse.getToken());
            }
        });
    }

    /**
     * 打开滑块验证
     */
    private void openSliderVerification() {
        // Validation runs before the slider opens, so accountNumber (and password, in password
        // mode) is already stored when the slider result returns.
        if (!validateInput()) {
            return;
        }
        Intent intent = new Intent(this, SliderVerificationActivity.class);
        // The tag records why the check was started. onActivityResult reads "Tag" from the result
        // intent to choose between sending an SMS code and logging in.
        if (mLoginTypeSwitch.getCheckedRadioButtonId() == R.id.login_type_switch_verification_btn) {
            intent.putExtra("Tag", "ShortMsg");
        } else {
            intent.putExtra("Tag", "Login");
        }
        startActivityForResult(intent, 110);
    }

    private void initData() {
        // 登出处理
        if (!UserLogin.get().getLoginState()) {
            JPushInterface.deleteAlias(this.getApplicationContext(), UserLogin.get().getJPushAliasNum());
            JPushInterface.cleanTags(this.getApplicationContext(), UserLogin.get().getJPushAliasNum());
        }

        fromLogin = getIntent().getBooleanExtra("login_from", false);
        // A null or empty injected account leaves the field untouched. Otherwise the caret goes to
        // the end, for example after 11 characters.
        if (!TextUtils.isEmpty(accountNumber)) {
            EtAccountNumber.setText(accountNumber);
            EtAccountNumber.setSelection(accountNumber.length());
        }
    }

    private void initView() {
        mLoginTypeSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // 登录方式切换
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.login_type_switch_account_btn:
                        // cancel stops the ticking, and calling onFinish by hand restores the
                        // button's clickability and colour. The label onFinish sets is then
                        // replaced with the forgot-password text.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        mBtnForgetPsw.setText("忘记密码?");
                        EtPassword.setHint("请输入密码");
                        EtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        EtPassword.setText("");
                        EtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        verificationMode = false;
                        break;
                    case R.id.login_type_switch_verification_btn:
                        mBtnForgetPsw.setText("获取验证码");
                        // Numeric input with visible text, since an SMS code is typed here instead
                        // of a password.
                        EtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                        EtPassword.setText("");
                        EtPassword.setHint("请输入验证码");
                        EtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        verificationMode = true;
                        break;
                    default:
                        break;
                }
            }
        });

        //显示切换密码可视化方式
        mChangePwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    EtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                EtPassword.setSelection(EtPassword.getText().length());
            }
        });
        // 根据输入内容显示或隐藏密码可视化按钮
        EtPassword.addTextChangedListener(new EditTextWatcher(new ValueCallback.NoopValueCallback<CharSequence>() {
            @Override
            public void onCancel(CharSequence param) {
                // onCancel hides the toggle in either mode.
                mChangePwdState.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onConfirm(CharSequence param) {
                // In SMS mode the toggle's visibility is left unchanged.
                if (verificationMode) {
                    return;
                }
                // The toggle is shown only while the field has text, so an empty password field
                // has no toggle.
                if (TextUtils.isEmpty(EtPassword.getText().toString())) {
                    mChangePwdState.setVisibility(View.INVISIBLE);
                } else {
                    mChangePwdState.setVisibility(View.VISIBLE);
                }
            }
        }));

        // Counts down 60000 ms in steps of 1000 ms; it is started only after a code has been sent.
        countDownTimer = new SmsCountDownTimer(60000L, 1000L);

        // Registered for the life of the screen; onDestroy removes both observers.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver,true);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled screens and results without data are ignored.
        if (resultCode != RESULT_OK || intent == null) {
            return;
        }
        switch (requestCode) {
            case 110:
                // The slider result carries the verification response and the tag that picks the
                // next request.
                CodeJSResponse response = (CodeJSResponse) intent.getSerializableExtra("CodeJSResponse");
                String tag = intent.getStringExtra("Tag");
                if ("ShortMsg".equals(tag)) {
                    requestSmsCode(response);
                } else if ("Login".equals(tag)) {
                    loginWithCaptcha(response);
                }
                break;
            case 111:
                // Registration or password recovery may return a phone and a password. Each
                // non-empty one is put into its field with the caret at the end.
                String phone = intent.getStringExtra("phone");
                String psw = intent.getStringExtra("password");
                if (!TextUtils.isEmpty(phone)) {
                    EtAccountNumber.setText(phone);
                    EtAccountNumber.setSelection(phone.length());
                }
                if (!TextUtils.isEmpty(psw)) {
                    EtPassword.setText(psw);
                    EtPassword.setSelection(psw.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 滑块验证后密码登录
     *
     * @param response 滑块验证响应数据
     */
    private void loginWithCaptcha(CodeJSResponse response) {
        // Uses accountNumber and password as stored by validateInput before the slider opened.
        WaitDialog.show(this, "登录中...");
        DataRepository.getInstance().loginWithCaptcha(accountNumber, password, response, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<UserInfo>>() {

            @Override
            public void onError(SystemException e) {
                AppLog.logError(className, e);
                TipDialog.dismiss();
                TipDialog.show(getSelf(), "登录失败", TipDialog.TYPE.ERROR);
            }

            @Override
            public void onSuccess(BaseResult<UserInfo> userInfoBaseResult) {
                if (userInfoBaseResult.getCode() != 200) {
                    TipDialog.dismiss();
                    MessageDialog.show(getSelf(), "", userInfoBaseResult.getMsg(), "知道了", null);
                    return;
                }
                UserInfo userInfo = userInfoBaseResult.getData();
                onLoginSuccess(userInfo,userInfoBaseResult.getToken());
            }
        });
    }

    private void requestSmsCode(CodeJSResponse response) {
        WaitDialog.show(this, "加载中...");
        // On a code of 200 the countdown starts and disables the button. Any other code shows the
        // server message and leaves the button usable.
        DataRepository.getInstance().verifyCaptcha(6, accountNumber, response, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
            @Override
            public void onError(SystemException e) {
                UiHelper.showToast(getApplicationContext(), e.getMessage());
                TipDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                // Dismissed before the code check, since no further request follows from here.
                TipDialog.dismiss();
                if (baseResult.getCode() != 200) {
                    MessageDialog.show(getSelf(), "", baseResult.getMsg(), "知道了", null);
                    return;
                }
                countDownTimer.start();
                UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
            }
        });
    }

    /**
     * Drives the get-code button: it is disabled and grey while ticking, and re-enabled with its
     * label and colour on finish.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnForgetPsw.setText("获取验证码");
            mBtnForgetPsw.setClickable(true);
            // Also called directly when switching to password mode, to undo the ticking state.
            mBtnForgetPsw.setTextColor(getSelf().getResources().getColor(R.color.text_blue_to_light_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnForgetPsw.setClickable(false);
            mBtnForgetPsw.setTextColor(Color.parseColor("#B6B6B6"));
            // Integer division rounds down, so 59500 ms left shows "59秒后重新获取".
            mBtnForgetPsw.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));
        }
    }

    /**
     * 登录成功后登录云信并保存用户信息
     *
     * @param userInfo 用户信息
     * @param token    登录令牌
     */
    public void onLoginSuccess(UserInfo userInfo, String token) {
        //登录云信
        NimUIKit.login(new LoginInfo(userInfo.getId(), userInfo.getYxToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The IM login uses the user id and its yxToken. Only when it succeeds is the user
                // saved, so an IM failure stores nothing and keeps the screen open.
                TipDialog.dismiss();
                AppLog.logVerbose(className, "云信登录成功");
                TipDialog.show(getSelf(), "登录成功", TipDialog.TYPE.SUCCESS);
                AccountManager.setAccount(userInfo.getId());
                // Picks a whole number from 1 to 10; for example, 0.37 gives 4.7, which truncates
                // to 4. It is stored so that initData can later delete the alias and tags with the
                // same number.
                int aliasNum = (int) (Math.random() * 10 + 1);
                // 极光推送注册
                UserLogin.get().setJPushAliasNum(aliasNum);
                JPushInterface.setAlias(getApplicationContext(), aliasNum, userInfo.getId());

                // 设置推送标签
                Set<String> set = new LinkedHashSet<>();
                // A single tag: the configured prefix followed by "release".
                set.add(AppConfig.getTagPrefix()+"release");
                JPushInterface.setTags(getApplicationContext(), UserLogin.get().getJPushAliasNum(),set);

                // The account stored here is the one typed and checked by validateInput.
                UserLogin.get().setUserName(userInfo.getName()).setNickName(userInfo.getNickName())
                        .setPhone(userInfo.getPhone()).setPhoneTm(userInfo.getPhoneTm())
                        .setUserId(userInfo.getId()).setYxToken(userInfo.getYxToken())
                        .setHospitalId(userInfo.getHospitalId()).setHospitalName(userInfo.getHospitalName())
                        .setToken(token).setHeadUrl(userInfo.getIcon())
                        .setBirthday(userInfo.getBirthday()).setSex(userInfo.getSex()).setAccountNumber(accountNumber);
                UserLogin.get().saveInfo(new VoidCallback.NoopVoidCallback() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed save clears whatever UserLogin holds and leaves the screen
                        // open.
                        UserLogin.get().clear();
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        // Exactly one branch runs and then the screen finishes. If login_from was
                        // true, HomeActivity opens; if a start path was given, an event goes to
                        // the uni-app mini program; otherwise sticky refresh events are posted and
                        // RESULT_OK is set for the caller.
                        if (fromLogin) {
                            UiHelper.startActivity(getSelf(), HomeActivity.class);
                            fromLogin = false;
                        } else if (!TextUtils.isEmpty(startFromPath)) {
                            JSONObject obj = new JSONObject();
                            try {
                                // Hands the server token to the mini program under "search_token"
                                // in a "GlobalEvent"; a failure is only printed.
                                obj.put("search_token", token);
                                DCUniMPSDK.getInstance().sendUniMPEvent("GlobalEvent", obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Sticky posts also reach subscribers that register after this screen
                            // has finished.
                            EventBus.getDefault().postSticky(EventBusEventFactory.create());
                            EventBus.getDefault().postSticky(EventFactory.create("onRefreshEvent", null));
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                // IM failures show the code or message in a toast and keep the screen open for
                // another attempt.
                TipDialog.dismiss();
                AppLog.logVerbose(className, "云信登录失败：" + code);
                UiHelper.showToast(getApplicationContext(), "云信登录失败：" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                TipDialog.dismiss();
                AppLog.logVerbose(className, throwable.getMessage());
                UiHelper.showToast(getApplicationContext(), "云信登录失败：" + throwable.getMessage());
            }
        });

    }

    /**
     * Only logs the IM connection status value.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            AppLog.logVerbose(className,"云信在线状态监听：" + code.getValue());
        }
    };

    /**
     * Looks only at the first reported client. Types 1 and 2 are kicked off; other types, and null
     * or empty lists, are ignored.
     */
    Observer<List<OnlineClient>> otherClientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            if (onlineClients == null || onlineClients.size() == 0) {
                return;
            }
            // 其他端为类型 1 或 2 时将其踢下线
            OnlineClient client = onlineClients.get(0);
            switch (client.getClientType()) {
                case 1:
                case 2:
                    kickOtherClient(client);
                    break;
            }
        }
    };

    /**
     * Written by the kick callback: true after a successful kick, false after a failure or
     * exception.
     */
    boolean otherClientKicked = false;
    private boolean kickOtherClient(OnlineClient client) {
        // The kick runs asynchronously, and its outcome arrives through the callback below.
        NIMClient.getService(AuthService.class).kickOtherClient(client).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                otherClientKicked = true;
                // 被踢出
            }
            @Override
            public void onFailed(int code) {
                otherClientKicked = false;
                // 踢出失败
            }
            @Override
            public void onException(Throwable exception) {
                otherClientKicked = false;
            }
        });
        return otherClientKicked;
    }
}
