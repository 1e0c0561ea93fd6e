/*
 * Draws the function cells of one personal-center group: each cell shows an icon loaded from its
 * image URL and the function's name. PersonCenterFunAdapter builds one of these per group row and
 * attaches the click listener itself.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.user.R;

import java.util.List;

public class PersonCenterItemAdapter extends BaseRecyclerAdapter<MeFunctionListResponse.PersonalCenterBean, PersonCenterItemAdapter.PersonCenterItemViewHolder> {
    public PersonCenterItemAdapter(Context adapterContext, List<MeFunctionListResponse.PersonalCenterBean> datas) {
        super(adapterContext, datas);
        // adapterContext is kept for the Glide loads in the holder.
        this.adapterContext = adapterContext;
    }
    private Context adapterContext;

    @Override
    public PersonCenterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell layout must hold the iv and tv views the binding class looks up.
        View inflate = inflate(R.layout.item_section_me_function_content, parent, false);
        return new PersonCenterItemViewHolder(inflate);
    }

    @Override
    public void bindItem(PersonCenterItemViewHolder holder, MeFunctionListResponse.PersonalCenterBean data, int position) {
        holder.bindData(data, position);
    }

    /**
     * Non-static so its bindData can reach adapterContext.
     */
    public class PersonCenterItemViewHolder extends ContextViewHolder<MeFunctionListResponse.PersonalCenterBean> {

        ImageView mImage;
        TextView mName;

        public PersonCenterItemViewHolder(View itemView) {
            super(itemView);
            // Fills mImage and mName before any bindData call uses them.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MeFunctionListResponse.PersonalCenterBean data, int position) {
            // Images load through Glide with adapterContext, the Context the outer adapter passed in,
            // not the view's own.
            Glide.with(adapterContext).load(data.getImageUrl()).into(mImage);
            // Name text is set right after the image request is queued; the image itself arrives
            // later.
            mName.setText(data.getFuncName());
        }
    }
}
