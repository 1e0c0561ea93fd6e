/*
 * Base activity that watches the instant-messaging SDK's online status for as long as it lives
 * and, when the session is kicked out, logs the user out and shows a re-login prompt. onCreate
 * registers and onDestroy unregisters the same observer field, so each activity instance
 * subscribes exactly once. forceLogout uses UserLogin's open-login flag as a guard: the flag is
 * set before the dialog opens and cleared when it is dismissed, so further kick events in between
 * return early instead of stacking dialogs.
 */
package com.midavia.ehospital.user.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavia.ehospital.common.net.ValueCallback;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.util.ActivityHolder;
import com.midavia.ehospital.data.model.UserLogin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HyBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the status observer is active for the whole visible
        // lifetime of the activity.
        observeOnlineStatus(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same observer instance that onCreate added, so no callbacks reach a
        // destroyed activity.
        observeOnlineStatus(false);
    }


    boolean loggedIn;
    /**
     * 云信在线状态监听，被踢下线时强制退出
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode status) {
            AppLog.logVerbose(className, "云信在线状态监听：" + status.getValue());
            // Both kick reasons lead to the same forced logout; any other status is only logged,
            // apart from LOGINED below.
            if (status == StatusCode.KICKOUT
                    || status == StatusCode.KICK_BY_OTHER_CLIENT) {
                forceLogout();
            }
            if(status == StatusCode.LOGINED) {
                // Set on the first LOGINED status; nothing in this class resets it to false.
                loggedIn = true;
            }
        }
    };

    public HyBaseActivity() {
        // 其他端在线时强制下线（此监听未注册）
        new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> onlineClients) {
                if (onlineClients == null || onlineClients.size() == 0) {
                    return;
                }
                int clientType = onlineClients.get(0).getClientType();
                if (clientType == 1 || clientType == 2) {
                    forceLogout();
                }
            }
        };
    }

    /**
     * 注册/注销云信在线状态监听
     */
    private void observeOnlineStatus(boolean register) {
        // The register flag picks between adding and removing this field's observer with the SDK.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    /**
     * 当在其他设备登录（账号互踢）
     */
    public void forceLogout() {
        // Open-login flag still set means a logout dialog is already showing, so a repeated kick
        // event is ignored.
        if(UserLogin.get().isOpenLogin()) return;

        // 关闭UNIAPP
        DCUniMPSDK.getInstance().closeCurrentApp();

        // The account number is read before clear(), which would otherwise wipe it; it is passed
        // to the login screen below.
        String number = UserLogin.get().getAccountNumber();
        UserLogin.get().clear();
        // Raised before the sticky event is posted, so subscribers reading the login state see the
        // login prompt as open.
        UserLogin.get().setOpenLogin(true);
        NIMClient.getService(AuthService.class).logout();
        // Sticky post, so subscribers that register after this call still receive the logged-out
        // event.
        EventBus.getDefault().postSticky(EventBusEventFactory.create());

        // The dialog attaches to whichever activity ActivityHolder reports, which need not be this
        // one.
        final Activity activity = ActivityHolder.getInstance().getActivity();
        AlertDialog dialog = UiHelper.buildDialog(activity, "账号已在其他设备登录，请重新登录！",
                "重新登录", "暂不登录", new ValueCallback.NoopValueCallback<DialogInterface>() {
                    @Override
                    public void onConfirm(DialogInterface value) {
                        // Opens the login route with the saved account number, using request code
                        // 111 on the holder's activity.
                        ARouter.getInstance().build("/login/LoginActivity")
                                .withString("AccountNumber", number)
                                .navigation(activity, 111);
                    }
                });
        dialog.setTitle("下线通知");
        // Not cancelable by back or outside touch, so the dialog closes only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Runs however the dialog closes, whether the user picks re-login or not now, clearing the
        // guard flag and posting refresh events.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserLogin.get().setOpenLogin(false);
                EventBus.getDefault().postSticky(EventBusEventFactory.create());
                EventBus.getDefault().postSticky(EventFactory.create("onRefreshEvent", null));
            }
        });
    }
}
