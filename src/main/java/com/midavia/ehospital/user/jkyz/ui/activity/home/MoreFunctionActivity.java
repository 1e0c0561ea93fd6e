/*
 * Shows the "all services" screen: a pull-to-refresh list of function groups. Opening the screen
 * starts a refresh, and the refresh listener calls requestRefresh. requestRefresh sets a loading
 * flag and loads the groups. The callbacks clear the flag and stop the refresh indicator, and a
 * successful response replaces the adapter's whole list.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.net.callback.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.FunctionGroupInfo;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.adapter.HomeGroupListAdapter;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 全部服务
 */
public class MoreFunctionActivity extends HyBaseActivity {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvFunctionList;

    /**
     * True from requestRefresh until onError or onFinish clears it; a pull while it is true just
     * ends the indicator.
     */
    private boolean loading;
    private HomeGroupListAdapter groupAdapter;

    /**
     * 加载功能列表
     */
    private void loadFunctionGroups() {
        // Passes "2" as the first argument; the request is bound to this activity's lifecycle.
        ApiService.getInstance().getFunctionGroups("2", bindToLifecycle(), new HttpCallback<BaseResult<List<FunctionGroupInfo>>>() {

            @Override
            public void onSuccess(BaseResult<List<FunctionGroupInfo>> result) {

                // A failure code or null data leaves the list as it is; the flag is still reset in
                // onFinish.
                if (result.getCode() != 200 || result.getData() == null) {

                    return;
                }

                // 功能列表
                List<FunctionGroupInfo> functionList = result.getData();
                // Clearing first means the list always shows only the latest response.
                groupAdapter.clear();
                groupAdapter.setData(functionList);
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(SystemException e) {
                // onError and onFinish both reset the flag and stop the indicator, and running
                // both has the same effect as running one.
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

    private void requestRefresh() {
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }

        loading = true;

        loadFunctionGroups();
    }

    private void initView() {
        setToolbarTitle("全部服务");
        MaterialHeader header = new MaterialHeader(this);
        // Two ARGB colours for the header's spinner.
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                requestRefresh();
            }
        });

        mRvFunctionList.setLayoutManager(new LinearLayoutManager(this));
        mRvFunctionList.setNestedScrollingEnabled(false);
        // The adapter is attached before autoRefresh so a response always has an adapter to fill.
        groupAdapter = new HomeGroupListAdapter(this);
        mRvFunctionList.setAdapter(groupAdapter);

        // The first load also goes through the refresh listener and so through the loading guard.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_function);
        // Binding must come before initView, which uses the refresh layout and the list.
        ButterKnife.bind(this);

        initView();
    }
}
