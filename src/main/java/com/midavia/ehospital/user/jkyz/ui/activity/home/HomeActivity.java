/*
 * Runs the main screen: three tab pages in a pager, with the tab bar and the pager kept in step
 * and the status bar style switched by page. onCreate binds the views and registers two broadcast
 * receivers through UniMPManager. It then sets a push tag, caches mini-program version info and
 * builds the tabs. On API 23 and up it asks to be exempted from battery optimization, and it
 * starts a foreground service. onDestroy unregisters the same two actions. The inner receiver
 * turns events from the embedded mini-program runtime into login, share, refresh, chat, calendar,
 * permission, push-forwarding and module-opening actions. The unread message total is fetched on
 * resume and on refresh and shown as a badge on the first and last tabs.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.net.callback.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.CacheStore;
import com.midavia.ehospital.common.util.DateUtil;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.event.CalendarEventInfo;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.util.CalendarManager;
import com.midavia.ehospital.data.util.UniMPManager;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.chat.UserChatInfoModel;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.MessageListInfo;
import com.midavia.ehospital.data.network.ApiService;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.router.ModuleRouter;
import com.midavia.ehospital.user.jkyz.adapter.MainPagerAdapter;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.midavia.ehospital.user.jkyz.entity.TabEntity;
import com.midavia.ehospital.user.jkyz.receiver.ChatBroadcastReceiver;
import com.midavia.ehospital.user.jkyz.service.ForegroundService;
import com.midavia.ehospital.user.jkyz.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.me.ShareAppActivity;
import com.midavia.ehospital.user.jkyz.ui.fragment.HomeFragment;
import com.midavia.ehospital.user.jkyz.ui.fragment.PersonCenterFragment;
import com.midavia.ehospital.user.jkyz.ui.fragment.YiPuFragment;
import com.midavia.ehospital.user.jkyz.view.NoScrollViewPager;
import com.netease.nim.uikit.api.NimUIKit;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends HyBaseActivity {

    /**
     * Both views are assigned by the view binding during ButterKnife.bind in onCreate, so they are
     * null before that call.
     */
    NoScrollViewPager mViewPager;
    CommonTabLayout mTabLayout;

    /**
     * Set by the page-change listener; onResume uses it to restore the page, sending page 2 back
     * to 0.
     */
    private int currentPage;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Tabs in display order, shared by the tab bar and the pager adapter; code elsewhere casts
     * index 0 to HomeFragment and the last index to PersonCenterFragment.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Read and cleared in onResume; when it is true the previously selected page is restored.
     */
    private boolean needsTabRestore; // 标记是否需要恢复选项卡

    /**
     * 获取消息数
     */
    private void loadUnreadMessageCount() {
        // Requests the current user's message list with the arguments 0, 1 and 10000, and reads
        // only the total from the result; the request is bound to this activity's lifecycle.
        ApiService.getInstance().getMessageList(UserLogin.get().getUserId(), 0, 1, 10000, bindToLifecycle(), new HttpCallback<BaseResult<MessageListInfo>>() {

            @Override
            public void onSuccess(BaseResult<MessageListInfo> result) {

                // Any code other than 200, or a null payload, counts as 0, so the badges are reset
                // rather than left showing an old count.
                final int total = (result.getCode() == 200 && result.getData() != null) ? result.getData().getTotal() : 0;

                // The badge update runs 500 ms later on the pager's queue; it casts fragments
                // straight out of tabs, so initView must already have filled the list.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment homeFragment = (HomeFragment) ((TabEntity) tabs.get(0)).getFragment();
                        homeFragment.setBadgeCount(total);

                        // With the three tabs built in initView, the last index is 2, the personal
                        // centre page.
                        PersonCenterFragment personCenterFragment = (PersonCenterFragment) ((TabEntity) tabs.get(tabs.size() - 1)).getFragment();
                        personCenterFragment.setBadgeCount(total);
                    }
                }, 500);
            }
        });
    }

    /**
     * Returns true only when PowerManager reports this package as exempt; if the power service is
     * missing it returns false, and onCreate then asks for the exemption.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return false;
    }

    private void initData() {
        // 接收自定义消息广播
        ChatBroadcastReceiver receiver = new ChatBroadcastReceiver();
        // This action string and the one below must match the strings passed to unregister in
        // onDestroy, or the receivers stay registered.
        UniMPManager.get(this).register("com.branodor.imagechat.bottomoperate", receiver);

        // 小程序常用事件广播
        UniAppEventReceiver uniAppEventReceiver = new UniAppEventReceiver();
        UniMPManager.get(getActivity()).register("com.midavia.ehospital.user.jkyz.uniapp", uniAppEventReceiver);

        // 极光推送设置标签
        Set<String> set = new LinkedHashSet<>();
        // The set holds a single tag, the configured prefix followed by "release"; the user's
        // alias number is passed as the second argument to setTags.
        set.add(AppConfig.getTagPrefix() + "release");
        JPushInterface.setTags(getApplicationContext(), UserLogin.get().getJPushAliasNum(), set);

        // 缓存小程序版本列表
        cacheUniAppVersions();
    }

    private void initView() {
        // This order fixes the indices used elsewhere: 0 is home, 1 is YiPu and 2 is the personal
        // centre.
        tabs.add(new TabEntity(getResources().getString(R.string.main_tab_home), R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected, HomeFragment.newInstance()));
        tabs.add(new TabEntity(getResources().getString(R.string.main_tab_yipu), R.drawable.ic_tab_yipu_normal, R.drawable.ic_tab_yipu_selected, YiPuFragment.newInstance()));
        tabs.add(new TabEntity(getResources().getString(R.string.main_tab_me), R.drawable.ic_tab_mine_normal, R.drawable.ic_tab_mine_selected, PersonCenterFragment.newInstance()));

        mTabLayout.setTabData(tabs);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), getApplicationContext(), tabs));
        // 设置点击监听
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // A limit of 3 keeps pages up to three positions away, which with three tabs covers every
        // page.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Page 0 uses StatusBarUtil's dark mode and every other page its light mode.
                if (position != 0) {
                    StatusBarUtil.setLightMode(getActivity());
                } else {
                    StatusBarUtil.setDarkMode(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The page listener does not move the tab bar, so both are set here; before binding the call
     * does nothing.
     */
    public void selectTab(int position) {
        if (mTabLayout != null && mViewPager != null) {
            mTabLayout.setCurrentTab(position);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 获取小程序版本列表
     */
    public void cacheUniAppVersions() {
        // On code 200, each version item is stored as JSON in the "UniAppInfo" cache under its uni
        // id. On a failure code or a network error, a toast with the code and message or the
        // exception text is shown.
        ApiService.getInstance().getUniAppVersions(bindToLifecycle(), new HttpCallback<BaseResult<List<UniAppVersionInfo>>>() {

            @Override
            public void onSuccess(BaseResult<List<UniAppVersionInfo>> result) {
                if (result.getCode() != 200) {
                    // 操作失败
                    UiUtils.showToast(getApplicationContext(), "获取小程序版本列表失败：Code=" + result.getCode() + "\n" + result.getMsg());
                    return;
                }

                Gson gson = new Gson();
                for (UniAppVersionInfo item : result.getData()) {
                    // The store is opened and applied once per item; an item whose id repeats
                    // overwrites the earlier one, and ids missing from the response are not
                    // removed.
                    CacheStore uniAppVersionInfoStore = CacheStore.open("UniAppInfo");
                    uniAppVersionInfoStore.put(item.getUniId(), gson.toJson(item));
                    uniAppVersionInfoStore.apply();
                }
            }

            @Override
            public void onError(SystemException e) {
                UiUtils.showToast(getApplicationContext(), "获取小程序版本列表异常：" + e.getMessage());
            }
        });
    }

    /**
     * Called for the mini-program's onRefreshEvent. It caches versions again, updates the badges
     * only when the user is logged in, and then asks the home fragment to reload.
     */
    public void refreshHome() {

        cacheUniAppVersions();

        if (UserLogin.get().getLoginState()) {
            // 获取消息数
            loadUnreadMessageCount();
        }

        HomeFragment homeFragment = (HomeFragment) ((TabEntity) tabs.get(0)).getFragment();
        // 刷新首页
        homeFragment.refreshData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimization() {
        // Opens the system exemption request for this package's URI; an exception thrown while
        // starting it, such as no activity handling the action, is printed and swallowed.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(android.net.Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写主页返回键监听
     */
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. For example, a press at t=10000 shows
        // the hint and stores 10000; a press at t=11500 differs by 1500 and finishes. A press at
        // t=12500 instead differs by 2500 and shows the hint again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000)
        {
            UiUtils.showToast(getApplicationContext(), "再次点击返回退出应用");

            lastBackPressTime = currentTime;
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView, which
        // uses the bound pager and tab bar.
        setContentView(R.layout.activity_home);
        // 修改状态栏
        StatusBarUtil.setTranslucentForImageView(this, null);
        ButterKnife.bind(this);

        initData();
        initView();

        // The battery exemption check runs on every create when the user has not granted it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isBatteryOptimizationIgnored()) {
                requestIgnoreBatteryOptimization();
            }
        }

        // The foreground service is started on every create of this activity.
        startService(new Intent(this, ForegroundService.class));
    }

    /**
     * 销毁事件广播注册器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters by the same action strings used in initData.
        UniMPManager.get(this).unregister("com.branodor.imagechat.bottomoperate");
        UniMPManager.get(this).unregister("com.midavia.ehospital.user.jkyz.uniapp");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first so the restore runs once; the personal centre page (2) is sent
        // back to home.
        if (needsTabRestore) {
            needsTabRestore = false;

            selectTab(currentPage == 2 ? 0 : currentPage);

        }

        // Refreshes the badge on every resume, but only for a logged-in user.
        if (UserLogin.get().getLoginState()) {
            // 获取消息数
            loadUnreadMessageCount();
        }

    }

    /**
     * Casts the "broadcast_result" extra to UniMPEvent and branches on its event name.
     * LogOutEvent, ToShareActivity and onRefreshEvent are handled before the payload is parsed.
     * Every other event parses the payload as JSON and goes through the switch.
     */
    class UniAppEventReceiver extends BroadcastReceiver {

        /**
         * The last batch added by CalendarEvent, kept so that a later batch with tag 1 can delete
         * it; it lives only as long as this receiver instance.
         */
        private List<CalendarEventInfo> calendarEvents;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Serializable broadcastResult = intent.getSerializableExtra("broadcast_result");

            // Only this action is handled; an intent with any other action is ignored.
            if ("com.midavia.ehospital.user.jkyz.uniapp".equals(action)) {
                UniMPEvent uniMPEvent = (UniMPEvent) broadcastResult;
                // 强制登出
                if ("LogOutEvent".equals(uniMPEvent.getEvent())) {
                    try {
                        JSONObject result = new JSONObject(uniMPEvent.getObject().toString());
                        // Code "400" opens LoginActivity with start_from_path "login_400" and
                        // request code 111; any other code calls forceLogout. A payload that is
                        // not valid JSON is printed, and the method still returns.
                        if ("400".equals(result.optString("code"))) {
                            Bundle data = new Bundle();
                            data.putString("start_from_path", "login_400");
                            UiUtils.startActivity(getActivity(), LoginActivity.class, data, 111);
                        } else {
                            forceLogout();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if ("ToShareActivity".equals(uniMPEvent.getEvent())) {
                    UiUtils.startActivity(getActivity(), ShareAppActivity.class);
                    return;
                }

                if ("onRefreshEvent".equals(uniMPEvent.getEvent())) {
                    refreshHome();
                    return;
                }

                // A JSON parse failure, or a thrown getString below, is caught by the catch-all at
                // the end and printed.
                try {
                    JSONObject result = new JSONObject(uniMPEvent.getObject().toString());

                    switch (uniMPEvent.getEvent()) {
                        // 聊天
                        case "ChatEvent":
                        // Both chat events open a P2P session with patientType 1; an empty account
                        // shows a toast and no session is opened.
                        case "FamilyDoctorChatEvent":
                            String account = result.optString("account");
                            UserChatInfoModel chatInfo = new UserChatInfoModel();
                            chatInfo.patientType = 1;
                            chatInfo.userId = UserLogin.get().getUserId();
                            chatInfo.name = result.optString("name");
                            chatInfo.patientId = result.optString("patientId");

                            if (TextUtils.isEmpty(account)) {
                                UiUtils.showToast(getActivity(), "用户信息不存在");
                                return;
                            }

                            NimUIKit.startP2PSession(getActivity(), account, chatInfo);
                            break;
                        // 聊天
                        case "ImageTextChatEvent":
                            // Image-text consults use patientType 2 with the consult id and time
                            // window. status uses getString, which throws when the key is missing,
                            // so no session is opened in that case.
                            String imageTextAccount = result.optString("account");
                            UserChatInfoModel imageTextChatInfo = new UserChatInfoModel();
                            imageTextChatInfo.patientType = 2;
                            imageTextChatInfo.userId = UserLogin.get().getUserId();
                            imageTextChatInfo.name = result.optString("name");
                            imageTextChatInfo.id = result.optString("ConsultId");
                            imageTextChatInfo.startTime = result.optString("startTime");
                            imageTextChatInfo.endTime = result.optString("endTime");
                            imageTextChatInfo.status = result.getString("status");
                            NimUIKit.startP2PSession(getActivity(), imageTextAccount, imageTextChatInfo);
                            break;
                        // 开启日历事件
                        case "CalendarEvent":
                            // TAG：标记日历事件（0-不删除日历，1-删除日历）
                            int tag = result.optInt("tag");
                            // The event list is parsed from the "data" field, which is itself a
                            // JSON string.
                            Gson gson = new Gson();
                            List<CalendarEventInfo> events = gson.fromJson(result.optString("data"), new TypeToken<List<CalendarEventInfo>>() {
                            }.getType());

                            // Missing or empty data ends the event without touching the calendar
                            // or the remembered batch.
                            if (events == null || events.size() <= 0) {
                                return;
                            }

                            // 是否已授权
                            String[] permissionsArray = new String[] {
                                    Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR };
                            boolean hasPermissions = UiUtils.hasPermissions(getApplicationContext(),
                                    permissionsArray);
                            // Without both calendar permissions the event is dropped silently; the
                            // mini-program can first send CheckPermissionEvent to request them.
                            if (!hasPermissions) {
                                return;
                            }

                            // Old events are deleted only when tag is 1 and an earlier batch
                            // exists; with tag 0 the new events are added alongside the old ones.
                            if (tag == 1 && this.calendarEvents != null) {
                                // 删除之前的日历事件
                                for (CalendarEventInfo item : this.calendarEvents) {
                                    CalendarManager.getInstance().deleteEvent(getActivity(), item.getId());
                                }
                            }

                            // 添加日历事件
                            for (int i = 0; i < events.size(); i++) {
                                CalendarEventInfo item = events.get(i);
                                // The formatted date and the time are joined with a space and
                                // parsed to millis; an entry that fails to parse is skipped.
                                Long millis = DateUtil.parseToMillis(String.format("%s %s", DateUtil.formatDate(item.getDate()), item.getTime()));
                                if (millis == null) {
                                    continue;
                                }

                                CalendarManager.getInstance().addEvent(getActivity(), item.getId(), item.getTitle(), item.getLocation(), millis, 1);
                            }

                            // The whole parsed list is remembered, including entries skipped for
                            // an unparsable time.
                            this.calendarEvents = events;

                            break;
                        // 检测授权事件
                        case "CheckPermissionEvent":
                            // 授权操作事件
                            String operateEvent = result.optString("operateEvent");

                            // PermissionsActivity is started with request code 100. The calendar
                            // hint and permission array are attached only when operateEvent is
                            // "CalendarEvent"; any other value starts it with no extras.
                            Intent permissionIntent = new Intent(getActivity(), PermissionsActivity.class);
                            if ("CalendarEvent".equals(operateEvent)) {
                                permissionIntent.putExtra("dialogHint", "必须拥有系统日历的读写权限，否则将无法添加日历提醒！");
                                // 日历授权数组
                                String[] permissions = {
                                        Manifest.permission.READ_CALENDAR,
                                        Manifest.permission.WRITE_CALENDAR
                                };
                                permissionIntent.putExtra("permissionsArray", permissions);
                            }
                            startActivityForResult(permissionIntent, 100);
                            break;
                        // 极光推送事件
                        case "NotifyMessageEvent":
                            // Forwards the whole payload to the running mini-program as a
                            // "JPushEvent".
                            DCUniMPSDK.getInstance().sendUniMPEvent("JPushEvent", result);
                            break;
                        // 打开UniApp事件
                        case "ToUniAppEvent":
                            // A wait dialog is shown while the current mini-program is closed.
                            // After 2000 ms the dialog is dismissed and the router opens
                            // packageName. arguments is null when the payload has no "arguments"
                            // object. Both steps are queued on the tab bar.
                            mTabLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    WaitDialog.show(getActivity(), "");
                                    DCUniMPSDK.getInstance().closeCurrentApp();
                                }
                            });

                            final String packageName = result.optString("packageName");
                            final JSONObject arguments = result.optJSONObject("arguments");

                            mTabLayout.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    TipDialog.dismiss();

                                    ModuleRouter.getInstance().open(getActivity(), packageName, arguments);
                                }
                            }, 2000);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
