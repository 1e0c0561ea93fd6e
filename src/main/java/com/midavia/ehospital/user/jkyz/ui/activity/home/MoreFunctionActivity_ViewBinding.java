/*
 * Looks up the list and the refresh layout by id in the given view and stores them in the
 * activity's fields; a missing view or a wrong type makes the lookup fail. unbind nulls both
 * fields and the target, so calling it again throws IllegalStateException.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  private MoreFunctionActivity target;

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
    this.target = target;

    target.mRvFunctionList = Utils.findRequiredViewAsType(source, R.id.more_function_rv_list, "field 'mRvFunctionList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.more_function_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.mRvFunctionList = null;
    target.mRefreshLayout = null;
  }
}
