/*
 * Looks up the six views of a message list row by resource id and stores them in the matching
 * fields of a MessageListAdapter.MessageViewHolder, then sets those fields back to null on unbind.
 * The constructor needs the inflated row as its source view. Each lookup throws if the id is
 * missing or the view has a different type. After unbind the target reference is null, so a second
 * unbind throws instead of clearing again.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.jkyz.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; a null value here is what marks the bindings as already
     * cleared.
     */
    private MessageListAdapter.MessageViewHolder target;

    @UiThread
    public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType uses the quoted field description in its error message when the
        // id is absent or the view cannot be cast to the given class.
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
        // Copied to a local first so this.target can be nulled before the holder's fields are
        // cleared through the local reference.
        MessageListAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.mIvIcon = null;
        target.mIvUnread = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mLlContentLayout = null;
    }
}
