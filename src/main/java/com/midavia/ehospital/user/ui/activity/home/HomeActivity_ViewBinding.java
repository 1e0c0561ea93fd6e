/*
 * Looks up the pager and the tab layout in the inflated view and stores them in HomeActivity's
 * fields. unbind clears both fields and the target, so the activity no longer holds the views.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.view.NoScrollViewPager;

/**
 * Binds the pager and the tab layout from the home layout by view id. The ids must match
 * activity_home.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_fragment_view, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call fails at the check above
        // instead of touching the activity.
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
