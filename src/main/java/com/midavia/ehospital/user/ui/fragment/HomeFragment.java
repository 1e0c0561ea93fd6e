/*
 * Builds the home screen and fills it with function tiles, ad banners, followed doctors, headline
 * articles and, for most app codes, emergency notices. On each refresh these requests run one
 * after another as a single concatenated stream. A step counter shared between loadHomeData and
 * the observer sends each emitted result to its handler by position, so the order of the concat
 * sources must match the switch cases in onNext. The loading flag and the stored disposable keep
 * refreshes from overlapping, and the running load is cancelled when the view is destroyed.
 * Function-tile, banner and header-button clicks require login before opening activities, web
 * views or uni-app pages. The scan button runs a chain from permission check to scanner to result
 * parsing through onActivityResult.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.jaeger.library.StatusBarUtil;
import com.midavia.ehospital.common.adapter.ItemListeners;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.common.util.AppInfoUtils;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.DisplayUtils;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.api.RetrofitManager;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.EmergencyInfo;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.data.util.VersionUpdater;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.HomeBannerAdapter;
import com.midavia.ehospital.user.adapter.HomeFunctionListAdapter;
import com.midavia.ehospital.user.adapter.MyDoctorListAdapter;
import com.midavia.ehospital.user.adapter.TodayHotPointListAdapter;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.home.MoreFunctionActivity;
import com.midavia.ehospital.user.ui.activity.home.YiPuDetailsActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageListActivity;
import com.midavia.ehospital.user.ui.activity.other.AgreementActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Views are created lazily, so every bound field stays null until onLazyLoad has set the content
 * view and run ButterKnife.bind.
 */
public class HomeFragment extends LazyFragment {
    
    /**
     * Set by ButterKnife.bind in onLazyLoad and released in onLazyDestroyView.
     */
    Unbinder unbinder;
    
    @BindView(R.id.homeListScrollView)
    NestedScrollView homeListScrollView;
    @BindView(R.id.homeListRefreshLayout)
    SmartRefreshLayout homeListRefreshLayout;
    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.RvTopFunction)
    RecyclerView RvTopFunction;
    @BindView(R.id.RvFunctionList)
    RecyclerView RvFunctionList;
    @BindView(R.id.RvMyDoctorList)
    RecyclerView RvMyDoctorList;
    @BindView(R.id.RvRecentSignsList)
    RecyclerView RvRecentSignsList;
    @BindView(R.id.RvTodayHeadlineList)
    RecyclerView RvTodayHeadlineList;
    @BindView(R.id.llContentLayout)
    LinearLayout llContentLayout;
    @BindView(R.id.llMyDoctorLayout)
    LinearLayout llMyDoctorLayout;
    @BindView(R.id.home_top_news_btn)
    ImageButton mNewsBtn;

    /**
     * Holds the first three function tiles, drawn in a three-column grid. The adapter is built
     * with mode 0.
     */
    private HomeFunctionListAdapter topFunctionAdapter;
    /**
     * Holds every function tile after the first three, drawn in a four-column grid. The adapter is
     * built with mode 1.
     */
    private HomeFunctionListAdapter functionAdapter;
    private MyDoctorListAdapter doctorAdapter;
    private TodayHotPointListAdapter headlineAdapter;
    /**
     * True while the scroll offset is past the 28dp threshold set in setupViews. Read through
     * isScrolled.
     */
    private boolean scrolled;
    /**
     * Position of the next result expected from the home stream: 0 functions, 1 banners, 2
     * doctors, 3 headlines, 4 emergencies. loadHomeData resets it to 0, and onNext increments it
     * after each item.
     */
    private int step;
    /**
     * True while a home load is running; cleared in the observer's onError or onComplete, or when
     * the view goes and the load is dropped.
     */
    private boolean loading;
    /**
     * Captured in onSubscribe so onLazyDestroyView can cancel the stream that is still running.
     */
    private Disposable homeLoad;

    /**
     * Created in setupViews. Until then setBadgeCount drops its calls.
     */
    private QBadgeView badgeView;

    /**
     * Shown over the content in setupViews and hidden by the observer when a load ends, whether it
     * succeeds or fails.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * The list that banner clicks index into. handleBanners replaces it on every load, and
     * handleEmergencies inserts emergency entries at its front.
     */
    private List<HomeBannerInfo> bannerList;

    /**
     * The arguments bundle is empty. It only gives the fragment a Bundle in case arguments are
     * read later.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by both function grids. Without login it opens LoginActivity with request 111.
     * Otherwise it picks a destination from funcCode, and any code not matched below falls through
     * to openHomeFunction.
     */
    ItemListeners.OnItemClickListener<HomeFunctionInfo> functionClickListener = new ItemListeners.OnItemClickListener<HomeFunctionInfo>() {
        @Override
        public void onItemClick(HomeFunctionInfo functionInfo, View view, int position) {
            if (!UserLogin.get().getLoginState()) {
                UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
                return;
            }
            if ("AllService".equals(functionInfo.getFuncCode())) {   //全部服务
                UiHelper.startActivity(getActivity(), MoreFunctionActivity.class);
            } else if ("PensionServices".equals(functionInfo.getFuncCode())) {   //惠老服务
                UniAppLauncher.getInstance().startUniApp(getActivity(), "__UNI__EABC4B1");
            } else if ("ChronicDiseaseManagement".equals(functionInfo.getFuncCode())) {  //慢病管理模块
                UniAppLauncher.getInstance().startUniApp(getActivity(), "__UNI__74E3EEB");
            } else if ("HealthMall".equals(functionInfo.getFuncCode())) {  //保健商城
                UniAppLauncher.getInstance().launchWeChatMiniProgram(getActivity(), functionInfo.getForwardUrl());
            } else if ("ExternalUrl".equals(functionInfo.getFuncCode()) || "ChineseNedicineMall".equals(functionInfo.getFuncCode())) {  //外部加载网页链接打开
                UniAppLauncher.getInstance().openWebView(getActivity(), functionInfo.getFuncName(), functionInfo.getForwardUrl());
            } else if ("MedicineCabinet".equals(functionInfo.getFuncCode()) || "GiftGoods".equals(functionInfo.getFuncCode())) {
                //健康柜
                if (UiHelper.hasPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    //有位置信息权限则直接打开页面
                    UniAppLauncher.getInstance().openLocationPage(getActivity(), functionInfo.getFuncName(), functionInfo.getForwardUrl());
                } else {
                    //没有权限则先申请
                    Intent intent = new Intent(getActivity(), PermissionsActivity.class);
                    intent.putExtra("dialogHint", "请允许获取当前定位权限！");
                    intent.putExtra("permissionsArray", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                    startActivityForResult(intent, 101);
                }
            } else if ("FamilyDoctor".equals(functionInfo.getFuncCode())) {  //家庭医生
                UniAppLauncher.getInstance().openUniAppPage(getActivity(), "__UNI__E20CF0B", functionInfo.getFuncName(), functionInfo.getForwardUrl());
            } else {
                // Any other funcCode hands the whole info object to the launcher.
                UniAppLauncher.getInstance().openHomeFunction(getActivity(), functionInfo);
            }
        }
    };

    //创建主页面数据加载接口监听
    Observer observer = new Observer<Serializable>() {
        // Stores the disposable before any item arrives, so a destroy during the load can cancel
        // it.
        @Override
        public void onSubscribe(Disposable d) {
            homeLoad = d;
        }

        // concat delivers each source's items only after the previous source completes. The step
        // counter therefore maps to the source order in loadHomeData, provided each request emits
        // exactly one item. For example, the first item is the function config at step 0; step
        // then becomes 1, so the next item is cast as banners. The casts are unchecked and hold
        // only while that order and the one-item rule hold.
        @Override
        public void onNext(Serializable data) {
            //当前要进行处理的步骤
            switch (step) {
                case 0:
                    //处理功能接口请求结果
                    handleFunctions((BaseResult<List<HomeFunctionInfo>>) data);
                    break;
                case 1:
                    //处理banners请求结果
                    handleBanners((BaseResult<List<HomeBannerInfo>>) data);
                    break;
                case 2:
                    //处理我的医生数据请求结果
                    handleDoctors((BaseResult<List<HomeDoctorInfo>>) data);
                    break;
                case 3:
                    //处理疫普数据数据请求结果
                    handleYiPus((YiPusListInfo) data);
                    break;
                case 4:
                    //处理应急信息数据请求结果
                    handleEmergencies((BaseResult<List<EmergencyInfo>>) data);
                    break;
            }
            // Step advances even for values outside the switch, so counting stays aligned with
            // emissions.
            step++;
        }

        // concat stops at the first failed source, so results after it are not handled this round.
        // Clearing loading lets the next pull-to-refresh retry. The spinner and skeleton are
        // closed so the screen does not stay stuck.
        @Override
        public void onError(Throwable e) {
            loading = false;
            homeListRefreshLayout.finishRefresh();
            UiHelper.toastAndLog(className, getAppContext(), "加载失败：" + e.getMessage());
            skeletonScreen.hide();
        }

        // Runs after the last source has been handled. It ends the refresh state and reveals the
        // content.
        @Override
        public void onComplete() {
            loading = false;
            homeListRefreshLayout.finishRefresh();
            skeletonScreen.hide();
        }
    };

    /**
     * If the installed version code cannot be read, the check is skipped silently. Otherwise the
     * server is asked about that version, and only a 200 response shows the update dialog. A
     * compelUpdate value of 1 makes the update forced.
     */
    private void checkAppVersion() {
        int versionCode;
        try {
            versionCode = AppInfoUtils.getVersionCode(getActivity());
        } catch (SystemException e) {
            return;
        }
        DataRepository.getInstance().getAppVersion(versionCode, bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<AppVersionUpdateInfo>>() {
            @Override
            public void onSuccess(BaseResult<AppVersionUpdateInfo> data) {
                if (data.getCode() == 200) {
                    AppVersionUpdateInfo updateInfo = data.getData();
                    VersionUpdater.showUpdateDialog(getActivity(),
                            updateInfo.getVersion(),
                            updateInfo.getVersionSize(),
                            updateInfo.getDownloadUrl(),
                            updateInfo.getVersionIntro(),
                            updateInfo.getCompelUpdate() == 1);
                }
            }
        });
    }

    /**
     * Step is reset before subscribing so the first emission is read as the function config. The
     * doctor request uses the current user's id.
     */
    private void loadHomeData() {
        step = 0;

        Observable<BaseResult<List<HomeFunctionInfo>>> function = RetrofitManager.getHomeService().getFunctionConfig("15");
        Observable<BaseResult<List<HomeBannerInfo>>> banner = RetrofitManager.getHomeService().getTopBanners();
        Observable<BaseResult<List<HomeDoctorInfo>>> doctor = RetrofitManager.getHomeService()
                .getFocusDoctors(UserLogin.get().getUserId());
        Observable<YiPusListInfo> news = RetrofitManager.getCmsService()
                .getYiPus(10093, 10094);

        // For every app code except this one, the emergency-status request is added as a fifth
        // source, handled at step 4. With this code the stream ends after the headlines, and the
        // banner list from handleBanners is the final one.
        if (!"6517297797174227456".equals(AppConfig.getAppCode())) {
            // Requests run on the io scheduler, and results are observed on the main thread so the
            // handlers can touch views.
            Observable.concatArray(function, banner, doctor, news, RetrofitManager.getCommonService().getEmergencyParamStatus())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            Observable.concat(function, banner, doctor, news)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Order matters here. Adapters and the banner are set up before refreshData, because the
     * handlers write into them. The skeleton is shown before the load starts, so the observer's
     * hide call has a screen to hide.
     */
    private void setupViews() {
        badgeView = new QBadgeView(getActivity());
        badgeView.bindTarget(mNewsBtn);
        
        //设置刷新头部样式
        MaterialHeader header = new MaterialHeader(getContext());
        // The refresh indicator cycles through these two ARGB colors.
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        homeListRefreshLayout.setRefreshHeader(header);
        //设置下拉刷新逻辑
        homeListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Only pull-to-refresh is used; the page never loads more on scroll.
        homeListRefreshLayout.setEnableLoadMore(false);
        
        //创建网格布局管理器
        RvTopFunction.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is off for each list so all lists scroll together as one page inside
        // the NestedScrollView.
        RvTopFunction.setNestedScrollingEnabled(false);
        //创建网格布局管理器
        RvFunctionList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        RvFunctionList.setNestedScrollingEnabled(false);
        //创建水平布局管理器
        RvMyDoctorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        RvMyDoctorList.setNestedScrollingEnabled(false);
        //创建纵向布局管理器
        RvTodayHeadlineList.setLayoutManager(new LinearLayoutManager(getContext()));
        RvTodayHeadlineList.addItemDecoration(new TopSpaceDecoration());
        RvTodayHeadlineList.setNestedScrollingEnabled(false);

        //设置列表滚动监听，滚动超过阈值时调整状态栏
        final int threshold = DisplayUtils.dpToPx(getContext(), 28);
        homeListScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past the threshold the status bar is drawn with alpha 120; above it, alpha is 0.
                if (scrollY > threshold) {
                    scrolled = true;
                    StatusBarUtil.setTranslucentForImageView(getActivity(), 120, null);
                } else {
                    scrolled = false;
                    StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
                }
            }
        });
        
        //设置首页功能列表
        topFunctionAdapter = new HomeFunctionListAdapter(getContext(), 0);
        RvTopFunction.setAdapter(topFunctionAdapter);
        topFunctionAdapter.setClickListener(functionClickListener);
        functionAdapter = new HomeFunctionListAdapter(getContext(), 1);
        RvFunctionList.setAdapter(functionAdapter);
        functionAdapter.setClickListener(functionClickListener);
        
        //设置我的医生列表
        doctorAdapter = new MyDoctorListAdapter(getContext());
        RvMyDoctorList.setAdapter(doctorAdapter);
        doctorAdapter.setClickListener(new ItemListeners.OnItemClickListener<HomeDoctorInfo>() {
            @Override
            public void onItemClick(HomeDoctorInfo data, View view, int position) {
                // The doctor id and org code are placed into the uni-app page path, which is
                // opened through the same launcher used by the function tiles.
                String forwardUrl = String.format("/pagesA/pages/WechatConsultation/docter?docId=" +
                        "%s&sour=4&orgCode=%s", data.getDoctorId(), data.getOrgCode());

                HomeFunctionInfo function = new HomeFunctionInfo();
                function.setFinish(1);
                function.setForwardUrl(forwardUrl);
                function.setFuncName("医生信息");
                UniAppLauncher.getInstance().openHomeFunction(getActivity(), function);
            }
        });
        
        //设置今日头条列表
        headlineAdapter = new TodayHotPointListAdapter(getContext());
        RvTodayHeadlineList.setAdapter(headlineAdapter);
        // A headline with a link opens in a web view. Without a link but with a description, it
        // opens YiPuDetailsActivity with the item as an extra. With neither, only a toast is
        // shown.
        headlineAdapter.setClickListener(new ItemListeners.OnItemClickListener<YiPusListInfo.ResultsBean>() {
            @Override
            public void onItemClick(YiPusListInfo.ResultsBean data, View view, int position) {
                if (!TextUtils.isEmpty(data.getLink())) {
                    WebViewActivity.start(getActivity(), data.getTitle(), data.getLink());
                } else if (!TextUtils.isEmpty(data.getDescription())) {
                    Intent intent = new Intent(getActivity(), YiPuDetailsActivity.class);
                    intent.putExtra("YiPusInfo", data);
                    startActivity(intent);
                } else {
                    UiHelper.showToast(getAppContext(), "暂无内容...");
                }
            }
        });
        
        //设置广告栏
        setupBanner();
        
        //设置首页骨架屏
        ViewSkeletonScreen.Builder skeletonScreenBuilder = Skeleton.bind(llContentLayout);
        skeletonScreenBuilder.shimmer(true);
        skeletonScreenBuilder.duration(1000);
        skeletonScreenBuilder.color(R.color.shimmer_color_for_image);
        skeletonScreenBuilder.angle(20);
        skeletonScreenBuilder.load(R.layout.fragment_home_skeleton);
        skeletonScreen = skeletonScreenBuilder.show();

        //刷新页面数据
        refreshData();

        //检测APP版本
        checkAppVersion();
    }

    /**
     * The banner width is the screen width minus 30dp of padding, and the height is a third of the
     * width. For example, a 1080px screen at density 3 gives 1080 - 90 = 990 wide and 330 high.
     */
    private void setupBanner() {
        //广告栏长度等于屏幕宽度减去左右padding
        int width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 30);
        //广告栏高度等于长度除以3，保持长是高的3倍
        homeBanner.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 3.0f)));
        //设置banner适配器
        homeBanner.setImageLoader(new HomeBannerAdapter());
        //设置广告栏点击事件逻辑
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Login is checked before the list, so a logged-out tap always leads to
                // LoginActivity.
                if (!UserLogin.get().getLoginState()) {   //如果还没登录
                    UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
                    return;
                }

                // 如果没有广告数据则不跳转页面
                if (bannerList == null || bannerList.size()  <= 0) {
                    return;
                }

                // The index comes from the banner widget. It matches bannerList because
                // handleBanners and handleEmergencies pass this same list to setImages.
                HomeBannerInfo bannerInfo = bannerList.get(i);

                // Type 2 entries are only created by handleEmergencies, which stores the
                // EmergencyInfo as the business model. That is what makes this cast hold.
                if (bannerInfo.getBusinessType() == 2) {    //应急信息类型
                    UniAppLauncher.getInstance()
                            .openEmergencyDetail(getActivity(), (EmergencyInfo) bannerInfo.getBusinessModel());
                } else {    //公共跳转逻辑
                    // Ordinary banners with no URL do nothing when tapped.
                    if (TextUtils.isEmpty(bannerInfo.getUrl())) {
                        return;
                    }
                    WebViewActivity.start(getActivity(), bannerInfo.getName(),bannerInfo.getUrl());
                }
            }
        });
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        setContentView(R.layout.fragment_home);

        unbinder = ButterKnife.bind(this, getContentView());

        setupViews();
    }

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        if (homeLoad != null) {
            homeLoad.dispose();
            loading = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        homeBanner.startAutoPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        homeBanner.stopAutoPlay();
    }

    /**
     * Exposes whether the page is scrolled past the status-bar threshold.
     */
    public boolean isScrolled() {
        return scrolled;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (loading) {
            homeListRefreshLayout.finishRefresh();
            return;
        }
        loading = true;
        loadHomeData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        
        switch (requestCode) {
            case 100:   //权限申请结果返回
                openScanner();
                break;
            case 201:   //二维码扫描后返回
                if (data == null) break;

                // 扫描结果回调
                String result = data.getStringExtra("codedContent");
                AppLog.logVerbose(className, "扫描结果为：" + result);
        
                // 处理扫描结果
                handleScanResult(result);
                break;
        }
    }

    @OnClick({R.id.home_top_scan_btn, R.id.home_top_news_btn, R.id.home_tv_today_headline_more_btn,
            R.id.home_tv_my_doctor_more_btn, R.id.home_tv_look_to_trend_btn})
    public void onViewClicked(View view) {
        // 如果未登录则跳转登录界面
        if (!UserLogin.get().getLoginState()) {
            UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
            return;
        }

        switch (view.getId()) {
            case R.id.home_top_scan_btn:    //扫描按钮--检测相机权限
                //检测是否获取相机权限
                checkPermissionThenScan(Manifest.permission.CAMERA);
                break;
            case R.id.home_top_news_btn:    //跳转到消息页面
                // The same app code that drops the emergency source in loadHomeData also chooses
                // which message screen opens.
                if ("6517297797174227456".equals(AppConfig.getAppCode())) {
                    UiHelper.startActivity(getContext(), MessageListActivity.class);
                } else {
                    UiHelper.startActivity(getContext(), MessageActivity.class);
                }
                break;
            case R.id.home_tv_today_headline_more_btn:  //更多按钮--跳转到头条列表页面
                ((HomeActivity) Objects.requireNonNull(getActivity())).selectTab(1);
                break;
            case R.id.home_tv_my_doctor_more_btn:       //更多按钮--跳转到我的医生列表页面
                HomeFunctionInfo myDoctorFunction = new HomeFunctionInfo();
                myDoctorFunction.setFinish(1);
                myDoctorFunction.setForwardUrl("/pagesA/pages/index/MyDoctor/MyDoctor");
                myDoctorFunction.setFuncName("我的医生");
                UniAppLauncher.getInstance().openHomeFunction(getActivity(), myDoctorFunction);
                break;
            case R.id.home_tv_look_to_trend_btn:        //查看体征趋势按钮
                // The trend button currently only shows a toast.
                UiHelper.showToast(getAppContext(), "功能开发中...");
                break;
        }
    }

    //*****************************************  二维码扫描逻辑开始  ***************************************

    //扫描检测对应权限流程
    private void checkPermissionThenScan(String permissionName) {
        //先检查有没有对应权限
        if (UiHelper.hasPermissions(getActivity(), new String[]{permissionName})) {
            openScanner();
        } else {
            //没有权限则先申请
            Intent intent = new Intent(getActivity(), PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问相机权限，否则功能无法正常使用！");
            intent.putExtra("permissionsArray", new String[]{permissionName});
            startActivityForResult(intent, 100);
        }
    }

    //打开二维码扫描页面
    private void openScanner() {
        // The scanner is set to QR codes only, with beep and vibration, no album picker, and
        // scanning limited to the frame. Its result comes back under request 201.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setShowAlbum(false);//是否显示相册
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色
        config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 201);
    }

    /**
     * 处理扫描结果
     *
     * @param result 返回数据进行处理逻辑
     */
    private void handleScanResult(String result) {
        //跳转到新建就诊人页面
        if (result.contains("patient-card.example")) {
            Uri url = Uri.parse(result);
            String hospitalId = url.getQueryParameter("hospitalId");
            // The card must carry this fixed hospitalId. Any other value, or a missing parameter,
            // stops with a mismatch toast.
            if (!"6612275265143874816".equals(hospitalId)) {
                UiHelper.showToast(getAppContext(), "与当前医院不匹配");
                return;
            }

            String idCard = url.getQueryParameter("idCard");
            String ybCard = url.getQueryParameter("ybCard");
            String hisPatientId = url.getQueryParameter("hisPatientId");
            String patiName = url.getQueryParameter("patiName");
            String patientPhone = url.getQueryParameter("patientPhone");
            // A missing query parameter gives null, and org.json put with a null value leaves that
            // key out. The phone number is stored under both phone and mobile.
            JSONObject json = new JSONObject();
            try {
                json.put("hisPatientId", hisPatientId);
                json.put("idCard", idCard);
                json.put("ybCard", ybCard);
                json.put("patiName", patiName);
                json.put("phone", patientPhone);
                json.put("mobile", patientPhone);

                // The JSON text goes into the page path as the iteStr parameter without encoding,
                // with typ=1.
                String forwardUrl = String.format("/pagesA/pages/WechatConsultation/addWatchPeople?iteStr=" +
                        "%s&typ=1", json.toString());

                HomeFunctionInfo function = new HomeFunctionInfo();
                function.setFinish(1);
                function.setForwardUrl(forwardUrl);
                function.setFuncName("新建就诊人");
                UniAppLauncher.getInstance().openHomeFunction(getActivity(), function);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result.contains("scanCode")) {     //其他二维码判断根据文字做对应跳转
            try {
                // Text that is not valid JSON throws JSONException, which is only printed, so no
                // toast is shown. A missing id becomes an empty string through optString and
                // triggers the toast below.
                JSONObject json = new JSONObject(result);
                String id = json.optString("id");
                if (TextUtils.isEmpty(id)) {
                    UiHelper.showToast(getAppContext(), "关联ID不存在");
                    return;
                }

                //跳转到服务协议页面
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("Id", id);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            UiHelper.showToast(getAppContext(), "不在平台识别范围内");
        }
    }
    //*****************************************  二维码扫描逻辑结束  ***************************************
    
    /**
     * 其他数据处理
     */

    //处理应急信息数据
    private void handleEmergencies(BaseResult<List<EmergencyInfo>> emergencies) {
        if (emergencies.getCode() == 200 && emergencies.getData() != null) {
            for (int i = 0; i < emergencies.getData().size(); i++) {
                //将应急信息转换成广告对象
                HomeBannerInfo banner = new HomeBannerInfo();
                EmergencyInfo emergency = emergencies.getData().get(i);
                banner.setPicture(emergency.getCoverPictureUrl());
                banner.setBusinessType(2);
                banner.setUniAppName("__UNI__949054A");
                banner.setBusinessModel(emergency);

                bannerList.add(i, banner);
            }
            // 如果有应急信息则更新banner列表
            if (bannerList.size() > 0) {
                homeBanner.setImages(bannerList);
            }
            homeBanner.start();
        } else {
            // 如果有广告信息则更新banner列表
            if (bannerList.size() > 0) {
                homeBanner.setImages(bannerList);
            }
            homeBanner.start();
        }
    }

    //处理功能列表数据
    private void handleFunctions(BaseResult<List<HomeFunctionInfo>> functions) {
        if (functions.getCode() == 200 && functions.getData() != null) {
            List<HomeFunctionInfo> topFunctionList = new ArrayList<>();
            List<HomeFunctionInfo> functionList = new ArrayList<>();
            for (int i = 0; i < functions.getData().size(); i++) {
                if (i < 3) {
                    topFunctionList.add(functions.getData().get(i));
                } else {
                    functionList.add(functions.getData().get(i));
                }
            }

            //前三位为上面明显显示的功能，剩余为多余功能
            topFunctionAdapter.clear();
            topFunctionAdapter.addItems(topFunctionList);
            topFunctionAdapter.notifyDataSetChanged();

            functionAdapter.clear();
            functionAdapter.addItems(functionList);
            functionAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Adds a 0.5dp gap above every headline row except the first. It is an inner class because it
     * needs the fragment's context to convert dp.
     */
    public class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position > 0) {
                outRect.top = DisplayUtils.dpToPx(getContext(), 0.5f);
            }
        }
    }

    // 设置应用图标数字提醒
    public void setBadgeCount(int badgeCount) {
        if (badgeView == null) return;
        badgeView.setBadgeNumber(badgeCount);
    }

    // 处理广告数据
    private void handleBanners(BaseResult<List<HomeBannerInfo>> banners) {
        if (banners.getCode() == 200 && banners.getData() != null) {
            bannerList = banners.getData();
            homeBanner.setImages(bannerList);
            homeBanner.start();
        } else {
            bannerList = new ArrayList<>();
            homeBanner.start();
        }
    }

    // 处理疫普数据
    private void handleYiPus(YiPusListInfo yiPus) {
        if (yiPus.getResults() == null) {
            return;
        }

        List<YiPusListInfo.ResultsBean> result = yiPus.getResults();

        headlineAdapter.clear();
        headlineAdapter.addItems(result);
        headlineAdapter.notifyDataSetChanged();
    }

    // 处理我的医生数据
    private void handleDoctors(BaseResult<List<HomeDoctorInfo>> doctors) {
        if (doctors.getCode() == 200 && doctors.getData() != null) {
            llMyDoctorLayout.setVisibility(View.VISIBLE);

            List<HomeDoctorInfo> result = doctors.getData();

            doctorAdapter.clear();
            doctorAdapter.addItems(result);
            doctorAdapter.notifyDataSetChanged();
        } else {
            llMyDoctorLayout.setVisibility(View.GONE);
        }
    }
}
