/*
 * Wires the person-center fragment's layout to its fields. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners that forward taps on the settings button, the message button and the login area
 * to the fragment's handler methods. unbind reverses all of this by clearing every field and
 * listener, and it may run only once, after which the binding holds no reference to the fragment.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  private PersonCenterFragment target;

  /**
   * Kept only for the clickable views so unbind can detach their listeners; views bound without a
   * listener need no such field.
   */
  private View settingView;

  private View messageView;

  private View loginLayoutView;

  @UiThread
  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error. The view is found once and then cast, so the same
    // instance serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.person_center_setting_ibtn, "field 'mSetting' and method 'onSettingClicked'");
    target.mSetting = Utils.castView(view, R.id.person_center_setting_ibtn, "field 'mSetting'", ImageButton.class);
    settingView = view;
    // DebouncingOnClickListener ignores a second click delivered before the first has been
    // handled, so a quick double tap calls onSettingClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_center_message_ibtn, "field 'mMessage' and method 'onMessageClicked'");
    target.mMessage = Utils.castView(view, R.id.person_center_message_ibtn, "field 'mMessage'", ImageButton.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    // Views with no click handler are looked up and type-checked in a single call, with no local
    // kept for unbind.
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.person_center_user_portrait, "field 'mUserPortrait'", RImageView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.person_center_login, "field 'mLogin'", TextView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.person_center_user_account, "field 'mUserAccount'", TextView.class);
    target.mEditInfo = Utils.findRequiredViewAsType(source, R.id.person_center_edit_info, "field 'mEditInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_center_login_layout, "field 'mLoginLayout' and method 'goLogin'");
    target.mLoginLayout = Utils.castView(view, R.id.person_center_login_layout, "field 'mLoginLayout'", LinearLayout.class);
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    target.mFunctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_list_recycler_view, "field 'mFunctionRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_center_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetting = null;
    target.mMessage = null;
    target.mUserPortrait = null;
    target.mLogin = null;
    target.mUserAccount = null;
    target.mEditInfo = null;
    target.mLoginLayout = null;
    target.mFunctionRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the views from holding callbacks that capture target.
    settingView.setOnClickListener(null);
    settingView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
  }
}
