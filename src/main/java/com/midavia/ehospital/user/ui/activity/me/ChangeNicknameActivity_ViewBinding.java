/*
 * Binds ChangeNicknameActivity's four view fields from the inflated layout and routes clicks on
 * the back button and the save view to target.onViewClicked through debouncing listeners. The two
 * clicked views are also kept here so unbind can detach their listeners. unbind then nulls the
 * activity's fields and throws IllegalStateException if it is called a second time.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.REditText;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  private View viewSettingBack;

  private View viewChangeNicknameSave;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'onViewClicked'");
    target.settingBack = Utils.castView(view, R.id.setting_back, "field 'settingBack'", ImageButton.class);
    viewSettingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title and the input field are only looked up and cast; they get no click listener.
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_nickname_save, "field 'changeNicknameSave' and method 'onViewClicked'");
    target.changeNicknameSave = Utils.castView(view, R.id.change_nickname_save, "field 'changeNicknameSave'", TextView.class);
    viewChangeNicknameSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputNickname = Utils.findRequiredViewAsType(source, R.id.input_nickname, "field 'inputNickname'", REditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Marks the binding cleared by nulling target first, then releases the four activity fields
    // and both listeners.
    ChangeNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBack = null;
    target.settingTitle = null;
    target.changeNicknameSave = null;
    target.inputNickname = null;

    viewSettingBack.setOnClickListener(null);
    viewSettingBack = null;
    viewChangeNicknameSave.setOnClickListener(null);
    viewChangeNicknameSave = null;
  }
}
