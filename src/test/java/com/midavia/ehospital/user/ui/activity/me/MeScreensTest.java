/*
 * Robolectric tests for the personal-center screens: profile, password change, feedback, settings
 * and sharing, each run after TestAccounts.signedIn has logged a phone in. The helpers click and
 * then idle the main looper, build a child screen from the intent the parent started for a result,
 * and hand a finished child's result back to the parent, so a parent shows a child's save only
 * after returned. Edits are checked both on screen and against the backend, by logging in again or
 * reading its stored data.
 */
package com.midavia.ehospital.user.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.UserInfo;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.TestDialogs;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.netease.nimlib.sdk.NIMClient;

import cn.jpush.android.api.JPushInterface;
import media.picker.rx.core.api.MediaPicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Idling after the click lets posted work such as dialogs and toasts finish before the next
     * check.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Consumes the started intent and returns only its class name; the started screen is never
     * built.
     */
    private static String opened(Activity activity, int id) {
        click(activity, id);
        TestAccounts.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Takes the started-for-result intent, so it fits only screens the parent opens for a result.
     */
    private static <T extends Activity> T child(Activity parent, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(parent).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * The result is routed by the child's component once the child finishes; idling afterwards
     * lets the parent's refresh show.
     */
    private static void returned(Activity parent, Activity child) {
        TestAccounts.idleUntil(child::isFinishing);
        shadowOf(parent).receiveResult(new Intent().setComponent(child.getComponentName()),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The profile is shown; avatar, nickname, phone, sex and birthday edits reach the server. */
    @Test
    public void profileEditsAreShownAndKeptByTheServer() throws Exception {
        TestAccounts.signedIn("13800000802");
        // Cleared so the EventBusEventFactory event asserted at the end is one posted by this
        // test's edits.
        EventBus.getDefault().removeAllStickyEvents();
        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // The nickname is built from the phone's last four digits, and the phone is masked to its
        // first three and last four: 13800000802 shows as 138****0802.
        assertEquals("用户0802", text(screen, R.id.user_nickname));
        assertEquals("138****0802", text(screen, R.id.user_phone));

        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1});
        // The temp file is queued for the media picker, so the first entry of the avatar dialog
        // returns it; the upload is done once the saved head URL is no longer empty.
        MediaPicker.Host.pick(photo);
        click(screen, R.id.user_profile);
        ((ListView) screen.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list)).performItemClick(null, 0, 0);
        TestAccounts.idleUntil(() -> !UserLogin.get().getHeadUrl().isEmpty());

        click(screen, R.id.user_nickname_layout);
        ChangeNicknameActivity nickname = child(screen, ChangeNicknameActivity.class);
        type(nickname, R.id.input_nickname, "小林");
        click(nickname, R.id.change_nickname_save);
        returned(screen, nickname);
        assertEquals("小林", text(screen, R.id.user_nickname));

        click(screen, R.id.user_phone_layout);
        ChangePhoneActivity phone = child(screen, ChangePhoneActivity.class);
        type(phone, R.id.input_phone, "13900000802");
        click(phone, R.id.get_verificationcode);
        // The phone change needs a captcha answer before the SMS code is sent; it is fed by hand
        // in the CodeJSResponse extra of the started page's result.
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CodeJSResponse", (Serializable) TestAccounts.captcha()));
        TestAccounts.idleUntil(() -> EhospitalBackend.lastSmsCode("13900000802") != null);
        type(phone, R.id.input_versioncode, EhospitalBackend.lastSmsCode("13900000802"));
        click(phone, R.id.submit_change);
        returned(screen, phone);
        // The new phone is shown masked the same way.
        assertEquals("139****0802", text(screen, R.id.user_phone));

        click(screen, R.id.user_sex_layout);
        // Item 1 of the sex dialog is the one shown as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestAccounts.idleUntil(() -> "女".equals(text(screen, R.id.user_sex)));
        click(screen, R.id.user_birthday_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 1990, 4, 6 is shown as 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestAccounts.idleUntil(() -> "1990-05-06".equals(text(screen, R.id.user_birthday)));

        // Logging in with the changed phone returns the profile the server stored; the four fields
        // are joined so one assert compares them all.
        UserInfo saved = TestAccounts.login("13900000802", "abc12345").getData();
        assertEquals("小林 女 1990-05-06 " + UserLogin.get().getHeadUrl(),
                saved.getNickName() + " " + saved.getSex() + " " + saved.getBirthday() + " " + saved.getIcon());
        assertNotNull(EventBus.getDefault().getStickyEvent(EventBusEventFactory.class));
    }

    /** A mismatch is refused; a valid change closes the screen and the new password logs in. */
    @Test
    public void changedPasswordLogsIn() {
        TestAccounts.signedIn("13800000803");
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(screen, R.id.change_pwd_old, "abc12345");
        type(screen, R.id.change_pwd_new, "xyz98765");
        type(screen, R.id.change_pwd_new_confirm, "xyz98764");
        click(screen, R.id.submit_new_pwd);
        // A confirmation that differs from the new password in its last digit is refused with a
        // toast, and the screen stays open.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.change_pwd_new_confirm, "xyz98765");
        click(screen, R.id.submit_new_pwd);
        TestAccounts.idleUntil(screen::isFinishing);
        // 200 for the new password proves the change reached the server.
        assertEquals(200, TestAccounts.login("13800000803", "xyz98765").getCode());
    }

    /** Empty and over-long texts are refused; a sent text is stored and the server's reply shown. */
    @Test
    public void feedbackIsCheckedAndStored() {
        TestAccounts.signedIn("13800000804");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(screen, R.id.feedback_submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // 201 copies of one character, one over the limit the toast names; new char[201] holds
        // '\0' characters that replace turns into it.
        type(screen, R.id.feedback_content, new String(new char[201]).replace('\0', '长'));
        click(screen, R.id.feedback_submit);
        assertEquals("字数不能超过200个", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.feedback_content, "挂号页面希望显示余号");
        click(screen, R.id.feedback_submit);
        TestAccounts.idleUntil(screen::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // Index 2 of the backend's first stored feedback entry holds the submitted text.
        assertEquals("挂号页面希望显示余号", EhospitalBackend.current().feedback().get(0)[2]);
    }

    /** Version, update dialog, agreements, feedback, password; log out back to a logged-out home. */
    @Test
    public void settingsOpenTheirScreensAndLogOut() {
        TestAccounts.signedIn("13800000805");
        // Setting the alias first lets the null check after logout show that logout cleared it.
        JPushInterface.setAlias(null, 1, "u1");
        // IM logout count before logout, so exactly one more is expected.
        int logouts = NIMClient.Host.logouts;
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本：1.0.0", text(screen, R.id.version_code));
        click(screen, R.id.app_update);
        // More than one shown dialog means the update dialog has appeared; it is found by its
        // title with version 1.1.0 and dismissed.
        TestAccounts.idleUntil(() -> ShadowDialog.getShownDialogs().size() > 1);
        TestDialogs.titled("发现新版本 1.1.0").dismiss();
        // Both agreement entries open the same agreement screen.
        assertEquals(UserAgreementActivity.class.getName(), opened(screen, R.id.terms_of_service));
        assertEquals(UserAgreementActivity.class.getName(), opened(screen, R.id.privacyPolicy));
        assertEquals(FeedbackActivity.class.getName(), opened(screen, R.id.feedback));
        assertEquals(ChangePwdActivity.class.getName(), opened(screen, R.id.change_pwd));

        EventBus.getDefault().removeAllStickyEvents();
        click(screen, R.id.setting_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Logout must clear the login state, make one IM logout, clear the push alias and post
        // both sticky events.
        assertFalse(UserLogin.get().getLoginState());
        assertEquals(logouts + 1, NIMClient.Host.logouts);
        assertNull(JPushInterface.Host.alias);
        assertNotNull(EventBus.getDefault().getStickyEvent(EventBusEventFactory.class));
        assertEquals("onRefreshEvent", EventBus.getDefault().getStickyEvent(EventFactory.class).getType());
        // Logout starts HomeActivity; its tab 3 must show the login entry once the session is
        // gone.
        Intent next = shadowOf(screen).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.selectTab(3);
        TestAccounts.idleUntil(() -> home.findViewById(R.id.person_center_login) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.person_center_login).getVisibility());
    }

    /**
     * The hospital name and the server's QR image, read back with zxing as the pure code it is
     * (its general detector misreads a few codes scaled to the view, depending on the port in the URL).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareShowsHospitalAndQrImage() throws Exception {
        TestAccounts.signedIn("13800000806");
        ShareAppActivity screen = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        assertEquals(screen.getString(R.string.login_hospital_name), text(screen, R.id.hospital_name));
        ImageView qr = screen.findViewById(R.id.qr_code);
        // The QR image is set later; until a BitmapDrawable appears there is nothing to decode.
        TestAccounts.idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills rows with a stride equal to the width, the layout RGBLuminanceSource
        // reads.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // PURE_BARCODE makes zxing read the bitmap as an unrotated code alone in the image; the
        // text must be the APK download URL under the backend's app API address.
        assertEquals(EhospitalBackend.current().urls().appApi + "/download/ehospital-user-1.1.0.apk", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
