/*
 * Wires LoginActivity to its layout. The constructor finds six views by id and assigns them to the
 * activity's fields, then attaches click listeners to four buttons, all of which forward to
 * onViewClicked. unbind reverses both steps. Each required lookup throws if the view is missing
 * from the layout or has another type.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View viewForgetPassword;
    private View viewBack;
    private View viewLogin;
    private View viewRegister;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.EtAccountNumber = Utils.findRequiredViewAsType(source, R.id.login_et_account_number, "field 'EtAccountNumber'", EditText.class);
        target.EtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'EtPassword'", EditText.class);
        target.mLoginTypeSwitch = Utils.findRequiredViewAsType(source, R.id.login_type_switch, "field 'mLoginTypeSwitch'", RadioGroup.class);
        // The forget-password button is both a field and a click target, so it is found once,
        // cast, and kept in viewForgetPassword for unbind.
        View view = Utils.findRequiredView(source, R.id.login_btn_forget_password, "field 'mBtnForgetPsw' and method 'onViewClicked'");
        target.mBtnForgetPsw = Utils.castView(view, R.id.login_btn_forget_password, "field 'mBtnForgetPsw'", Button.class);
        this.viewForgetPassword = view;
        // Every listener is a DebouncingOnClickListener, so a second click arriving right after
        // the first is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.login_top_app_name, "field 'mAppName'", TextView.class);
        target.mChangePwdState = Utils.findRequiredViewAsType(source, R.id.change_pwd_show, "field 'mChangePwdState'", CheckBox.class);
        // Back, login and register are click targets only; their views are kept just so unbind can
        // remove the listeners.
        this.viewBack = Utils.findRequiredView(source, R.id.login_btn_back, "method 'onViewClicked'");
        this.viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewLogin = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onViewClicked'");
        this.viewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewRegister = Utils.findRequiredView(source, R.id.login_btn_register, "method 'onViewClicked'");
        this.viewRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws, since the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fields and listeners drops the references between the views and the
        // activity.
        target.EtAccountNumber = null;
        target.EtPassword = null;
        target.mLoginTypeSwitch = null;
        target.mBtnForgetPsw = null;
        target.mAppName = null;
        target.mChangePwdState = null;
        this.viewForgetPassword.setOnClickListener(null);
        this.viewForgetPassword = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewLogin.setOnClickListener(null);
        this.viewLogin = null;
        this.viewRegister.setOnClickListener(null);
        this.viewRegister = null;
    }
}
