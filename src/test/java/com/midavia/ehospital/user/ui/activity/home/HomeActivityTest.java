/*
 * Tests HomeActivity against the backend replacement. It covers LogOutEvent posts through EventBus
 * with codes 400 and 403, and then tab icons and pages, unread badges, the update offer and a
 * double back press. Badges are read by reflection from the view beside a button, which is the
 * second child of the button's parent. Before each read the main looper moves forward 100 ms, so
 * the home's delayed badge update can land. Icons are compared by the resource id their drawable
 * was created from: the selected tab shows its _selected drawable and the others show _normal.
 */
package com.midavia.ehospital.user.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;

import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.TestDialogs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** LogOutEvent as LogoutInterceptor posts it: code 400 opens login, a 403 body logs out. */
    @Test
    public void logOutEventOpensLoginOn400AndLogsOutOn403() {
        TestAccounts.signedIn("13800000001");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // Code 400 starts LoginActivity directly, with a start_from_path extra that names the
        // code.
        EventBus.getDefault().post(EventFactory.create("LogOutEvent", "{\"code\":400,\"msg\":\"请登录\"}"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login_400", next.getStringExtra("start_from_path"));

        // Code 403 instead ends the login and shows the offline dialog; it is dismissed afterwards
        // so that it no longer shows when later lookups run.
        EventBus.getDefault().post(EventFactory.create("LogOutEvent", "{\"code\":403,\"msg\":\"无权访问\"}"));
        AlertDialog dialog = TestDialogs.titled("下线通知");
        assertFalse(UserLogin.get().getLoginState());
        dialog.dismiss();
        TestAccounts.destroyAfterLoads(controller);
    }

    /** Tabs show their icons and switch pages, unread messages show on the home and me badges, a newer version is offered, back twice finishes. */
    @Test
    public void tabsBadgesUpdateAndBackTwice() {
        TestAccounts.signedIn("13800000003");
        // The message is added before home opens, so the first badge load already counts it.
        EhospitalBackend.current().addMessage("13800000003", 1, "报告已出", "请查看");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.main_tab_layout)).getChildAt(0);
        assertEquals(R.drawable.ic_tab_home_selected, icon(tabs, 0));
        assertEquals(R.drawable.ic_tab_mine_normal, icon(tabs, 3));
        // idleUntil keeps calling badge, and each call moves the clock forward, until the count
        // arrives.
        TestAccounts.idleUntil(() -> badge(home, R.id.home_top_news_btn) == 6);
        assertEquals(6, badge(home, R.id.home_top_news_btn)); // 5 welcome messages and this one
        // The backend offers version 1.1.0, so the update dialog is found by a title that contains
        // that version; its negative button postpones the update.
        assertEquals("以后再说", TestDialogs.titled("发现新版本 1.1.0").getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Tab 3 is the me tab: clicking it moves the ViewPager to page 3 and swaps that tab's icon
        // to the selected one.
        tabs.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.main_fragment_view)).getCurrentItem());
        assertEquals(R.drawable.ic_tab_mine_selected, icon(tabs, 3));
        // The me page's message button shows the same unread count as the home badge.
        assertEquals(6, badge(home, R.id.person_center_message_ibtn));

        // A single back press does not finish the home; only the second press does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        TestAccounts.destroyAfterLoads(controller);
    }

    private static int icon(ViewGroup tabs, int i) {
        // The icon is the first child of each tab view.
        return shadowOf(((ImageView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /** The number the badge beside this button draws (the 500 ms the home waits are let pass). */
    private static int badge(HomeActivity home, int button) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View target = home.findViewById(button);
        // Returns -1 when the button is not in the current view tree; the explicit Integer type
        // lets the field unbox to int.
        return target == null ? -1 : ReflectionHelpers.<Integer>getField(((ViewGroup) target.getParent()).getChildAt(1), "badgeNumber");
    }
}
