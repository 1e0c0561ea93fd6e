/*
 * Links a HomeNewFragment to its layout. The constructor looks up twenty views by resource id,
 * stores them in the fragment's fields, and attaches debounced click listeners to eight views.
 * Taps are split between two fragment methods: search, more-function and the first two
 * recommendation slots go to openCanNoLogin, while news, scan and the last two slots go to
 * onViewClicked. The private View fields remember the eight clickable views so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null check there depends on it.
   */
  private HomeNewFragment target;

  /**
   * The same view is the fragment's mNewsBtn; this reference exists for unbind.
   */
  private View viewNewsBtn;

  /**
   * Search, more-function, scan and the four recommendation slots get listeners only, so these
   * fields are their sole stored references.
   */
  private View viewSearchBtn;

  private View viewMoreFunctionBtn;

  /**
   * The slot views have their own ids, separate from the image and text views bound into the
   * fragment.
   */
  private View viewRecommendLayout1;

  private View viewRecommendLayout2;

  private View viewScanBtn;

  private View viewRecommendLayout3;

  private View viewRecommendLayout4;

  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from source or the view is of
    // another type.
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.home_content_layout, "field 'llContentLayout'", LinearLayout.class);
    // The news button is fetched untyped so it can serve as both a field and a click source;
    // castView then checks that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.home_top_news_btn, "field 'mNewsBtn' and method 'onViewClicked'");
    target.mNewsBtn = Utils.castView(view, R.id.home_top_news_btn, "field 'mNewsBtn'", ImageButton.class);
    viewNewsBtn = view;
    // Quick repeat taps are dropped before reaching onViewClicked, which receives the tapped view
    // and can tell its sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", Banner.class);
    target.mRvTopFunction = Utils.findRequiredViewAsType(source, R.id.home_rv_top_function, "field 'mRvTopFunction'", RecyclerView.class);
    target.mRvFunctionList = Utils.findRequiredViewAsType(source, R.id.home_rv_function_list, "field 'mRvFunctionList'", RecyclerView.class);
    // The title is followed by four numbered groups of image, name and introduction. The number in
    // each id matches the number in the field name.
    target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
    target.mIvRecommendImage1 = Utils.findRequiredViewAsType(source, R.id.home_iv_recommend_image_1, "field 'mIvRecommendImage1'", ImageView.class);
    target.mTvRecommendName1 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_name_1, "field 'mTvRecommendName1'", TextView.class);
    target.mTvRecommendIntroduce1 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_introduce_1, "field 'mTvRecommendIntroduce1'", TextView.class);
    target.mIvRecommendImage2 = Utils.findRequiredViewAsType(source, R.id.home_iv_recommend_image_2, "field 'mIvRecommendImage2'", ImageView.class);
    target.mTvRecommendName2 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_name_2, "field 'mTvRecommendName2'", TextView.class);
    target.mTvRecommendIntroduce2 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_introduce_2, "field 'mTvRecommendIntroduce2'", TextView.class);
    target.mIvRecommendImage3 = Utils.findRequiredViewAsType(source, R.id.home_iv_recommend_image_3, "field 'mIvRecommendImage3'", ImageView.class);
    target.mTvRecommendName3 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_name_3, "field 'mTvRecommendName3'", TextView.class);
    target.mTvRecommendIntroduce3 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_introduce_3, "field 'mTvRecommendIntroduce3'", TextView.class);
    target.mIvRecommendImage4 = Utils.findRequiredViewAsType(source, R.id.home_iv_recommend_image_4, "field 'mIvRecommendImage4'", ImageView.class);
    target.mTvRecommendName4 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_name_4, "field 'mTvRecommendName4'", TextView.class);
    target.mTvRecommendIntroduce4 = Utils.findRequiredViewAsType(source, R.id.home_tv_recommend_introduce_4, "field 'mTvRecommendIntroduce4'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.home_list_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // From here on, only listeners are attached; none of these views is written to a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.home_top_search_btn, "method 'openCanNoLogin'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // openCanNoLogin gets the tapped view, so its four sources are told apart by the view's
        // id.
        target.openCanNoLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_more_function_btn, "method 'openCanNoLogin'");
    viewMoreFunctionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCanNoLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rl_recommend_layout_1, "method 'openCanNoLogin'");
    viewRecommendLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCanNoLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rl_recommend_layout_2, "method 'openCanNoLogin'");
    viewRecommendLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCanNoLogin(v);
      }
    });
    // Scan shares onViewClicked with the news button and slots three and four, so the
    // recommendation slots are split across both handlers.
    view = Utils.findRequiredView(source, R.id.home_top_scan_btn, "method 'onViewClicked'");
    viewScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rl_recommend_layout_3, "method 'onViewClicked'");
    viewRecommendLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rl_recommend_layout_4, "method 'onViewClicked'");
    viewRecommendLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken before this.target is cleared, so a repeated unbind fails the check
    // and throws IllegalStateException.
    HomeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field releases the views the fragment held.
    target.llContentLayout = null;
    target.mNewsBtn = null;
    target.mHomeBanner = null;
    target.mRvTopFunction = null;
    target.mRvFunctionList = null;
    target.mTvRecommendTitle = null;
    target.mIvRecommendImage1 = null;
    target.mTvRecommendName1 = null;
    target.mTvRecommendIntroduce1 = null;
    target.mIvRecommendImage2 = null;
    target.mTvRecommendName2 = null;
    target.mTvRecommendIntroduce2 = null;
    target.mIvRecommendImage3 = null;
    target.mTvRecommendName3 = null;
    target.mTvRecommendIntroduce3 = null;
    target.mIvRecommendImage4 = null;
    target.mTvRecommendName4 = null;
    target.mTvRecommendIntroduce4 = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;

    // Each clickable view drops its listener, whose anonymous class holds the fragment.
    viewNewsBtn.setOnClickListener(null);
    viewNewsBtn = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewMoreFunctionBtn.setOnClickListener(null);
    viewMoreFunctionBtn = null;
    viewRecommendLayout1.setOnClickListener(null);
    viewRecommendLayout1 = null;
    viewRecommendLayout2.setOnClickListener(null);
    viewRecommendLayout2 = null;
    viewScanBtn.setOnClickListener(null);
    viewScanBtn = null;
    viewRecommendLayout3.setOnClickListener(null);
    viewRecommendLayout3 = null;
    viewRecommendLayout4.setOnClickListener(null);
    viewRecommendLayout4 = null;
  }
}
