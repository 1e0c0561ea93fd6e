/*
 * Wires a PersonCenterItemViewHolder's icon and name fields to the iv and tv views of its grid
 * cell, and clears them on unbind.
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

public class PersonCenterItemAdapter$PersonCenterItemViewHolder_ViewBinding implements Unbinder {
    private PersonCenterItemAdapter.PersonCenterItemViewHolder target;

    @UiThread
    public PersonCenterItemAdapter$PersonCenterItemViewHolder_ViewBinding(PersonCenterItemAdapter.PersonCenterItemViewHolder target,
            View source) {
        this.target = target;

        // Required lookups: a cell layout without iv or tv, or with other view types there, fails
        // while binding.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImage'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonCenterItemAdapter.PersonCenterItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields so unbind works once; a second call throws.
        this.target = null;

        target.mImage = null;
        target.mName = null;
    }
}
