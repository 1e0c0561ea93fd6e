/*
 * Holds the widgets of a home screen fragment: a content column, news button, banner, two function
 * lists, a recommendation title, and four recommendation slots with image, name and introduction
 * each, plus scroll and refresh containers. HomeNewFragment_ViewBinding fills these
 * package-private fields and routes taps to the two methods below.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavia.ehospital.common.ui.LazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeNewFragment extends LazyFragment {

    LinearLayout llContentLayout;
    TextView mTvRecommendTitle;
    ImageView mIvRecommendImage1;
    TextView mTvRecommendName1;
    TextView mTvRecommendIntroduce1;
    ImageView mIvRecommendImage2;
    TextView mTvRecommendName2;
    TextView mTvRecommendIntroduce2;
    ImageView mIvRecommendImage3;
    TextView mTvRecommendName3;
    TextView mTvRecommendIntroduce3;
    ImageView mIvRecommendImage4;
    TextView mTvRecommendName4;
    TextView mTvRecommendIntroduce4;
    ImageButton mNewsBtn;
    RecyclerView mRvTopFunction;
    RecyclerView mRvFunctionList;
    Banner mHomeBanner;
    NestedScrollView mScrollView;
    SmartRefreshLayout mRefreshLayout;


    /**
     * Target for taps on the search and more-function buttons and recommendation slots one and
     * two.
     */
    void openCanNoLogin(View view){
        throw null;
    }

    /**
     * Target for taps on the news and scan buttons and recommendation slots three and four.
     */
    public void onViewClicked(View view){
        throw null;
    }

}
