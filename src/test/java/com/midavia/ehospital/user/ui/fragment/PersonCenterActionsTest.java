/*
 * A Robolectric test of the "me" tab's actions, run while signed in. labelled finds a row by its
 * exact text. tap climbs to the nearest clickable ancestor, clicks it and waits until home starts
 * an activity, then takes that intent. Mini-program launches are read from
 * DCUniMPSDK.Host.started.
 */
package com.midavia.ehospital.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.me.AccountManagerActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageActivity;
import com.midavia.ehospital.user.ui.activity.me.SettingActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActionsTest {
    private HomeActivity home;

    /**
     * Depth-first search that returns the first TextView whose text equals the argument exactly,
     * or null if there is none.
     */
    private static View labelled(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Intent tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Waits because some actions start their screen asynchronously.
        TestAccounts.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private String opened(View v) {
        return tap(v).getComponent().getClassName();
    }

    /** Header, settings, messages, hotline (permission, then dial), a record and another function. */
    @Test
    public void meTabActionsOpenScreensDialAndStartMiniProgramPages() {
        TestAccounts.signedIn("13800000801");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(3);
        View list = home.findViewById(R.id.person_center_list_refresh_layout);
        TestAccounts.idleUntil(() -> labelled(list, "客服热线") != null);

        assertEquals(AccountManagerActivity.class.getName(), opened(home.findViewById(R.id.person_center_login_layout)));
        assertEquals(SettingActivity.class.getName(), opened(home.findViewById(R.id.person_center_setting_ibtn)));
        assertEquals(MessageActivity.class.getName(), opened(home.findViewById(R.id.person_center_message_ibtn)));
        // Without CALL_PHONE, the hotline row first opens the permission screen; after the grant
        // below, the same row dials.
        assertEquals(PermissionsActivity.class.getName(), opened(labelled(list, "客服热线")));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent dial = tap(labelled(list, "客服热线"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());

        // Cleared so that indexes 0 and 1 are the two taps that follow.
        DCUniMPSDK.Host.started.clear();
        ((View) labelled(list, "就诊记录").getParent()).performClick();
        ((View) labelled(list, "我的订单").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("/pagesA/pages/medicalRecords/index", DCUniMPSDK.Host.started.get(0).getValue().optString("pathPage"));
        assertEquals("/pagesA/pages/orders/index", DCUniMPSDK.Host.started.get(1).getValue().optString("forwardUrl"));
    }
}
