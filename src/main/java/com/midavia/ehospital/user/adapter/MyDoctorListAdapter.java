/*
 * Shows the home screen's doctors as horizontal cards, each with an avatar, score, name with
 * title, hospital and expertise text. Each holder sizes its card once at construction to a share
 * of the screen width. bind adjusts the right margin for the last card and fills the views from
 * the doctor data.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.common.util.DisplayUtils;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

/**
 * Description: 首页我的医生列表adapter
 */
public class MyDoctorListAdapter extends BaseRecyclerAdapter<HomeDoctorInfo, MyDoctorListAdapter.MyDoctorViewHolder> {

    public MyDoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(MyDoctorViewHolder holder, HomeDoctorInfo data, int position) {
        holder.bind(data, position);
    }

    @Override
    public MyDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.home_my_doctor_list_item, parent, false);
        return new MyDoctorViewHolder(itemView);
    }

    class MyDoctorViewHolder extends ContextViewHolder<HomeDoctorInfo> {

        RLinearLayout LlLayout;
        RImageView IvHead;
        TextView TvScore;
        TextView TvTitle;
        TextView TvFrom;
        TextView TvDetails;

        /**
         * Kept so bind can change the right margin on the same params object that the constructor
         * gave to LlLayout.
         */
        private LinearLayout.LayoutParams layoutParams;

        public MyDoctorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            float widthRate=0.7f;
            // Card width is 70 percent of the screen width, truncated to int; a 1080 px wide
            // screen gives 756 px.
            int width = (int) (DisplayUtils.getScreenWidth(getContext()) * widthRate);
            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 15);
            LlLayout.setLayoutParams(layoutParams);
        }

        public void bind(HomeDoctorInfo data, int position) {
            // Only the last card gets a 15-unit right margin; with 5 items, that is position 4
            // alone. Other cards reset it to 0, because a recycled holder may earlier have shown
            // the last item.
            if (position == getItemCount() - 1) {
                layoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 15);
            } else {
                layoutParams.rightMargin = 0;
            }

            // The avatar is cropped to a circle, and the default doctor drawable shows if loading
            // fails.
            Glide.with(getContext())
                    .load(data.getHeadImg())
                    .error(R.drawable.ic_user_doctor_girl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(IvHead);
            TvScore.setText(data.getScore());
            TvTitle.setText(String.format("%s(%s)", data.getDoctorName(), data.getDoctorTitle()));
            TvFrom.setText(data.getHospitalName());
            // A null or empty expertise clears the text so a recycled card shows no stale value;
            // otherwise the text gets the expertise prefix.
            if (TextUtils.isEmpty(data.getExpertise())) {
                TvDetails.setText("");
            } else {
                TvDetails.setText(String.format("擅长：%s", data.getExpertise()));
            }
        }
    }
}
