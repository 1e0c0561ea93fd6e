/*
 * Robolectric tests of HomeActivity's four tab pages. tab builds the activity, waits until the
 * main pager holds its four pages, then clicks a tab in the tab strip. Each test then waits on the
 * page's asynchronous loads with TestAccounts helpers. closeHome lets outstanding loads finish
 * before destroying the activity, and one test checks that answers arriving after destroy are
 * ignored.
 */
package com.midavia.ehospital.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.adapter.PersonCenterFunAdapter;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The four home tabs' pages, each reached by tapping its tab as a person does. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Set only by tab(); it stays null in the test that builds its own controllers, and closeHome
     * then skips.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() throws InterruptedException {
        if (controller == null) return;
        for (int i = 0; i < 100; i++) { // the pages' loads end first: a late answer to a destroyed page would crash the app
            // Each pass advances the main looper by 10 ms and sleeps 10 ms of real time, about one
            // second in all, so background threads can deliver.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        controller.destroy();
    }

    /** Function grids, banner with emergencies first, headlines, my doctors; pull reloads (now logged in: the doctors). */
    @Test
    public void homeTabLoadsAndReloadsOnPull() {
        HomeActivity home = tab(0);
        TestAccounts.idleUntil(() -> home.findViewById(R.id.home_content_layout) != null); // the skeleton stands in while loading
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2 + 1, banner.getAdapter().getCount()); // the two current top banners and the sticky emergency
        // The top grid shows 3 functions and the list below holds 8, written as 11 - 3.
        assertEquals(3, count(home, R.id.home_rv_top_function));
        assertEquals(11 - 3, count(home, R.id.home_rv_function_list));
        assertEquals(5, count(home, R.id.home_rv_today_headline_list));
        // While logged out the doctor list stays empty.
        assertEquals(0, count(home, R.id.home_rv_my_doctor_list));

        // Signing in before the pull makes the reload also fetch the doctors, 3 of them.
        TestAccounts.signedIn("13800000201");
        ((SmartRefreshLayout) home.findViewById(R.id.home_list_refresh_layout)).autoRefresh();
        TestAccounts.idleUntil(() -> count(home, R.id.home_rv_my_doctor_list) == 3);
        assertEquals(3, count(home, R.id.home_rv_my_doctor_list));
        // Child 0 is the emergency, because emergencies come first, so its title is what the
        // mini-program receives.
        banner.getChildAt(0).performClick();
        assertEquals("发热门诊开放时间调整", DCUniMPSDK.Host.started.get(0).getValue().optString("title"));
    }

    /** One tab per CMS channel; a list of 20 offers the next page when scrolled to its end. */
    @Test
    public void yiPuTabPagesItsLists() {
        HomeActivity home = tab(1);
        TabLayout tabs = home.findViewById(R.id.yipus_tab_layout);
        TestAccounts.idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals("健康科普", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        View page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Matches the child fragment by the name in its "TabInfo" argument. If none matches,
            // page stays null and the next line throws.
            if (f instanceof YiPuChildFragment && "健康科普".equals(((YiPusTabInfo.ResultsBean) f.getArguments().getSerializable("TabInfo")).getName())) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.yipus_rv_content_list);
        TestAccounts.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to index 19, the last of 20, then advancing 100 ms lets the list lay out at
        // its end before the drag.
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View refresh = page.findViewById(R.id.yipus_list_refresh_layout);
        // Drags up from y=300 to y=100 at x=100, 200 px in all, which asks the refresh layout for
        // the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0)); // the person pulls the list's end up
        }
        // 20 + 3: the next page adds three items.
        TestAccounts.idleUntil(() -> list.getAdapter().getItemCount() == 23);
        assertEquals(23, list.getAdapter().getItemCount());
    }

    /** Home closed while its pages load (the 疫普 tabs, the 疫普 lists, a home pull): their late answers are dropped. */
    @Test
    public void pagesClosedWhileLoadingDropTheirAnswers() throws InterruptedException {
        // Step 0 closes while the 疫普 tabs load, step 1 while its lists load, and step 2 during a
        // home pull.
        for (int step = 0; step < 3; step++) {
            ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = closed.get();
            if (step < 2) {
                ((ViewPager) home.findViewById(R.id.main_fragment_view)).setCurrentItem(1);
            }
            if (step == 1) {
                TabLayout tabs = home.findViewById(R.id.yipus_tab_layout);
                // With the tabs loaded, the destroy below falls while the child lists are still
                // loading.
                TestAccounts.runUntil(() -> tabs.getTabCount() == 4);
            }
            if (step == 2) {
                // Waits until the home content is shown and no load is running, so the pull below
                // starts a fresh one.
                TestAccounts.idleUntil(() -> {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    return home.findViewById(R.id.home_content_layout) != null && !TestAccounts.homeLoading(home);
                });
                ((SmartRefreshLayout) home.findViewById(R.id.home_list_refresh_layout)).autoRefresh();
                // Destroys only once the pull's load is running, so its answer comes after the
                // page is gone.
                TestAccounts.runUntil(() -> TestAccounts.homeLoading(home));
            }
            closed.destroy();
            // About half a second for late answers to arrive; the test passes when none of them
            // crashes the app.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        }
    }

    /** The health page in its refresh layout. */
    @Test
    public void healthyTabShowsItsPage() {
        HomeActivity home = tab(2);
        View layout = home.findViewById(R.id.healthy_refresh_layout);
        assertTrue(layout.isShown());
        // The scroll view sits directly inside the refresh layout.
        assertSame(layout, home.findViewById(R.id.healthy_scroll_view).getParent());
    }

    /** Login offered while logged out, nickname after login; the function groups from the server. */
    @Test
    public void meTabShowsLoginThenNicknameAndFunctions() {
        HomeActivity home = tab(3);
        RecyclerView list = home.findViewById(R.id.common_list_recycler_view);
        // Waits for both the adapter type and the two function groups, because the list may carry
        // another adapter while loading.
        TestAccounts.idleUntil(() -> list.getAdapter() instanceof PersonCenterFunAdapter && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.person_center_login).getVisibility());

        TestAccounts.signedIn("13800000202");
        // The sticky event tells the page that login changed; without it the page would still show
        // the login prompt.
        EventBus.getDefault().postSticky(EventBusEventFactory.create());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.findViewById(R.id.person_center_login).getVisibility());
        assertEquals(UserLogin.get().getNickName(), ((TextView) home.findViewById(R.id.person_center_user_account)).getText().toString());
    }

    private HomeActivity tab(int index) {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewPager pages = home.findViewById(R.id.main_fragment_view);
        TestAccounts.idleUntil(() -> { // the first layout may wait for the clock (frames are timed)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return pages.getChildCount() == 4;
        });
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.main_tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static int count(HomeActivity home, int list) {
        return ((RecyclerView) home.findViewById(list)).getAdapter().getItemCount();
    }
}
