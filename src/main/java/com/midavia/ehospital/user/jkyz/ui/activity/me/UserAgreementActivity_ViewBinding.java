/*
 * Copies the agreement_privacy TextView into UserAgreementActivity.mAgreementPrivacy when the
 * activity binds, and nulls it on unbind.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type throws here, during
    // ButterKnife.bind.
    target.mAgreementPrivacy = Utils.findRequiredViewAsType(source, R.id.agreement_privacy, "field 'mAgreementPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mAgreementPrivacy = null;
  }
}
