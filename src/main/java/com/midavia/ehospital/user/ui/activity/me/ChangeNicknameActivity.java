/*
 * Edits the user's nickname. The current value arrives in the "user_nickname" extra and prefills
 * the input, and Save sends the typed text through DataRepository.modifyUser. On reply code 200
 * the nickname is saved to UserLogin and returned to the caller as RESULT_OK under the same
 * "user_nickname" key before the screen closes; any other code only toasts the server message.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.ruffian.library.widget.REditText;

public class ChangeNicknameActivity extends HyBaseActivity {
    ImageButton settingBack;
    TextView settingTitle;
    TextView changeNicknameSave;
    REditText inputNickname;

    private String initialNickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);

        // A missing extra gives null, which the edit field shows as empty.
        initialNickname = getIntent().getStringExtra("user_nickname");
        inputNickname.setText(initialNickname);
    }

    public void updateNickname(final String nickname) {
        WaitDialog.show(this, "");
        DataRepository.getInstance()
                .modifyUser("", "", nickname, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onError(SystemException e) {
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The result intent is set only on code 200, so AccountManagerActivity
                        // updates its label only after a successful save. On any other code the
                        // screen stays open for another try.
                        if (result.getCode() == 200) {
                            UserLogin.get().setNickName(nickname).saveLoginInfo();
                            Intent intent = new Intent();
                            intent.putExtra("user_nickname", nickname);
                            setResult(RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                // Finishing without setResult leaves RESULT_CANCELED, which AccountManagerActivity
                // ignores.
                finish();
                break;
            case R.id.change_nickname_save:
                String nickname = inputNickname.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a nickname made only
                // of spaces is still sent.
                if (TextUtils.isEmpty(nickname)) {
                    TipDialog.show(this, "昵称不能为空！", TipDialog.TYPE.WARNING);
                    return;
                }
                updateNickname(nickname);
                break;
        }
    }
}
