package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.common.util.DateUtil;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;

/**
 * 今日头版
 */
public class TodayHotPointListAdapter extends BaseRecyclerAdapter<YiPusListInfo.ResultsBean,TodayHotPointListAdapter.TodayHotPointViewHolder> {
    /**
     * Only the context is passed; no initial items are supplied here.
     */
    public TodayHotPointListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(TodayHotPointViewHolder holder, YiPusListInfo.ResultsBean data, int position) {
        holder.bindData(data,position);
    }

    @Override
    public TodayHotPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain the four home_today_headline_item views bound in the holder.
        View inflate = inflate(R.layout.home_today_headline_list_item, parent, false);
        return new TodayHotPointViewHolder(inflate);
    }

    /**
     * 今日话题
     */
    class TodayHotPointViewHolder extends ContextViewHolder<YiPusListInfo.ResultsBean> {
       TextView mTvContent;
       TextView mTvSource;
       TextView mTvData;
       RImageView mIvImg;


        public TodayHotPointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(YiPusListInfo.ResultsBean data, int position) {
            // getContext() comes from ContextViewHolder, so the cover load follows the holder's
            // context.
            Glide.with(getContext()).load(data.getCoverUri()).into(mIvImg);
            mTvContent.setText(data.getTitle());
            mTvSource.setText(data.getCopyright());
            mTvData.setText(DateUtil.normalizeDate(data.getCopyrightBeginAtStr()));
        }
    }

}
