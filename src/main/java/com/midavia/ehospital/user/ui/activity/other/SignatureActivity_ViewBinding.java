/*
 * Connects SignatureActivity to its layout. It fills the pad field and both button fields by id,
 * and gives each button a DebouncingOnClickListener that calls onViewClicked with the clicked
 * view, which then branches on its id. unbind reverses this by nulling the fields and removing
 * both listeners.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.SignatureView;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RTextView;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * The button views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners after target is released.
   */
  private View signatureCancelView;

  private View signatureConfigView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    this.target = target;

    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signatureView'", SignatureView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.signature_cancel, "field 'signatureCancel' and method 'onViewClicked'");
    target.signatureCancel = Utils.castView(view, R.id.signature_cancel, "field 'signatureCancel'", RTextView.class);
    signatureCancelView = view;
    // DebouncingOnClickListener ignores clicks that follow one another before the main loop
    // re-enables it, so a fast double tap on confirm starts one save and upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_config, "field 'signatureConfig' and method 'onViewClicked'");
    target.signatureConfig = Utils.castView(view, R.id.signature_config, "field 'signatureConfig'", RTextView.class);
    signatureConfigView = view;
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
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureView = null;
    target.signatureCancel = null;
    target.signatureConfig = null;

    // Removing the listeners stops a late click from calling onViewClicked on an activity whose
    // view fields are already null.
    signatureCancelView.setOnClickListener(null);
    signatureCancelView = null;
    signatureConfigView.setOnClickListener(null);
    signatureConfigView = null;
  }
}
