/*
 * Connects a HomeFragment to the views of its inflated layout and later undoes that link. The
 * constructor looks up each required view in source by resource id and writes it into the
 * fragment's fields. It also attaches debounced click listeners that forward to the fragment's
 * onViewClicked. The private View fields keep the clickable views so unbind can detach their
 * listeners. unbind must run after the constructor and only once, and it clears every field the
 * constructor set.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Used only by unbind to remove the listener; the same view is also given to the fragment as
   * mNewsBtn.
   */
  private View viewNewsBtn;

  /**
   * The scan, trend and two "more" views are not stored on the fragment, so these fields are the
   * only references unbind can use to detach their listeners.
   */
  private View viewScanBtn;

  private View viewLookToTrendBtn;

  private View viewMyDoctorMoreBtn;

  private View viewTodayHeadlineMoreBtn;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view has another type, so a layout change shows up here instead of as a later null.
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.home_content_layout, "field 'llContentLayout'", LinearLayout.class);
    target.RvTopFunction = Utils.findRequiredViewAsType(source, R.id.home_rv_top_function, "field 'RvTopFunction'", RecyclerView.class);
    target.RvFunctionList = Utils.findRequiredViewAsType(source, R.id.home_rv_function_list, "field 'RvFunctionList'", RecyclerView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.RvRecentSignsList = Utils.findRequiredViewAsType(source, R.id.home_rv_recent_signs_list, "field 'RvRecentSignsList'", RecyclerView.class);
    target.llMyDoctorLayout = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_layout, "field 'llMyDoctorLayout'", LinearLayout.class);
    target.RvMyDoctorList = Utils.findRequiredViewAsType(source, R.id.home_rv_my_doctor_list, "field 'RvMyDoctorList'", RecyclerView.class);
    target.RvTodayHeadlineList = Utils.findRequiredViewAsType(source, R.id.home_rv_today_headline_list, "field 'RvTodayHeadlineList'", RecyclerView.class);
    target.homeListScrollView = Utils.findRequiredViewAsType(source, R.id.home_list_scroll_view, "field 'homeListScrollView'", NestedScrollView.class);
    target.homeListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_list_refresh_layout, "field 'homeListRefreshLayout'", SmartRefreshLayout.class);
    // Looked up untyped because this view is both a field and a click source; castView then checks
    // that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.home_top_news_btn, "field 'mNewsBtn' and method 'onViewClicked'");
    target.mNewsBtn = Utils.castView(view, R.id.home_top_news_btn, "field 'mNewsBtn'", ImageButton.class);
    viewNewsBtn = view;
    // All five clickable views share onViewClicked, so the fragment must tell them apart by v's
    // id; the debouncing listener drops rapid repeat taps before they arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.home_top_scan_btn, "method 'onViewClicked'");
    viewScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_look_to_trend_btn, "method 'onViewClicked'");
    viewLookToTrendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_my_doctor_more_btn, "method 'onViewClicked'");
    viewMyDoctorMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_today_headline_more_btn, "method 'onViewClicked'");
    viewTodayHeadlineMoreBtn = view;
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
    // Copied to a local so this.target can be cleared first, which makes any later call fail the
    // null check.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields lets the fragment outlive its view hierarchy without holding on to
    // it.
    target.llContentLayout = null;
    target.RvTopFunction = null;
    target.RvFunctionList = null;
    target.homeBanner = null;
    target.RvRecentSignsList = null;
    target.llMyDoctorLayout = null;
    target.RvMyDoctorList = null;
    target.RvTodayHeadlineList = null;
    target.homeListScrollView = null;
    target.homeListRefreshLayout = null;
    target.mNewsBtn = null;

    // Each view drops its listener, whose anonymous class refers to the fragment.
    viewNewsBtn.setOnClickListener(null);
    viewNewsBtn = null;
    viewScanBtn.setOnClickListener(null);
    viewScanBtn = null;
    viewLookToTrendBtn.setOnClickListener(null);
    viewLookToTrendBtn = null;
    viewMyDoctorMoreBtn.setOnClickListener(null);
    viewMyDoctorMoreBtn = null;
    viewTodayHeadlineMoreBtn.setOnClickListener(null);
    viewTodayHeadlineMoreBtn = null;
  }
}
