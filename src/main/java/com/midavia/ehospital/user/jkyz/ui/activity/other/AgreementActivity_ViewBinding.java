/*
 * Copies the web_sign_agreement WebViewLayout into AgreementActivity.webSignAgreement when the
 * activity binds, and nulls it on unbind.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.user.jkyz.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view that is not a WebViewLayout throws during
    // ButterKnife.bind.
    target.webSignAgreement = Utils.findRequiredViewAsType(source, R.id.web_sign_agreement, "field 'webSignAgreement'", WebViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a second unbind throw IllegalStateException.
    this.target = null;

    target.webSignAgreement = null;
  }
}
