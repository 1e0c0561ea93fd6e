/*
 * Binds the six views of a doctor card into its holder and releases them. The constructor looks up
 * each view by id in source and stores it in the matching holder field; unbind nulls all six and
 * throws IllegalStateException when called again.
 */
package com.midavia.ehospital.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MyDoctorListAdapter$MyDoctorViewHolder_ViewBinding implements Unbinder {
    private MyDoctorListAdapter.MyDoctorViewHolder target;

    @UiThread
    public MyDoctorListAdapter$MyDoctorViewHolder_ViewBinding(MyDoctorListAdapter.MyDoctorViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. LlLayout must
        // resolve here, because the holder's constructor sets its layout params right after
        // binding.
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
        MyDoctorListAdapter.MyDoctorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check.
        this.target = null;

        target.LlLayout = null;
        target.IvHead = null;
        target.TvScore = null;
        target.TvTitle = null;
        target.TvFrom = null;
        target.TvDetails = null;
    }
}
