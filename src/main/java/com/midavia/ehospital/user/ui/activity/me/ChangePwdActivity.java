/*
 * Checks a password change locally, then sends it to the server. All three fields are trimmed, and
 * the old password only has to be non-empty. The new password must pass emptiness, length,
 * letter-and-digit and character checks, and the confirmation must equal it. Only then is
 * changePassword called, and a code-200 reply closes the screen.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;

public class ChangePwdActivity extends HyBaseActivity {
    PasswordInputEdit mOldPwd;
    PasswordInputEdit mNewPwd;
    PasswordInputEdit mConfirmNewPwd;
    Button mSubmitNewPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.title_change_pwd));
        // Each password input is initialised once, after bind has set the fields and before any
        // getPassword call.
        mOldPwd.init();
        mNewPwd.init();
        mConfirmNewPwd.init();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_new_pwd:
                submitNewPassword();
                break;
        }
    }

    private void submitNewPassword() {
        // Trimming first means leading or trailing spaces never count toward length or comparison:
        // for example, " abc123 " is checked and sent as "abc123".
        String oldPassword = mOldPwd.getPassword().trim();
        String newPassword = mNewPwd.getPassword().trim();
        String confirmPassword = mConfirmNewPwd.getPassword().trim();
        try {
            PasswordValidator.checkNotEmpty(oldPassword, "旧密码不能为空！");
            PasswordValidator.checkNotEmpty(newPassword, "新密码不能为空");
            // The bounds 6 and 16 are passed to the validator. The first check that fails throws,
            // and its message is shown as a warning tip.
            PasswordValidator.checkMinLength(newPassword, 6, "密码长度必须大于6位");
            PasswordValidator.checkMaxLength(newPassword, 16, "密码长度不能超过16位");
            PasswordValidator.checkLettersAndDigits(newPassword, "密码必须同时包含数字和字母");
            PasswordValidator.checkLegalCharacters(newPassword, "密码包含非法字符，请重新输入");
        } catch (SystemException ex) {
            TipDialog.show(this, ex.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        // This comparison runs after validation, so a mismatch is reported only once the new
        // password itself is acceptable. It is reported with a toast rather than a tip.
        if (!newPassword.equals(confirmPassword)) {
            UiHelper.showToast(getActivity(),"两次输入的密码不一致！");
            return;
        }
        WaitDialog.show(getActivity(), "");
        DataRepository.getInstance().changePassword(oldPassword, newPassword, bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onError(SystemException ex) {
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        TipDialog.dismiss();
                        // Only code 200 closes the screen. Any other code keeps the inputs and
                        // toasts the server message.
                        if (result.getCode() == 200) {
                            TipDialog.show(getActivity(), "操作成功", TipDialog.TYPE.SUCCESS);
                            getActivity().finish();
                        } else {
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
    }
}
