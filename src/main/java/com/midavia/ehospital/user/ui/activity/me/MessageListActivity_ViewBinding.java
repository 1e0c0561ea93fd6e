/*
 * Binds MessageListActivity's four views and routes clicks on the filter label to onViewClicked
 * through a debouncing listener. unbind nulls the fields and detaches that listener.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View statusViewClick;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.message_tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    View view;
    // The label is looked up once and serves both as the mTvMsgType field and as the click source.
    // It is kept in statusViewClick so unbind can still remove the listener after nulling the
    // activity's fields.
    view = Utils.findRequiredView(source, R.id.message_tv_msg_type, "field 'mTvMsgType' and method 'onViewClicked'");
    target.mTvMsgType = Utils.castView(view, R.id.message_tv_msg_type, "field 'mTvMsgType'", TextView.class);
    statusViewClick = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgNum = null;
    target.mTvMsgType = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;

    statusViewClick.setOnClickListener(null);
    statusViewClick = null;
  }
}
