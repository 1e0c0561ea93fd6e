/*
 * Shows one category of messages in a pull-to-refresh list, with a popup that filters by unread,
 * read or all. initView binds the views, sets up the refresh header, adapter and popup, reads
 * msgType from the arguments and starts a refresh. A pull or a filter choice leads to
 * refreshMessages, which uses the loading flag to keep requests from overlapping, and then to
 * requestMessages. Tapping an unread item marks it read on the server before opening its details
 * and updating the row locally; read items open directly.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavia.ehospital.common.adapter.ItemListeners;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.BaseFragment;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenu;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenuItem;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.MessageListAdapter;
import com.midavia.ehospital.user.ui.activity.me.MessageDetailsActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment {

    /**
     * Filled by MessageListFragment_ViewBinding through ButterKnife.bind, and usable between
     * initView and onDestroy.
     */
    TextView mTvMsgNum;
    TextView mTvMsgType;
    RecyclerView mRvMsgList;
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;

    /**
     * Category sent to the server as a string; comes from the "msgType" argument.
     */
    private int msgType;
    private PopupMenu typePopupMenu;
    /**
     * True while a list request is in flight.
     */
    private boolean loading;
    // "0" unread, "1" read, "" all
    private String readFilter="0";
    private MessageListAdapter messageAdapter;

    /**
     * The category goes into the arguments bundle, and initView reads it back with the same key.
     */
    public static Fragment newInstance(int msgType){
        Fragment fragment=new MessageListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("msgType",msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragment_message_list);
        // Binding must come before initViews, which configures the bound views.
        unbinder = ButterKnife.bind(this, getContentView());
        initViews();
        // Set before autoRefresh so the first request carries the right category.
        this.msgType=getArguments().getInt("msgType");
        // Shows the header and fires the OnRefreshListener set in initViews, which calls
        // refreshMessages.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind call would throw.
        unbinder.unbind();
    }

    /**
     * Bound to taps on mTvMsgType, and the popup is anchored to that label.
     */
    public void onViewClicked() {
        typePopupMenu.show(mTvMsgType);
    }

    /**
     * 请求消息列表
     */
    private void requestMessages(){
        // Remembers the filter that was sent. For example, a request goes out with "0", then the
        // user picks menu item 2 so readFilter becomes "1"; onSuccess discards the "0" result and
        // requests again with "1".
        final String requested = readFilter;
        DataRepository.getInstance().getMsgListAsync(readFilter, String.valueOf(msgType), bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<MsgListInfo>>() {
            @Override
            public void onError(SystemException e) {
                // Both error and finish clear loading and close the header, so the next pull is
                // accepted.
                loading = false;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                loading = false;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(BaseResult<MsgListInfo> result) {
                // A filter picked while this request ran is loaded now instead.
                if (!requested.equals(readFilter)) {
                    requestMessages();
                    return;
                }
                // Cleared before either branch, so a failed result shows an empty list, not stale
                // rows.
                messageAdapter.clear();
                // Only code 200 with non-null data fills the list, and the label shows the
                // server's unread count.
                if (result.getCode() == 200 && result.getData() != null) {
                    mTvMsgNum.setText(String.format("未读数（%s）",result.getData().getUnRead()));
                    List<MsgListInfo.MsgListBean> beans=result.getData().getMsgList();
                    messageAdapter.addItems(beans);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    // Any other result leaves the list empty and the label at zero.
                    mTvMsgNum.setText("未读数（0）");
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initViews() {
        MaterialHeader header=new MaterialHeader(getActivity());
        // Two ARGB colors for the spinner.
        header.setColorSchemeColors(0xff222222,0xff44b8fc);
        header.setShowBezierWave(false);

        mRefreshLayout.setRefreshHeader(header);
        // Only pull-down is used; each request replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMessages();
            }
        });
        mRvMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter=new MessageListAdapter(getActivity());
        mRvMsgList.setAdapter(messageAdapter);
        messageAdapter.setClickListener(new ItemListeners.OnItemClickListener<MsgListInfo.MsgListBean>() {
            @Override
            public void onItemClick(MsgListInfo.MsgListBean item, View view, int position) {
                // Status 0 is treated as unread and goes through markReadAndOpen; any other status
                // opens the details without a server call.
                if (item.getStatus() == 0){
                    markReadAndOpen(item);
                }else {
                    MessageDetailsActivity.startActivity(getActivity(),item.getTitle(),item.getContent());
                }
            }
        });
        // Menu ids 1, 2 and 3 map to readFilter "0", "1" and "" in the listener below; any other
        // id leaves the filter unchanged but still refreshes.
        List<PopupMenuItem> menuItems=new ArrayList<>();
        menuItems.add(new PopupMenuItem(1,"未读"));
        menuItems.add(new PopupMenuItem(2,"已读"));
        menuItems.add(new PopupMenuItem(3,"全部"));
        typePopupMenu=new PopupMenu(getActivity(), menuItems, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(PopupMenuItem menuItem) {
                mTvMsgType.setText(menuItem.getTitle());
                switch (menuItem.getId()){
                    case 1:
                        readFilter="0";
                        break;
                    case 2:
                        readFilter="1";
                        break;
                    case 3:
                        readFilter="";
                        break;
                }
                // If a request is already running, refreshMessages turns this refresh away, and
                // the running request's onSuccess notices the changed filter and requests again.
                mRefreshLayout.autoRefresh();
            }
        });

    }

    /**
     * When loading is true it only closes the header and relies on the pending request to pick up
     * the latest filter.
     */
    private void refreshMessages() {
        if (loading){
            mRefreshLayout.finishRefresh();
            return;
        }
        loading=true;
        requestMessages();
    }

    // Marks the message as read on the server before showing its details
    private void markReadAndOpen(MsgListInfo.MsgListBean item){
        // Details open only after the server returns code 200. On an error or any other code, a
        // toast shows the message and the item keeps status 0.
        DataRepository.getInstance().markMsgReadAsync(item.getId(), bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult>() {
            @Override
            public void onError(SystemException e) {
                UiHelper.showToast(getAppContext(),e.getMessage());
            }

            @Override
            public void onSuccess(BaseResult result) {
                if (200 == result.getCode()){
                    MessageDetailsActivity.startActivity(getActivity(),item.getTitle(),item.getContent());
                }else{
                    UiHelper.showToast(getAppContext(),result.getMsg());
                    return;
                }
                // Setting the message to status 1 locally keeps the list in step without a reload.
                item.setStatus(1);
                // Redraws the list so the row shows as read.
                messageAdapter.notifyDataSetChanged();
            }
        });

    }
}
