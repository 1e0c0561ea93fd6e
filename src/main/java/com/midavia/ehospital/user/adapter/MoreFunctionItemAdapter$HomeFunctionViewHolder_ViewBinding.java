/*
 * Binds the icon and name views of a function grid cell into its holder and releases them. The
 * constructor looks each view up by id in source; unbind nulls both fields and throws
 * IllegalStateException on a second call.
 */
package com.midavia.ehospital.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class MoreFunctionItemAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
    private MoreFunctionItemAdapter.HomeFunctionViewHolder target;

    @UiThread
    public MoreFunctionItemAdapter$HomeFunctionViewHolder_ViewBinding(MoreFunctionItemAdapter.HomeFunctionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the cell layout or the view has another
        // type.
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
