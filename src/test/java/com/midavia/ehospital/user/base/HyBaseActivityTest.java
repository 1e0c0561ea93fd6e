/*
 * Checks how the home screen reacts when the IM SDK reports a kick by another client. The fake
 * mini-program host should stop, the stored login should clear, one more IM logout should be
 * recorded, and an offline dialog should appear. Confirming that dialog should post a sticky
 * refresh event and start the login screen. The test then builds the login screen from that intent
 * to check its account field. The Host fields of NIMClient and DCUniMPSDK are static, so their
 * values carry over from earlier work and are compared as deltas.
 */
package com.midavia.ehospital.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import io.dcloud.feature.sdk.DCUniMPSDK;

import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.TestDialogs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HyBaseActivityTest {

    /** A kick closes the mini program, ends the session and offers login with the account filled in. */
    @Test
    public void kickShowsDialogAndOpensLoginWithTheAccountFilled() {
        TestAccounts.signedIn("13800000000");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Marks a mini program as running so the test can see the kick close it (running becomes
        // null).
        DCUniMPSDK.Host.running = "__UNI__EABC4B1";
        // Sticky events left over from setup would otherwise answer the getStickyEvent check
        // below, so they are removed before the kick.
        EventBus.getDefault().removeAllStickyEvents();
        // The static logout counter is read as a baseline; the kick must add exactly one to it.
        int logouts = NIMClient.Host.logouts;

        NIMClient.Host.status(StatusCode.KICK_BY_OTHER_CLIENT);
        // Runs the work that the status callback posted, so the dialog and the logout exist before
        // the assertions.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = TestDialogs.titled("下线通知");
        assertNull(DCUniMPSDK.Host.running);
        assertFalse(UserLogin.get().getLoginState());
        assertEquals(logouts + 1, NIMClient.Host.logouts);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's posted work run before the sticky event and the started activity are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("onRefreshEvent", EventBus.getDefault().getStickyEvent(EventFactory.class).getType());
        // The login screen is built from the exact intent home started, so its account field shows
        // whatever the kick path passed along in that intent.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("13800000000", ((EditText) login.get().findViewById(R.id.login_et_account_number)).getText().toString());
        login.destroy();
        TestAccounts.destroyAfterLoads(controller);
    }
}
