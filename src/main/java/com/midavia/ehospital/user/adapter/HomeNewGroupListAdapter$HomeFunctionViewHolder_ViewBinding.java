/*
 * Binds the two views of a home group row into its holder and releases them again. The constructor
 * looks each view up by id in the row layout and stores it in the holder; unbind clears the
 * holder's references and can run only once.
 */
package com.midavia.ehospital.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class HomeNewGroupListAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
    private HomeNewGroupListAdapter.HomeFunctionViewHolder target;

    @UiThread
    public HomeNewGroupListAdapter$HomeFunctionViewHolder_ViewBinding(HomeNewGroupListAdapter.HomeFunctionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // row layout must contain both views.
        target.mGroupListTitle = Utils.findRequiredViewAsType(source, R.id.home_new_group_list_title, "field 'mGroupListTitle'", TextView.class);
        target.mGroupListRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_group_list_recycler, "field 'mGroupListRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewGroupListAdapter.HomeFunctionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupListTitle = null;
        target.mGroupListRecycler = null;
    }
}
