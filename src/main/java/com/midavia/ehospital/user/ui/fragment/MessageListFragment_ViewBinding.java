/*
 * Binds four views of the message list layout into a MessageListFragment and sends taps on the
 * type label to onViewClicked, which opens the filter popup. unbind clears those fields and the
 * listener, and a second unbind call throws IllegalStateException.
 */
package com.midavia.ehospital.user.ui.fragment;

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

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  /**
   * The type label, kept so unbind can remove its listener.
   */
  private View viewSource;

  @UiThread
  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has another type.
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.message_tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    // Fetched untyped because it is both the mTvMsgType field and the click source.
    view = Utils.findRequiredView(source, R.id.message_tv_msg_type, "field 'mTvMsgType' and method 'onViewClicked'");
    target.mTvMsgType = Utils.castView(view, R.id.message_tv_msg_type, "field 'mTvMsgType'", TextView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.message_rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any repeated unbind fails the check above.
    this.target = null;

    target.mTvMsgNum = null;
    target.mTvMsgType = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
