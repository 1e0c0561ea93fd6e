/*
 * Shows HomeDoctorInfo entries as doctor cards. Each holder sizes its card once in the
 * constructor: 70% of the screen width, wrap-content height and a 12 dp left margin. On each bind
 * it adjusts only the right margin, using 15 dp for the last item and 0 for the others. bind then
 * loads a circular head image, with a fallback drawable on error, and fills in the score, the name
 * with the title, the hospital and an expertise line.
 */
package com.midavia.ehospital.user.jkyz.adapter;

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
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.common.utils.DensityUtils;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MyDoctorListAdapter extends BaseRecyclerAdapter<HomeDoctorInfo, MyDoctorListAdapter.MyDoctorViewHolder> {

    public MyDoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(MyDoctorViewHolder holder, HomeDoctorInfo info, int position) {
        holder.bind(info, position);
    }

    @Override
    public MyDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.home_my_doctor_list_item, parent, false);
        return new MyDoctorViewHolder(view);
    }

    class MyDoctorViewHolder extends BaseViewHolder<HomeDoctorInfo> {
        RLinearLayout LlLayout;
        RImageView IvHead;
        TextView TvScore;
        TextView TvTitle;
        TextView TvFrom;
        TextView TvDetails;

        /**
         * Kept per holder so bind can change rightMargin on the same params object that was set on
         * LlLayout.
         */
        private LinearLayout.LayoutParams layoutParams;

        public MyDoctorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The width is truncated to an int. For example, a screen width of 1080 px gives 756
            // px for each card.
            int itemW = (int) (DensityUtils.getScreenWidth(getContext()) * 0.7f);
            layoutParams = new LinearLayout.LayoutParams(itemW, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 12.0F);
            LlLayout.setLayoutParams(layoutParams);
        }

        public void bind(HomeDoctorInfo info, int position) {
            // getItemCount() comes from the enclosing adapter. With 5 items, only position 4 gets
            // the 15 dp right margin. The else branch resets the margin because a recycled holder
            // may previously have held the last item.
            if (position == getItemCount() - 1) {
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 15.0F);
            } else {
                layoutParams.rightMargin = 0;
            }
            // Glide shows ic_user_doctor_girl when the load fails, and CircleCrop crops the loaded
            // bitmap to a circle.
            Glide.with(getContext())
                    .load(info.getHeadImg())
                    .error(R.drawable.ic_user_doctor_girl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(IvHead);
            TvScore.setText(info.getScore());
            // Produces "Name(Title)" with no space before the parenthesis; a null value is
            // formatted as the text "null".
            TvTitle.setText(String.format("%s(%s)", info.getDoctorName(), info.getDoctorTitle()));
            TvFrom.setText(info.getHospitalName());
            // Null or empty expertise clears the text, so a recycled card does not keep the
            // previous doctor's line; otherwise the expertise is shown after a fixed label.
            if (TextUtils.isEmpty(info.getExpertise())) {
                TvDetails.setText("");
            } else {
                TvDetails.setText(String.format("擅长：%s", info.getExpertise()));
            }
        }
    }
}
