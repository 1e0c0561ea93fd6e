/*
 * Wires four buttons of the welcome layout to WelcomePageActivity.onViewClicked and removes that
 * wiring in unbind. Each view reference is kept so that unbind can clear its listener.
 */
package com.midavia.ehospital.user.jkyz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;

public class WelcomePageActivity_ViewBinding implements Unbinder {
    private WelcomePageActivity target;
    private View immediatelyButton;
    private View skipButton1;
    private View skipButton2;
    private View skipButton3;

    @UiThread
    public WelcomePageActivity_ViewBinding(WelcomePageActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing from the layout, and its message names the
        // bound method, so a removed button fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.welcome_page_immediately_btn, "method 'onViewClicked'");
        immediatelyButton = view;
        // DebouncingOnClickListener blocks further debounced clicks until the main thread has
        // moved past the current one, so a fast double tap does not open HomeActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn1, "method 'onViewClicked'");
        skipButton1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn2, "method 'onViewClicked'");
        skipButton2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn3, "method 'onViewClicked'");
        skipButton3 = view;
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
        // A second unbind throws because target is nulled on the first call. After unbind, the
        // buttons no longer call back into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        immediatelyButton.setOnClickListener(null);
        immediatelyButton = null;
        skipButton1.setOnClickListener(null);
        skipButton1 = null;
        skipButton2.setOnClickListener(null);
        skipButton2 = null;
        skipButton3.setOnClickListener(null);
        skipButton3 = null;
    }
}
