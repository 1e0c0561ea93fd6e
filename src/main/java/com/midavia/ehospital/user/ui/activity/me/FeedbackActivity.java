/*
 * Collects free-text feedback and posts it with saveFeedback. A text watcher on the content field
 * toggles the submit button. A tap re-checks that the text is non-empty and within 200 characters.
 * A code-200 reply shows the returned data as a toast and closes the screen.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.adapter.EditTextWatcher;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.net.ValueCallback;
import com.midavia.ehospital.common.util.PasswordValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class FeedbackActivity extends HyBaseActivity {
    EditText mContent;
    Button mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.title_feedback));
        // The watcher decides which callback to run: onCancel disables submit and onConfirm
        // enables it. Until the first edit, the button keeps the state set in the layout.
        mContent.addTextChangedListener(new EditTextWatcher(new ValueCallback.NoopValueCallback<CharSequence>() {
            @Override
            public void onCancel(CharSequence data) {
                mSubmit.setEnabled(false);
            }

            @Override
            public void onConfirm(CharSequence data) {
                mSubmit.setEnabled(true);
            }
        }));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_submit:
                // The text is validated again on tap even though the watcher already controls the
                // button. A failure is toasted and nothing is sent.
                String content = mContent.getText().toString();
                try {
                    PasswordValidator.checkNotEmpty(content, "反馈内容不能为空");
                    // A limit of 200 is passed to the validator, matching the count named in its
                    // message.
                    PasswordValidator.checkMaxLength(content,200, "字数不能超过200个");
                } catch (SystemException ex) {
                    UiHelper.showToast(getApplicationContext(),ex.getMessage());
                    return;
                }
                submitFeedback(content);
                break;
        }
    }

    private void submitFeedback(String content) {
        WaitDialog.show(this, "");
        DataRepository.getInstance().saveFeedback(content, bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onError(SystemException ex) {
                        TipDialog.dismiss();
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        TipDialog.dismiss();
                        // On code 200, the reply's data field is cast to String and toasted before
                        // the screen finishes. Any other code toasts the message and keeps the
                        // text for another try.
                        if (result.getCode() == 200){
                            UiHelper.showToast(getApplicationContext(),(String)result.getData());
                            getActivity().finish();
                        }else{
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
    }
}
