/*
 * Connects SettingActivity's rows, logout text and version text to the inflated layout and
 * attaches click handlers. Share, update and feedback rows call their own methods. The terms,
 * privacy, change-password and logout views call onViewClicked with the clicked view, so its id
 * picks the branch. Each clickable view is stored in a field so unbind can detach its listener.
 * unbind also nulls every activity field and fails if called twice.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove this row's listener; the other stored views below serve the
   * same purpose.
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

    // The view is found first and cast afterwards, so a missing or mistyped id fails with a
    // message naming both the field and the method.
    View shareAppLayout = Utils.findRequiredView(source, R.id.share_app, "field 'shareApp' and method 'shareApp'");
    target.shareApp = Utils.castView(shareAppLayout, R.id.share_app, "field 'shareApp'", RelativeLayout.class);
    this.shareAppView = shareAppLayout;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap opens one screen.
    shareAppLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareApp();
      }
    });
    View appUpdateLayout = Utils.findRequiredView(source, R.id.app_update, "field 'appUpdate' and method 'appUpdate'");
    target.appUpdate = Utils.castView(appUpdateLayout, R.id.app_update, "field 'appUpdate'", RelativeLayout.class);
    this.appUpdateView = appUpdateLayout;
    appUpdateLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.appUpdate();
      }
    });
    // The terms row shares onViewClicked, which switches on R.id.terms_of_service.
    View termsOfServiceLayout = Utils.findRequiredView(source, R.id.terms_of_service, "field 'termsOfService' and method 'onViewClicked'");
    target.termsOfService = Utils.castView(termsOfServiceLayout, R.id.terms_of_service, "field 'termsOfService'", RelativeLayout.class);
    this.termsOfServiceView = termsOfServiceLayout;
    termsOfServiceLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The feedback row calls its own method, which checks login first.
    View feedbackLayout = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'feedback'");
    target.feedback = Utils.castView(feedbackLayout, R.id.feedback, "field 'feedback'", RelativeLayout.class);
    this.feedbackView = feedbackLayout;
    feedbackLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.feedback();
      }
    });
    // The change-password row is bound even when onCreate later hides it for guests.
    View changePwdLayout = Utils.findRequiredView(source, R.id.change_pwd, "field 'mChangePwd' and method 'onViewClicked'");
    target.mChangePwd = Utils.castView(changePwdLayout, R.id.change_pwd, "field 'mChangePwd'", RelativeLayout.class);
    this.changePwdView = changePwdLayout;
    changePwdLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The logout text is bound and clickable like the rows, and it is also hidden for guests.
    View logoutLayout = Utils.findRequiredView(source, R.id.setting_logout, "field 'mSettingLogout' and method 'onViewClicked'");
    target.mSettingLogout = Utils.castView(logoutLayout, R.id.setting_logout, "field 'mSettingLogout'", TextView.class);
    this.logoutView = logoutLayout;
    logoutLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display only, with no click handler, so no view is kept for it.
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    // The privacy row also routes through onViewClicked, matched by R.id.privacyPolicy.
    View privacyPolicyLayout = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = Utils.castView(privacyPolicyLayout, R.id.privacyPolicy, "field 'privacyPolicy'", RelativeLayout.class);
    this.privacyPolicyView = privacyPolicyLayout;
    privacyPolicyLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the "already unbound" marker; it is nulled right after this check.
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

    // Each stored view drops its listener before the reference is released, so clicks after unbind
    // do nothing.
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
