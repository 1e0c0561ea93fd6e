/*
 * Hosts the main tab screen and receives EventBus messages from mini programs and other screens.
 * onCreate lays out the four tabs, checks for a newer app version, subscribes to EventBus and
 * registers the chat receiver, and onDestroy undoes the last two. onResume and some events reload
 * the server's unread total into the badges on the home and me tabs. onUniMPEvent dispatches on
 * the event type string. It keeps the last calendar reminder set in calendarEvents so that a later
 * set can replace it.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.AppInfoUtils;
import com.midavia.ehospital.common.util.DateUtil;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.event.CalendarEvent;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.chat.UserChatInfoModel;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.data.util.BroadcastManager;
import com.midavia.ehospital.data.util.CalendarHelper;
import com.midavia.ehospital.data.util.VersionUpdater;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.EntityFragmentPagerAdapter;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.entity.TabEntity;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.midavia.ehospital.user.receiver.ChatBroadcastReceiver;
import com.midavia.ehospital.user.service.ForegroundService;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.ShareAppActivity;
import com.midavia.ehospital.user.ui.fragment.HealthyFragment;
import com.midavia.ehospital.user.ui.fragment.HomeFragment;
import com.midavia.ehospital.user.ui.fragment.PersonCenterFragment;
import com.midavia.ehospital.user.ui.fragment.YiPuFragment;
import com.midavia.ehospital.user.view.NoScrollViewPager;
import com.netease.nim.uikit.api.NimUIKit;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen with four tabs over a pager. It also receives EventBus events in onUniMPEvent and
 * turns them into chat sessions, calendar reminders, permission requests or a switch of the open
 * mini program.
 */
public class HomeActivity extends HyBaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate before initView uses it, and set back to null when
     * the binding is unbound.
     */
    NoScrollViewPager mViewPager;
    CommonTabLayout mTabLayout;

    // 再次点击退出应用的时间
    private long lastBackPressTime = 0;

    /**
     * Reminders written to the system calendar by the last accepted CalendarEvent. A later message
     * with tag 1 deletes these by id before adding its own. It is null until the first message
     * passes the checks.
     */
    private List<CalendarEvent> calendarEvents;

    /**
     * The tab order is fixed. Index 0 must hold a HomeFragment and index 3 a PersonCenterFragment,
     * because refreshMessageBadge and onPageSelected cast by position.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Pushes the total message count to the badges on the home and me tabs. A non-200 code or null
     * data counts as zero, so the badge is cleared rather than left at an old count.
     */
    private void refreshMessageBadge() {
        // Runs on every resume and on refresh and notification events, so the badges follow the
        // latest server total instead of a count kept locally.
        DataRepository.getInstance().getMsgListAsync("0", "", bindToLifecycle(), new ResultCallback<BaseResult<MsgListInfo>>() {
            @Override
            public void onSuccess(BaseResult<MsgListInfo> result) {
                final int unreadMsgCount;
                // Only a 200 code with data supplies a real total. Every other response falls
                // through to zero.
                if (result.getCode() == 200 && result.getData() != null) {
                    MsgListInfo msg = result.getData();
                    unreadMsgCount = msg.getTotal();
                } else {
                    unreadMsgCount = 0;
                }
                // The badges are set 500 ms later through the pager's message queue. The count is
                // final, so the runnable uses the value from this response.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeFragment) ((TabEntity) tabItems.get(0)).getFragment()).setBadgeCount(unreadMsgCount);
                        ((PersonCenterFragment) ((TabEntity) tabItems.get(3)).getFragment()).setBadgeCount(unreadMsgCount);
                    }
                }, 500);
            }
        });
    }

    /**
     * If the version code cannot be read, the check is skipped. Only a 200 result shows the
     * dialog. getCompelUpdate() == 1 marks the update as forced; any other value makes it
     * optional.
     */
    private void checkAppVersion() {
        // Stays 0 only when reading the version throws, and in that case the method returns before
        // sending any request.
        int appVersionCode = 0;
        try {
            appVersionCode = AppInfoUtils.getVersionCode(this);
        } catch (SystemException e) {
            return;
        }
        DataRepository.getInstance().getAppVersion(appVersionCode, bindToLifecycle(), new ResultCallback<BaseResult<AppVersionUpdateInfo>>() {
            @Override
            public void onSuccess(BaseResult<AppVersionUpdateInfo> result) {
                // A 200 result is expected to carry update data. Its fields go straight into the
                // dialog without a null check.
                if (result.getCode() == 200) {
                    AppVersionUpdateInfo update = result.getData();
                    // getSelf() is the dialog's context, so the dialog is shown over this
                    // activity. A compel flag of 1 removes the dismiss options.
                    VersionUpdater.showUpdateDialog(getSelf(), update.getVersion(), update.getVersionSize(), update.getDownloadUrl(), update.getVersionIntro(), update.getCompelUpdate() == 1);
                }
            }
        });
    }

    private void initView() {
        // Each TabEntity keeps the fragment instance created here. Later calls to
        // tabItems.get(i).getFragment() return this same object.
        tabItems.add(new TabEntity(getResources().getString(R.string.main_tab_home), R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected, HomeFragment.newInstance()));
        tabItems.add(new TabEntity(getResources().getString(R.string.main_tab_yipu), R.drawable.ic_tab_yipu_normal, R.drawable.ic_tab_yipu_selected, YiPuFragment.newInstance()));
        tabItems.add(new TabEntity(getResources().getString(R.string.main_tab_healthy), R.drawable.ic_tab_healthy_normal, R.drawable.ic_tab_healthy_selected, HealthyFragment.newInstance()));
        tabItems.add(new TabEntity(getResources().getString(R.string.main_tab_me), R.drawable.ic_tab_mine_normal, R.drawable.ic_tab_mine_selected, PersonCenterFragment.newInstance()));
        // The tab layout and the pager adapter take the same list, so both have to be filled
        // first.
        mTabLayout.setTabData(tabItems);

        // The adapter reads the same tabItems list, so page i shows the fragment stored at index
        // i.
        mViewPager.setAdapter(new EntityFragmentPagerAdapter(getSupportFragmentManager(), getApplicationContext(), tabItems));
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager. onPageSelected then applies the status bar style
                // for that page.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // With four pages, a limit of 3 or more keeps every page in memory. This way the fragments
        // held in tabItems stay created while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        // Only onPageSelected does any work. The scroll callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page sets the status bar again when it is selected. The home page passes
                // 120 while its header is visible and 0 otherwise. Case 3 shares default, so any
                // other index gets the me tab's settings.
                Fragment instance = ((TabEntity) tabItems.get(position)).getFragment();
                // A tab tap leads to setCurrentItem and then to this switch. That makes it the
                // single place where the status bar is set per tab.
                switch (position) {
                    case 0:
                        // 首页
                        StatusBarUtil.setTranslucentForImageView(getSelf(), ((HomeFragment) instance).isScrolled() ? 120 : 0, null);
                        // The home page uses dark status bar icons over its header.
                        StatusBarUtil.setDarkMode(getSelf());
                        break;
                    case 1:
                        // 医普
                        StatusBarUtil.setTranslucentForImageView(getSelf(), null);
                        // The yipu tab uses light status bar mode, and the healthy tab below uses
                        // dark mode.
                        StatusBarUtil.setLightMode(getSelf());
                        break;
                    case 2:
                        // 健康
                        StatusBarUtil.setTranslucentForImageView(getSelf(), null);
                        StatusBarUtil.setDarkMode(getSelf());
                        break;
                    case 3:
                    default:
                        // 我
                        StatusBarUtil.setTranslucentForImageView(getSelf(), null);
                        StatusBarUtil.setLightMode(getSelf());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets both the tab bar and the pager so they stay in step. Does nothing until both views are
     * bound.
     */
    public void selectTab(int position) {
        // Calls made before onCreate has bound the views are dropped, and no error is raised.
        if (mTabLayout != null && mViewPager != null) {
            mTabLayout.setCurrentTab(position);
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the base class. Results of the login request (111) and the permission
        // request (100) started in onUniMPEvent get no extra handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 再次点击退出应用
     */
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. Presses at 10000 and 11500 ms exit;
        // presses at 10000 and 12500 ms only show the toast again and restart the window. The
        // first press always toasts because the stored time starts at 0.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2 * 1000) {
            UiHelper.showToast(getSelf(), "再次点击返回退出应用");
            lastBackPressTime = currentTime;
        } else {
            // 关闭应用
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class runs first, and the layout must be set before ButterKnife can find the
        // views.
        super.onCreate(savedInstanceState);
        // 加载主体布局
        setContentView(R.layout.activity_home);
        // 沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, null);
        // Activity与相关的控件进行绑定
        ButterKnife.bind(this);
        // 初始化视图
        initView();
        // 检查App新版本
        checkAppVersion();

        // 订阅事件
        EventBus.getDefault().register(this);

        // onDestroy unregisters by this same action string, so the two strings must stay
        // identical.
        ChatBroadcastReceiver chatBroadcastReceiver = new ChatBroadcastReceiver();
        BroadcastManager.getInstance(this).register("com.branodor.imagechat.bottomoperate", chatBroadcastReceiver);

        // Started on every creation of this activity.
        startService(new Intent(this, ForegroundService.class));
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus subscription and the receiver registration made in onCreate.
        super.onDestroy();
        // 退订事件
        EventBus.getDefault().unregister(this);
        // BroadcastManager keeps one receiver per action, so this removes whichever receiver was
        // registered last for that action.
        BroadcastManager.getInstance(this).unregister("com.branodor.imagechat.bottomoperate");
    }

    @Override
    protected void onResume() {
        //判断是否有未读消息
        refreshMessageBadge();
        // The badge request is started before the base class's onResume runs.
        super.onResume();
    }

    /**
     * Delivered on the main thread, so views and activities can be used directly. A malformed
     * payload only logs the JSONException. Missing keys read as an empty string or 0 through the
     * opt methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUniMPEvent(EventFactory event) {
        // 强制登出
        if ("LogOutEvent".equals(event.getType())) {
            try {
                // String.valueOf turns a null payload into the text null. That text is not a JSON
                // object, so it ends in the catch below.
                JSONObject result = new JSONObject(String.valueOf(event.getData()));
                // A code of 400 opens the login screen with request code 111. Any other code,
                // including a missing one that reads as an empty string, calls forceLogout.
                if ("400".equals(result.optString("code"))) {
                    Bundle data = new Bundle();
                    data.putString("start_from_path", "login_400");
                    UiHelper.startActivityForResult(getSelf(), LoginActivity.class, data, 111);
                } else {
                    forceLogout();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // This event and onRefreshEvent are handled before the payload is parsed as JSON.
        if ("ToShareActivity".equals(event.getType())) {
            // The payload is not read for this event.
            UiHelper.startActivity(getSelf(), ShareAppActivity.class);
            return;
        }
        if ("onRefreshEvent".equals(event.getType())) {
            refreshMessageBadge();
            // 刷新首页
            ((HomeFragment) ((TabEntity) tabItems.get(0)).getFragment()).refreshData();
            return;
        }
        try {
            // Every branch below needs the payload to be a JSON object. A parse failure skips all
            // of them.
            JSONObject jsonObject = new JSONObject(String.valueOf(event.getData()));
            if ("ImageTextChatEvent".equals(event.getType())) {
                //跳转App聊天界面
                String account = jsonObject.optString("account");
                UserChatInfoModel userChatInfoModel = new UserChatInfoModel();
                // Only ImageTextChatEvent sets patientType 2 and the consult id and times.
                // ChatEvent below sends just the user id and name.
                userChatInfoModel.patientType = 2;
                // Both chat branches use the logged-in user's id from UserLogin, not a value from
                // the payload.
                userChatInfoModel.userId = UserLogin.get().getUserId();
                userChatInfoModel.name = jsonObject.optString("name");
                userChatInfoModel.id = jsonObject.optString("ConsultId");
                userChatInfoModel.startTime = jsonObject.optString("startTime");
                userChatInfoModel.endTime = jsonObject.optString("endTime");
                // The peer account comes from the payload. A missing account reads as an empty
                // string.
                NimUIKit.startP2PSession(getSelf(), account, userChatInfoModel);
            } else if ("ChatEvent".equals(event.getType())) {
                //跳转App聊天界面
                String account = jsonObject.optString("account");
                UserChatInfoModel userChatInfoModel = new UserChatInfoModel();
                userChatInfoModel.userId = UserLogin.get().getUserId();
                userChatInfoModel.name = jsonObject.optString("name");
                NimUIKit.startP2PSession(getSelf(), account, userChatInfoModel);
            } else if ("CalendarEvent".equals(event.getType())) {
                //需要判断日历权限
                int tag = jsonObject.optInt("tag");
                Gson gson = new Gson();
                // "data" carries a JSON array of CalendarEvent as a string.
                List<CalendarEvent> events = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<CalendarEvent>>() {
                }.getType());

                // An empty or missing list stops here without deleting earlier reminders, even
                // when tag is 1.
                if (events == null || events.size() <= 0) {
                    return;
                }

                // Without both calendar permissions, nothing is deleted or added and
                // calendarEvents keeps its old value.
                if (!UiHelper.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})) {
                    return;
                }

                // With tag 1 the new set replaces the previous one. Any other tag adds the new
                // reminders on top of it.
                if (tag == 1) {
                    //先删除以前plan信息
                    if (calendarEvents != null) {
                        for (CalendarEvent e : calendarEvents) {
                            // Each call removes every calendar entry tagged with that id,
                            // including entries added by earlier appended sets still held in
                            // calendarEvents.
                            CalendarHelper.getInstance().deleteEvents(getSelf(), e.getId());
                        }
                    }
                }

                //需要添加提醒信息
                for (int i = 0; i < events.size(); i++) {
                    CalendarEvent calendarBean = events.get(i);
                    // The normalized date and the time are joined by a space. Entries that fail to
                    // parse to a time are skipped, yet they are still stored in calendarEvents
                    // below.
                    String dateTime = String.format("%s %s", DateUtil.normalizeDate(calendarBean.getDate()), calendarBean.getTime());
                    Long millis = DateUtil.parseDateTime(dateTime);
                    if (millis != null) {
                        // The last argument puts the alert one day, 1440 minutes, before the
                        // start. The boolean result is ignored.
                        CalendarHelper.getInstance().addEvent(getSelf(), calendarBean.getId(), calendarBean.getTitle(), calendarBean.getContent(), millis, 1);
                    }
                }
                if (tag != 1 && calendarEvents != null) {
                    // Old entries go to the front. With old [A, B] and new [C], calendarEvents
                    // becomes [A, B, C], so a later tag 1 message deletes all three ids.
                    events.addAll(0, calendarEvents);
                }
                // After a tag 1 message, the list holds only the new set.
                calendarEvents = events;
            } else if ("CheckPermissionEvent".equals(event.getType())) {
                String operateEvent = jsonObject.optString("operateEvent");
                Intent intent = new Intent(this, PermissionsActivity.class);
                // For any other operateEvent, no hint or permission extras are put on the intent.
                if ("CalendarEvent".equals(operateEvent)) {
                    intent.putExtra("dialogHint", "必须拥有系统日历的读写权限，否则将无法添加日历提醒！");
                    intent.putExtra("permissionsArray", new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
                }
                // The result comes back to onActivityResult with request code 100.
                startActivityForResult(intent, 100);
            } else if ("NotifyMessageEvent".equals(event.getType())) {
                // Forwards the JSON payload unchanged to the running mini program as "JPushEvent",
                // and reloads the unread badges for the message the push announces.
                DCUniMPSDK.getInstance().sendUniMPEvent("JPushEvent", jsonObject);
                // The JSON payload has already been forwarded by this point. The badge reload then
                // fetches the new total.
                refreshMessageBadge();
            } else if ("ToUniAppEvent".equals(event.getType())) {
                // 关闭当前打开的小程序
                mTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.show(getSelf(), "");
                        DCUniMPSDK.getInstance().closeCurrentApp();
                    }
                });
                // packageName is empty and arguments is null when these keys are missing.
                final String packageName = jsonObject.optString("packageName");
                final JSONObject arguments = jsonObject.optJSONObject("arguments");
                // The two values are read before posting and captured as finals, so the delayed
                // launch uses this event's data.
                mTabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        // 启动指定小程序
                        UniAppLauncher.getInstance().startUniAppWithParams(getSelf(), packageName, arguments);
                    }
                }, 2000);
            }
        } catch (JSONException e) {
            // A parse failure is only printed, and the event is dropped without any feedback to
            // the user.
            e.printStackTrace();
        }
    }

}
