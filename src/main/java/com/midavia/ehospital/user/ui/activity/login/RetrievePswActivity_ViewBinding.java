/*
 * Connects RetrievePswActivity's view fields and click handling to the views in its layout. The
 * constructor looks up each view by id under source, casts it to the field's type and assigns it
 * on the target. The get-code, complete and back views also receive a DebouncingOnClickListener
 * that forwards the click to target.onViewClicked. Those three views are kept so that unbind can
 * remove their listeners, and unbind may succeed only once.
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

public class RetrievePswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private RetrievePswActivity target;

  private View getVerificationView;

  private View completeView;

  private View backView;

  @UiThread
  public RetrievePswActivity_ViewBinding(final RetrievePswActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is not found under source. The description string names the
    // field in that error.
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.retrieve_password_et_phone_number, "field 'EtPhoneNumber'", EditText.class);
    target.EtSMSVerification = Utils.findRequiredViewAsType(source, R.id.retrieve_password_et_SMS_verification, "field 'EtSMSVerification'", EditText.class);
    // The view is looked up once and then cast, because the same view both fills a field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.retrieve_password_btn_get_verification, "field 'BtnGetVerification' and method 'onViewClicked'");
    target.BtnGetVerification = Utils.castView(view, R.id.retrieve_password_btn_get_verification, "field 'BtnGetVerification'", Button.class);
    getVerificationView = view;
    // All three listeners call the same onViewClicked, which tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAgreementSelect = Utils.findRequiredViewAsType(source, R.id.retrieve_password_tv_agreement_select, "field 'tvAgreementSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_password_btn_complete, "field 'BtnComplete' and method 'onViewClicked'");
    target.BtnComplete = Utils.castView(view, R.id.retrieve_password_btn_complete, "field 'BtnComplete'", RTextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mInputNewPwd = Utils.findRequiredViewAsType(source, R.id.find_pwd_input_new_pwd, "field 'mInputNewPwd'", PasswordInputEdit.class);
    target.mConfirmInput = Utils.findRequiredViewAsType(source, R.id.find_pwd_input_confirm_pwd, "field 'mConfirmInput'", PasswordInputEdit.class);
    // The back view receives only a listener and fills no field on the activity.
    view = Utils.findRequiredView(source, R.id.retrieve_password_btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePswActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EtPhoneNumber = null;
    target.EtSMSVerification = null;
    target.BtnGetVerification = null;
    target.tvAgreementSelect = null;
    target.BtnComplete = null;
    target.mInputNewPwd = null;
    target.mConfirmInput = null;

    // Removing the listeners drops the references they hold to the activity through target.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
