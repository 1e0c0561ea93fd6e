/*
 * Binds ChangePwdActivity's three password inputs and its submit button from the layout, and wires
 * the submit click to onViewClicked. unbind undoes all of it.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.view.PasswordInputEdit;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;
    /**
     * Held only so that unbind can remove the listener, which captures the activity.
     */
    private View submitView;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
        this.target = target;
        // A missing id, or a view of a different type, fails here with a message naming the field,
        // so the layout and the field types must stay in step.
        target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_old, "field 'mOldPwd'", PasswordInputEdit.class);
        target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_new, "field 'mNewPwd'", PasswordInputEdit.class);
        target.mConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_confirm, "field 'mConfirmNewPwd'", PasswordInputEdit.class);
        View submitButton = Utils.findRequiredView(source, R.id.submit_new_pwd, "field 'mSubmitNewPwd' and method 'onViewClicked'");
        target.mSubmitNewPwd = Utils.castView(submitButton, R.id.submit_new_pwd, "field 'mSubmitNewPwd'", Button.class);
        this.submitView = submitButton;
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePwdActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call. The fields are set
        // to null so the activity no longer holds the views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOldPwd = null;
        target.mNewPwd = null;
        target.mConfirmNewPwd = null;
        target.mSubmitNewPwd = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
