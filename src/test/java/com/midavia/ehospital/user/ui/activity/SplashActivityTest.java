/*
 * Tests three routes through SplashActivity: the permission gate leading to the welcome page, a
 * saved login going home through the IM and push fakes, and a refused token ending in a login
 * prompt. The test plays the gate itself: it builds PermissionsActivity from the intent the splash
 * started for a result, answers its request, and hands the result code back to the splash. next
 * keeps reading the application's started activities until one of the wanted class appears, idling
 * through TestAccounts.idleUntil because the splash starts its screens after a timer.
 * NIMClient.Host and JPushInterface.Host are static, so the login list grows across both halves of
 * the IM test.
 */
package com.midavia.ehospital.user.ui.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The order matters: assertArrayEquals compares the array the splash asks for element by
     * element.
     */
    private static final String[] ALL = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO};

    /** Denying asks again for storage only; allowing goes on to the welcome page, whose buttons each lead home and end first use. */
    @Test
    public void permissionGateThenWelcomePageThenHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(splash).getNextStartedActivityForResult();
        assertArrayEquals(ALL, gate.intent.getStringArrayExtra("permissionsArray"));
        // After all four are denied, the splash asks again, this time for WRITE_EXTERNAL_STORAGE
        // alone, and that answer is allowed.
        shadowOf(splash).receiveResult(gate.intent, answer(gate.intent, false), null);
        gate = shadowOf(splash).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, gate.intent.getStringArrayExtra("permissionsArray"));
        shadowOf(splash).receiveResult(gate.intent, answer(gate.intent, true), null);

        Intent welcome = next(WelcomePageActivity.class);
        for (int button : new int[]{R.id.welcome_page_immediately_btn, R.id.welcome_page_Skip_btn1, R.id.welcome_page_Skip_btn2}) {
            // First use is set again before each button, so each click must clear it on its own.
            UserLogin.get().setFirstUse(true);
            // Each pass builds a new welcome activity from the same intent and clicks one of its
            // three buttons.
            Robolectric.buildActivity(WelcomePageActivity.class, welcome).setup().get().findViewById(button).performClick();
            next(HomeActivity.class);
            assertFalse(UserLogin.get().isFirstUse());
        }
    }

    /** A saved login is refreshed, logged into IM and push, saved, then home; an IM refusal clears it with a toast. */
    @Test
    public void savedLoginGoesHomeThroughImAndPush() {
        shadowOf(app).grantPermissions(ALL);
        TestAccounts.signedIn("13800000101");
        String id = UserLogin.get().getUserId();
        // Read before any splash runs: the IM options set at app start already send status bar
        // notification taps to HomeActivity.
        assertEquals(HomeActivity.class, NIMClient.Host.options.statusBarNotificationConfig.notificationEntrance);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash reaches IM login only after its login refresh, so the test waits for exactly
        // one recorded login and then answers it with 200.
        TestAccounts.idleUntil(() -> NIMClient.Host.logins.size() == 1);
        NIMClient.Host.answerLogin(200);
        next(HomeActivity.class);
        assertEquals(id, NIMClient.Host.logins.get(0).getAccount());
        assertEquals(id, JPushInterface.Host.alias);
        assertEquals(Collections.singleton(AppConfig.getTagPrefix() + "release"), JPushInterface.Host.tags);
        // Clearing the user id in memory and reading it back from storage shows that the login was
        // saved, not only held in memory.
        UserLogin.get().setUserId(null).readLoginInfo();
        assertEquals(id, UserLogin.get().getUserId());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The second splash adds a second entry to the static login list, hence the size of 2.
        TestAccounts.idleUntil(() -> NIMClient.Host.logins.size() == 2);
        // An answer other than 200 still leads home, but with a toast naming the code, the login
        // cleared and the push alias removed.
        NIMClient.Host.answerLogin(302);
        next(HomeActivity.class);
        assertEquals("云信登录失败：302", ShadowToast.getTextOfLatestToast());
        assertFalse(UserLogin.get().getLoginState());
        assertNull(JPushInterface.Host.alias);
    }

    /** A refused token ends the login and offers to log in again. */
    @Test
    public void refusedTokenShowsLoginPrompt() {
        shadowOf(app).grantPermissions(ALL);
        TestAccounts.signedIn("13800000102");
        // Revoking the account's tokens on the backend makes the splash's login refresh fail.
        EhospitalBackend.current().revokeTokens("13800000102");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestAccounts.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录提示", shadowOf(dialog).getTitle().toString());
        assertFalse(UserLogin.get().getLoginState());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the prompt starts the login screen with login_from set to true and finishes
        // the splash.
        assertTrue(next(LoginActivity.class).getBooleanExtra("login_from", false));
        assertTrue(splash.isFinishing());
    }

    /** Plays the system's permission prompt on the gate; returns the gate's result. */
    private int answer(Intent intent, boolean allow) {
        Activity gate = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        // Holds one result per requested permission, all granted or all denied.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // The rationale flags follow the answer: true for each denied permission, false for
            // each granted one.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[i], !allow);
        }
        // Granting in the shadow application as well keeps later permission checks consistent with
        // the prompt's answer.
        if (allow) shadowOf(app).grantPermissions(asked.requestedPermissions);
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // The gate must finish after a single answer; its result code is what the splash receives.
        assertTrue(gate.isFinishing());
        return shadowOf(gate).getResultCode();
    }

    /** The screen the app starts (waiting for the splash's timer). */
    private Intent next(Class<? extends Activity> screen) {
        // A one-element array lets the lambda store the match, since the lambda can only capture
        // effectively final variables.
        Intent[] found = new Intent[1];
        TestAccounts.idleUntil(() -> {
            Intent i;
            // Intents for other screens are consumed and dropped along the way, so a later call
            // starts from whatever comes after the match.
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The assertion names the missing screen in its failure message.
        assertTrue(screen.getName() + " not started", found[0] != null);
        return found[0];
    }
}
