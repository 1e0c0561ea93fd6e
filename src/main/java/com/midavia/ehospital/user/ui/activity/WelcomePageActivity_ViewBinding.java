/*
 * Connects the welcome page's three buttons to WelcomePageActivity.onViewClicked and undoes that
 * on unbind. The constructor looks up each required view in the given root and gives it a
 * debounced click listener. unbind drops the target and every listener, and may run only once.
 */
package com.midavia.ehospital.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class WelcomePageActivity_ViewBinding implements Unbinder {
    private WelcomePageActivity target;

    private View immediatelyBtn;
    private View skipBtn1;
    private View skipBtn2;

    @UiThread
    public WelcomePageActivity_ViewBinding(WelcomePageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the quoted text names the
        // bound method in that failure message.
        view = Utils.findRequiredView(source, R.id.welcome_page_immediately_btn, "method 'onViewClicked'");
        immediatelyBtn = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open HomeActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn1, "method 'onViewClicked'");
        skipBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn2, "method 'onViewClicked'");
        skipBtn2 = view;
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
        // A second unbind throws instead of passing silently, because the first one set target to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // anonymous listeners that point back at the activity.
        immediatelyBtn.setOnClickListener(null);
        immediatelyBtn = null;
        skipBtn1.setOnClickListener(null);
        skipBtn1 = null;
        skipBtn2.setOnClickListener(null);
        skipBtn2 = null;
    }
}
