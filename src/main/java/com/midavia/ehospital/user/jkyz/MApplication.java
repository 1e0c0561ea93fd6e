/*
 * Sets up the app process at startup. A static block installs default pull-to-refresh header and
 * footer factories. onCreate then initializes, in a fixed order, networking, data and common
 * config, the mini-program runtime, the dialog style, stored login, push and the IM client. The IM
 * client is initialized in every process that runs onCreate, while the IM UI kit and chat kit are
 * set up only in the main process. A lifecycle callback records each resumed Activity as the
 * current one, and getInstance exposes this Application once onCreate has run.
 */
package com.midavia.ehospital.user.jkyz;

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
import com.huawei.hms.support.common.ActivityMgr;
import com.branodor.hospital.chat.kit.ChatKit;
import com.branodor.hospital.chat.kit.provider.BaseChatUserProvider;
import com.branodor.hospital.chat.kit.callback.UserNameProvider;
import com.kongzue.dialog.util.DialogSettings;
import com.midavia.ehospital.common.CommonConfig;
import com.midavia.ehospital.common.util.LogUtils;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.DataConfig;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.net.ApiClient;
import com.midavia.ehospital.data.manager.ActivityManager;
import com.midavia.ehospital.data.manager.UniMPManager;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.jkyz.helper.AppInitializer;
import com.midavia.ehospital.user.jkyz.module.FaceSDKBridgeModel;
import com.midavia.ehospital.user.jkyz.module.FamilyDoctorModule;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null to any caller that runs before the
     * Application is created.
     */
    private static MApplication instance;

    public static MApplication getInstance() {
        return instance;
    }

    /*配置刷新控件*/
    static {
        //设置刷新样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                refreshLayout.setPrimaryColorsId(R.color.app_bg, R.color.app_black);
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setEnableLastTime(false);
                return classicsHeader;
            }
        });
        // 设置刷新样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                return new ClassicsFooter(context).setDrawableSize(20f);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every other step, so getInstance is already non-null for all init code
        // below.
        instance = this;
        ApiClient.getInstance().init();
        DataConfig.init(this, "");
        b.e.a.a.a.a(this);
        CommonConfig.init(this, getPackageName(), false);//初始化系统工具
        AppInitializer.getInstance().init(this);


        // The mini-program SDK and its callbacks are configured before stored login info is read
        // and before push and IM start.
        initUniApp();

        /*ios风格对话框弹窗*/
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        /*读取用户存储的登录信息*/
        UserLogin.get().readLoginInfo();

        /*启动Face sdk*/
        if (!TextUtils.isEmpty("")){
            FaceSDKManager.getInstance().initialize(this,"","");
        }

        //极光推送的Debug模式
        JPushInterface.setDebugMode(false);
        //极光推送的初始化
        JPushInterface.init(this);
        // 获取当前设备对应的 Registration ID（方便我们发送推送）
        String registrationID = JPushInterface.getRegistrationID(this);
        // The push registration ID is read right after push init and is only logged. The IM client
        // is then initialized with the null login from buildLoginInfo and the options from
        // buildSdkOptions.
        LogUtils.d("registrationId", registrationID);

        // 初始化 IM 的 SDK
        NIMClient.init(this, buildLoginInfo(), buildSdkOptions());

        //判断是否在主进程
        if (NIMUtil.isMainProcess(this)) {
            // 初始化小米、华为、魅族、OPPO、VIVO等辅助通道
            ActivityMgr.INST.init(this);
            // 初始化UIKit模块
            NimUIKit.init(this, new IUserInfoProvider() {
                // The UI kit's provider answers only synchronous single-account lookups. The list
                // lookup returns null and both async lookups do nothing, so their callbacks are
                // never called.
                @Override
                public UserInfo getUserInfo(String accid) {
                    // Only the signed-in user's own info is known here; other accounts show as their account.
                    if (!accid.equals(UserLogin.get().getUserId())) {
                        return null;
                    }
                    // Each getter reads UserLogin at call time instead of keeping copies, so a
                    // name or avatar change after login shows on the next lookup.
                    return new UserInfo() {
                        @Override
                        public String getAccount() {
                            return UserLogin.get().getUserId();
                        }

                        @Override
                        public String getName() {
                            return UserLogin.get().getUserName();
                        }

                        @Override
                        public String getAvatar() {
                            return UserLogin.get().getHeadUrl();
                        }
                    };
                }

                @Override
                public List getUserInfo(List accid) {
                    return null;
                }

                @Override
                public void getUserInfoAsync(String accid, SimpleCallback simpleCallback) {

                }

                @Override
                public void getUserInfoAsync(List list, SimpleCallback simpleCallback) {

                }
            }, null);
            // Runs only in the main process, right after NimUIKit.init, whose UserInfoHelper
            // supplies the chat kit's display names.
            initChatKit();
        }
        /*启动ARouter*/
        ARouter.init(this); // 尽可能早，推荐在Application中初始化
        /*监听Activity的生命周期*/
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Only onActivityResumed acts: the last resumed Activity becomes ActivityManager's
            // current one, and nothing here clears it on pause or destroy.
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                /*保存当前界面的context*/
                ActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * Builds the menu config (capsule on, one action-sheet item, normal font weight) and starts
     * the SDK. It then installs the menu-click, event and close callbacks. Last, it registers two
     * Weex modules so mini-program scripts can call them by these names; a registration failure is
     * only printed, so startup carries on.
     */
    public void initUniApp(){
        MenuActionSheetItem item = new MenuActionSheetItem("", "");
        List<MenuActionSheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(item);
        DCSDKInitConfig config = new DCSDKInitConfig.Builder().setCapsule(true)
                .setMenuDefFontSize("")
                .setMenuDefFontColor("")
                .setMenuDefFontWeight("normal")
                .setMenuActionSheetItems(sheetItems).build();
        // Init reports back through this callback, which only logs the success flag; nothing here
        // waits for it before the callbacks below are set.
        DCUniMPSDK.getInstance().initialize(this, config, new DCUniMPSDK.IDCUNIMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean b) {
                LogUtils.d("unimp", "onInitFinished" + "----" + b);
            }
        });
        // A matching menu click posts a ToShareActivity event with no data to the native side
        // through UniMPManager.
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new DCUniMPSDK.IMenuButtonClickCallBack() {
            @Override
            public void onClick(String id, String text) {
                if (text.hashCode() == 3282 && text.equals("")) {
                    UniMPEvent event = UniMPEvent.getNewInstance("ToShareActivity", null);
                    UniMPManager.getInstance(getApplicationContext()).sendEvent("com.midavia.ehospital.user.jkyz.uniapp", event);
                }
            }
        });

        // Each event is wrapped in a UniMPEvent and forwarded to UniMPManager under the same key,
        // with one exception. A CheckPermissionEvent for CalendarEvent whose calendar permissions
        // pass the check is only answered with isok "1" and then returns.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback) {
                LogUtils.d("UniAppMsg", "onUniMPEventReceive=======>\nevent="+event+"\ndata=" + data.toString());
                UniMPEvent nativeEvent = UniMPEvent.getNewInstance(event, data);
                // A failed calendar check is answered with isok "0" and still forwarded. Any other
                // operateEvent gets no callback answer. A JSONException from non-JSON data is
                // printed, and the event is still forwarded.
                if ("CheckPermissionEvent".equals(event)){
                    JSONObject jsondata = null;
                    try {
                        jsondata = new JSONObject(data.toString());
                        String operateEvent = jsondata.optString("operateEvent");
                        if ("CalendarEvent".equals(operateEvent)){
                            JSONObject resultData = new JSONObject();
                            // The check covers both calendar read and write; nothing here requests
                            // either permission.
                            if (UiUtils.hasPermissions(MApplication.this.getApplicationContext(),new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})){
                                resultData.put("isok","1");
                                callback.invoke(resultData);
                                return;
                            }else {
                                resultData.put("isok","0");
                                callback.invoke(resultData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UniMPManager.getInstance(getApplicationContext()).sendEvent("com.midavia.ehospital.user.jkyz.uniapp", nativeEvent);
                }else {
                    // All other events are forwarded first, then answered with the string "true",
                    // whatever the native side does with them.
                    UniMPManager.getInstance(getApplicationContext()).sendEvent("com.midavia.ehospital.user.jkyz.uniapp", nativeEvent);
                    callback.invoke("true");
                }
            }
        });

        // Closing a mini program only logs its app ID.
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appid) {
                LogUtils.d("unimp", appid + "");
            }
        });

        try {
            WXSDKEngine.registerModule("FaceSDKBridgeModel", FaceSDKBridgeModel.class);
            WXSDKEngine.registerModule("FamilyDoctorModule", FamilyDoctorModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

    }

    /**
     * 构建 IM SDK 的配置项
     */
    private SDKOptions buildSdkOptions() {
        // The options are built once and passed to NIMClient.init in onCreate. Besides
        // notifications, they set the storage root from CommonConfig, enable attachment thumbnail
        // preloading sized to the message holders' max image edge, and use NimUserInfoProvider as
        // the user info source.
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = HomeActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // One LED blink cycle is 1000 ms on plus 1500 ms off, 2.5 s in all.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = CommonConfig.getStoragePath() + "";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(this);

        // Per-vendor push channel IDs, keys and certificate names are gathered in one
        // MixPushConfig; they reach the SDK only through these options.
        MixPushConfig mixPushConfig = new MixPushConfig();
        // 小米推送
        mixPushConfig.xmAppId = "";
        mixPushConfig.xmAppKey = "";
        mixPushConfig.xmCertificateName = ""; // 证书名称
        // 华为推送
        mixPushConfig.hwCertificateName = "";
        mixPushConfig.hwAppId = "";
        // VIVO 推送
        mixPushConfig.vivoCertificateName = "";
        // OPPO 推送
        mixPushConfig.oppoAppId = "";
        mixPushConfig.oppoAppKey = "";
        mixPushConfig.oppoAppSercet = "";
        mixPushConfig.oppoCertificateName = "";
        // 魅族ID 推送
        mixPushConfig.mzAppId = "";
        mixPushConfig.mzAppKey = "";
        mixPushConfig.mzCertificateName = "";

        options.mixPushConfig = mixPushConfig;
        return options;
    }

    /**
     * Gives ChatKit a base user provider, this Application as context, and display names taken
     * from the UI kit's UserInfoHelper. Other processes get no ChatKit setup, because onCreate
     * calls this only in the main process.
     */
    private void initChatKit() {
        ChatKit.setChatUserProvider(new BaseChatUserProvider());
        ChatKit.setContext(this);
        ChatKit.setUserNameProvider(new UserNameProvider() {
            @Override
            public String getDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
    }

    /**
     * Always returns null, so NIMClient.init in onCreate receives no login info.
     */
    private LoginInfo buildLoginInfo() {
        return null;
    }

}
