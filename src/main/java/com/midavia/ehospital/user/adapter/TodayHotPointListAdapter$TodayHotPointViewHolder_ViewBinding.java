/*
 * Wires a TodayHotPointViewHolder's content, source and date text fields and its cover image to
 * views of the headline row, and clears all four on unbind.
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

public class TodayHotPointListAdapter$TodayHotPointViewHolder_ViewBinding implements Unbinder {
    private TodayHotPointListAdapter.TodayHotPointViewHolder target;

    @UiThread
    public TodayHotPointListAdapter$TodayHotPointViewHolder_ViewBinding(TodayHotPointListAdapter.TodayHotPointViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required; a missing id or a different view class fails here with the
        // field name in the message.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_tv_content, "field 'mTvContent'",
                TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_tv_source, "field 'mTvSource'",
                TextView.class);
        target.mTvData = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_tv_data, "field 'mTvData'",
                TextView.class);
        // The cover must be an RImageView, not a plain ImageView, to match the holder's field
        // type.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_iv_img, "field 'mIvImg'",
                RImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TodayHotPointListAdapter.TodayHotPointViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes unbind single-use; calling it again throws
        // IllegalStateException.
        this.target = null;

        target.mTvContent = null;
        target.mTvSource = null;
        target.mTvData = null;
        target.mIvImg = null;
    }
}
