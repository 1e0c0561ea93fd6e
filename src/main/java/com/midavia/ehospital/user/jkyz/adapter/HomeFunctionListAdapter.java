/*
 * Shows function entries as icon-and-name items in one of two styles chosen at construction. Style
 * 0 uses the top single-row item layout with 50 dp icons; any other value uses the list item
 * layout with 40 dp icons. The adapter's own style field, not RecyclerView's view type, picks the
 * layout, and each new holder applies the icon size computed in the constructor.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.data.model.home.FunctionInfo;
import com.midavia.ehospital.user.jkyz.R;

public class HomeFunctionListAdapter extends BaseRecyclerAdapter<FunctionInfo, HomeFunctionListAdapter.HomeFunctionViewHolder> {

    /**
     * viewType: 0:首页显示上方单行列表
     * 1:显示功能列表
     */
    private int viewType = 0;
    private int itemSize;

    public HomeFunctionListAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        if (viewType == 0) {
            itemSize = DensityUtils.dp2px(getContext(), 50.0F);
        } else {
            itemSize = DensityUtils.dp2px(getContext(), 40.0F);
        }
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == 0)
            view = inflate(R.layout.home_top_function_item, parent, false);
        else {
            view = inflate(R.layout.home_function_list_item, parent, false);
        }
        return new HomeFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeFunctionViewHolder holder, FunctionInfo item, int position) {
        holder.bindData(item, position);
    }

    public class HomeFunctionViewHolder extends BaseViewHolder<FunctionInfo> {
        ImageView IvImg;
        TextView TvName;

        public HomeFunctionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The square params replace those from the XML and add a 10 dp bottom margin; being
            // LinearLayout params, they need the icon's parent to be a LinearLayout in both
            // layouts.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
            params.bottomMargin = DensityUtils.dp2px(getContext(), 10.0F);
            IvImg.setLayoutParams(params);
        }

        public void bindData(FunctionInfo item, int position) {
            TvName.setText(item.getFuncName());
            Glide.with(getContext())
                    .load(item.getImageOneUrl())
                    .into(IvImg);
        }
    }
}
