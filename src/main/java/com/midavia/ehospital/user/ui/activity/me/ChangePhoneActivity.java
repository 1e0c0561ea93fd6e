/*
 * Lets the user replace their phone number in two steps. Tapping the code button checks the typed
 * number, stores it in phoneNumber and opens SliderVerificationActivity. When that screen returns
 * OK with a CodeJSResponse, the number and response are sent through verifyCaptcha, and a code-200
 * reply starts a 60-second countdown that locks the button. Tapping submit checks the number and
 * code and calls resetPhone. A code-200 reply saves the new number and a masked copy to the login
 * info and returns the number to the caller as "user_phone".
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.adapter.EditTextWatcher;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.net.ValueCallback;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.util.PhoneMaskUtils;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 修改电话
 */

public class ChangePhoneActivity extends HyBaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields through ChangePhoneActivity_ViewBinding, and
     * its unbind sets them back to null.
     */
    REditText mInputPhone;
    RTextView mGetVerificationCode;
    Button mSubmitChange;
    REditText mInputVerificationCode;

    /**
     * The number is captured when a code is requested and again when submitting.
     * sendVerificationCode uses the value taken at request time, so edits made while the slider
     * screen is open do not change where the code is sent.
     */
    private String phoneNumber;
    /**
     * Both input fields share this watcher, so an edit to either one lands here. onCancel turns
     * submit off outright. onConfirm re-checks both fields, because only one of them changed.
     */
    EditTextWatcher inputWatcher = new EditTextWatcher(new ValueCallback.NoopValueCallback<CharSequence>() {
        @Override
        public void onCancel(CharSequence data) {
            mSubmitChange.setEnabled(false);
        }

        @Override
        public void onConfirm(CharSequence data) {
            updateSubmitState();
        }
    });

    /**
     * Submit is enabled only when both fields hold at least one character. No trimming is done, so
     * a lone space counts as filled, and format checks are left to submitPhoneChange.
     */
    private void updateSubmitState() {
        boolean hasPhoneNumber = !TextUtils.isEmpty(mInputPhone.getText().toString());
        boolean hasVerificationCode = !TextUtils.isEmpty(mInputVerificationCode.getText().toString());
        mSubmitChange.setEnabled(hasPhoneNumber && hasVerificationCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.title_phone));
        mInputPhone.addTextChangedListener(inputWatcher);
        mInputVerificationCode.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void onDestroy() {
        // Stops any pending ticks so onTick and onFinish cannot touch this activity's views after
        // it is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    //计时器
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        //倒计时的进行中调用
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds: for example, 42500 / 1000
            // gives 42 and the label reads "42 s". A 60000 ms span ticking every 1000 ms counts
            // the label down from about 60.
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            mGetVerificationCode.setText(String.format("%s s", time));
            //控件的颜色改变
            mGetVerificationCode.getHelper().setBackgroundColorNormal(getActivity().getResources().getColor(R.color.app_grayline));
            // Blocking clicks while the timer runs prevents a second code request before the 60
            // seconds are up.
            mGetVerificationCode.setClickable(false);
        }

        //倒计时的完成时调用
        @Override
        public void onFinish() {
            mGetVerificationCode.setText("获取验证码");
            mGetVerificationCode.setClickable(true);
            //控件的颜色改变
            mGetVerificationCode.getHelper().setBackgroundColorNormal(getActivity().getResources().getColor(R.color.app_blue));
            countDownTimer.cancel();
        }
    };

    /**
     * The listeners set in ChangePhoneActivity_ViewBinding call this for both buttons. The view id
     * picks the action, and any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verificationcode:
                requestVerificationCode();
                break;
            case R.id.submit_change:
                submitPhoneChange();
                break;
        }
    }

    private void requestVerificationCode() {
        phoneNumber = mInputPhone.getText().toString();
        try {
            // The checks run in order, and the first one that fails throws a SystemException whose
            // message is shown as a warning tip. An empty field therefore reports the empty-number
            // text rather than the format message.
            PasswordValidator.checkNotEmpty(phoneNumber,
                    getResources().getString(R.string.text_phone_null_hint));
            PasswordValidator.checkPhone(phoneNumber, "请输入正确的手机号码");
        } catch (SystemException ex) {
            TipDialog.show(this, ex.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        // The "Tag" extra tells the slider screen which flow it is serving. Request code 110 is
        // the value onActivityResult matches in order to continue in sendVerificationCode.
        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", "ShortMsg");
        startActivityForResult(intent, 110);
    }

    private void submitPhoneChange() {
        phoneNumber = mInputPhone.getText().toString();
        String vcode = mInputVerificationCode.getText().toString();
        try {
            PasswordValidator.checkNotEmpty(phoneNumber,
                    getResources().getString(R.string.text_phone_null_hint));
            PasswordValidator.checkPhone(phoneNumber, "请输入正确的手机号码");
            PasswordValidator.checkVerificationCode(vcode, "请输入正确的验证码");
            PasswordValidator.checkNotEmpty(vcode, "验证码不能为空");
        } catch (SystemException ex) {
            TipDialog.show(this, ex.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        WaitDialog.show(getActivity(), "");
        DataRepository.getInstance().resetPhone(phoneNumber, vcode, bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onError(SystemException ex) {
                        // The failure's message is toasted, and the screen stays open with no
                        // stored data changed.
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        TipDialog.dismiss();
                        // Only code 200 counts as success. The cached login info is updated with
                        // the new number and its masked form and saved, then the number is
                        // returned with RESULT_OK before the screen finishes. Any other code
                        // leaves everything unchanged and toasts the server message.
                        if (result.getCode() == 200) {
                            UserLogin.get()
                                    .setPhone(phoneNumber)
                                    .setPhoneTm(PhoneMaskUtils.mask(phoneNumber))
                                    .saveLoginInfo();
                            TipDialog.show(getActivity(), "操作成功", TipDialog.TYPE.SUCCESS);
                            Intent intent = new Intent();
                            intent.putExtra("user_phone", phoneNumber);
                            ChangePhoneActivity.this.setResult(RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here, so closing the slider without completing it sends no
        // code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 110:
                if (data != null) {
                    CodeJSResponse jsResponse =
                            (CodeJSResponse) data.getSerializableExtra("CodeJSResponse");
                    sendVerificationCode(jsResponse);
                }
                break;
        }
    }

    private void sendVerificationCode(CodeJSResponse jsResponse) {
        WaitDialog.show(this, "加载中...");
        DataRepository.getInstance().verifyCaptcha(3, phoneNumber, jsResponse,
                bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onError(SystemException ex) {
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        TipDialog.dismiss();
                        // A non-200 code shows the server message in a modal dialog and leaves the
                        // button usable. Only code 200 starts the countdown that locks the button.
                        if (result.getCode() != 200) {
                            MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                        } else {
                            countDownTimer.start();//开始计时
                            UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
                        }
                    }
                });
    }
}
