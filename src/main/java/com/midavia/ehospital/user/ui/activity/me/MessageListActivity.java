/*
 * Lists the user's messages under a read, unread or all filter and lets a tap open one. Every load
 * goes through the pull-to-refresh layout: autoRefresh triggers onRefresh, refresh() checks the
 * loading flag, and loadData fetches the list for the current status and replaces the adapter
 * contents. The filter popup only changes status and calls autoRefresh again, so status is shared
 * between the popup, the guard and the callback of a request still in flight. Tapping an unread
 * item first marks it read on the server and opens details only on success; read items open
 * details directly.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.adapter.ItemListeners;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenu;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenuItem;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.MessageListAdapter;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends HyBaseActivity {
    /**
     * Assigned by MessageListActivity_ViewBinding when ButterKnife.bind runs in onCreate; they are
     * null before that and again after unbind.
     */
    TextView mTvMsgNum;
    TextView mTvMsgType;
    RecyclerView mRvMsgList;
    SmartRefreshLayout mRefreshLayout;

    /**
     * 是否正在请求数据
     */
    private boolean loading;

    /**
     * 过滤字段，已读和未读
     */
    private String status = "0";

    /**
     * Created once in initView. loadData clears and refills it, and openMessage flips a row's
     * status in place; each change is followed by notifyDataSetChanged.
     */
    private MessageListAdapter adapter;

    /**
     * 未读消息类型列表框
     */
    private PopupMenu popupMenu;

    /**
     * Loads the list for the current status. On success the adapter is cleared first, so a non-200
     * code or missing data leaves an empty list and an unread count of 0. A filter picked while it
     * runs is loaded when its answer comes.
     */
    private void loadData() {
        // Captures the filter this request was sent with, so onSuccess can tell whether the user
        // picked another one meanwhile. For example, a request sent with "0" while the user picks
        // 全部 (status becomes "") has its answer dropped, and loadData runs again for "".
        final String requested = status;
        DataRepository.getInstance().getMsgListAsync(status, "", bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult<MsgListInfo>>() {

                    @Override
                    public void onSuccess(BaseResult<MsgListInfo> data) {
                        if (!requested.equals(status)) {
                            loadData();
                            return;
                        }
                        adapter.clear();
                        if (data.getCode() == 200 && data.getData() != null){
                            mTvMsgNum.setText(String.format("未读数（%s）", data.getData().getUnRead()));
                            List<MsgListInfo.MsgListBean> msgListBeans = data.getData().getMsgList();
                            adapter.setItems(msgListBeans);
                            adapter.notifyDataSetChanged();
                        } else {
                            mTvMsgNum.setText("未读数（0）");
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(SystemException ex) {
                        // The flag is reset and the spinner closed here as well as in onFinish, so
                        // the guard cannot stay set if only one of the two is called.
                        loading = false;
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                        mRefreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * Single entry point for pull-to-refresh. While a request is in flight it only closes the
     * spinner instead of starting a second request whose answer would also fill the adapter.
     */
    private void refresh() {
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        loading = true;
        loadData();

    }

    /**
     * Wires the refresh header, the list, item taps and the filter popup, then starts the first
     * load. It must run after ButterKnife.bind because it uses the bound views.
     */
    private void initView() {
        MaterialHeader header = new MaterialHeader(getSelf());
        header.setColorSchemeColors(0xFF222222, 0xFF44B8FC);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        // Load-more is off because loadData always replaces the whole list rather than appending
        // pages.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // item 点击事件
        mRvMsgList.setLayoutManager(new LinearLayoutManager(getSelf()));
        adapter = new MessageListAdapter(getSelf());
        mRvMsgList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemListeners.OnItemClickListener<MsgListInfo.MsgListBean>() {
            @Override
            public void onItemClick(MsgListInfo.MsgListBean item, View view, int position) {
                if (item.getStatus() == 0){ // 未读消息，点击后标记为已读
                    openMessage(item);
                    // 更新界面
                } else { // 已读消息，点击后跳转到详情
                    MessageDetailsActivity.startActivity(getSelf(),item.getTitle(),item.getContent());
                }
            }

        });
        // 未读消息类型列表框选择
        List<PopupMenuItem> list = new ArrayList<>();
        // Ids 1 to 3 are what the switch below maps to status strings. A new item needs a matching
        // case, or status keeps its previous value.
        list.add(new PopupMenuItem(1, "未读"));
        list.add(new PopupMenuItem(2, "已读"));
        list.add(new PopupMenuItem(3, "全部"));
        popupMenu = new PopupMenu(getSelf(), list,
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(PopupMenuItem menuItem) {

                        mTvMsgType.setText(menuItem.getText());
                        // 查询未读消息
                        switch (menuItem.getId()) {
                            case 1: // 未读
                                status = "0";
                                break;
                            case 2: // 已读
                                status = "1";
                                break;
                            case 3: // 全部
                                status = "";
                                break;
                        }

                        // Goes through autoRefresh rather than loadData so the loading guard and
                        // spinner apply. If a load is already running, refresh() returns early and
                        // the running request reloads once it sees the new status.
                        mRefreshLayout.autoRefresh();
                    }
                });

        // 触发 mRefreshLayout
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        setTitleText("消息");
        initView();

    }

    /**
     * Marks one message read on the server. Only a 200 answer opens the details and sets the row's
     * status to 1 in place, so the list shows it as read without reloading. Under the unread
     * filter the row stays visible until the next refresh.
     */
    private void openMessage(final MsgListInfo.MsgListBean msg) {
        DataRepository.getInstance().markMsgReadAsync(msg.getId(), bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (200 == result.getCode()) {
                            // 跳转消息详情
                            MessageDetailsActivity.startActivity(getSelf(), msg.getTitle(), msg.getContent());
                            msg.setStatus(1);
                            adapter.notifyDataSetChanged();
                        } else {
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * Shows the filter popup anchored to the type label; MessageListActivity_ViewBinding calls
     * this when that label is clicked.
     */
    public void onViewClicked() {
        popupMenu.show(mTvMsgType);
    }
}
