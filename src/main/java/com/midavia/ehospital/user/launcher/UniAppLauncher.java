/*
 * Opens feature pages for the user app. Most uni-app launches build a JSONObject with environment
 * "release", the current UserLogin token and method-specific keys, then call DCUniMPSDK.startApp.
 * Each method that launches a uni-app first checks that the SDK is initialized. If it is not, the
 * method asks MApplication to initialize it, shows a toast and returns, so the user must repeat
 * the action. Other methods open a WebView, a WeChat mini program or a location-based page.
 */
package com.midavia.ehospital.user.launcher;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.util.UrlUtils;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.EmergencyInfo;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.MApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAppLauncher {

    private static UniAppLauncher instance;

    /**
     * Lazily created shared instance; the class has no other fields, so each method acts only on
     * its arguments and UserLogin.
     */
    public static UniAppLauncher getInstance() {
        if (instance == null) {
            instance = new UniAppLauncher();
        }
        return instance;
    }

    /**
     * Launches appId with the current user's hospital id, token and user id. Any exception from
     * building options or from startApp is only logged under the UNIAPP tag, so the caller sees no
     * error.
     */
    public void startUniApp(Context context, String appId) {
        // When the SDK is not ready, initialization is only requested, and this launch is not
        // retried afterwards.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            MApplication.getInstance().initUniApp();
            UiHelper.showToast(context, "");
            return;
        }
        try {
            JSONObject launchUniAppOptions = new JSONObject();
            launchUniAppOptions.put("hospitalId", UserLogin.get().getHospitalId());
            launchUniAppOptions.put("environment", "release");
            launchUniAppOptions.put("jtoken", UserLogin.get().getToken());
            launchUniAppOptions.put("relatedAccountId", UserLogin.get().getUserId());
            DCUniMPSDK.getInstance().startApp(context, appId, launchUniAppOptions);
        } catch (Exception e) {
            AppLog.logVerbose("UNIAPP", e.getMessage());
        }
    }

    /**
     * Asks for consent in a MessageDialog before opening a WeChat mini program; context must be an
     * AppCompatActivity, or the cast throws before any dialog appears.
     */
    public void launchWeChatMiniProgram(Context context, String path) {
        MessageDialog.show((AppCompatActivity) context, "",
                "本服务由第三方提供，相关服务和责任由第三方承担。服务商希望获取您的个人基本信息，是否同意？", "", "")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The API object, request and query string are built only when OK is
                        // pressed, so phone and user name are read at that moment.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
                        // 拼接路径及参数
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "";
                        String activeCode = "101-T8170";
                        String phone = UserLogin.get().getPhone();
                        String userName = UserLogin.get().getUserName();
                        String idCard = "";
                        // Appends four query parameters to path in the order code, userphone,
                        // username, useridcard; for example, path "pages/index" with phone "138"
                        // gives "pages/index?code=<activeCode>&userphone=138&…".
                        req.path = String.format("%s?code=%s&userphone=%s&username=%s&useridcard=%s",
                                path,activeCode,phone,userName, idCard);
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版
                        api.sendReq(req);
                        return false;
                    }
                });
    }

    public void openPersonalCenterFunction(Context context, MeFunctionListResponse.PersonalCenterBean bean) {
        // Rejects the entry with a toast when finish is 0 or forwardUrl is null, empty or exactly
        // "/"; for example, finish 1 with "/" is still rejected. Valid entries go to
        // openUniAppPage.
        if (bean.getFinish() == 0
                || TextUtils.isEmpty(bean.getForwardUrl())
                || "/".equals(bean.getForwardUrl())) {
            UiHelper.showToast(context, "");
            return;
        }
        openUniAppPage(context, "", bean.getFuncName(), bean.getForwardUrl());
    }

    public void openFunctionConf(Context context, FunctionConfsInfo bean) {
        // Applies the same validation to a FunctionConfsInfo before opening its page.
        if (bean.getFinish() == 0
                || TextUtils.isEmpty(bean.getForwardUrl())
                || "/".equals(bean.getForwardUrl())) {
            UiHelper.showToast(context, "");
            return;
        }
        openUniAppPage(context, "", bean.getFuncName(), bean.getForwardUrl());
    }

    /**
     * A null or empty URL only produces a toast; otherwise WebViewActivity opens with the given
     * title and URL.
     */
    public void openWebView(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            UiHelper.showToast(context, "");
            return;
        }
        WebViewActivity.start(context, title, url);
    }

    public void openHomeFunction(Context context, HomeFunctionInfo bean) {
        // Applies the same validation to a HomeFunctionInfo, the item type HomeFunctionListAdapter
        // displays.
        if (bean.getFinish() == 0
                || TextUtils.isEmpty(bean.getForwardUrl())
                || "/".equals(bean.getForwardUrl())) {
            UiHelper.showToast(context, "");
            return;
        }
        openUniAppPage(context, "", bean.getFuncName(), bean.getForwardUrl());
    }

    /**
     * Passes funcName and forwardUrl as launch options beside the token. Unlike startUniApp, it
     * sends no user id, and hospitalId is a fixed string.
     */
    public void openUniAppPage(Context context, String appId, String funcName, String forwardUrl) {
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            MApplication.getInstance().initUniApp();
            UiHelper.showToast(context, "");
            return;
        }
        try {
            JSONObject launchUniAppOptions = new JSONObject();
            launchUniAppOptions.put("hospitalId", "");
            launchUniAppOptions.put("environment", "release");
            launchUniAppOptions.put("jtoken", UserLogin.get().getToken());
            launchUniAppOptions.put("funcName", funcName);
            launchUniAppOptions.put("forwardUrl", forwardUrl);
            DCUniMPSDK.getInstance().startApp(context, appId, launchUniAppOptions);
        } catch (Exception e) {
            AppLog.logVerbose("UNIAPP", e.getMessage());
        }
    }

    /**
     * Launches with the user name as createUser; the one wechatAppID string serves as both the
     * regionId option and the app id given to startApp.
     */
    public void openEmergencyDetail(Context context, EmergencyInfo info) {
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            MApplication.getInstance().initUniApp();
            UiHelper.showToast(context, "");
            return;
        }
        try {
            JSONObject launchUniAppOptions = new JSONObject();

            String wechatAppID = "";
            launchUniAppOptions.put("hospitalId", UserLogin.get().getHospitalId());
            launchUniAppOptions.put("environment", "release");
            launchUniAppOptions.put("jtoken", UserLogin.get().getToken());
            launchUniAppOptions.put("createUser", UserLogin.get().getUserName());
            launchUniAppOptions.put("regionId", wechatAppID);
            // With a null info, the launch carries only the base options, without pageType or the
            // item's status and title.
            if (info != null) {
                launchUniAppOptions.put("pageType", "emergencyDetail");
                launchUniAppOptions.put("", info.getId());
                launchUniAppOptions.put("status", info.getStatus());
                launchUniAppOptions.put("title", info.getName());
            }
            DCUniMPSDK.getInstance().startApp(context, wechatAppID, launchUniAppOptions);
        } catch (Exception e) {
            AppLog.logVerbose("UNIAPP", e.getMessage());
        }
    }

    /**
     * Hands pathPage to the mini program as a launch option next to the token.
     */
    public void openUniAppPath(Context context, String pathPage) {
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            MApplication.getInstance().initUniApp();
            UiHelper.showToast(context, "");
            return;
        }
        try {
            JSONObject launchUniAppOptions = new JSONObject();
            launchUniAppOptions.put("hospitalId", "");
            launchUniAppOptions.put("environment", "release");
            launchUniAppOptions.put("jtoken", UserLogin.get().getToken());
            launchUniAppOptions.put("pathPage", pathPage);
            DCUniMPSDK.getInstance().startApp(context, "", launchUniAppOptions);
        } catch (Exception e) {
            AppLog.logVerbose("UNIAPP", e.getMessage());
        }
    }

    /**
     * Starts with caller-built options only; any token or environment must already be in params.
     */
    public void startUniAppWithParams(Context context, String appId, JSONObject params) {
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            MApplication.getInstance().initUniApp();
            UiHelper.showToast(context, "");
            return;
        }
        try {
            DCUniMPSDK.getInstance().startApp(context, appId, params);
        } catch (Exception e) {
            AppLog.logVerbose("UNIAPP", e.getMessage());
        }
    }

    /**
     * Requests one high-accuracy AMap fix. On success it opens a WebView titled with path, whose
     * URL carries the coordinates and token. The work finishes in the listener, so this method
     * returns before anything opens.
     */
    public void openLocationPage(Context context, String path, String eventId) {
        AMapLocationClient locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();

        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is destroyed on the first callback whatever its outcome, matching the
                // single-fix option below.
                locationClient.onDestroy();
                // A null location ends silently, with no toast and no page.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        String vueUrl = "";
                        vueUrl = vueUrl + "/cabinet-hy/#/jump/";
                        double lng = aMapLocation.getLongitude();
                        double lat = aMapLocation.getLatitude();
                        try {
                            // The coordinates and token are serialized to JSON, passed through
                            // UrlUtils.encode and appended to the jump path; that whole URL is
                            // then encoded again to become returnUrl.
                            JSONObject json = new JSONObject();
                            json.put("lng", lng);
                            json.put("lat", lat);
                            json.put("token", UserLogin.get().getToken());
                            String jsonStr = json.toString();
                            String url = vueUrl + UrlUtils.encode(jsonStr);
                            String returnUrl = UrlUtils.encode(url);
                            String tempUrl = "";
                            // The final URL targets landing_unionlogin, with the doubly encoded
                            // jump URL as returnUrl and the token also sent directly.
                            url = tempUrl + String.format("/landing_unionlogin?appId=YOUR_APP_ID&returnUrl=%s&token=%s", returnUrl, UserLogin.get().getToken());
                            UniAppLauncher.getInstance().openWebView(context, path, url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 失败
                        AppLog.logVerbose("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // On a failed fix, the AMap error code and info are both logged and shown
                        // in a toast.
                        UiHelper.showToast(context, ""+ aMapLocation.getErrorCode() + ", \nerrInfo:"+ aMapLocation.getErrorInfo());
                    }
                }
            }
        };

        // 设置监听
        locationClient.setLocationListener(locationListener);
        // 设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位一次, 默认是连续定位
        option.setOnceLocation(true);

        // Options take effect only once set on the client, so this must come before startLocation.
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.startLocation();
    }
}
