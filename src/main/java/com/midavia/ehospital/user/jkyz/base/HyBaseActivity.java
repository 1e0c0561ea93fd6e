/*
 * Base activity that watches the messaging SDK's online status for as long as the activity lives.
 * It registers in onCreate and unregisters in onDestroy. A kick-out status runs forceLogout, which
 * closes the current mini program, clears the stored login, signs out of the SDK and posts a
 * login-state event. It then shows a blocking dialog that offers to open the login screen. When
 * that dialog is dismissed, the open-login flag is reset and the login state and a refresh event
 * are broadcast again.
 */
package com.midavia.ehospital.user.jkyz.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavia.ehospital.common.listener.ClickListeners;
import com.midavia.ehospital.common.utils.LogUtils;
import com.midavia.ehospital.common.utils.UiUtils;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.manager.UniMPManager;
import com.midavia.ehospital.data.manager.ActivityManager;
import com.midavia.ehospital.data.model.UserLogin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HyBaseActivity extends BaseActivity {

    /**
     * Set to true once the status observer reports LOGINED.
     */
    boolean loggedIn;

    /**
     * Kept in a field so that onDestroy can pass the same instance when it unregisters.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            LogUtils.log(TAG, "云信在线状态监听：" + statusCode.getValue());
            // Either kick status, whether from the server or from another client, ends in
            // forceLogout.
            if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                //被踢出来该回登录界面
                forceLogout();
            }
            if (statusCode == StatusCode.LOGINED) {
                //云信登录成功
                loggedIn = true;
            }
        }
    };

    public HyBaseActivity() {
        // 其他端在线时强制下线的监听（创建后未注册）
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
     * 强制退出登录，提示重新登录
     */
    public void forceLogout() {

        // The open-login flag works as a guard. It is set below and cleared only when the dialog
        // is dismissed, so a repeated kick event meanwhile returns here and no second dialog
        // appears.
        if (UserLogin.get().isOpenLogin()) {
            return;
        }
        DCUniMPSDK.getInstance().closeCurrentApp();
        // Read before clear() so that it can still be passed to the login screen as AccountNumber.
        String accountNumber = UserLogin.get().getAccountNumber();

        UserLogin.get().clear();
        UserLogin.get().setOpenLogin(true);
        //退出云信
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().post(EventFactory.newLoginStateEvent());

        // The dialog is attached to whatever activity ActivityManager reports as current, which
        // may not be this instance.
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        AlertDialog dialog = UiUtils.createDialog(activity, "账号已在其他设备登录，请重新登录！", "重新登录", "暂不登录", new ClickListeners.ClickListener<DialogInterface>() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                // Starts the login screen for a result, with request code 111, from that current
                // activity.
                ARouter.getInstance().build("/login/LoginActivity")
                        .withString("AccountNumber", accountNumber)
                        .navigation(activity, 111);

            }
        });

        dialog.setTitle("下线通知");
        // Neither back nor an outside touch closes the dialog, so only its two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Runs on any dismissal, whichever button was pressed, and lifts the guard set above. It
        // posts the login state again and sends onRefreshEvent to the mini program with the id
        // given here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserLogin.get().setOpenLogin(false);
                EventBus.getDefault().post(EventFactory.newLoginStateEvent());
                UniMPEvent event = UniMPEvent.getNewInstance("onRefreshEvent", null);
                UniMPManager.getInstance(HyBaseActivity.this.getApplicationContext()).sendEvent("com.midavia.ehospital.user.jkyz.uniapp", event);
            }
        });


    }

    /**
     * true adds the status observer and false removes it; the two lifecycle methods below pair
     * these calls.
     */
    private void observeOnlineStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeOnlineStatus(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消监听
        observeOnlineStatus(false);
    }

}
