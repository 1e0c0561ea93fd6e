/*
 * Opens MoreFunctionActivity on a 360 by 1200 dp screen, waits until the backend's function list
 * is drawn, then taps items by their text and checks where each one leads. tap returns one string
 * per tap: the started activity's short class name and extras, or, when no activity started, the
 * last page entry of the mini-program host. After the user data is cleared, tapping an item that
 * needs login starts an activity for a result with request code 111.
 */
package com.midavia.ehospital.user.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.TestViews;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MoreFunctionActivityTest {
    private MoreFunctionActivity screen;

    private String tap(String text) {
        TestViews.tap(screen.getWindow().getDecorView(), text);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) return next.getComponent().getShortClassName() + " " + next.getExtras();
        // Entries print as key=value, so assertions match the app id before '=' and the start
        // arguments after it.
        return String.valueOf(DCUniMPSDK.Host.started.get(DCUniMPSDK.Host.started.size() - 1));
    }

    @Test
    public void listsGroupsAndDispatchesItemTapsByCode() {
        TestAccounts.signedIn("13800000611");
        screen = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The list arrives from the backend, so the test waits until one known item is drawn
        // before looking for the group headers.
        TestAccounts.idleUntil(() -> TestViews.find(root, "就医指南") != null);
        assertNotNull(TestViews.find(root, "医疗服务"));
        assertNotNull(TestViews.find(root, "健康管理"));

        assertTrue(tap("惠老服务").startsWith("__UNI__PENSION_APP_ID="));
        assertTrue(tap("预约挂号").contains("\"forwardUrl\":\"\\/pagesA\\/pages\\/registration\\/index\""));
        // matches must cover the whole string, so the text before '=' must be empty and the
        // arguments must be a flat object that ends with an empty regionId.
        assertTrue(tap("应急信息").matches("=\\{[^}]*\"regionId\":\"\"}")); // the emergency list: no detail keys
        assertTrue(tap("就医指南").matches(".*WebViewActivity Bundle\\[\\{url=.*/web/guide, title=就医指南}]"));
        // Gift exchange first goes through the location permission gate instead of opening a page.
        assertTrue(tap("礼品兑换").endsWith("PermissionsActivity Bundle[{dialogHint=请允许获取当前定位权限！, permissionsArray=[android.permission.ACCESS_COARSE_LOCATION]}]"));
        tap("保健商城");
        // The mall item shows a notice dialog about the third-party service rather than starting
        // anything.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("本服务由第三方提供"));

        UserLogin.get().clear();
        // After the user data is cleared, the same item is routed to login for a result.
        tap("预约挂号");
        assertEquals(111, shadowOf(screen).getNextStartedActivityForResult().requestCode); // LoginActivity
    }
}
