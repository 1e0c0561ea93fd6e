/*
 * Recycler adapter for home-screen function entries, with two visual modes fixed at construction.
 * Mode 0 uses the top-row layout and 50dp icons, and any other value uses the list layout and 40dp
 * icons. bindItem forwards each item to the holder, which sets the name and loads the image URL
 * with Glide.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.common.util.DisplayUtils;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.user.R;

public class HomeFunctionListAdapter extends BaseRecyclerAdapter<HomeFunctionInfo, HomeFunctionListAdapter.HomeFunctionViewHolder> {

    /**
     * Icon width and height in pixels, computed once from viewType so every holder sizes its icon
     * the same way.
     */
    private int itemSize;
    private int viewType;

    public HomeFunctionListAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        if (viewType == 0) {
            itemSize = DisplayUtils.dpToPx(getContext(), 50);
        } else {
            itemSize = DisplayUtils.dpToPx(getContext(), 40);
        }
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is picked by the adapter's own viewType field, not the RecyclerView
        // parameter, so all rows in one adapter share a layout.
        if (this.viewType == 0) {
            view = inflate(R.layout.home_top_function_item, parent, false);
        } else {
            view = inflate(R.layout.home_function_list_item, parent, false);
        }
        return new HomeFunctionViewHolder(view);
    }

    @Override
    public void bindItem(HomeFunctionViewHolder holder, HomeFunctionInfo item, int position) {
        holder.bind(item, position);
    }

    public class HomeFunctionViewHolder extends ContextViewHolder<HomeFunctionInfo> {

        ImageView IvImg;
        TextView TvName;

        public HomeFunctionViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first, because IvImg stays null until ButterKnife fills it and
            // the next lines set its layout params.
            ButterKnife.bind(this, itemView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 10);
            // 所有 图标 同一大小显示
            IvImg.setLayoutParams(layoutParams);
        }

        public void bind(HomeFunctionInfo item, int position) {
            TvName.setText(item.getFuncName());
            Glide.with(getContext())
                    .load(item.getImageUrl())
                    .into(IvImg);
        }
    }

}
