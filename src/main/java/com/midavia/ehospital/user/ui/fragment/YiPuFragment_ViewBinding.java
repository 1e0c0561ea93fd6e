/*
 * Finds the tab layout and pager by id, checks their types and assigns them to the fragment.
 * unbind nulls both and throws on a second call; the nulled tab layout is what the tab request's
 * callback checks before use.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class YiPuFragment_ViewBinding implements Unbinder {
  private YiPuFragment target;

  @UiThread
  public YiPuFragment_ViewBinding(YiPuFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.yipus_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.yipus_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiPuFragment target = this.target;
    // target is null once the first unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
