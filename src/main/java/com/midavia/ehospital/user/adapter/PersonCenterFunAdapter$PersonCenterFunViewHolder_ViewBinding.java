/*
 * Wires a PersonCenterFunViewHolder's title text and nested recycler to views found by id in the
 * row, and clears them again on unbind.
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

public class PersonCenterFunAdapter$PersonCenterFunViewHolder_ViewBinding implements Unbinder {
    private PersonCenterFunAdapter.PersonCenterFunViewHolder target;

    @UiThread
    public PersonCenterFunAdapter$PersonCenterFunViewHolder_ViewBinding(PersonCenterFunAdapter.PersonCenterFunViewHolder target,
            View source) {
        this.target = target;

        // Both lookups are required: a missing id or a wrong view type fails here, with the quoted
        // field name in the error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.function_list_title, "field 'mTitle'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.function_list_recycler, "field 'mRecycler'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonCenterFunAdapter.PersonCenterFunViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes unbind one-shot, so a second call throws; the holder's view
        // fields are then released.
        this.target = null;

        target.mTitle = null;
        target.mRecycler = null;
    }
}
