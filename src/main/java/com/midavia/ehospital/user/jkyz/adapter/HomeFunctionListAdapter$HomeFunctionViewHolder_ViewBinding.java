/*
 * Fills a HomeFunctionListAdapter holder's icon and name fields from their views by ID when the
 * holder is created, and clears them again on unbind.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;

public class HomeFunctionListAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
  private HomeFunctionListAdapter.HomeFunctionViewHolder target;

  @UiThread
  public HomeFunctionListAdapter$HomeFunctionViewHolder_ViewBinding(HomeFunctionListAdapter.HomeFunctionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, so both
    // item layouts used by the adapter must contain these two IDs.
    target.IvImg = Utils.findRequiredViewAsType(source, R.id.home_function_item_iv_img, "field 'IvImg'", ImageView.class);
    target.TvName = Utils.findRequiredViewAsType(source, R.id.home_function_item_tv_name, "field 'TvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFunctionListAdapter.HomeFunctionViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IvImg = null;
    target.TvName = null;
  }
}
