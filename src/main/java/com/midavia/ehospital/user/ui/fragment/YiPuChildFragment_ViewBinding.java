/*
 * Looks up the child fragment's list and refresh layout by id, checks their types and stores them
 * on the fragment; unbind clears both fields and throws if it is called a second time.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YiPuChildFragment_ViewBinding implements Unbinder {
  private YiPuChildFragment target;

  @UiThread
  public YiPuChildFragment_ViewBinding(YiPuChildFragment target, View source) {
    this.target = target;

    target.RvContentList = Utils.findRequiredViewAsType(source, R.id.yipus_rv_content_list, "field 'RvContentList'", RecyclerView.class);
    target.yipusRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yipus_list_refresh_layout, "field 'yipusRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiPuChildFragment target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's request callbacks test the refresh layout for null to detect that the views
    // are gone.
    target.RvContentList = null;
    target.yipusRefreshLayout = null;
  }
}
