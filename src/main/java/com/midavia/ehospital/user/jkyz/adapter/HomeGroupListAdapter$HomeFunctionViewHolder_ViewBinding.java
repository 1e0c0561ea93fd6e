/*
 * Fills a HomeGroupListAdapter holder's title text and nested RecyclerView from the group item
 * layout by ID, and clears both fields on unbind. A missing or mistyped view makes binding throw,
 * and a second unbind throws IllegalStateException.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;

public class HomeGroupListAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
  private HomeGroupListAdapter.HomeFunctionViewHolder target;

  @UiThread
  public HomeGroupListAdapter$HomeFunctionViewHolder_ViewBinding(HomeGroupListAdapter.HomeFunctionViewHolder target,
      View source) {
    this.target = target;

    target.mGroupListTitle = Utils.findRequiredViewAsType(source, R.id.home_new_group_list_title, "field 'mGroupListTitle'", TextView.class);
    // The nested RecyclerView must be present, since the adapter sets its layout manager and
    // adapter on every bind.
    target.mGroupListRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_group_list_recycler, "field 'mGroupListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGroupListAdapter.HomeFunctionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListTitle = null;
    target.mGroupListRecycler = null;
  }
}
