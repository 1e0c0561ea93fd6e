/*
 * Looks up the six views of a doctor card by resource id and stores them in a
 * MyDoctorListAdapter.MyDoctorViewHolder, including the outer layout whose size the holder later
 * changes. unbind nulls every field and the target, so calling it twice throws.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MyDoctorListAdapter$MyDoctorViewHolder_ViewBinding implements Unbinder {
    /**
     * A null value here is what marks the bindings as already cleared.
     */
    private MyDoctorListAdapter.MyDoctorViewHolder target;

    @UiThread
    public MyDoctorListAdapter$MyDoctorViewHolder_ViewBinding(MyDoctorListAdapter.MyDoctorViewHolder target, View source) {
        this.target = target;

        // LlLayout must be found before the holder constructor runs, because that constructor
        // replaces its layout params right after binding.
        target.LlLayout = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_ll_layout, "field 'LlLayout'", RLinearLayout.class);
        target.IvHead = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_iv_head, "field 'IvHead'", RImageView.class);
        target.TvScore = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_score, "field 'TvScore'", TextView.class);
        target.TvTitle = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_title, "field 'TvTitle'", TextView.class);
        target.TvFrom = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_from, "field 'TvFrom'", TextView.class);
        target.TvDetails = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_details, "field 'TvDetails'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the field can be nulled before the holder's views are
        // cleared.
        MyDoctorListAdapter.MyDoctorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LlLayout = null;
        target.IvHead = null;
        target.TvScore = null;
        target.TvTitle = null;
        target.TvFrom = null;
        target.TvDetails = null;
    }
}
