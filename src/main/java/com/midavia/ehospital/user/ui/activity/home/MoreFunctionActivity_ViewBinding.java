/*
 * Connects the list and refresh layout fields of MoreFunctionActivity to views in the layout. The
 * constructor looks up each view by id in source and writes it to the activity's field. unbind
 * sets those fields to null again and can be called only once.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
    private MoreFunctionActivity target;

    @UiThread
    public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
        this.target = target;

        // If a view with this id is missing or has the wrong type, an exception is thrown, and the
        // quoted text names the field in its message.
        target.mRvFunctionList = Utils.findRequiredViewAsType(source, R.id.more_function_rv_list, "field 'mRvFunctionList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.more_function_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFunctionActivity target = this.target;
        // A second unbind call fails here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFunctionList = null;
        target.mRefreshLayout = null;
    }
}
