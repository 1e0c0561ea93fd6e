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
public class JKYZHomeActivity_ViewBinding implements Unbinder {
    private JKYZHomeActivity target;

    @UiThread
    public JKYZHomeActivity_ViewBinding(JKYZHomeActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.b(source, R.id.main_fragment_view, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTabLayout = Utils.b(source, R.id.main_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JKYZHomeActivity target = this.target;
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
