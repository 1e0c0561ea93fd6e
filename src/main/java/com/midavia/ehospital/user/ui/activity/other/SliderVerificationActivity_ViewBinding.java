/*
 * Binds the MyWebView with id webview into SliderVerificationActivity during ButterKnife.bind, and
 * throws if the layout has no such view. The field is cleared again on unbind.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.MyWebView;
import com.midavia.ehospital.user.R;

public class SliderVerificationActivity_ViewBinding implements Unbinder {
  private SliderVerificationActivity target;

  @UiThread
  public SliderVerificationActivity_ViewBinding(SliderVerificationActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderVerificationActivity target = this.target;
    // Because target is nulled here first, any later unbind call hits the check above and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
