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

    public TodayHotPointListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void bindViewHolder(TodayHotPointViewHolder holder, YiPusListInfo.ResultsBean mData, int mPosition) {
        holder.bindData(mData, mPosition);
    }

    @Override
    public TodayHotPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
            // Fills the four view fields from the item layout, so they are set before bindData
            // runs.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(YiPusListInfo.ResultsBean mData, int mPosition) {
            // Glide cancels any earlier load into the same view, so a recycled row does not show a
            // previous item's cover.
            Glide.with(getContext())
                    .load(mData.getCoverUri())
                    .into(mIvImg);

            mTvContent.setText(mData.getTitle());
            mTvSource.setText(mData.getCopyright());
            mTvData.setText(DateUtil.formatDate(mData.getModifiedAtStr()));
        }
    }
}
