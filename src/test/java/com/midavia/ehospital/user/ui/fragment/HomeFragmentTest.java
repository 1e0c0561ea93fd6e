/*
 * Robolectric tests of the home tab's taps and the screens, mini-program launches and dialogs they
 * lead to. openHome signs in, sets the user's name and hospital, builds HomeActivity and waits for
 * the first fragment's content. next and uniApp read, respectively, the latest started activity
 * and the latest DCUniMPSDK launch. answer and grant act out a screen that was started for a
 * result, such as a permission prompt or the scanner, and hand its result back to home. closeHome
 * stops the activity and lets pending loads end before it is destroyed.
 */
package com.midavia.ehospital.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.TestViews;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.home.YiPuDetailsActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private View page;

    private void openHome(String phone) {
        TestAccounts.signedIn(phone);
        UserLogin.get().setUserName("王五").setHospitalId("6612275265143874816"); // as LoginActivity holds them
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The home page is the first fragment of the activity's fragment manager.
        page = home.getSupportFragmentManager().getFragments().get(0).getView();
        TestAccounts.idleUntil(() -> TestViews.find(page, "全部服务") != null);
    }

    @After
    public void closeHome() {
        // Pause and stop come before destroyAfterLoads, so late network answers do not land on a
        // destroyed page.
        TestAccounts.destroyAfterLoads(controller.pause().stop());
    }

    private void tap(String text) {
        TestViews.tap(page, text);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String next() {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Formats the intent as its short class name plus extras, for example
        // ".ui.activity.home.MoreFunctionActivity null" when it has no extras. Returns null when
        // nothing was started.
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getExtras();
    }

    private static String uniApp() {
        List<Map.Entry<String, JSONObject>> started = DCUniMPSDK.Host.started;
        // Entry.toString gives "key=value", that is, the app id and the launch JSON.
        return started.get(started.size() - 1).toString();
    }

    /** Runs the screen home started for a result (the user grants / the camera reads) and hands its result back. */
    private void answer(Consumer<Activity> user) throws Exception {
        // Requires that home has just started something; otherwise request is null and the next
        // line throws.
        Intent request = shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        user.accept(screen);
        ShadowLooper.idleMainLooper();
        // Returns the screen's result code and intent to home as if the screen had finished, so
        // home's onActivityResult runs.
        shadowOf(home).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private void grant(Activity screen) {
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Drops the permission dialog's intent so that next() and answer see only what starts
        // afterwards.
        shadowOf(home).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A zero-filled array means PERMISSION_GRANTED (0) for every requested permission.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    @Test
    public void functionTapDispatchesByCode() throws Exception {
        openHome("13800000601");
        tap("全部服务");
        assertEquals(".ui.activity.home.MoreFunctionActivity null", next());
        tap("惠老服务");
        assertEquals("__UNI__EABC4B1={\"hospitalId\":\"6612275265143874816\",\"environment\":\"release\",\"jtoken\":\""
                + UserLogin.get().getToken() + "\",\"relatedAccountId\":\"" + UserLogin.get().getUserId() + "\"}", uniApp());
        tap("家庭医生");
        assertTrue(uniApp().startsWith("__UNI__E20CF0B=") && uniApp().contains("\"forwardUrl\":\"\\/pages\\/familyDoctor\\/index\""));
        tap("预约挂号");
        assertTrue(uniApp().startsWith("=") && uniApp().contains("\"forwardUrl\":\"\\/pagesA\\/pages\\/registration\\/index\""));
        tap("中医药商城");
        assertTrue(next().matches("com.midavia.ehospital.data.ui.activity.WebViewActivity Bundle\\[\\{url=.*/web/tcm-mall, title=中医药商城}]"));

        tap("保健商城");
        // A consent dialog appears before the third-party shop, and only its positive button sends
        // the request on.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(consent).getMessage().toString().startsWith("本服务由第三方提供"));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The real WeChat SDK got the request; no WeChat app is installed here, so it stops there.
        List<ShadowLog.LogItem> wx = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10");
        assertEquals("sendReq failed for wechat app signature check failed", wx.get(wx.size() - 1).msg);

        tap("健康柜");
        // The first tap asks for the location permission through a screen started for a result.
        answer(this::grant);
        assertNull(next()); // granting location does not open the scanner
        tap("健康柜"); // the location request: AMap cannot locate here and answers 12 (no location permission for it)
        // Polls up to 100 times, advancing the clock by one second and sleeping 50 ms of real
        // time, until the background location callback posts its toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("12, "));

        // Once logged out, a function that needs login starts the login screen for a result
        // instead.
        UserLogin.get().clear();
        tap("预约挂号");
        assertEquals(111, shadowOf(home).getNextStartedActivityForResult().requestCode); // LoginActivity
    }

    private void tapBanner(int position) {
        // The banner widget's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // Only the child whose left edge matches the pager's scroll offset is the page on screen,
        // so only that one is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    @Test
    public void homeActionsOpenTheirScreens() throws Exception {
        openHome("13800000602");
        click(R.id.home_top_scan_btn);
        answer(this::grant);
        // A patient-card URL is turned into the addWatchPeople mini-program page, with the card's
        // idCard and patiName as escaped JSON.
        answer(s -> CaptureActivity.Host.scan("https://patient-card.example/c?hospitalId=6612275265143874816&idCard=330102199001011234&patiName=张三"));
        assertTrue(uniApp().contains("addWatchPeople?iteStr={\\\"idCard\\\":\\\"330102199001011234\\\",\\\"patiName\\\":\\\"张三\\\"}&typ=1"));
        click(R.id.home_top_scan_btn); // the camera is allowed now
        // A JSON code with scanCode 1 opens the agreement screen, with the code's id as "Id".
        answer(s -> CaptureActivity.Host.scan("{\"scanCode\":1,\"id\":\"c42\"}"));
        assertEquals(".ui.activity.other.AgreementActivity Bundle[{Id=c42}]", next());

        click(R.id.home_top_news_btn);
        assertEquals(".ui.activity.me.MessageActivity null", next());
        tap("国家卫健委发布春季健康提示");
        assertTrue(next().startsWith(".ui.activity.home.YiPuDetailsActivity Bundle[{YiPusInfo="));
        tap("医保电子凭证全面推广");
        assertTrue(next().contains("/web/guide, title=医保电子凭证全面推广"));
        tap("张明(主任医师)");
        assertTrue(uniApp().contains("docter?docId=d1001&sour=4&orgCode=ORG01"));

        tapBanner(0); // emergencies come first
        assertTrue(uniApp().contains("\"pageType\":\"emergencyDetail\",\"\":\"e1\""));
        tapBanner(1);
        assertTrue(next().contains("/web/flu-guide, title=春季流感预防指南"));
        click(R.id.home_tv_today_headline_more_btn);
        // The "more" button switches the main pager to tab 1 instead of starting a screen.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.main_fragment_view)).getCurrentItem());
    }

    @Test
    public void headlineOpensNewsDetailsWithItsImages() {
        openHome("13800000603");
        tap("国家卫健委发布春季健康提示");
        // Builds the details screen from the intent the headline tap started.
        YiPuDetailsActivity details = Robolectric.buildActivity(YiPuDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView body = details.findViewById(R.id.yipu_details_web_text);
        TestAccounts.idleUntil(() -> body.getText().toString().contains("本文由"));
        View root = details.getWindow().getDecorView();
        for (String shown : new String[]{"国家卫健委发布春季健康提示", "示例健康报", "2024-03-02", "来源：示例健康报"}) {
            assertTrue(shown, TestViews.find(root, shown) != null);
        }
        ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.length(), ImageSpan.class);
        // The image span carries the downloaded drawable's own width.
        assertEquals(96, images[0].getDrawable().getIntrinsicWidth()); // the server's 96 px picture
    }
}
