/*
 * Looks up a personal center group's title and its nested RecyclerView by resource id and stores
 * them in a PersonCenterFunAdapter.PersonCenterFunViewHolder, then nulls both on unbind. A second
 * unbind throws because the target is already null.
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

public class PersonCenterFunAdapter$PersonCenterFunViewHolder_ViewBinding implements Unbinder {
    private PersonCenterFunAdapter.PersonCenterFunViewHolder target;

    @UiThread
    public PersonCenterFunAdapter$PersonCenterFunViewHolder_ViewBinding(PersonCenterFunAdapter.PersonCenterFunViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.function_list_title, "field 'mTitle'", TextView.class);
        // The nested RecyclerView must exist in the row layout; the holder's bind sets its layout
        // manager and adapter without a null check.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.function_list_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonCenterFunAdapter.PersonCenterFunViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRecycler = null;
    }
}
