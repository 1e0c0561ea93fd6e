/*
 * Looks up the icon and name views of a function cell by id and stores them in a
 * MoreFunctionItemAdapter.HomeFunctionViewHolder, then nulls them on unbind. A second unbind
 * throws because the target is already cleared.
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

public class MoreFunctionItemAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
    private MoreFunctionItemAdapter.HomeFunctionViewHolder target;

    @UiThread
    public MoreFunctionItemAdapter$HomeFunctionViewHolder_ViewBinding(MoreFunctionItemAdapter.HomeFunctionViewHolder target, View source) {
        this.target = target;

        // Both ids must be present in the inflated layout, or the constructor throws before the
        // holder can be used.
        target.IvImg = Utils.findRequiredViewAsType(source, R.id.more_function_item_iv_img, "field 'IvImg'", ImageView.class);
        target.TvName = Utils.findRequiredViewAsType(source, R.id.more_function_item_tv_name, "field 'TvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFunctionItemAdapter.HomeFunctionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.IvImg = null;
        target.TvName = null;
    }
}
