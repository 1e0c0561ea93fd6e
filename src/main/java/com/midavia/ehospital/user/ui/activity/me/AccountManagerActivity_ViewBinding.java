/*
 * Connects AccountManagerActivity to its inflated layout. The constructor finds each required view
 * by id in source, casts it to the field's type and writes it into the activity's package-visible
 * fields. Clickable views get a listener that calls target.onViewClicked. References to the eight
 * clickable views are kept here so unbind can remove their listeners. unbind clears the activity's
 * view fields and these references, and it can succeed only once per binding, because a second
 * call finds target null and throws.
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
import com.ruffian.library.widget.RImageView;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  private AccountManagerActivity target;

  /**
   * Each view* field holds a clicked view only so unbind can remove its listener. Most of these
   * views are also stored in a matching activity field, but account_manager_back has none.
   */
  private View viewUserProfile;

  private View viewUserProfileLayout;

  private View viewUserAccountLayout;

  private View viewUserNicknameLayout;

  private View viewUserPhoneLayout;

  private View viewUserSexLayout;

  private View viewUserBirthdayLayout;

  private View viewAccountManagerBack;

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup and then copied into the matching view* field.
    View view;
    view = Utils.findRequiredView(source, R.id.user_profile, "field 'mUserProfile' and method 'onViewClicked'");
    target.mUserProfile = Utils.castView(view, R.id.user_profile, "field 'mUserProfile'", RImageView.class);
    viewUserProfile = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so taps in quick succession
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_layout, "field 'mUserProfileLayout' and method 'onViewClicked'");
    target.mUserProfileLayout = Utils.castView(view, R.id.user_profile_layout, "field 'mUserProfileLayout'", RelativeLayout.class);
    viewUserProfileLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only TextViews are found and cast in one step with findRequiredViewAsType and get no
    // listener.
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mUserAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_account_layout, "field 'mUserAccountLayout' and method 'onViewClicked'");
    target.mUserAccountLayout = Utils.castView(view, R.id.user_account_layout, "field 'mUserAccountLayout'", RelativeLayout.class);
    viewUserAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname_layout, "field 'mUserNicknameLayout' and method 'onViewClicked'");
    target.mUserNicknameLayout = Utils.castView(view, R.id.user_nickname_layout, "field 'mUserNicknameLayout'", RelativeLayout.class);
    viewUserNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_phone_layout, "field 'mUserPhoneLayout' and method 'onViewClicked'");
    target.mUserPhoneLayout = Utils.castView(view, R.id.user_phone_layout, "field 'mUserPhoneLayout'", RelativeLayout.class);
    viewUserPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex_layout, "field 'mUserSexLayout' and method 'onViewClicked'");
    target.mUserSexLayout = Utils.castView(view, R.id.user_sex_layout, "field 'mUserSexLayout'", RelativeLayout.class);
    viewUserSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mUserBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_birthday_layout, "field 'mUserBirthdayLayout' and method 'onViewClicked'");
    target.mUserBirthdayLayout = Utils.castView(view, R.id.user_birthday_layout, "field 'mUserBirthdayLayout'", RelativeLayout.class);
    viewUserBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button gets a listener but no activity field, so only viewAccountManagerBack holds
    // it.
    view = Utils.findRequiredView(source, R.id.account_manager_back, "method 'onViewClicked'");
    viewAccountManagerBack = view;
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
    // Copying target to a local before nulling it lets the method mark the binding cleared first
    // and still reach the activity's fields; the null check makes a second call throw
    // IllegalStateException.
    AccountManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve view fields in the activity so it no longer holds the views.
    target.mUserProfile = null;
    target.mUserProfileLayout = null;
    target.mUserAccount = null;
    target.mUserAccountLayout = null;
    target.mUserNickname = null;
    target.mUserNicknameLayout = null;
    target.mUserPhone = null;
    target.mUserPhoneLayout = null;
    target.mUserSex = null;
    target.mUserSexLayout = null;
    target.mUserBirthday = null;
    target.mUserBirthdayLayout = null;

    // Each listener is detached before its reference is dropped, so the views stop calling back
    // into the activity.
    viewUserProfile.setOnClickListener(null);
    viewUserProfile = null;
    viewUserProfileLayout.setOnClickListener(null);
    viewUserProfileLayout = null;
    viewUserAccountLayout.setOnClickListener(null);
    viewUserAccountLayout = null;
    viewUserNicknameLayout.setOnClickListener(null);
    viewUserNicknameLayout = null;
    viewUserPhoneLayout.setOnClickListener(null);
    viewUserPhoneLayout = null;
    viewUserSexLayout.setOnClickListener(null);
    viewUserSexLayout = null;
    viewUserBirthdayLayout.setOnClickListener(null);
    viewUserBirthdayLayout = null;
    viewAccountManagerBack.setOnClickListener(null);
    viewAccountManagerBack = null;
  }
}
