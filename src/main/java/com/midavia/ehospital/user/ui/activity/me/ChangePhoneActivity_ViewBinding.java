/*
 * Connects ChangePhoneActivity's four view fields to the inflated layout and routes clicks on the
 * get-code and submit views to its onViewClicked. It keeps both clickable views so that unbind can
 * detach their listeners and clear the fields.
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
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;
    /**
     * These are kept only so unbind can remove the click listeners, which reach the activity
     * through the captured target.
     */
    private View getCodeView;
    private View submitView;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        this.target = target;
        // findRequiredView throws an IllegalStateException naming the field when the id is missing
        // from the layout. A layout change that drops any of these ids therefore fails at bind
        // time.
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", REditText.class);
        View getCodeButton = Utils.findRequiredView(source, R.id.get_verificationcode, "field 'mGetVerificationCode' and method 'onViewClicked'");
        target.mGetVerificationCode = Utils.castView(getCodeButton, R.id.get_verificationcode, "field 'mGetVerificationCode'", RTextView.class);
        this.getCodeView = getCodeButton;
        // DebouncingOnClickListener ignores taps that arrive before its previous click has been
        // handled, so a quick double tap triggers the action once.
        getCodeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View submitButton = Utils.findRequiredView(source, R.id.submit_change, "field 'mSubmitChange' and method 'onViewClicked'");
        target.mSubmitChange = Utils.castView(submitButton, R.id.submit_change, "field 'mSubmitChange'", Button.class);
        this.submitView = submitButton;
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.input_versioncode, "field 'mInputVerificationCode'", REditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second call to unbind throws, since the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInputPhone = null;
        target.mGetVerificationCode = null;
        target.mSubmitChange = null;
        target.mInputVerificationCode = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
