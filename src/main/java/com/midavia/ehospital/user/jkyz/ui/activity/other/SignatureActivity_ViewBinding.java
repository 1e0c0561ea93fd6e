/*
 * Wires SignatureActivity's drawing pad and its two text buttons to the layout, and routes clicks
 * on both buttons to the single onViewClicked handler, which tells them apart by view id. The
 * clicked views are kept in cancelView and configView so unbind can detach their listeners as well
 * as clear the activity's fields. Every lookup is required, so a missing id or a wrong view type
 * throws during binding.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.SignatureView;
import com.midavia.ehospital.user.jkyz.R;
import com.ruffian.library.widget.RTextView;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View cancelView;

  private View configView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    this.target = target;

    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signatureView'", SignatureView.class);
    View view;
    // One lookup serves both the cast field and the listener; a view that is not an RTextView
    // throws in castView.
    view = Utils.findRequiredView(source, R.id.signature_cancel, "field 'signatureCancel' and method 'onViewClicked'");
    target.signatureCancel = Utils.castView(view, R.id.signature_cancel, "field 'signatureCancel'", RTextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next main-loop
    // pass, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_config, "field 'signatureConfig' and method 'onViewClicked'");
    target.signatureConfig = Utils.castView(view, R.id.signature_config, "field 'signatureConfig'", RTextView.class);
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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

    // Listeners are detached here because only this object holds the button views after the
    // activity's fields are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    configView.setOnClickListener(null);
    configView = null;
  }
}
