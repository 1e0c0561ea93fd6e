/*
 * Binds SettingActivity's eight views and connects seven clickable rows to their handlers, each
 * through a debouncing listener. shareApp, appUpdate and feedback each call their own method.
 * Change password, logout, terms of service and privacy policy all call onViewClicked with the
 * clicked view, which switches on its id. Each clickable view is also kept in its own field so
 * unbind can detach its listener after nulling the activity's fields.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held apart from the activity's fields because unbind nulls those fields first and still needs
   * these references to remove the listeners.
   */
  private View shareAppView;

  private View appUpdateView;

  private View termsOfServiceView;

  private View feedbackView;

  private View changePwdView;

  private View logoutView;

  private View privacyPolicyView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable row uses findRequiredView then castView, so one lookup serves both the typed
    // field and the listener. A missing or wrongly typed view fails construction with the quoted
    // field description.
    view = Utils.findRequiredView(source, R.id.share_app, "field 'shareApp' and method 'shareApp'");
    target.shareApp = Utils.castView(view, R.id.share_app, "field 'shareApp'", RelativeLayout.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update, "field 'appUpdate' and method 'appUpdate'");
    target.appUpdate = Utils.castView(view, R.id.app_update, "field 'appUpdate'", RelativeLayout.class);
    appUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.appUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_service, "field 'termsOfService' and method 'onViewClicked'");
    target.termsOfService = Utils.castView(view, R.id.terms_of_service, "field 'termsOfService'", RelativeLayout.class);
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view; onViewClicked switches on its id, so this row's id needs a case
        // there or the click does nothing.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'feedback'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", RelativeLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd, "field 'mChangePwd' and method 'onViewClicked'");
    target.mChangePwd = Utils.castView(view, R.id.change_pwd, "field 'mChangePwd'", RelativeLayout.class);
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'mSettingLogout' and method 'onViewClicked'");
    target.mSettingLogout = Utils.castView(view, R.id.setting_logout, "field 'mSettingLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The version label is only displayed, so it is looked up typed in one step and gets no
    // listener and no saved view.
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", RelativeLayout.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareApp = null;
    target.appUpdate = null;
    target.termsOfService = null;
    target.feedback = null;
    target.mChangePwd = null;
    target.mSettingLogout = null;
    target.versionCode = null;
    target.privacyPolicy = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // target.
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    appUpdateView.setOnClickListener(null);
    appUpdateView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
