/*
 * Connects RegisterActivity's fields and click handling to its layout. The constructor looks up
 * each view by id in the given root, casts it to the field's type and stores it on the activity.
 * Four views also get a DebouncingOnClickListener that forwards to onViewClicked, and this object
 * keeps those views so unbind can detach them. unbind clears every field and listener it set and
 * may run only once.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity_ViewBinding implements Unbinder
{
    /**
     * Null once unbind has run, which is how unbind detects and rejects a second call.
     */
    private RegisterActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners installed on them.
     */
    private View getVerificationView;
    private View registerView;
    private View backView;
    private View loginView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_et_phone_number, "field 'EtPhoneNumber'", EditText.class);
        target.EtSMSVerification = Utils.findRequiredViewAsType(source, R.id.register_et_SMS_verification, "field 'EtSMSVerification'", EditText.class);
        target.mSetPassword = Utils.findRequiredViewAsType(source, R.id.register_input_new_pwd, "field 'mSetPassword'", PasswordInputEdit.class);
        target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.register_input_confirm_pwd, "field 'mConfirmPassword'", PasswordInputEdit.class);
        target.tvAgreementSelect = Utils.findRequiredViewAsType(source, R.id.register_tv_agreement_select, "field 'tvAgreementSelect'", TextView.class);
        View view;
        // This view serves as both a field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.register_btn_get_verification, "field 'BtnGetVerification' and method 'onViewClicked'");
        target.BtnGetVerification = Utils.castView(view, R.id.register_btn_get_verification, "field 'BtnGetVerification'", Button.class);
        this.getVerificationView = view;
        // DebouncingOnClickListener drops clicks that come too soon after one it has accepted,
        // which keeps a quick double tap from starting two requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn_register, "field 'BtnRegister' and method 'onViewClicked'");
        target.BtnRegister = Utils.castView(view, R.id.register_btn_register, "field 'BtnRegister'", RTextView.class);
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // The back and login views have no field, so only their click handler is wired.
        view = Utils.findRequiredView(source, R.id.register_btn_back, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn_login, "method 'onViewClicked'");
        this.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RegisterActivity target = this.target;
        if (target == null)
        {
            // A second unbind fails at once instead of clearing the fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so the check above rejects any later call.
        this.target = null;

        target.EtPhoneNumber = null;
        target.EtSMSVerification = null;
        target.mSetPassword = null;
        target.mConfirmPassword = null;
        target.tvAgreementSelect = null;
        target.BtnGetVerification = null;
        target.BtnRegister = null;

        // Removing the listeners drops their references to the activity.
        getVerificationView.setOnClickListener(null);
        this.getVerificationView = null;
        registerView.setOnClickListener(null);
        this.registerView = null;
        backView.setOnClickListener(null);
        this.backView = null;
        loginView.setOnClickListener(null);
        this.loginView = null;
    }
}
