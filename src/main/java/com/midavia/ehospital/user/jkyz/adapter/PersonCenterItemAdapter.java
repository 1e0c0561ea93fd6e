/*
 * Shows MeFunctionListResponse.PersonalCenterBean entries as grid cells, each with an icon loaded
 * from the bean's image URL and its function name. PersonCenterFunAdapter uses it as the nested
 * adapter in each group row and attaches the click listener itself. This adapter only inflates
 * item_section_me_function_content and binds the fields.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.user.jkyz.R;

import java.util.List;

public class PersonCenterItemAdapter extends BaseRecyclerAdapter<MeFunctionListResponse.PersonalCenterBean, PersonCenterItemAdapter.PersonCenterItemViewHolder> {
    /**
     * Stored separately from the base adapter so bind can pass it to Glide.with.
     */
    private Context context;
    public PersonCenterItemAdapter(Context context, List<MeFunctionListResponse.PersonalCenterBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public PersonCenterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_section_me_function_content, parent, false);
        return new PersonCenterItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonCenterItemViewHolder holder, MeFunctionListResponse.PersonalCenterBean personalCenterBean, int position) {
        holder.bind(personalCenterBean, position);
    }

    public class PersonCenterItemViewHolder extends BaseViewHolder<MeFunctionListResponse.PersonalCenterBean> {

        ImageView mImage;
        TextView mName;

        public PersonCenterItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MeFunctionListResponse.PersonalCenterBean personalCenterBean, int position) {
            // Glide loads into the ImageView of a reused holder, so the new request for that view
            // replaces the one from its previous item.
            Glide.with(context).load(personalCenterBean.getImageUrl()).into(mImage);
            mName.setText(personalCenterBean.getFuncName());
        }
    }
}
