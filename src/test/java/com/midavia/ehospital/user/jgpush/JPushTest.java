/*
 * Sends four pushes through the JPushInterface host fake while a signed-in home screen is open: an
 * opened emergency push, a received push, a custom message and an opened ordinary push. Each push
 * is checked against a different place: pages started in the fake mini-program host, events sent
 * to that host, the home news badge reloaded from the backend replacement, the notification tray,
 * and the activity the application starts next. The badge is read by reflection from the view
 * beside the news button, after the main looper has been allowed to run.
 */
package com.midavia.ehospital.user.jgpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import android.view.ViewGroup;

import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.ui.activity.SplashActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

import cn.jpush.android.api.JPushInterface;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JPushTest {
    /**
     * The action of an opened notification; both opened pushes use it.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Pushes through both receivers: emergency page, forwarded arrival with badges reloaded, local notification, default open. */
    @Test
    public void pushesOpenTheEmergencyPageReachHomeAndTheTray() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccounts.signedIn("13800000070");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits for the first badge load, so the later comparison starts from a settled count that
        // unread then keeps as the baseline.
        TestAccounts.idleUntil(() -> badge(home.get()) > 0);
        int unread = badge(home.get());
        // The Host lists are static, so they are cleared here and the counts below only cover this
        // test's pushes.
        DCUniMPSDK.Host.started.clear();
        DCUniMPSDK.Host.sent.clear();

        JPushInterface.Host.push(app, OPENED, "急救", "有新的急救呼叫",
                "{\"businessType\":2,\"uniAppId\":\"YOUR_UNI_APP_ID\",\"id\":\"e1\",\"status\":1,\"title\":\"急救呼叫\"}");
        ShadowLooper.idleMainLooper();
        // The single opened emergency push is expected to produce two started pages, and each one
        // must carry the push's pageType, status and title.
        assertEquals(2, DCUniMPSDK.Host.started.size());
        for (Map.Entry<String, JSONObject> page : DCUniMPSDK.Host.started) {
            assertEquals("emergencyDetail", page.getValue().getString("pageType"));
            assertEquals(1, page.getValue().getInt("status"));
            assertEquals("急救呼叫", page.getValue().getString("title"));
        }

        // The message is added on the backend first, so the badge reload that the received push
        // triggers finds one more unread item. For example, a baseline of 5 must become 6.
        EhospitalBackend.current().addMessage("13800000070", 1, "挂号", "挂号成功");
        JPushInterface.Host.push(app, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "挂号", "挂号成功", "{\"busType\":\"REGISTRATION\"}");
        TestAccounts.idleUntil(() -> badge(home.get()) == unread + 1);
        assertEquals(unread + 1, badge(home.get()));
        // The received push is also forwarded to the mini program as a JPushEvent that carries the
        // push's extras unchanged.
        assertEquals("JPushEvent", DCUniMPSDK.Host.sent.get(0).getKey());
        assertEquals("REGISTRATION", ((JSONObject) DCUniMPSDK.Host.sent.get(0).getValue()).getString("busType"));

        // This custom message has an empty title; the test expects it to appear as a local
        // notification with id 1 whose text is the message body.
        JPushInterface.Host.push(app, "cn.jpush.android.intent.MESSAGE_RECEIVED", "", "您有一条新消息", "{\"type\":\"1\"}");
        ShadowLooper.idleMainLooper();
        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("您有一条新消息", shadowOf(shadowOf(tray).getNotification(1)).getContentText().toString());

        JPushInterface.Host.push(app, OPENED, "通知", "其他通知", "{\"businessType\":1}");
        ShadowLooper.idleMainLooper();
        // The ordinary opened push starts no further mini-program page (the count stays at 2) and
        // starts SplashActivity from the application instead.
        assertEquals(2, DCUniMPSDK.Host.started.size());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestAccounts.destroyAfterLoads(home);
    }

    /** The unread count on home's news badge (set 500 ms after the answer). */
    private static int badge(HomeActivity home) {
        // Each call moves the main looper forward by 100 ms, so repeated calls inside idleUntil
        // eventually pass the 500 ms delay before the badge is set.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The badge is the second child of the news button's parent, and its count lives in a
        // field named badgeNumber.
        return ReflectionHelpers.getField(((ViewGroup) home.findViewById(R.id.home_top_news_btn).getParent()).getChildAt(1), "badgeNumber");
    }
}
