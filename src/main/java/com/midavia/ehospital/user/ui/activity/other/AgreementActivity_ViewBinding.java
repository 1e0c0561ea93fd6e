/*
 * Looks up the WebViewLayout with id web_sign_agreement for AgreementActivity when
 * ButterKnife.bind runs, and throws if the layout lacks it. The reference is dropped again on
 * unbind.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.user.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.webSignAgreement = Utils.findRequiredViewAsType(source, R.id.web_sign_agreement, "field 'webSignAgreement'", WebViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // Guards against a second unbind: target is set to null before the field is cleared, so only
    // the first call gets through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webSignAgreement = null;
  }
}
