/*
 * Binds the scroll view and refresh layout of a HealthyFragment to the views with matching ids
 * under the given root, and clears both fields on unbind. The constructor throws if either view is
 * missing or of the wrong type.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthyFragment_ViewBinding implements Unbinder {
  private HealthyFragment target;

  @UiThread
  public HealthyFragment_ViewBinding(HealthyFragment target, View source) {
    this.target = target;

    target.healthyScrollView = Utils.findRequiredViewAsType(source, R.id.healthy_scroll_view, "field 'healthyScrollView'", NestedScrollView.class);
    target.healthyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.healthy_refresh_layout, "field 'healthyRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthyScrollView = null;
    target.healthyRefreshLayout = null;
  }
}
