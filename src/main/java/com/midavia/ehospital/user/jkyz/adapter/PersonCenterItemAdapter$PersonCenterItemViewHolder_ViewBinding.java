/*
 * Looks up the icon view (id iv) and the name view (id tv) of a personal center cell and stores
 * them in a PersonCenterItemAdapter.PersonCenterItemViewHolder, then nulls both on unbind. A
 * second unbind throws because the target is already cleared.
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

public class PersonCenterItemAdapter$PersonCenterItemViewHolder_ViewBinding implements Unbinder {
    private PersonCenterItemAdapter.PersonCenterItemViewHolder target;

    @UiThread
    public PersonCenterItemAdapter$PersonCenterItemViewHolder_ViewBinding(PersonCenterItemAdapter.PersonCenterItemViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has a different type, so a layout
        // without either id fails when the holder is constructed.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImage'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonCenterItemAdapter.PersonCenterItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mName = null;
    }
}
