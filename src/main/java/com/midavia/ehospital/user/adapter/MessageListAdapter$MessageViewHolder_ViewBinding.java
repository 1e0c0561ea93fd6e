/*
 * Binds the six views of a message list row into its holder and releases them. The constructor
 * looks up each view by id in source and assigns it to the matching holder field; unbind nulls all
 * six fields and throws IllegalStateException when called a second time.
 */
package com.midavia.ehospital.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private MessageListAdapter.MessageViewHolder target;

    @UiThread
    public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target, View source) {
        this.target = target;

        // Lookups throw if an id is absent or the view has another type, so every id must exist in
        // the row layout passed as source.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_time, "field 'mTvTime'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.message_list_item_iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvUnread = Utils.findRequiredViewAsType(source, R.id.message_list_item_iv_unread, "field 'mIvUnread'", RImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_content, "field 'mTvContent'", TextView.class);
        target.mLlContentLayout = Utils.findRequiredViewAsType(source, R.id.message_list_item_ll_content_layout, "field 'mLlContentLayout'", RLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the null check and fails
        // instead of running again.
        this.target = null;

        target.mTvTime = null;
        target.mIvIcon = null;
        target.mIvUnread = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mLlContentLayout = null;
    }
}
