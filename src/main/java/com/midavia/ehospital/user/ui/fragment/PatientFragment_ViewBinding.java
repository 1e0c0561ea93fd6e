/*
 * Connects PatientFragment's tab layout, pager, hint and login views to its inflated layout, and
 * registers debounced click listeners on the login and add buttons. Both listeners call
 * onViewClicked with the clicked view, which switches on its id. unbind nulls the fields, removes
 * both listeners and clears its target, so a second call throws IllegalStateException. onLazyLoad
 * creates it and onLazyDestroyView releases it.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  /**
   * The two button views are kept only so that unbind can detach their listeners.
   */
  private View viewLoginNowBtn;

  private View viewAddBtn;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.patient_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The login button is both a field and a click target; castView checks that it is an
    // RTextView.
    view = Utils.findRequiredView(source, R.id.patient_login_now_btn, "field 'patientLoginNowBtn' and method 'onViewClicked'");
    target.patientLoginNowBtn = Utils.castView(view, R.id.patient_login_now_btn, "field 'patientLoginNowBtn'", RTextView.class);
    viewLoginNowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.patient_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mNoDataHint = Utils.findRequiredViewAsType(source, R.id.patient_no_data_hint, "field 'mNoDataHint'", TextView.class);
    target.mLoginNowLayout = Utils.findRequiredViewAsType(source, R.id.patient_login_now_layout, "field 'mLoginNowLayout'", RLinearLayout.class);
    // The add button gets only a listener; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.patient_add_btn, "method 'onViewClicked'");
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.patientLoginNowBtn = null;
    target.mViewPager = null;
    target.mNoDataHint = null;
    target.mLoginNowLayout = null;

    // Detaching both listeners drops their references to the fragment.
    viewLoginNowBtn.setOnClickListener(null);
    viewLoginNowBtn = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
