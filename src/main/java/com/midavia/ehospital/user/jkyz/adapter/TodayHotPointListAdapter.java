/*
 * Shows a recycler list of result items, each with a cover image, title, source and date.
 * onCreateViewHolder inflates the item layout, and the holder constructor binds its widget fields
 * through ButterKnife. bindViewHolder then hands each item to the holder's bindData, which fills
 * those fields.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.common.utils.DateUtil;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.ruffian.library.widget.RImageView;

public class TodayHotPointListAdapter extends BaseRecyclerAdapter<YiPusListInfo.ResultsBean, TodayHotPointListAdapter.TodayHotPointViewHolder> {

    public TodayHotPointListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(TodayHotPointViewHolder holder, YiPusListInfo.ResultsBean item, int position) {
        // Binding is delegated to the holder, so the adapter keeps no per-item state.
        holder.bindData(item, position);
    }

    @Override
    public TodayHotPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler view adds the row itself.
        View view = inflate(R.layout.home_today_headline_list_item, parent, false);

        return new TodayHotPointViewHolder(view);
    }

    class TodayHotPointViewHolder extends BaseViewHolder<YiPusListInfo.ResultsBean> {
        TextView mTvContent;
        TextView mTvSource;
        TextView mTvData;
        RImageView mIvImg;

        public TodayHotPointViewHolder(View itemView) {
            super(itemView);
            // Must run before bindData, because it fills the four widget fields that bindData
            // writes to.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(YiPusListInfo.ResultsBean item, int position) {
            // Glide loads the cover URI into the image view asynchronously, so the picture can
            // appear after the text.
            Glide.with(getContext())
                    .load(item.getCoverUri())
                    .into(mIvImg);

            mTvContent.setText(item.getTitle());
            mTvSource.setText(item.getCopyright());
            // The modified-at string goes through DateUtil before display, not shown raw.
            mTvData.setText(DateUtil.formatDate(item.getModifiedAtStr()));
        }
    }
}
