/*
 * Sets up the app's process-wide services. A static block installs default refresh header and
 * footer factories. onCreate then initialises networking, data, logging, config and crash
 * handling, the uni-app mini-program SDK, the dialog theme, stored login info, push and the NIM
 * messaging SDK with options from createSdkOptions. Only in the main process does it add the NIM
 * UI kit, with a provider for the signed-in user, and the chat kit that starts the video call
 * service on incoming calls. It ends with ARouter and a lifecycle hook that records the last
 * resumed activity.
 */
package com.midavia.ehospital.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.branodor.hospital.chat.core.AccountManager;
import com.branodor.hospital.chat.core.account.DefaultAccount;
import com.branodor.hospital.chat.core.provider.DisplayNameProvider;
import com.branodor.hospital.chat.video.VideoChatService;
import com.huawei.hms.support.common.ActivityMgr;
import com.kongzue.dialog.util.DialogSettings;
import com.midavia.ehospital.common.CommonConfig;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.DataInitializer;
import com.midavia.ehospital.data.api.RetrofitManager;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.util.ActivityHolder;
import com.midavia.ehospital.user.launcher.CrashHandler;
import com.midavia.ehospital.user.module.FaceSDKBridgeModel;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.util.ArrayList;
import java.util.List;

import lib.ext.log.core.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MApplication extends Application {

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static MApplication instance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The static block runs when the class loads, before any SmartRefreshLayout is
                // built, so each layout without its own header gets this classic header with the
                // last-update time hidden.
                layout.setPrimaryColorsId(R.color.app_bg, R.color.app_black);//全局设置主题颜色
                ClassicsHeader classicsHeader = new ClassicsHeader(context);//指定为经典Header
                classicsHeader.setEnableLastTime(false);
                return classicsHeader;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Default footer for every SmartRefreshLayout, with its icon drawn at size 20.
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    /**
     * Called only from onCreate's main-process branch, after NimUIKit.init. DefaultAccount is
     * registered before AccountManager.init, and the display-name provider set here is the one the
     * incoming-call observer below uses.
     */
    private void initChatKit() {
        AccountManager.register(new DefaultAccount());
        AccountManager.init(this);
        AccountManager.setDisplayNameProvider(new DisplayNameProvider() {
            @Override
            public String getDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // An incoming call starts the call service, which rings and opens the call screen.
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                // The caller's display name is looked up when the call arrives and passed to the
                // service together with SOURCE_RECEIVE; the true argument above registers the
                // observer.
                VideoChatService.start(MApplication.this, data,
                        AccountManager.getDisplayNameProvider().getDisplayName(data.getAccount()), VideoChatService.SOURCE_RECEIVE);
            }
        }, true);
    }

    /**
     * Supplies no login info to NIMClient.init.
     */
    private LoginInfo createLoginInfo() {
        return null;
    }

    /**
     * Builds the options for NIMClient.init: notification behaviour, storage location, attachment
     * preloading, thumbnail size, vendor push settings and the user info provider.
     */
    private SDKOptions createSdkOptions() {
        SDKOptions options = new SDKOptions();

        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // Tapping a message notification opens HomeActivity.
        options.statusBarNotificationConfig.notificationEntrance = HomeActivity.class;
        options.statusBarNotificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;
        options.statusBarNotificationConfig.ledARGB = Color.GREEN;
        // The notification LED blinks green, 1000 ms on and 1500 ms off.
        options.statusBarNotificationConfig.ledOnMs = 1000;
        options.statusBarNotificationConfig.ledOffMs = 1500;
        options.statusBarNotificationConfig.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        // Relies on CommonConfig.init having run earlier in onCreate; concatenating with an empty
        // string turns the value into a String.
        options.sdkStorageRootPath = CommonConfig.getCacheDir() + "";
        options.preloadAttach = true;
        // Thumbnails are requested at the largest edge the UIKit thumbnail view holders use.
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        MixPushConfig mixPushConfig = new MixPushConfig();
        // 小米推送
        mixPushConfig.xmAppId = "";
        mixPushConfig.xmAppKey = "";
        mixPushConfig.xmCertificateName = "";
        // 华为推送
        mixPushConfig.hwCertificateName = "";
        mixPushConfig.hwAppId = "";
        // vivo推送
        mixPushConfig.vivoCertificateName = "";
        // OPPO推送
        mixPushConfig.oppoAppId = "";
        mixPushConfig.oppoAppKey = "";
        mixPushConfig.oppoAppSercet = "";
        mixPushConfig.oppoCertificateName = "";
        // 魅族推送
        mixPushConfig.mzAppId = "";
        mixPushConfig.mzAppKey = "";
        mixPushConfig.mzCertificateName = "";
        options.mixPushConfig = mixPushConfig;

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(this);

        return options;
    }

    public static MApplication getInstance() {
        return instance;
    }

    /**
     * Order matters here. instance is set first so later code can call getInstance. CommonConfig
     * is set up before createSdkOptions reads its cache dir. Saved login info is loaded before the
     * UIKit provider below reads the user id, avatar and name.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RetrofitManager.getInstance().initClients();
        DataInitializer.init(this, "");
        Logger.init(this);
        CommonConfig.init(this, getPackageName(), false);
        CrashHandler.getInstance().init(this);
        initUniApp();
        //全局修改主题
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        UserLogin.get().readLoginInfo();
        if (!TextUtils.isEmpty(""))
            FaceSDKManager.getInstance().initialize(this, "",
                    "");
        JPushInterface.setDebugMode(false);

        // Push is initialised before its registration ID is read on the next statement.
        JPushInterface.init(this);

        //获取极光推送registrationId
        AppLog.logVerbose("registrationId", JPushInterface.getRegistrationID(this));

        // NIMClient.init runs in each process that starts this Application, while the UIKit and
        // chat setup below runs only when NIMUtil.isMainProcess is true.
        NIMClient.init(this, createLoginInfo(), createSdkOptions());

        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
            // 云信初始化
            NimUIKit.init(this, new IUserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String account) {
                    // Only the signed-in user's own info is known here; other accounts show as their account.
                    if (!account.equals(UserLogin.get().getUserId())) {
                        return null;
                    }
                    // The returned UserInfo reads UserLogin on each call, so a changed name or
                    // avatar shows up without registering a new provider.
                    return new UserInfo() {
                        @Override
                        public String getAccount() {
                            return UserLogin.get().getUserId();
                        }

                        @Override
                        public String getAvatar() {
                            return UserLogin.get().getHeadUrl();
                        }

                        @Override
                        public String getName() {
                            return UserLogin.get().getUserName();
                        }
                    };
                }

                @Override
                public List getUserInfo(List accounts) {
                    return null;
                }

                @Override
                public void getUserInfoAsync(String account, SimpleCallback callback) {

                }

                @Override
                public void getUserInfoAsync(List accounts, SimpleCallback callback) {

                }
            }, null);

            initChatKit();
        }
        //注册ARouter
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes are tracked, so ActivityHolder holds the most recently resumed
                // activity.
                ActivityHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Configures the uni-app mini-program SDK with a capsule menu holding one extra action-sheet
     * item and wires its callbacks. That menu item posts a ToShareActivity event, mini-program
     * events are answered or forwarded to EventBus, and init and close results are only logged. It
     * also registers FaceSDKBridgeModel as a Weex module.
     */
    public void initUniApp() {
        MenuActionSheetItem item = new MenuActionSheetItem("", "");
        List<MenuActionSheetItem> sheetItems = new ArrayList<MenuActionSheetItem>();
        sheetItems.add(item);
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("")
                .setMenuDefFontColor("")
                .setMenuDefFontWeight("normal")     //menu标题默认粗细
                .setMenuActionSheetItems(sheetItems)
                .build();
        DCUniMPSDK.getInstance().initialize(this,
                config,
                new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean isSuccess) {
                        AppLog.logVerbose("unimp", "onInitFinished----" + isSuccess);
                    }
                });
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new DCUniMPSDK.IMenuButtonClickCallBack() {
            @Override
            public void onClick(String appId, String buttonId) {
                // Clicks are matched against the added item's id; other menu buttons get nothing
                // here.
                if (buttonId.equals(item.id)) {
                    EventBus.getDefault().post(EventFactory.create("ToShareActivity", null));
                }
            }
        });
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback) {
                AppLog.logVerbose("UniAppMsg", "onUniMPEventReceive=======>\nevent=" + event + "\ndata=" + data);
                // A calendar permission check is answered directly. For example, data
                // {"operateEvent":"CalendarEvent"} with both calendar permissions held invokes the
                // callback with isok 1 and returns without posting to EventBus. If either
                // permission is missing, the callback gets isok 0 and the event is still posted
                // below.
                if ("CheckPermissionEvent".equals(event)) {
                    try {
                        // data is parsed from its string form; a parse failure is only printed,
                        // and the event then falls through to EventBus.
                        JSONObject jsonObject = new JSONObject(String.valueOf(data));
                        String operateEvent = jsonObject.optString("operateEvent");
                        if ("CalendarEvent".equals(operateEvent)) {
                            JSONObject resultData = new JSONObject();
                            if (UiHelper.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})) {
                                resultData.put("isok", "1");
                                callback.invoke(resultData);
                                return;
                            } else {
                                resultData.put("isok", "0");
                                callback.invoke(resultData);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // All other events reach EventBus with their raw data, including denied calendar
                // checks and other operateEvent values.
                EventBus.getDefault().post(EventFactory.create(event, data));

            }
        });
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appid) {
                AppLog.logVerbose("unimp", appid + "");
            }
        });


        try {
            // Exposes FaceSDKBridgeModel to mini-program scripts under that module name; a
            // registration failure is only printed.
            WXSDKEngine.registerModule("FaceSDKBridgeModel", FaceSDKBridgeModel.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

    }

}
