/*
 * Shows a list of MessageInfo entries. The adapter inflates message_list_item rows and passes each
 * item and its position to MessageViewHolder.bind. bind fills in the time, title and content,
 * picks a status icon, shows or hides an unread marker, and sends taps on the content area to the
 * adapter's item click listener. The view fields are filled by ButterKnife.bind in the holder
 * constructor, so they are set before any bind call.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.data.model.me.MessageInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageInfo, MessageListAdapter.MessageViewHolder> {
    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, MessageInfo msg, int position) {
        holder.bind(msg, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.message_list_item, parent, false);
        return new MessageViewHolder(view);
    }

    public class MessageViewHolder extends BaseViewHolder<MessageInfo> {
        TextView mTvTime;
        ImageView mIvIcon;
        RImageView mIvUnread;
        TextView mTvTitle;
        TextView mTvContent;
        RLinearLayout mLlContentLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            // Fills the six view fields through the matching ViewBinding class; bind reads them
            // without null checks.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final MessageInfo msg, final int position) {
            mTvTime.setText(msg.getCrtTime());
            // Seven type codes select the failure icon, and every other code, including any not
            // listed, gets the success icon. For example, type 8 shows ic_msg_fail and type 4
            // shows ic_msg_success.
            if (msg.getType() == 3
                    || msg.getType() == 8
                    || msg.getType() == 11
                    || msg.getType() == 15
                    || msg.getType() == 25
                    || msg.getType() == 30
                    || msg.getType() == 32) {
                mIvIcon.setImageResource(R.drawable.ic_msg_fail);
            } else {
                mIvIcon.setImageResource(R.drawable.ic_msg_success);
            }
            // Status 0 shows the unread marker and any other status hides it with GONE, so it
            // takes no space. Both branches are needed because recycled holders keep their
            // previous visibility.
            mIvUnread.setVisibility(msg.getStatus() == 0 ? View.VISIBLE : View.GONE);
            mTvTitle.setText(msg.getTitle());
            mTvContent.setText(msg.getContent());
            // A new listener is attached on each bind and captures this row's msg and the position
            // passed to bind, then passes both, with the clicked view, to the adapter's item click
            // listener.
            mLlContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageListAdapter.this.getOnItemClickListener().onItemClick(msg, v, position);
                }
            });
        }
    }
}
