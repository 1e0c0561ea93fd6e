/*
 * Connects MessageListActivity's count text, filter text, list and refresh layout to the inflated
 * layout. It also routes clicks on the filter text to onViewClicked. The clickable view is kept so
 * unbind can remove its listener and clear every bound field.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  /**
   * Held only so unbind can detach the click listener it set.
   */
  private View msgTypeView;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.message_tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    // The view is looked up first and cast afterwards, so a failure message names both the field
    // and the click method that need this id.
    View msgTypeLayout = Utils.findRequiredView(source, R.id.message_tv_msg_type, "field 'mTvMsgType' and method 'onViewClicked'");
    target.mTvMsgType = Utils.castView(msgTypeLayout, R.id.message_tv_msg_type, "field 'mTvMsgType'", TextView.class);
    this.msgTypeView = msgTypeLayout;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    msgTypeLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.message_rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgNum = null;
    target.mTvMsgType = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;

    // Removing the listener stops later clicks from reaching the activity after the bindings are
    // cleared.
    msgTypeView.setOnClickListener(null);
    msgTypeView = null;
  }
}
