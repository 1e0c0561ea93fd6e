/*
 * Lists the user's messages, filtered by read state and loaded 20 per page. Pull-to-refresh and
 * filter changes reload page 1, and load-more asks for the next page. The shared loading flag
 * keeps requests from overlapping, and the page counter is rolled back when a later page fails.
 * Tapping an unread message marks it read on the server before its details open. Read messages
 * open their details directly.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.adapter.BaseListAdapter;
import com.midavia.ehospital.common.callback.http.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenuItem;
import com.midavia.ehospital.common.ui.popupmenu.PopupSelector;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MessageInfo;
import com.midavia.ehospital.data.model.me.MessageListInfo;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.adapter.MessageListAdapter;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends HyBaseActivity {

    /**
     * Shows the total count that the server returns with each successful page.
     */
    TextView mTvMsgNum;
    TextView mTvMsgType;
    RecyclerView mRvMsgList;
    SmartRefreshLayout mRefreshLayout;

    private MessageListAdapter adapter;
    /**
     * True while a list request is in flight. It is set by refresh and load-more, and cleared
     * again in onFinish or onError.
     */
    private boolean loading;
    /**
     * Read-state filter sent to the server. It starts at 0, which the popup maps from "未读", so the
     * first load asks for unread messages.
     */
    private int status;
    /**
     * One-based page number. refresh resets it to 1, and load-more raises it before requesting.
     */
    private int page;
    private PopupSelector popupMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        setTitleText("消息");

        initView();
    }

    private void initView(){

        MaterialHeader header = new MaterialHeader(getActivity());
        // ARGB colours for the header's spinner.
        header.setColorSchemeColors(0xff222222, 0xff44B8FC);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (loading)
                    return;
                loading = true;
                // The page is advanced before the request. If the request fails, onError moves it
                // back: page 3 fails, the counter returns to 2, and the next load-more asks for 3
                // again.
                page++;
                loadMessages(status, page);
            }
        });

        mRvMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageListAdapter(getActivity());
        mRvMsgList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MessageInfo>(){

            @Override
            public void onItemClick(MessageInfo msg, View view, int pos) {
                // Status 0 means unread. The server call comes first, and details open only if it
                // returns 200.
                if (msg.getStatus() == 0){
                    readMessage(msg);
                }else {
                    MessageDetailsActivity.startActivity(getActivity(), msg.getTitle(), msg.getContent());
                }
            }
        });

        List<PopupMenuItem>  msgTypeList = new ArrayList<>();
        msgTypeList.add(new PopupMenuItem(1, "未读"));
        msgTypeList.add(new PopupMenuItem(2, "已读"));
        popupMenu = new PopupSelector(getActivity(), msgTypeList, new PopupSelector.OnItemSelectedListener(){

            @Override
            public void onItemSelected(PopupMenuItem item) {
                mTvMsgType.setText(item.getName());
                // Maps popup ids to server status values: id 1 "未读" sends 0, and id 2 "已读" sends
                // 1.
                switch (item.getId()){
                    case 1:
                        status = 0;
                        break;
                    case 2:
                        status = 1;
                        break;
                }
                // autoRefresh fires onRefresh, which goes through refresh() and loads page 1 with
                // the new status.
                mRefreshLayout.autoRefresh();
            }
        });
        // Starts the first load through the same refresh path.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Wired to clicks on the filter text by the view binding, and anchors the popup to that text.
     */
    public void onViewClicked() {
        popupMenu.show(mTvMsgType);
    }

    private void refresh(){
        // If a request is already running, this ends the pull animation at once and starts no new
        // request.
        if (loading){
            mRefreshLayout.finishRefresh();
            return;
        }

        loading = true;
        page = 1;
        loadMessages(status, page);
    }

    /**
     * 加载消息列表
     */
    private void loadMessages(int status, final int page){

        // Asks for the current user's messages, 20 per page, with the given status and page.
        ApiService.getInstance().getMessageList(UserLogin.get().getUserId(), status, page, 20, bindToLifecycle(), new HttpCallback<BaseResult<MessageListInfo>>(){

            @Override
            public void onFinish() {
                loading = false;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(SystemException e) {
                // A failed page is asked for again by the next load more.
                if (page > 1) {
                    MessageListActivity.this.page = page - 1;
                }
                loading = false;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(BaseResult<MessageListInfo> result) {
                // Page 1 clears the list before the result code is checked, so any page-1 response
                // replaces the old list.
                if (page == 1) {
                    adapter.clear();
                }
                if (result.getCode() == 200 && result.getData() != null) {
                    // Puts the server's total into the label, for example "未读数（7）".
                    mTvMsgNum.setText(String.format("未读数（%s）", result.getData().getTotal()));
                    List<MessageInfo> messages = result.getData().getList();
                    if (page == 1){
                        adapter.clear();
                    }
                    adapter.addData(messages);
                    adapter.notifyDataSetChanged();
                    // Load-more stays on only while the list holds at least 20 items. A first page
                    // of 13 turns it off; two full pages (40 items) keep it on.
                    mRefreshLayout.setEnableLoadMore(adapter.getItemCount() < 20 ? false : true);
                }else{
                    // A non-200 code or missing data leaves the first page empty, because it was
                    // cleared above, and shows a count of zero.
                    mTvMsgNum.setText("未读数（0）");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 读取消息
     */
    private void readMessage(final MessageInfo msg){

        ApiService.getInstance().markMessageRead(msg.getId(), bindToLifecycle(), new HttpCallback<BaseResult>(){

            @Override
            public void onError(SystemException e) {
                UiUtils.showToast(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onSuccess(BaseResult result) {
                // On success, the local copy is set to status 1, so a later tap opens details
                // without calling the server again.
                if (200 == result.getCode()){
                    MessageDetailsActivity.startActivity(getActivity(), msg.getTitle(), msg.getContent());
                    msg.setStatus(1);
                    adapter.notifyDataSetChanged();
                }else {
                    UiUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }
        });
    }
}
