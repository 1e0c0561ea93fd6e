/*
 * Binds the view holder's four widget fields to views looked up by id in an item view, and clears
 * them again on unbind. The constructor looks up and casts each view, and unbind drops the holder
 * reference before nulling the fields.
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

public class TodayHotPointListAdapter$TodayHotPointViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null here means unbind has already run.
     */
    private TodayHotPointListAdapter.TodayHotPointViewHolder target;

    @UiThread
    public TodayHotPointListAdapter$TodayHotPointViewHolder_ViewBinding(TodayHotPointListAdapter.TodayHotPointViewHolder target, View view) {
        this.target = target;

        // A required lookup: if the id is missing or the view has another type, binding fails at
        // once rather than leaving a null field.
        target.mTvContent = Utils.findRequiredViewAsType(view, R.id.home_today_headline_item_tv_content, "field 'mTvContent'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(view, R.id.home_today_headline_item_tv_source, "field 'mTvSource'", TextView.class);
        target.mTvData = Utils.findRequiredViewAsType(view, R.id.home_today_headline_item_tv_data, "field 'mTvData'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(view, R.id.home_today_headline_item_iv_img, "field 'mIvImg'", RImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TodayHotPointListAdapter.TodayHotPointViewHolder target = this.target;
        // A second unbind finds the reference already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the holder is released even though its
        // fields are nulled afterwards through the local copy.
        this.target = null;

        target.mTvContent = null;
        target.mTvSource = null;
        target.mTvData = null;
        target.mIvImg = null;
    }
}
