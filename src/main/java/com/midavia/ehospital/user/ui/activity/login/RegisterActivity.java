/*
 * Drives the phone-number sign-up screen: the user asks for an SMS code, passes a slider check in
 * another activity, then submits phone, code and password through DataRepository. Asking for a
 * code validates only the phone number and starts SliderVerificationActivity with request code
 * 110, and an OK result from it is passed to sendSmsCode. sendSmsCode asks the server to send the
 * code and then starts a 60-second countdown that locks the request button. Registering validates
 * every field, calls bindAccount, and on success returns the phone and password to the caller as
 * the activity result. The phoneNumber, password and smsCode fields are filled by validateInput
 * and read later by the network calls, so validation must run first.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity extends BaseActivity
{
    /**
     * Views filled by RegisterActivity_ViewBinding when ButterKnife.bind runs in onCreate; they
     * are null before that and again after unbind.
     */
    EditText EtPhoneNumber;
    EditText EtSMSVerification;
    PasswordInputEdit mSetPassword;
    PasswordInputEdit mConfirmPassword;
    TextView tvAgreementSelect;
    Button BtnGetVerification;
    RTextView BtnRegister;

    /**
     * Created in initView, started only after the server accepts an SMS request, then cancelled
     * and cleared in onDestroy.
     */
    private VerificationCountDownTimer countDownTimer;

    /**
     * Trimmed input captured by the latest validateInput call; sendSmsCode and submitRegister send
     * these stored values, not the current field text.
     */
    private String phoneNumber;
    private String password;
    /**
     * Pieces of the agreement line; initView turns each one into its own span and joins them in
     * this order.
     */
    String agreementText = "我已同意并阅读";
    String serviceAgreementText = "《服务协议》";
    String conjunctionText = "和";
    String privacyPolicyText = "《隐私政策》";

    /*
     * 取消定时器
     * */
    private void cancelCountDown()
    {
        // The null check lets this run more than once, and clearing the field after cancel makes a
        // second call do nothing.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /*
     * 验证手机号输入，弹出滑块验证
     * */
    private void openSliderVerification()
    {
        // Node 0 checks only the phone number, so a code can be requested before any password is
        // entered.
        if (!validateInput(0)) return;

        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", "ShortMsg");
        // Request code 110 is the value onActivityResult matches before it forwards the slider
        // result to sendSmsCode.
        startActivityForResult(intent, 110);
    }

    /*
     * 验证所有输入
     * 注册
     * */
    private void submitRegister()
    {
        // Node 1 checks every field and also stores smsCode, which the call below sends.
        if (!validateInput(1)) return;

        WaitDialog.show(this, "注册中...");
        DataRepository.getInstance().bindAccount(phoneNumber, password, smsCode,
                bindToLifecycle(), new ResultCallback<BaseResult>()
                {
                    @Override
                    public void onError(SystemException ex)
                    {
                        AppLog.logError(className, ex);
                        TipDialog.dismiss();
                        TipDialog.show(getSelf(), "注册失败", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onSuccess(BaseResult data)
                    {
                        // A delivered response can still be a refusal: any code other than 200
                        // shows the server's message and keeps the screen open.
                        if (data.getCode() != 200)
                        {
                            TipDialog.dismiss();
                            MessageDialog.show(getSelf(), "", data.getMsg(), "知道了", null);
                            return;
                        }

                        TipDialog.show(getSelf(), "注册成功", TipDialog.TYPE.SUCCESS);

                        // 注册成功返回手机号和密码
                        Intent intent = getIntent();
                        intent.putExtra("phone", phoneNumber);
                        intent.putExtra("password", password);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void initView()
    {
        // 60000 ms in total with a 1000 ms step gives about one tick per second for one minute.
        countDownTimer = new VerificationCountDownTimer(60000, 1000);

        mSetPassword.init();
        mConfirmPassword.init();
        // The button starts disabled unless the agreement text is already selected, and each tap
        // on the first span below flips that state and the button together.
        BtnRegister.setEnabled(tvAgreementSelect.isSelected()); // 只有已知情同意才允许注册

        // 链接服务协议和隐私政策
        SpannableString agreement = new SpannableString(agreementText);
        // The span runs from index 0 to the phrase's length, so a tap anywhere on the leading
        // phrase toggles agreement.
        agreement.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                tvAgreementSelect.setSelected(!tvAgreementSelect.isSelected());
                BtnRegister.setEnabled(tvAgreementSelect.isSelected());
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // No underline and no colour change, so this phrase looks like plain text, unlike
                // the two document links.
                ds.setUnderlineText(false);
            }
        }, 0, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString serviceAgreement = new SpannableString(serviceAgreementText);
        serviceAgreement.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                // The string is the type key passed to getAgreementService.
                openAgreement("u_service_agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false);
                ds.setColor(getSelf().getResources().getColor(R.color.app_theme));
            }
        }, 0, serviceAgreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString(privacyPolicyText);
        privacyPolicy.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                openAgreement("u_privacy_policy");
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false);
                ds.setColor(getSelf().getResources().getColor(R.color.app_theme));
            }
        }, 0, privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText installs the first span and each append adds the next piece after it, keeping
        // the order phrase, service agreement, conjunction, privacy policy.
        tvAgreementSelect.setText(agreement);
        tvAgreementSelect.append(serviceAgreement);
        tvAgreementSelect.append(conjunctionText);
        tvAgreementSelect.append(privacyPolicy);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan
        // handlers.
        tvAgreementSelect.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed slider check ends here, and no SMS is requested.
        if (resultCode != RESULT_OK)
        {
            return;
        }

        if (requestCode == 110 && data != null)
        {
            // The slider activity returns its result as a Serializable under the key
            // CodeJSResponse, and it is passed on as received.
            CodeJSResponse response = (CodeJSResponse) data.getSerializableExtra("CodeJSResponse");
            sendSmsCode(response);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView, which creates the views, and before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates the button after the screen is gone.
        cancelCountDown();
    }

    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.register_btn_get_verification: // 获取验证码
                openSliderVerification();
                break;
            case R.id.register_btn_register:         // 注册
                submitRegister();
                break;
            case R.id.register_btn_back:            // 返回
                onBackPressed();
                break;
            case R.id.register_btn_login:           // 登录
                // Returns RESULT_OK with no extras, unlike a successful registration, which also
                // carries the phone number and password.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void openAgreement(String type)
    {
        WaitDialog.show(this, "加载中...");
        DataRepository.getInstance().getAgreementService(type, bindToLifecycle(),
                new ResultCallback<BaseResult<AgreementServiceResponse>>()
                {
                    @Override
                    public void onError(SystemException ex)
                    {
                        TipDialog.dismiss();
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<AgreementServiceResponse> data)
                    {
                        TipDialog.dismiss();
                        // On code 200 the response body supplies the document title and text for
                        // UserAgreementActivity; any other code shows the server's message
                        // instead.
                        if (data.getCode() == 200)
                        {
                            UserAgreementActivity.startActivity(getSelf(), data.getData().getServiceName(), data.getData().getServiceAgreement());
                            return;
                        }

                        MessageDialog.show(getSelf(), "", data.getMsg(), "知道了", null);
                    }
                });
    }

    /*
     * 根据验证码的返回结果获取短信验证码
     * */
    private void sendSmsCode(CodeJSResponse codeResponse)
    {
        WaitDialog.show(this, "加载中...");
        // Sends the phoneNumber stored by the last phone validation together with the slider
        // result.
        DataRepository.getInstance().verifyCaptcha(0, phoneNumber, codeResponse,
                bindToLifecycle(), new ResultCallback<BaseResult>()
                {
                    @Override
                    public void onError(SystemException ex)
                    {
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult data)
                    {
                        TipDialog.dismiss();

                        if (data.getCode() != 200)
                        {
                            MessageDialog.show(getSelf(), "", data.getMsg(), "知道了", null);
                            return;
                        }

                        // The countdown starts only after the server accepts the request, so after
                        // a refusal the button can be used again at once.
                        countDownTimer.start();
                        UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
                    }
                });
    }

    /*
     * 0 为验证验证码节点，1为验证注册节点
     * */
    private String smsCode;
    /**
     * Returns false at the first failing check, after showing its warning and moving focus to that
     * field. For example, an empty phone number shows the empty-phone warning, ten digits fail the
     * length check, and eleven or more pass.
     */
    private boolean validateInput(int node)
    {
        // Both values are stored on every call, whatever the node, so later network calls see the
        // latest trimmed input.
        phoneNumber = EtPhoneNumber.getText().toString().trim();
        password = mSetPassword.getPassword().trim();

        if (TextUtils.isEmpty(phoneNumber))
        {
            TipDialog.show(getSelf(), "请输入手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }

        if (phoneNumber.length() < 11)
        {
            TipDialog.show(this, "请输入正确的手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }

        // Node 0 stops here, so the SMS code, password and confirmation are checked only for node
        // 1.
        if (node == 0)
        {
            return true;
        }

        smsCode = EtSMSVerification.getText().toString().trim();
        if(TextUtils.isEmpty(smsCode))
        {
            TipDialog.show(this, "请输入验证码", TipDialog.TYPE.WARNING);
            EtSMSVerification.requestFocus();
            return false;
        }

        // Each check throws SystemException carrying the message passed to it, and the checks run
        // in this order, so the user sees only the first rule that is broken.
        try
        {
            PasswordValidator.checkNotEmpty(password, "请设置登录密码！");
            PasswordValidator.checkMinLength(password, 6, "密码长度必须大于6位");
            PasswordValidator.checkMaxLength(password, 16, "密码长度不能超过16位");
            PasswordValidator.checkLettersAndDigits(password, "密码必须同时包含数字和字母");
            PasswordValidator.checkLegalChars(password, "密码包含非法字符，请重新输入");
        }
        catch (SystemException ex)
        {
            TipDialog.show(this, ex.getMessage(), TipDialog.TYPE.WARNING);
            mSetPassword.requestFocus();
            return false;
        }

        // The confirmation is trimmed before comparing, the same way the password was stored.
        String confirmPassword = mConfirmPassword.getPassword().trim();
        if (TextUtils.isEmpty(confirmPassword))
        {
            TipDialog.show(this, "请再次输入密码", TipDialog.TYPE.WARNING);
            mConfirmPassword.requestFocus();
            return false;
        }

        if (!confirmPassword.equals(password))
        {
            TipDialog.show(this, "两次密码输入不一样", TipDialog.TYPE.WARNING);
            mConfirmPassword.requestFocus();
            return false;
        }

        return true;
    }

    // 自定义计时器
    private class VerificationCountDownTimer extends CountDownTimer
    {
        /**
         * @param millisInFuture    要计时的总时间
         * @param countDownInterval 倒计时的间隔
         */
        public VerificationCountDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Runs about once a second while counting: it keeps the button unclickable and grey
            // and shows whole seconds left, so 45300 ms remaining shows 45.
            BtnGetVerification.setClickable(false);
            BtnGetVerification.setTextColor(Color.parseColor("#B6B6B6"));
            BtnGetVerification.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish()
        {
            // Restores the original label, clickability and themed colour when the minute ends.
            BtnGetVerification.setText("获取验证码");
            BtnGetVerification.setClickable(true);
            BtnGetVerification.setTextColor(getSelf().getResources().getColor(R.color.text_blue_to_light_gray));
        }
    }
}
