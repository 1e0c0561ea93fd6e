/*
 * Copies the webview id into SliderVerificationActivity.webView as a MyWebView when the activity
 * binds, and nulls it on unbind.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.MyWebView;
import com.midavia.ehospital.user.jkyz.R;

public class SliderVerificationActivity_ViewBinding implements Unbinder {
  private SliderVerificationActivity target;

  @UiThread
  public SliderVerificationActivity_ViewBinding(SliderVerificationActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view that is not a MyWebView throws during
    // ButterKnife.bind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a second unbind throw IllegalStateException.
    this.target = null;

    target.webView = null;
  }
}
