package com.midavia.ehospital.user.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;

import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.TestDialogs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** LogOutEvent as LogoutInterceptor posts it: code 400 opens login, a 403 body logs out. */
    @Test
    public void logOutEventOpensLoginOn400AndLogsOutOn403() {
        TestAccounts.signedIn("13800000001");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        EventBus.getDefault().post(EventFactory.create("LogOutEvent", "{\"code\":400,\"msg\":\"请登录\"}"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login_400", next.getStringExtra("start_from_path"));

        EventBus.getDefault().post(EventFactory.create("LogOutEvent", "{\"code\":403,\"msg\":\"无权访问\"}"));
        AlertDialog dialog = TestDialogs.titled("下线通知");
        assertFalse(UserLogin.get().getLoginState());
        dialog.dismiss();
        controller.destroy();
    }
}
