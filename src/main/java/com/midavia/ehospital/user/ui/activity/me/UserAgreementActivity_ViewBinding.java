/*
 * Binds the agreement text view of UserAgreementActivity by id when ButterKnife.bind runs in
 * onCreate, and clears it again on unbind. The layout must contain R.id.agreement_privacy as a
 * TextView, or the lookup throws.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.mAgreementPrivacy = Utils.findRequiredViewAsType(source, R.id.agreement_privacy, "field 'mAgreementPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementPrivacy = null;
  }
}
