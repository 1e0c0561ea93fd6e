/*
 * Robolectric tests drive the login screen against the backend reached through EhospitalBackend
 * and TestAccounts. Each test prepares an account, open builds the activity and fills the phone,
 * and small helpers type, click, wait for dialog text and play the captcha page. slide is shared
 * by the login flow and the register and reset screens: it builds the slider from the intent the
 * caller just started, answers its bridge and hands the result back to the caller. close destroys
 * the controller after every test, so each test must call open first.
 */
package com.midavia.ehospital.user.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.branodor.hospital.chat.core.AccountManager;
import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.netease.nimlib.sdk.NIMClient;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;
    /**
     * IM login count taken before this test's screen opened; logIn waits for the list to grow past
     * it, and refusals checks it never did. For example, with 3 earlier logins, index 3 is this
     * test's login.
     */
    private int logins;

    private void open(String phone) {
        logins = NIMClient.Host.logins.size();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        type(login, R.id.login_et_account_number, phone);
    }

    @After
    public void close() {
        // Runs after every test and needs controller set by open, which every test here calls.
        controller.destroy();
    }

    /** Plays the captcha page: checkcallBack gets json, or the solved result for the appId its URL carries. */
    static int slide(Activity caller, String json) throws Exception {
        // Consumes the caller's next started intent, so slide must come right after the action
        // that opens the captcha page, once per opening.
        Intent started = shadowOf(caller).getNextStartedActivity();
        SliderVerificationActivity slider = Robolectric.buildActivity(SliderVerificationActivity.class, started).setup().get();
        WebView web = slider.findViewById(R.id.webview);
        // The appId comes from the URL the web view loaded, so the solved answer matches the page
        // that was opened.
        String appId = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("captchaAppId");
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidInterface");
        // The bridge is reached by reflection through the name it was registered under. A null
        // json means solve the captcha; any other json is passed as is, e.g. {"ret":2} in refusals
        // yields RESULT_CANCELED.
        bridge.getClass().getMethod("checkcallBack", String.class).invoke(bridge, json != null ? json : EhospitalBackend.solveCaptcha(appId));
        assertTrue(slider.isFinishing());
        // The slider's result is handed to the caller with receiveResult, since the two activities
        // were built separately here.
        shadowOf(caller).receiveResult(started, shadowOf(slider).getResultCode(), shadowOf(slider).getResultIntent());
        return shadowOf(slider).getResultCode();
    }

    /** Register or reset from login: code, new password twice; the result fills login in. */
    private <T extends Activity> void child(int button, Class<T> type, String phone, int getCode, int done, int... fields) throws Exception {
        // Fields are ordered phone, SMS code, new password, confirm password; the child is built
        // from the intent the button started.
        click(login, button);
        Intent started = shadowOf(login).getNextStartedActivity();
        T child = Robolectric.buildActivity(type, started).setup().get();
        type(child, fields[0], phone);
        click(child, getCode);
        // The get-code button opens the captcha page from the child, so the child is the caller
        // passed to slide.
        slide(child, null);
        // The countdown label appears only after the code request succeeded, so the backend's last
        // code for this phone is then the one to type.
        TestAccounts.idleUntil(() -> text(child, getCode).endsWith("秒后重新获取"));
        type(child, fields[1], EhospitalBackend.lastSmsCode(phone));
        type(child, fields[2], "new12345");
        type(child, fields[3], "new12345");
        // Only the register screen needs consent before its button works.
        if (type == RegisterActivity.class) consentAndReadPrivacy(child);
        click(child, done);
        TestAccounts.idleUntil(child::isFinishing);
        // Handing the child's result to login makes login fill in the phone and new password,
        // which the two asserts check.
        shadowOf(login).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        assertEquals(phone, text(login, R.id.login_et_account_number));
        assertEquals("new12345", text(login, R.id.login_et_password));
    }

    private static void consentAndReadPrivacy(Activity reg) {
        TextView consent = reg.findViewById(R.id.register_tv_agreement_select);
        // Index 0 is used as the consent toggle and index 2 as the privacy link, so the order of
        // clickable spans in the agreement text matters; fewer than three spans would throw.
        ClickableSpan[] spans = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        // The register button stays disabled until the consent span is clicked.
        assertFalse(reg.findViewById(R.id.register_btn_register).isEnabled());
        spans[0].onClick(consent);
        assertTrue(reg.findViewById(R.id.register_btn_register).isEnabled());
        spans[2].onClick(consent);
        // The privacy page may start after queued work, so the intent is peeked in a wait before
        // it is taken.
        TestAccounts.idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(UserAgreementActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        assertTrue(text(page, R.id.agreement_privacy).startsWith("隐私政策"));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits until a shown dialog (tip or message box) holds this text. */
    static void shows(String text) {
        // The list only grows, so the wait ends as soon as any showing dialog holds the text; the
        // assert names the missing text should the wait end without a match.
        ArrayList<View> found = new ArrayList<>();
        TestAccounts.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertFalse("not shown: " + text, found.isEmpty());
    }

    /** Login clicked (after the captcha, unless by code), IM accepts: the screen saves it and finishes with RESULT_OK. */
    private void logIn(String phone, boolean captcha) throws Exception {
        // With captcha true the click opens the slider first; code login skips it, as smsCodeLogin
        // shows.
        click(login, R.id.login_btn_login);
        if (captcha) slide(login, null);
        // Waits for this screen's IM login, then answers it with 200 so the screen can finish with
        // RESULT_OK.
        TestAccounts.idleUntil(() -> NIMClient.Host.logins.size() > logins);
        NIMClient.Host.answerLogin(200);
        TestAccounts.idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, UserLogin.get().getPhone());
    }

    @Test
    public void passwordLogin() throws Exception {
        TestAccounts.register("13900000001", "abc12345");
        open("13900000001");
        // Of the two other-client notices, sent with 4 and 2, exactly one leads to a recorded
        // kick.
        NIMClient.Host.otherClient(4);
        NIMClient.Host.otherClient(2);
        assertEquals(1, NIMClient.Host.kicked.size());
        type(login, R.id.login_et_password, "abc12345");
        // The show-password toggle must switch the field to visible text.
        click(login, R.id.change_pwd_show);
        assertTrue(((EditText) login.findViewById(R.id.login_et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Cleared so the refresh event asserted at the end can only come from this login.
        EventBus.getDefault().removeAllStickyEvents();
        logIn("13900000001", true);
        String id = UserLogin.get().getUserId();
        // logins.get(logins) is the first IM login after the snapshot; it, the chat account and
        // the push alias must all use the server's user id.
        assertEquals(id, NIMClient.Host.logins.get(logins).getAccount());
        assertEquals(id, AccountManager.getAccount());
        assertEquals(id, JPushInterface.Host.alias);
        assertTrue(JPushInterface.Host.tags.contains(AppConfig.getTagPrefix() + "release"));
        assertEquals("onRefreshEvent", EventBus.getDefault().getStickyEvent(EventFactory.class).getType());
    }

    /** Input refused before any request with the code's messages; a closed captcha sends nothing; a wrong password gets the server's message. */
    @Test
    public void refusals() throws Exception {
        TestAccounts.register("13900000002", "abc12345");
        open("");
        // With an empty phone the phone check is the first refusal.
        click(login, R.id.login_btn_login);
        shows("请输入手机号");
        type(login, R.id.login_et_account_number, "13900000002");
        // Each pair is a password and the message it must raise: empty, too short, too long,
        // letters only, and containing a space. None may start another screen, as the null check
        // after the loop proves.
        String[][] rules = {{"", "请输入登录密码！"}, {"abc12", "密码长度必须大于6位"}, {"abcdefgh123456789", "密码长度不能超过16位"},
                {"abcdefgh", "密码必须同时包含数字和字母"}, {"abc 12345", "密码包含非法字符，请重新输入"}};
        for (String[] rule : rules) {
            type(login, R.id.login_et_password, rule[0]);
            click(login, R.id.login_btn_login);
            shows(rule[1]);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.login_et_password, "abc123456");
        click(login, R.id.login_btn_login);
        // A captcha closed with ret 2 returns RESULT_CANCELED and sends no login; the second try
        // solves it and gets the server's wrong-password message.
        assertEquals(Activity.RESULT_CANCELED, slide(login, "{\"ret\":2}"));
        click(login, R.id.login_btn_login);
        slide(login, null);
        shows("账号或密码错误");
        // The IM login count is unchanged, so neither refused attempt reached IM.
        assertEquals(logins, NIMClient.Host.logins.size());
    }

    /** Code login: a missing or wrong code is refused, the issued one logs in. */
    @Test
    public void smsCodeLogin() throws Exception {
        TestAccounts.register("13900000003", "abc12345");
        open("13900000003");
        // In code mode the forget-password button acts as the get-code button and the password
        // field takes the code.
        click(login, R.id.login_type_switch_verification_btn);
        click(login, R.id.login_btn_forget_password);
        slide(login, null);
        TestAccounts.idleUntil(() -> text(login, R.id.login_btn_forget_password).endsWith("秒后重新获取"));
        // Idling 60 seconds must bring back the original label, so the countdown ends within that
        // time.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.login_btn_forget_password));
        click(login, R.id.login_btn_login);
        shows("请输入验证码");
        String code = EhospitalBackend.lastSmsCode("13900000003");
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(login, R.id.login_et_password, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_btn_login);
        shows("验证码错误或已过期");
        type(login, R.id.login_et_password, code);
        // Code login goes straight to IM without a captcha.
        logIn("13900000003", false);
    }

    /** Register from login, then the filled-in account logs in. */
    @Test
    public void registerThenLogin() throws Exception {
        open("");
        child(R.id.login_btn_register, RegisterActivity.class, "13900000011", R.id.register_btn_get_verification, R.id.register_btn_register,
                R.id.register_et_phone_number, R.id.register_et_SMS_verification, R.id.register_input_new_pwd, R.id.register_input_confirm_pwd);
        logIn("13900000011", true);
    }

    /** Reset from login; the new password logs in, the old one no longer. */
    @Test
    public void resetPasswordThenLogin() throws Exception {
        TestAccounts.register("13900000021", "abc12345");
        open("");
        child(R.id.login_btn_forget_password, RetrievePswActivity.class, "13900000021", R.id.retrieve_password_btn_get_verification,
                R.id.retrieve_password_btn_complete, R.id.retrieve_password_et_phone_number, R.id.retrieve_password_et_SMS_verification,
                R.id.find_pwd_input_new_pwd, R.id.find_pwd_input_confirm_pwd);
        // The old password now gets 400 from the server, then the reset password filled in by the
        // reset screen logs in.
        assertEquals(400, TestAccounts.login("13900000021", "abc12345").getCode());
        logIn("13900000021", true);
    }
}
