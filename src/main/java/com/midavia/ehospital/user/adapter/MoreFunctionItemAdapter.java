/*
 * Lists function entries as grid cells with a name and an icon, using the entry list given to the
 * constructor. The icon size is computed once per adapter and applied to each new holder's image
 * view. bind then sets the name and loads the icon with Glide.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.user.R;

import java.util.List;

/**
 * Description: 其他功能列表adapter
 */
public class MoreFunctionItemAdapter extends BaseRecyclerAdapter<FunctionConfsInfo, MoreFunctionItemAdapter.HomeFunctionViewHolder> {

    /**
     * Icon width and height in pixels, taken from dp2px for 40; every holder of this adapter
     * shares this value.
     */
    private int itemSize;

    public MoreFunctionItemAdapter(Context context, List<FunctionConfsInfo> dataList) {
        super(context, dataList);
        this.itemSize = DisplayUtils.dp2px(getAdapterContext(), 40);
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.more_function_list_item, parent, false);
        return new HomeFunctionViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(HomeFunctionViewHolder holder, FunctionConfsInfo data, int position) {
        holder.bind(data, position);
    }


    public class HomeFunctionViewHolder extends ContextViewHolder<FunctionConfsInfo> {

        ImageView IvImg;
        TextView TvName;

        public HomeFunctionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // A fixed square size plus a bottom margin from dp2px for 10, set once per holder.
            // These are LinearLayout params, so the icon's parent has to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 10);
            IvImg.setLayoutParams(layoutParams);
        }

        public void bind(FunctionConfsInfo data, int position) {
            TvName.setText(data.getFuncName());
            // The second image URL takes priority; only a null or empty one falls back to
            // getImageUrl.
            if (!TextUtils.isEmpty(data.getImageTwoUrl())) {
                Glide.with(getContext()).load(data.getImageTwoUrl()).into(IvImg);
            } else {
                Glide.with(getContext()).load(data.getImageUrl()).into(IvImg);
            }
        }
    }
}
