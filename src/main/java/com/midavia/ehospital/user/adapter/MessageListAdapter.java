/*
 * Fills the message list: onCreateViewHolder inflates a row, and bindViewHolder passes the message
 * and its position to the holder. bind sets the time, title and content text, picks a fail or
 * success icon from the message type and shows an unread marker from the status. It also routes
 * taps on the content area to the adapter's click listener.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

/**
 * Description: 消息列表adapter
 */
public class MessageListAdapter extends BaseRecyclerAdapter<MsgListInfo.MsgListBean, MessageListAdapter.MessageViewHolder> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(MessageViewHolder holder, MsgListInfo.MsgListBean data, int position) {
        holder.bind(data, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.message_list_item, parent, false);
        return new MessageViewHolder(itemView);
    }


    public class MessageViewHolder extends ContextViewHolder<MsgListInfo.MsgListBean> {
        /**
         * Package-private so the binding class in this package can set them.
         */
        TextView mTvTime;
        ImageView mIvIcon;
        RImageView mIvUnread;
        TextView mTvTitle;
        TextView mTvContent;
        RLinearLayout mLlContentLayout;

        public MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(MsgListInfo.MsgListBean item, int position) {
            mTvTime.setText(item.getCrtTime());
            int type = item.getType();
            // message types that report a failure
            if (type == 3
                    || type == 8
                    || type == 11
                    || type == 15
                    || type == 25
                    || type == 30
                    || type == 32
            ) {
                // Reached for types 3, 8, 11, 15, 25, 30 and 32; type 9, or any value not in that
                // set, takes the success icon below.
                mIvIcon.setImageResource(R.drawable.ic_msg_fail);
            } else {
                mIvIcon.setImageResource(R.drawable.ic_msg_success);
            }
            // Status 0 shows the unread marker; any other status hides it with GONE, so it takes
            // no space in the row.
            mIvUnread.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
            mTvTitle.setText(item.getTitle());
            mTvContent.setText(item.getContent());
            // The listener sits on the content layout only, not the whole row, and captures item
            // and position as of this bind; each bind replaces the previous listener.
            mLlContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getClickListener().onItemClick(item, v, position);
                }
            });
        }
    }
}
