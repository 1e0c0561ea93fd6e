/*
 * Shows one tab's paged article list. newInstance stores the tab in the arguments, and initView
 * reads it back, builds the list, refresh header and skeleton placeholder, then starts the first
 * load. loadData requests the current page for that tab and, on the main thread, replaces the list
 * for page 0 or appends to it for later pages. The loading and loadingMore flags are shared by
 * refresh, the load-more listener and the request callbacks. They keep a new load from starting
 * while a request is in flight and let a failed load-more roll page back.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.ui.BaseFragment;
import com.midavia.ehospital.common.util.DisplayUtils;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.RetrofitManager;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.TodayHotPointListAdapter;
import com.midavia.ehospital.user.ui.activity.home.YiPuDetailsActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class YiPuChildFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in initView and set back to null by unbind; the request callbacks
     * test the refresh layout for null before using it.
     */
    RecyclerView RvContentList;
    SmartRefreshLayout yipusRefreshLayout;

    Unbinder unbinder;

    private SkeletonScreen skeletonScreen;
    private boolean loading;
    private boolean loadingMore;
    private Disposable listLoad;
    private TodayHotPointListAdapter adapter;

    private YiPusTabInfo.ResultsBean tabInfo;

    /**
     * Zero-based page index sent with each request; 0 rebuilds the list, and higher values append
     * to it.
     */
    private int page;

    private void initViews() {

        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        yipusRefreshLayout.setRefreshHeader(header);

        yipusRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                refresh(true);
            }
        });

        // Load-more starts off and is turned on in onNext only once the list holds 20 or more
        // items.
        yipusRefreshLayout.setEnableLoadMore(false);
        yipusRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Skipped while a request is running. page is bumped before the call so loadData
                // sends the next index, and loadingMore lets onError undo the bump.
                if (!loading) {
                    loadingMore = true;
                    page++;
                    loadData();
                }
            }
        });

        RvContentList.setLayoutManager(new LinearLayoutManager(getContext()));
        RvContentList.addItemDecoration(new DividerDecoration());

        this.adapter = new TodayHotPointListAdapter(getContext());
        RvContentList.setAdapter(adapter);

        this.adapter.setClickListener(new BaseRecyclerAdapter.OnItemClickListener<YiPusListInfo.ResultsBean>() {
            @Override
            public void onItemClick(YiPusListInfo.ResultsBean newsInfo, View view, int position) {
                // An item with a link opens in the web view. Otherwise its own description is
                // shown in the details screen, and with neither only a toast appears.
                if (!TextUtils.isEmpty(newsInfo.getLink())) {
                    WebViewActivity.start(getActivity(), newsInfo.getTitle(), newsInfo.getLink());
                } else {
                    if (!TextUtils.isEmpty(newsInfo.getDescription())) {
                        Intent intent = new Intent(getActivity(), YiPuDetailsActivity.class);
                        //传递参数
                        intent.putExtra("YiPusInfo", newsInfo);
                        startActivity(intent);
                    } else {
                        UiHelper.showToast(getAppContext(), "暂无内容...");
                    }
                }
            }
        });

        // skeleton屏
        RecyclerViewSkeletonScreen.Builder skeletonBuilder = Skeleton.bind(RvContentList);
        // The skeleton draws 8 shimmering placeholder rows in place of adapter until onNext calls
        // skeletonScreen.hide after a response with results.
        skeletonBuilder.shimmer(true);
        skeletonBuilder.adapter(adapter);
        skeletonBuilder.duration(1000);
        skeletonBuilder.color(R.color.shimmer_color_for_image);
        skeletonBuilder.angle(20);
        skeletonBuilder.count(8);
        skeletonBuilder.load(R.layout.yipu_content_list_item_skeleton);
        skeletonScreen = skeletonBuilder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, and disposing the request stops its callbacks from
        // arriving afterwards.
        unbinder.unbind();
        if (listLoad != null) {
            listLoad.dispose();
        }
    }

    private void loadData() {
        if (tabInfo == null) return;
        // Set before subscribing so a refresh or load-more triggered meanwhile is skipped; only
        // onError and onComplete clear it.
        loading = true;
        RetrofitManager.getCmsService().getYiPusListInfo(10093, tabInfo.getSortNum(), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<YiPusListInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                listLoad = d;
            }

            @Override
            public void onNext(YiPusListInfo resultInfo) {
                // A response without results leaves both the list and the skeleton as they are.
                if (resultInfo.getResults() == null) {
                    return;
                }

                List<YiPusListInfo.ResultsBean> yipusInfoList = resultInfo.getResults();
                if (page == 0) {
                    adapter.clear();
                }
                adapter.addItems(yipusInfoList);

                adapter.notifyDataSetChanged();
                // For example, with 20 items shown load-more turns on, while a later page-0 reply
                // with 12 items turns it back off.
                if (adapter.getItemCount() >= 20) {
                    //列表总数达到20条时启用加载更多
                    yipusRefreshLayout.setEnableLoadMore(true);
                } else {
                    yipusRefreshLayout.setEnableLoadMore(false);
                }

                skeletonScreen.hide();
            }

            @Override
            public void onError(Throwable e) {
                // A late error after the views are unbound finds the layout null and is dropped.
                if (yipusRefreshLayout == null) return;
                if (loadingMore) {
                    // A failed load-more moves page back, for example from 2 to 1, so the next
                    // attempt asks for the same page again.
                    page--;
                }
                loading = false;
                loadingMore = false;
                // Closes whichever of the pull-down header or the load-more footer is showing.
                yipusRefreshLayout.closeHeaderOrFooter();
            }

            @Override
            public void onComplete() {
                if (yipusRefreshLayout == null) return;
                loading = false;
                loadingMore = false;
                yipusRefreshLayout.closeHeaderOrFooter();
            }

        });
    }

    public static Fragment newInstance(YiPusTabInfo.ResultsBean tabInfo) {
        YiPuChildFragment fragment = new YiPuChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TabInfo", tabInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragment_yi_pu_child);
        unbinder = ButterKnife.bind(this, getContentView());

        // The tab comes from the arguments set in newInstance; without it loadData returns at once
        // and nothing loads.
        tabInfo = (YiPusTabInfo.ResultsBean) getArguments().getSerializable("TabInfo");

        initViews();
        refresh(true);
    }

    //刷新全部列表
    //需防止重复刷新
    private void refresh(boolean force) {
        // With force false, the layout's own auto-refresh runs instead, and its listener calls
        // back here with force true.
        if (!force) {
            yipusRefreshLayout.autoRefresh();
            return;
        }

        // 当前正在刷新或者当前正在加在更多，则跳过
        if (loading) {
            // The pull-down header is closed rather than left spinning, since the running request
            // will end on its own.
            yipusRefreshLayout.closeHeaderOrFooter();
            return;
        }

        // Resetting page to 0 makes onNext clear the adapter before adding the new items.
        page = 0;
        loadData();
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Puts 0.5 dp, converted to pixels, above every row, which leaves a thin gap between
            // items.
            outRect.top = DisplayUtils.dpToPx(getContext(), 0.5f);
        }
    }
}
