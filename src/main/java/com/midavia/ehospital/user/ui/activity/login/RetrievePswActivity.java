/*
 * Resets a forgotten password in two stages: a slider image check must pass before an SMS code is
 * sent, then the phone number, SMS code and new password are submitted. Taps arrive through
 * onViewClicked. Getting a code validates only the phone number, opens SliderVerificationActivity
 * with request code 110, and onActivityResult passes the returned CodeJSResponse to
 * requestVerificationCode, which starts the 60-second countdown when the server answers 200.
 * Completing validates every field, calls DataRepository.resetPassword and, on success, returns
 * the phone number and password to the caller. validateInput stores phoneNumber, password and
 * smsCode in fields that both network calls read afterwards, so it must run before each request.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

/**
 * 密码找回界面
 */
public class RetrievePswActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    EditText EtPhoneNumber;

    EditText EtSMSVerification;

    Button BtnGetVerification;

    TextView tvAgreementSelect;

    RTextView BtnComplete;

    PasswordInputEdit mInputNewPwd;// 新密码

    PasswordInputEdit mConfirmInput;

    /**
     * Created once in onCreate and reused for every countdown. It is started only after the server
     * accepts the captcha, and it is set to null in onDestroy.
     */
    private VerificationCountDown countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede the init calls below, because mInputNewPwd and
        // mConfirmInput are null until it runs.
        ButterKnife.bind(this);

        mInputNewPwd.init();
        mConfirmInput.init();
        // 设置验证码倒计时器
        countDownTimer = new VerificationCountDown(60000, 1000);
    }

    // 停止倒计时
    private void stopCountDown() {
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish callbacks, which would otherwise update
            // BtnGetVerification after the activity has been destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 验证码计时器
    private class VerificationCountDown extends CountDownTimer {
        public VerificationCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and color that onTick changed, so a new code can be
            // requested.
            BtnGetVerification.setText("获取验证码");
            BtnGetVerification.setClickable(true);
            BtnGetVerification.setTextColor(getSelf().getResources().getColor(R.color.text_blue_to_light_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time. For example, 45500 ms left shows 45
            // seconds. The button also stays unclickable while the countdown runs.
            BtnGetVerification.setClickable(false);
            BtnGetVerification.setTextColor(Color.parseColor("#B6B6B6"));
            BtnGetVerification.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
    }

    public void onViewClicked(View view) {
        // Any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.retrieve_password_btn_back: // 返回
                onBackPressed();
                break;
            case R.id.retrieve_password_btn_get_verification: // 获取验证码
                startSliderVerification();
                break;
            case R.id.retrieve_password_btn_complete: // 重置密码
                resetPassword();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 滑动式图片验证
    private void startSliderVerification() {
        // Type 0 checks only the phone number and leaves phoneNumber set for
        // requestVerificationCode.
        if (!validateInput(0)) return;
        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", "ShortMsg");
        // Request code 110 must match the check in onActivityResult, or the captcha result is
        // dropped.
        startActivityForResult(intent, 110);
    }

    private String phoneNumber, password;
    private void resetPassword() {
        // Any type other than 0 runs the full check and also fills smsCode and password, which the
        // request below reads.
        if (!validateInput(2)) return;

        WaitDialog.show(RetrievePswActivity.this, "操作中...");
        DataRepository.getInstance().resetPassword(phoneNumber, password, smsCode, password, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
            @Override
            public void onError(SystemException e) {
                AppLog.logError(className, e);
                TipDialog.dismiss();
                TipDialog.show(getSelf(), "操作失败", TipDialog.TYPE.ERROR);
            }

            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();
                // A non-200 code shows the server's message and keeps this screen open so the user
                // can correct the input.
                if (result.getCode() != 200) {
                    MessageDialog.show(getSelf(), "", result.getMsg(), "知道了", null);
                } else {
                    TipDialog.show(getSelf(), "操作成功", TipDialog.TYPE.SUCCESS);
                    // Reuses the launching Intent to send the phone number and new password back
                    // with RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("password", password);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled slider check returns here, and no SMS code is requested.
        if (resultCode != RESULT_OK)
            return;

        // If the CodeJSResponse extra is absent, response is null and is passed on as null.
        if (requestCode == 110 && data != null) {
            CodeJSResponse response = (CodeJSResponse) data.getSerializableExtra("CodeJSResponse");
            requestVerificationCode(response);
        }
    }

    private void requestVerificationCode(CodeJSResponse response) {
        WaitDialog.show(RetrievePswActivity.this, "加载中...");
        // phoneNumber here is the value captured by validateInput(0) before the slider screen
        // opened.
        DataRepository.getInstance().verifyCaptcha(2, phoneNumber, response, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
            @Override
            public void onError(SystemException e) {
                AppLog.logError(className, e);
                UiHelper.showToast(getApplicationContext(), e.getMessage());
                TipDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();
                if (result.getCode() != 200) {
                    MessageDialog.show(getSelf(), "", result.getMsg(), "知道了", null);
                } else {
                    // The countdown starts only on success, so after a failure the button stays
                    // clickable for another try.
                    countDownTimer.start();
                    UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
                }
            }
        });
    }


    // 验证前端输入是否符合条件
    private String smsCode;
    private boolean validateInput(int type) {
        // Both values are trimmed and stored in fields, which lets the callers' later network
        // calls reuse them.
        phoneNumber = EtPhoneNumber.getText().toString().trim();
        password = mInputNewPwd.getPassword().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            TipDialog.show(this, "请输入手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        } else if (phoneNumber.length() < 11){
            TipDialog.show(this, "请输入正确的手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }

        // The SMS code and password checks below run only for the reset step.
        if (type == 0) return true;

        smsCode = EtSMSVerification.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            TipDialog.show(this, "请输入验证码", TipDialog.TYPE.WARNING);
            EtSMSVerification.requestFocus();
            return false;
        }

        password = mInputNewPwd.getPassword().trim();
        // The checks run in order, and the first one that throws decides the message shown. For
        // example, a 5-character password stops at the minimum-length check, and the later checks
        // never run.
        try {
            PasswordValidator.checkRequired(password, "请设置登录密码");
            PasswordValidator.checkMinLength(password, 6, "密码长度必须大于6位");
            PasswordValidator.checkMaxLength(password, 16, "密码长度不能超过16位");
            PasswordValidator.checkDigitsAndLetters(password, "密码必须同时包含数字和字母");
            PasswordValidator.checkIllegalChars(password, "密码包含非法字符，请重新输入");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            mInputNewPwd.requestFocus();
            return false;
        }
        String confirmPassword = mConfirmInput.getPassword().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            TipDialog.show(this, "请再次输入密码", TipDialog.TYPE.WARNING);
            mConfirmInput.requestFocus();
            return false;
        }
        // Both passwords are compared after trimming, so trailing spaces typed in either field do
        // not cause a mismatch.
        if (!confirmPassword.equals(password)) {
            TipDialog.show(this, "两次密码输入不一样", TipDialog.TYPE.WARNING);
            mConfirmInput.requestFocus();
            return false;
        }

        return true;
    }


}
