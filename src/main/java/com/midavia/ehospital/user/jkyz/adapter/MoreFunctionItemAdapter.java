/*
 * Shows FunctionGroupInfo entries as cells, each with an icon and a name. The adapter computes one
 * icon size from 40 dp, and every holder uses it to give its icon a square LinearLayout size with
 * a 10 dp bottom margin. bind sets the name and loads the icon with Glide. It uses the second
 * image URL when that URL is non-empty and falls back to the first otherwise.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.common.utils.DensityUtils;
import com.midavia.ehospital.data.model.home.FunctionGroupInfo;
import com.midavia.ehospital.user.jkyz.R;

import java.util.List;

public class MoreFunctionItemAdapter extends BaseRecyclerAdapter<FunctionGroupInfo, MoreFunctionItemAdapter.HomeFunctionViewHolder> {
    /**
     * Field initializers run after the super constructor call returns, so getContext() here sees
     * whatever the base adapter stored from the constructor argument.
     */
    private int itemSize = DensityUtils.dp2px(getContext(), 40.0F);

    public MoreFunctionItemAdapter(Context context, List<FunctionGroupInfo> list) {
        super(context, list);
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.more_function_list_item, parent, false);
        return new HomeFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeFunctionViewHolder holder, FunctionGroupInfo item, int position) {
        holder.bind(item, position);
    }

    public class HomeFunctionViewHolder extends BaseViewHolder<FunctionGroupInfo> {
        ImageView IvImg;
        TextView TvName;

        public HomeFunctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These params replace the icon's own layout sizes from the XML and assume its parent
            // is a LinearLayout; one size is used for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 10.0F);
            IvImg.setLayoutParams(layoutParams);
        }

        public void bind(FunctionGroupInfo item, final int position) {
            TvName.setText(item.getFuncName());
            // TextUtils.isEmpty treats null and "" the same, so either value falls back to the
            // first image URL.
            if (!TextUtils.isEmpty(item.getImageTwoUrl())) {
                Glide.with(getContext())
                        .load(item.getImageTwoUrl())
                        .into(IvImg);
            }
            else{
                Glide.with(getContext())
                        .load(item.getImageOneUrl())
                        .into(IvImg);
            }
        }
    }
}
