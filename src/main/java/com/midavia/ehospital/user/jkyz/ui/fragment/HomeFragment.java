/*
 * Builds the home tab: once the view is bound it sets up a pull-to-refresh scroll area holding a
 * four-column function grid, a horizontal doctor strip, a headline list and a banner, covers the
 * content with a shimmer skeleton, and starts the first load and an app version check.
 * loadHomeData chains four requests so their results reach dataObserver one after another on the
 * main thread, and the pageIndex counter routes each result to its update method. The refreshing
 * flag stops a second load while one runs, and homeLoad keeps the subscription so it can be
 * disposed when the view is destroyed. Banner, button and function taps first send a logged-out
 * user to login; otherwise they route through ModuleRouter, web views or activities. The scan
 * button checks camera permission, opens a QR scanner and dispatches the text it returns in
 * handleScanResult.
 */
package com.midavia.ehospital.user.jkyz.ui.fragment;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.midavia.ehospital.common.adapter.BaseListAdapter;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.http.callback.HttpCallback;
import com.midavia.ehospital.common.ui.BaseFragment;
import com.midavia.ehospital.common.utils.AppVersionUtils;
import com.midavia.ehospital.common.utils.DensityUtils;
import com.midavia.ehospital.common.utils.UiUtils;
import com.midavia.ehospital.data.api.ApiClient;
import com.midavia.ehospital.data.api.ApiService;
import com.midavia.ehospital.data.helper.UpdateHelper;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.EmergencyInfo;
import com.midavia.ehospital.data.model.home.FunctionInfo;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.router.ModuleRouter;
import com.midavia.ehospital.user.jkyz.adapter.HomeBannerAdapter;
import com.midavia.ehospital.user.jkyz.adapter.HomeFunctionListAdapter;
import com.midavia.ehospital.user.jkyz.adapter.MyDoctorListAdapter;
import com.midavia.ehospital.user.jkyz.adapter.TodayHotPointListAdapter;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.home.MoreFunctionActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.home.YiPuDetailsActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.me.MessageListActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.other.AgreementActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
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

public class HomeFragment extends BaseFragment {

    /**
     * View fields used from initViews onward, which onCreateView calls right after
     * ButterKnife.bind; they must not be touched before that.
     */
    ImageButton mNewsBtn;
    NestedScrollView homeListScrollView;
    SmartRefreshLayout homeListRefreshLayout;
    Banner homeBanner;
    RecyclerView RvFunctionList;
    LinearLayout llMyDoctorLayout;
    RecyclerView RvMyDoctorList;
    LinearLayout llContentLayout;
    RecyclerView RvTodayHeadlineList;

    /**
     * Created in initViews and bound to the news button; stays null until then, which
     * setBadgeCount checks for.
     */
    private QBadgeView badgeView;
    /**
     * Returned by ButterKnife.bind and released in onFragmentDestroyView.
     */
    Unbinder unbinder;

    private HomeFunctionListAdapter functionAdapter;
    private MyDoctorListAdapter doctorAdapter;
    private TodayHotPointListAdapter headlineAdapter;

    /**
     * Replaced by updateBanner on every load; the banner click handler indexes it by the clicked
     * position, so it must line up with the images handed to the banner.
     */
    private List<HomeBannerInfo> bannerInfos;
    private SkeletonScreen skeletonScreen;

    /**
     * True from refreshData until onComplete, onError or view destruction; while set, further
     * refresh requests are turned away.
     */
    private boolean refreshing;
    /**
     * Subscription of the load in progress, captured in onSubscribe so it can be disposed.
     */
    private Disposable homeLoad;
    /**
     * Counts the results received in the current load; loadHomeData resets it to 0 before
     * subscribing, and values 0 to 3 select the update method.
     */
    private int pageIndex;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind; it ends by starting the first
     * load and the version check.
     */
    private void initViews() {
        badgeView = new QBadgeView(getActivity());
        badgeView.bindTarget(mNewsBtn);
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        homeListRefreshLayout.setRefreshHeader(header);
        homeListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Only pull-to-refresh is used; the page has no paging.
        homeListRefreshLayout.setEnableLoadMore(false);
        RvFunctionList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Nested scrolling is turned off on each list so the lists move with the outer
        // NestedScrollView rather than scrolling on their own.
        RvFunctionList.setNestedScrollingEnabled(false);
        RvMyDoctorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RvMyDoctorList.setNestedScrollingEnabled(false);
        RvTodayHeadlineList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts a thin gap above every headline row except the first.
        RvTodayHeadlineList.addItemDecoration(new TopOffsetDecoration());
        RvTodayHeadlineList.setNestedScrollingEnabled(false);

        functionAdapter = new HomeFunctionListAdapter(getContext(), 1);
        RvFunctionList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(functionClickListener);
        doctorAdapter = new MyDoctorListAdapter(getContext());
        RvMyDoctorList.setAdapter(doctorAdapter);
        doctorAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<HomeDoctorInfo>() {
            @Override
            public void onItemClick(HomeDoctorInfo item, View view, int position) {
                // Doctor taps skip the login check and open a uni-app page built from the doctor's
                // ids, e.g. doctorId 7 and orgCode A1 give docId=7&sour=4&orgCode=A1 in the query.
                String url = String.format("/pagesA/pages/WechatConsultation/docter?docId=%s&sour=4&orgCode=%s", item.getDoctorId(), item.getOrgCode());
                FunctionInfo functionInfo = new FunctionInfo();
                functionInfo.setIsUniApplets(1);
                functionInfo.setForwardUrl(url);
                functionInfo.setFuncName("医生信息");
                ModuleRouter.getInstance().openFunction(getActivity(), functionInfo);
            }
        });
        headlineAdapter = new TodayHotPointListAdapter(getContext());
        RvTodayHeadlineList.setAdapter(headlineAdapter);
        headlineAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<YiPusListInfo.ResultsBean>() {
            @Override
            public void onItemClick(YiPusListInfo.ResultsBean item, View view, int position) {

                // A link is preferred and opened in a web view; with no link, a description opens
                // the details screen with the whole item as an extra; with neither, only a toast
                // is shown.
                if (!TextUtils.isEmpty(item.getLink())) {
                    WebViewActivity.start(getActivity(), item.getTitle(), item.getLink());
                } else if (!TextUtils.isEmpty(item.getDescription())) {
                    Intent intent = new Intent(getActivity(), YiPuDetailsActivity.class);
                    intent.putExtra("YiPusInfo", item);
                    startActivity(intent);
                } else {
                    UiUtils.showToast(getHostContext(), "暂无内容...");
                }

            }
        });

        initBanner();

        // The skeleton shimmers over llContentLayout until dataObserver hides it in onComplete or
        // onError.
        ViewSkeletonScreen.Builder builder = Skeleton.bind(llContentLayout);
        builder.shimmer(true);
        builder.duration(1000);
        builder.color(R.color.shimmer_color_for_image);
        builder.angle(20);
        builder.load(R.layout.fragment_home_skeleton);
        skeletonScreen = builder.show();
        // The doctor section stays hidden until updateMyDoctors gets a successful response.
        llMyDoctorLayout.setVisibility(View.GONE);
        //刷新
        refreshData();
        //检查更新
        checkAppVersion();
    }

    private void initBanner() {
        // The banner is screen width minus 24dp wide and a third of that tall, e.g. a 1080px
        // screen at density 3 gives w = 1080 − 72 = 1008 and a height of 336.
        int w = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 24);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, (int) (w / 3f));
        homeBanner.setLayoutParams(lp);

        homeBanner.setImageLoader(new HomeBannerAdapter());
        homeBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {


                // A logged-out tap opens login under request code 111, for which onActivityResult
                // has no case, so nothing follows on return.
                if (!UserLogin.get().getLoginState()) {
                    UiUtils.startActivityForResult(getActivity(), LoginActivity.class, 111);
                } else {
                    // Returns early when there are no banner entries, such as after a failed
                    // banner request, so get(position) is never reached on an empty list.
                    if (null == bannerInfos || bannerInfos.size() <= 0) {
                        return;
                    }
                    HomeBannerInfo info = bannerInfos.get(position);
                    // updateBanner gives every entry type 2, so these taps open the emergency
                    // uni-app detail with the stored EmergencyInfo; any other type opens its URL
                    // in a web view only when a URL is set.
                    if (info.getBusinessType() == 2) {
                        ModuleRouter.getInstance().openUniAppDetail(getActivity(), "__UNI__EMERGENCY_APP_ID", "emergencyDetail", (EmergencyInfo) info.getBusinessModel());
                    } else {
                        if (TextUtils.isEmpty(info.getUrl())) return;
                        WebViewActivity.start(getActivity(), info.getName(), info.getUrl());
                    }
                }
            }
        });
        homeBanner.a(5000);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home);
        // Binding must come before initViews, which reads the bound fields at once.
        unbinder = ButterKnife.bind(this, getContentView());
        initViews();
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // A load still running is dropped, so no late answer reaches the unbound views.
        if (homeLoad != null) {
            homeLoad.dispose();
            // Clearing the flag lets a re-created view start its own load instead of being turned
            // away by refreshData.
            refreshing = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Autoplay follows visibility, so the banner does not cycle while the tab is hidden.
        homeBanner.startAutoPlay();
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        homeBanner.stopAutoPlay();
    }

    /**
     * Entry for both the first load and pull-to-refresh. If a load is already running, the pull
     * indicator is closed at once and no second request chain starts.
     */
    public void refreshData() {
        if (refreshing) {
            homeListRefreshLayout.finishRefresh();
            return;
        }
        refreshing = true;
        loadHomeData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; a cancelled permission screen or scanner does
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            // 100 comes back from the camera permission screen, so the scanner is started now; 201
            // is the scanner, whose text arrives under codedContent.
            case 100:
                startScanner();
                break;
            case 201:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    handleScanResult(result);
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        // Every button here needs a logged-in user; a logged-out tap opens login and does not act
        // on the button.
        if (!UserLogin.get().getLoginState()) {
            UiUtils.startActivityForResult(getActivity(), LoginActivity.class, 111);
            return;
        }
        switch (view.getId()) {
            case R.id.home_top_news_btn:
                UiUtils.startActivity(getContext(), MessageListActivity.class);
                break;
            case R.id.home_top_scan_btn:
                //扫一扫
                checkPermissionThenScan(Manifest.permission.CAMERA);
                break;
            case R.id.home_tv_my_doctor_more_btn:
                FunctionInfo functionInfo = new FunctionInfo();
                functionInfo.setIsUniApplets(1);
                functionInfo.setForwardUrl("/pagesA/pages/index/MyDoctor/MyDoctor");
                functionInfo.setFuncName("我的医生");
                ModuleRouter.getInstance().openFunction(getActivity(), functionInfo);
                break;
            case R.id.home_tv_look_to_trend_btn:
                UiUtils.showToast(getHostContext(), "功能开发中...");
                break;
            case R.id.home_tv_today_headline_more_btn:
                ((HomeActivity) Objects.requireNonNull(getActivity())).selectTab(1);
                break;
        }
    }

    /**
     * Dispatches by function code, and the first match wins: AllService, then PensionServices,
     * then the three codes that open with a title, then the else-if chain. Any code that matches
     * none goes to the generic openFunction route.
     */
    BaseListAdapter.OnItemClickListener<FunctionInfo> functionClickListener = new BaseListAdapter.OnItemClickListener<FunctionInfo>() {
        @Override
        public void onItemClick(FunctionInfo functionInfo, View view, int position) {
            if (!UserLogin.get().getLoginState()) {
                UiUtils.startActivityForResult(getActivity(), LoginActivity.class, 111);
                return;
            }
            if ("AllService".equals(functionInfo.getFuncCode())) {
                UiUtils.startActivity(getActivity(), MoreFunctionActivity.class);
                return;
            }

            if ("PensionServices".equals(functionInfo.getFuncCode())) {
                ModuleRouter.getInstance().openUniApp(getActivity(), "__UNI__PENSION_APP_ID");
                return;
            }

            if ("ChronicDiseaseManagement".equals(functionInfo.getFuncCode()) ||
                    "FamilyDoctor".equals(functionInfo.getFuncCode()) ||
                    "DisabledSignContract".equals(functionInfo.getFuncCode())) {
                ModuleRouter.getInstance().openUniAppWithTitle(getActivity(), functionInfo.getAppId(), functionInfo.getFuncName(), functionInfo.getForwardUrl());
                return;
            }

            if ("HealthMall".equals(functionInfo.getFuncCode())) {
                ModuleRouter.getInstance().openHealthMall(getActivity(), functionInfo.getForwardUrl());

            } else if ("ExternalUrl".equals(functionInfo.getFuncCode()) || "ChineseNedicineMall".equals(functionInfo.getFuncCode())) {
                ModuleRouter.getInstance().openExternalUrl(getActivity(), functionInfo.getFuncName(), functionInfo.getForwardUrl());

            } else if ("MedicineCabinet".equals(functionInfo.getFuncCode()) || "GiftGoods".equals(functionInfo.getFuncCode())) {
                // Without coarse location the function is not opened in this call. The permission
                // screen is shown instead, under request code 101.
                if (UiUtils.hasPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    ModuleRouter.getInstance().openWithLocation(getActivity(), functionInfo.getFuncName(), functionInfo.getForwardUrl());

                } else {
                    Intent intent = new Intent(getActivity(), PermissionsActivity.class);
                    intent.putExtra("dialogHint", "请允许获取当前定位权限！");
                    intent.putExtra("permissionsArray", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                    startActivityForResult(intent, 101);

                }
            } else if ("Emergency".equals(functionInfo.getFuncCode())) {
                ModuleRouter.getInstance().openUniAppDetail(getActivity(), functionInfo.getAppId(), null, null);

            } else if ("HIV".equals(functionInfo.getFuncCode())) {
                ModuleRouter.getInstance().openUniAppDetail(getActivity(), functionInfo.getAppId(), "hivDetail", null);

            }else if("NucleicAcid".equals(functionInfo.getFuncCode()) || "NucleicAcidTeam".equals(functionInfo.getFuncCode()))
            {
                ModuleRouter.getInstance().openUniAppPath(getActivity(), functionInfo.getAppId(), functionInfo.getForwardUrl());
            }

            else {
                ModuleRouter.getInstance().openFunction(getActivity(), functionInfo);
            }

        }
    };

    /**
     * With the permission granted the scanner opens at once; otherwise the permission screen opens
     * under 100, and onActivityResult starts the scanner when it returns RESULT_OK.
     */
    private void checkPermissionThenScan(String permission) {
        if (UiUtils.hasPermissions(getActivity(), new String[]{permission})) {
            startScanner();
        } else {
            Intent intent = new Intent(getActivity(), PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问相机权限，否则功能无法正常使用！");
            intent.putExtra("permissionsArray", new String[]{permission});
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Set up for QR codes only, with beep and vibration on, no album picker and a framed scan
     * area; the result returns under request 201.
     */
    private void startScanner() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(false);
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.colorAccent);/*扫描框四个角的颜色*/
        config.setFrameLineColor(R.color.colorAccent);/*扫描框边的颜色*/
        config.setScanLineColor(R.color.colorAccent);/*扫描线的颜色*/
        config.setFullScreenScan(false);/*是否全屏扫描*/
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 201);
    }

    /**
     * Picks a branch by substring checks in a fixed order, and the first match wins, so a text
     * holding both scanCode and HYKD is handled as scanCode. A JSON parse failure in any branch
     * only prints a stack trace and shows the user nothing.
     */
    private void handleScanResult(String result) {

        if (result.contains("scan.hospital.example")) {
            Uri uri = Uri.parse(result);
            // Reads the patient fields from the scanned URL's query; any parameter that is absent
            // comes back as null.
            String hospitalId = uri.getQueryParameter("hospitalId");
            String idCard = uri.getQueryParameter("idCard");
            String ybCard = uri.getQueryParameter("ybCard");
            String hisPatientId = uri.getQueryParameter("hisPatientId");
            String patientName = uri.getQueryParameter("patiName");
            String patientPhone = uri.getQueryParameter("patientPhone");
            // Only codes carrying this exact hospitalId go on; any other id, or a missing one,
            // gets the mismatch toast.
            if("6612275265143874816".equals(hospitalId)){
                JSONObject json = new JSONObject();
                try {
                    json.put("hisPatientId",hisPatientId);
                    json.put("idCard",idCard);
                    json.put("ybCard",ybCard);
                    json.put("patiName",patientName);
                    json.put("phone",patientPhone);
                    // The same phone value is stored under both phone and mobile.
                    json.put("mobile",patientPhone);
                    // The JSON text is placed directly as the iteStr parameter of the add-patient
                    // page path.
                    String url = String.format("/pagesA/pages/WechatConsultation/addWatchPeople?iteStr=%s&typ=1",json.toString());
                    FunctionInfo functionInfo = new FunctionInfo();
                    functionInfo.setIsUniApplets(1);
                    functionInfo.setForwardUrl(url);
                    functionInfo.setFuncName("新建就诊人");
                    ModuleRouter.getInstance().openFunction(getActivity(), functionInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                UiUtils.showToast(getHostContext(), "与当前医院不匹配");
            }


        } else if (result.contains("scanCode")) {
            //{
            //"id":"xxxxxxxxxxxxxx"
            //}

            try {
                // Expects the scanned text to be a JSON object with an id; a blank or missing id
                // gets a toast instead of opening the agreement screen.
                JSONObject json = new JSONObject(result);
                String id = json.optString("id");
                if (TextUtils.isEmpty(id)) {
                    UiUtils.showToast(getHostContext(), "关联ID不存在");
                    return;
                }
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("Id", id);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (result.contains("HYKD")) {

            try {
                JSONObject json = new JSONObject(result);
                // Fields are read with optString, so a missing key does not throw; the values fill
                // the confirm-sign path in the order the format string lists them.
                String dataFrom = json.optString("dataFrom");
                String dataFlag = json.optString("dataFlag");
                String orgCode = json.optString("orgCode");
                String orgName = json.optString("orgName");
                String doctorTeamId = json.optString("doctorTeamId");
                String doctorTeamName = json.optString("doctorTeamName");
                String doctorId = json.optString("doctorId");
                String doctorName = json.optString("doctorName");
                String hospitalId = json.optString("hospitalId");
                String type = json.optString("type");

                String url = String.format("/pages/confirmSign/index?dataFrom=%s&dataFlag=%s&orgCode=%s&orgName=%s&doctorTeamId=%s&doctorTeamName=%s&doctorId=%s&doctorName=%s&hospitalId=%s&type=%s",
                        dataFrom, dataFlag, orgCode, orgName, doctorTeamId, doctorTeamName, doctorId, doctorName, hospitalId, type);
                ModuleRouter.getInstance().openUniAppWithTitle(getActivity(), "__UNI__SIGN_APP_ID", "确定签约", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        if (result.contains("scanType") && result.contains("acid")) {


            // The raw scanned text is passed as the item parameter of the registration page.
            String url = String.format("/pages/NucleicAcidTestingService/NewRegistration/NewRegistration?item=%s",result);

            ModuleRouter.getInstance().openUniAppPath(getActivity(), "__UNI__NUCLEIC_ACID_APP_ID", url);
        }
        else {
            //不属于平台识别范围内
            UiUtils.showToast(getHostContext(), "不在平台识别范围内");

        }

    }

    /**
     * Asks the host activity to cache uni-app versions first; requireNonNull throws if the
     * fragment is detached.
     */
    private void loadHomeData() {
        ((HomeActivity) Objects.requireNonNull(getActivity())).cacheUniAppVersions();

        pageIndex = 0;
        // concat subscribes to each request only after the one before it completes, so results
        // always come in this order, which pageIndex relies on. An error in any request ends the
        // chain, and the later requests are not made.
        Observable<Serializable> observable = Observable.concat(ApiClient.getHomeService().getFunctionList(),
                ApiClient.getDoctorService().getMyDoctors(UserLogin.get().getUserId()),
                ApiClient.getYiPusService().getArticles(10093, 10094),
                ApiClient.getHomeService().getEmergencyList()
        );
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataObserver);
    }

    Observer<Serializable> dataObserver = new Observer<Serializable>() {
        @Override
        public void onSubscribe(Disposable d) {
            homeLoad = d;
        }

        @Override
        public void onNext(@NonNull Serializable serializable) {

            // results arrive in request order: functions, doctors, headlines, banners
            switch (pageIndex) {
                case 0:
                    //获取服务列表
                    updateFunctionList((BaseResult<List<FunctionInfo>>) serializable);
                    break;
                case 1:
                    //我的医生
                    updateMyDoctors((BaseResult<List<HomeDoctorInfo>>) serializable);
                    break;
                case 2:
                    updateHeadlines((YiPusListInfo) serializable);
                    break;
                case 3:
                    updateBanner((BaseResult<List<EmergencyInfo>>) serializable);
                    break;
            }
            pageIndex++;
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Resets the same state as onComplete, so pull-to-refresh works again after a failure;
            // the error message is posted through uiHandler as a toast.
            refreshing = false;
            homeListRefreshLayout.finishRefresh();
            UiUtils.postToast(uiHandler, getHostContext(), "加载失败：" + e.getMessage());
            skeletonScreen.hide();
        }

        @Override
        public void onComplete() {
            //刷新状态和骨架屏状态
            refreshing = false;
            homeListRefreshLayout.finishRefresh();
            skeletonScreen.hide();
        }
    };

    /**
     * A non-200 code or null data leaves the current grid as it is; otherwise the whole list is
     * replaced.
     */
    private void updateFunctionList(BaseResult<List<FunctionInfo>> result) {
        if (result.getCode() != 200) {
            return;
        }
        if (result.getData() != null) {
            functionAdapter.clear();
            functionAdapter.addAll(result.getData());
            functionAdapter.notifyDataSetChanged();
        }
    }

    private void updateBanner(BaseResult<List<EmergencyInfo>> emergencies) {

        // The list is replaced before the response is checked, so after a failed response it is
        // empty and banner taps return early.
        this.bannerInfos = new ArrayList<>();
        if (emergencies.getCode() != 200 || emergencies.getData() == null) {
            if (this.bannerInfos.size() > 0) {
                homeBanner.setImages(this.bannerInfos);
            }

            homeBanner.start();
            return;
        }

        // Each emergency becomes one banner entry showing its cover picture, with type 2 and the
        // emergency kept for the click handler.
        for (int i = 0; i < emergencies.getData().size(); i++) {
            HomeBannerInfo info = new HomeBannerInfo();
            EmergencyInfo item = emergencies.getData().get(i);
            info.setPicture(item.getCoverPictureUrl());
            info.setBusinessType(2);
            info.setUniAppName("__UNI__EMERGENCY_APP_ID");
            info.setBusinessModel(item);
            this.bannerInfos.add(i, info);
        }

        // Images are set only when there is at least one entry, but start is always called.
        if (this.bannerInfos.size() > 0) {
            homeBanner.setImages(this.bannerInfos);
        }
        homeBanner.start();
    }

    /**
     * Failure hides the doctor section; success shows it even when the returned list is empty.
     */
    private void updateMyDoctors(BaseResult<List<HomeDoctorInfo>> result) {
        if (result.getCode() != 200 || result.getData() == null) {
            llMyDoctorLayout.setVisibility(View.GONE);
            return;
        } else {
            llMyDoctorLayout.setVisibility(View.VISIBLE);
        }
        List<HomeDoctorInfo> doctors = result.getData();
        doctorAdapter.clear();
        doctorAdapter.addAll(doctors);
        doctorAdapter.notifyDataSetChanged();
    }

    private void updateHeadlines(YiPusListInfo yiPusListInfo) {

        // There is no status code check here; null results leave the current headlines in place.
        if (yiPusListInfo.getResults() == null) {
            return;
        }
        List<YiPusListInfo.ResultsBean> headlines = yiPusListInfo.getResults();
        headlineAdapter.clear();
        headlineAdapter.addAll(headlines);
        headlineAdapter.notifyDataSetChanged();
    }

    private void checkAppVersion() {
        int code = 0;
        try {
            // If the version code cannot be read, the check is skipped silently.
            code = AppVersionUtils.getVersionCode(getActivity());
        } catch (SystemException e) {
            return;
        }
        ApiService.getInstance().checkAppVersion(code, getRequestTag(), new HttpCallback<BaseResult<AppVersionUpdateInfo>>() {
            @Override
            public void onSuccess(BaseResult<AppVersionUpdateInfo> updateInfo) {
                // A dialog is shown only for code 200, and compelUpdate equal to 1 marks the
                // update as forced.
                if (updateInfo.getCode() == 200) {
                    AppVersionUpdateInfo info = updateInfo.getData();
                    UpdateHelper.showUpdateDialog(getActivity(), info.getVersion(), info.getVersionSize(),
                            info.getDownloadUrl(), info.getVersionIntro(), info.getCompelUpdate() == 1);
                }
            }
        });
    }


    /**
     * Calls made before initViews, while badgeView is still null, are ignored.
     */
    public void setBadgeCount(int count) {
        if (badgeView == null) {
            return;
        }
        badgeView.setBadgeNumber(count);
    }

    /**
     * An inner class because it needs the fragment's getContext() to turn 0.5dp into pixels; the
     * row at layout position 0 gets no top offset.
     */
    public class TopOffsetDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildLayoutPosition(view);
            if (pos > 0) {
                outRect.top = DensityUtils.dp2px(getContext(), 0.5f);
            }
        }
    }
}
