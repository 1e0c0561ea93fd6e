/*
 * Shows all service groups in a list that refreshes when pulled down. onCreate sets the layout,
 * binds the views and calls initView, which sets up the refresh header, adapter and list, then
 * starts a refresh at once. Each refresh goes through refreshFunctions into loadFunctionGroups,
 * which asks DataRepository for the group list and puts a good result into the adapter. The
 * refreshing flag is shared between these methods so that only one request runs at a time; the
 * error and finish callbacks clear it and stop the refresh animation.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.HomeNewGroupListAdapter;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 全部服务
 */
public class MoreFunctionActivity extends HyBaseActivity {

    /**
     * Filled in by the view binding class during ButterKnife.bind in onCreate, so it is null
     * before that call.
     */
    RecyclerView mRvFunctionList;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initView before the first refresh starts, so the load callback can fill it.
     */
    private HomeNewGroupListAdapter groupAdapter;
    // 是否正在刷新数据
    private boolean refreshing;

    /**
     * 获取功能分组列表
     */
    private void loadFunctionGroups() {
        DataRepository.getInstance().getGroupList("15", bindToLifecycle(), new ResultCallback<BaseResult<List<HomeGroupListInfo.GroupListBean>>>() {
            @Override
            public void onSuccess(BaseResult<List<HomeGroupListInfo.GroupListBean>> result) {
                // A result must have code 200 and non-null data; otherwise the list keeps what it
                // showed before.
                if (result.getCode() == 200 && result.getData() != null) {
                    List<HomeGroupListInfo.GroupListBean> groups = result.getData();
                    // Old groups are cleared first so the new list replaces them, then the whole
                    // list is redrawn.
                    groupAdapter.clear();
                    groupAdapter.setData(groups);
                    groupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(SystemException e) {
                // The flag is reset here as well as in onFinish so the next pull can start a new
                // request.
                refreshing = false;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                refreshing = false;
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * If a load is still running, the new pull is ended at once and no second request is sent.
     */
    private void refreshFunctions() {
        if (refreshing) {
            mRefreshLayout.finishRefresh();
            return;
        }
        // Set before the request starts, so a pull made while loading is rejected by the check
        // above.
        refreshing = true;
        // 获取功能分组列表
        loadFunctionGroups();
    }

    private void initView() {
        setTitleText("全部服务");

        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(0xFF222222, 0xFF44B8FC);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        // Only pull-down refresh is used; there is no loading more at the bottom.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFunctions();
            }
        });

        mRvFunctionList.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not pass its scroll events to a scrolling
        // parent.
        mRvFunctionList.setNestedScrollingEnabled(false);
        groupAdapter = new HomeNewGroupListAdapter(this);
        mRvFunctionList.setAdapter(groupAdapter);

        // 在onCreate生命周期阶段进行启动刷新
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initView, because
        // initView uses the bound views.
        super.onCreate(savedInstanceState);
        // 加载主体布局
        setContentView(R.layout.activity_more_function);
        // Activity与相关的控件进行绑定
        ButterKnife.bind(this);
        // 初始化视图
        initView();
    }

}
