/*
 * Robolectric tests for the message screens, the tabbed MessageActivity opened from home and
 * MessageListActivity, checked against the titles the backend lists for each read status and
 * message type. server asks the backend through DataRepository for the expected titles; pick,
 * filter and shows drive the filter popup and wait for the refresh layout to settle before
 * comparing the rows. row lays the list out at a fixed size so view holders exist for the rows it
 * reads, and badges reads the counts shown next to two home buttons by reflection.
 */
package com.midavia.ehospital.user.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midavia.ehospital.backend.EhospitalBackend;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.TestAccounts;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** Home -> messages -> 就诊动态, all -> an unread one: read on the server and in the row, details, badges drop. */
    @Test
    public void openingAnUnreadMessageReadsItAndDropsTheBadges() {
        String phone = "13800000090";
        TestAccounts.signedIn(phone);
        // Messages of type 1 and 3 are added; the expected badge count is the server's unread
        // count over all types, status "0" with an empty type.
        EhospitalBackend.current().addMessage(phone, 1, "检查报告", "您的血常规报告已出。");
        EhospitalBackend.current().addMessage(phone, 3, "系统维护", "今晚系统维护。");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewPager) home.get().findViewById(R.id.main_fragment_view)).setCurrentItem(3);
        int unread = server(phone, "0", "").size();
        badges(home.get(), unread);

        home.get().findViewById(R.id.home_top_news_btn).performClick();
        ActivityController<MessageActivity> messages = next(home.get(), MessageActivity.class);
        View tab = page(messages.get(), 0);
        // The first tab shows unread type-1 messages at first.
        assertEquals(server(phone, "0", "1"), titles(tab));
        // Under 全部 the report just added is listed first.
        filter(tab, 2, "全部", server(phone, "", "1"));
        assertEquals("检查报告", titles(tab).get(0));
        // Tapping the row must hide its unread dot by the time details start and mark it read on
        // the server.
        row(tab, 0).findViewById(R.id.message_list_item_ll_content_layout).performClick();
        TestAccounts.idleUntil(() -> shadowOf(messages.get()).peekNextStartedActivity() != null);
        assertEquals(View.GONE, row(tab, 0).findViewById(R.id.message_list_item_iv_unread).getVisibility());
        assertTrue(server(phone, "1", "1").contains("检查报告"));

        // The details screen shows the tapped message's title and content.
        View details = next(messages.get(), MessageDetailsActivity.class).get().getWindow().getDecorView();
        assertEquals("检查报告", text(details, R.id.public_title_bar_title));
        assertEquals("您的血常规报告已出。", text(details, R.id.message_details_tv_content));

        // After pause and resume the home badges must show one less.
        home.pause().resume();
        badges(home.get(), unread - 1);
    }

    /** The filter of both list screens (unread at first) shows what the server lists for 已读 (1), 全部 ("") and 未读 (0). */
    @Test
    public void filterShowsReadUnreadOrAll() {
        String phone = "13800000091";
        TestAccounts.signedIn(phone);
        EhospitalBackend.current().addMessage(phone, 1, "检查报告", "您的血常规报告已出。");
        // get(1) takes the second unread type-1 message, so at least two must exist, one added
        // here; marking it read makes 已读, 未读 and 全部 differ.
        MsgListInfo.MsgListBean read = TestAccounts.<BaseResult<MsgListInfo>>await(cb -> DataRepository.getInstance()
                .getMsgListAsync("0", "1", TestAccounts.noLifecycle(), cb)).getData().getMsgList().get(1);
        TestAccounts.<BaseResult>await(cb -> DataRepository.getInstance().markMsgReadAsync(read.getId(), TestAccounts.noLifecycle(), cb));

        // The same checks run on both screens: the list screen asks for every type (""), the first
        // tab only for type 1.
        View[] screens = {Robolectric.buildActivity(MessageListActivity.class).setup().get().getWindow().getDecorView(),
                page(Robolectric.buildActivity(MessageActivity.class).setup().get(), 0)};
        String[] types = {"", "1"};
        // page already waits for the tab's list; the list screen needs its own wait.
        TestAccounts.idleUntil(() -> list(screens[0]).getAdapter().getItemCount() > 0);
        for (int i = 0; i < 2; i++) {
            assertEquals("未读", text(screens[i], R.id.message_tv_msg_type));
            assertEquals(server(phone, "0", types[i]), titles(screens[i]));
            filter(screens[i], 1, "已读", server(phone, "1", types[i]));
            filter(screens[i], 2, "全部", server(phone, "", types[i]));
            filter(screens[i], 0, "未读", server(phone, "0", types[i]));
            // The unread count label must match the server's count of unread messages for that
            // type.
            assertEquals("未读数（" + server(phone, "0", types[i]).size() + "）", text(screens[i], R.id.message_tv_msg_num));
        }
    }

    /** On both list screens a filter picked while the list loads shows its own list; two unread rows tapped before their answers both turn read. */
    @Test
    public void lateAnswersReachTheirFilterAndTheirRow() {
        String phone = "13800000092";
        TestAccounts.signedIn(phone);
        for (String title : new String[]{"检查报告", "复诊提醒", "缴费提醒", "取药提醒", "住院通知"}) {
            EhospitalBackend.current().addMessage(phone, 1, title, title);
        }
        // Five messages are added and the fifth unread type-1 entry is marked read, so 已读 is not
        // empty.
        MsgListInfo.MsgListBean read = TestAccounts.<BaseResult<MsgListInfo>>await(cb -> DataRepository.getInstance()
                .getMsgListAsync("0", "1", TestAccounts.noLifecycle(), cb)).getData().getMsgList().get(4);
        TestAccounts.<BaseResult>await(cb -> DataRepository.getInstance().markMsgReadAsync(read.getId(), TestAccounts.noLifecycle(), cb));
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        MessageActivity tabs = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The loading flag is read by reflection from the list activity and from the tabs' first
        // fragment.
        Object[] owners = {activity, tabs.getSupportFragmentManager().getFragments().get(0)};
        View[] screens = {activity.getWindow().getDecorView(), page(tabs, 0)};
        String[] types = {"", "1"};
        for (int i = 0; i < 2; i++) {
            View screen = screens[i];
            Object owner = owners[i];
            filter(screen, 1, "已读", server(phone, "1", types[i]));
            // 未读 is picked and run until its request is loading, then 全部 is picked; the screen
            // must end on the all list, not on the late unread answer.
            pick(screen, 0);
            TestAccounts.runUntil(() -> ReflectionHelpers.getField(owner, "loading"));
            pick(screen, 2);
            shows(screen, "全部", server(phone, "", types[i]));
            filter(screen, 0, "未读", server(phone, "0", types[i]));
            int unread = titles(screen).size();

            // Two rows tapped back to back before either answer: both dots must hide, and the
            // server's unread count must drop by exactly two.
            row(screen, 0).findViewById(R.id.message_list_item_ll_content_layout).performClick();
            row(screen, 1).findViewById(R.id.message_list_item_ll_content_layout).performClick();
            TestAccounts.Condition bothRead = () -> row(screen, 0).findViewById(R.id.message_list_item_iv_unread).getVisibility() == View.GONE
                    && row(screen, 1).findViewById(R.id.message_list_item_iv_unread).getVisibility() == View.GONE;
            TestAccounts.idleUntil(bothRead);
            // Fails here if the wait ended before both rows turned read.
            assertTrue(bothRead.met());
            assertEquals(unread - 2, server(phone, "0", types[i]).size());
        }
    }

    /** Titles the server lists for this status and message type. */
    private static List<String> server(String phone, String status, String msgType) {
        List<String> titles = new ArrayList<>();
        // Same repository call the screens use, with status and type as strings, waiting for the
        // callback's result.
        for (MsgListInfo.MsgListBean m : TestAccounts.<BaseResult<MsgListInfo>>await(cb -> DataRepository.getInstance()
                .getMsgListAsync(status, msgType, TestAccounts.noLifecycle(), cb)).getData().getMsgList()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /** The home and me badges come to this count (set 500 ms after home's answer). */
    private static void badges(Activity home, int count) {
        // For a count of 2 this is "2 2 ", the format badges(Activity) builds for the two buttons.
        String expected = count + " " + count + " ";
        TestAccounts.idleUntil(() -> {
            // Each check advances the main looper 100 ms, so the 500 ms delay passes within a few
            // checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return expected.equals(badges(home));
        });
        assertEquals(expected, badges(home));
    }

    private static String badges(Activity home) {
        String shown = "";
        for (int id : new int[]{R.id.home_top_news_btn, R.id.person_center_message_ibtn}) {
            // The badge is the second child of each button's parent, and its count is its
            // badgeNumber field.
            shown += ReflectionHelpers.getField(((ViewGroup) home.findViewById(id).getParent()).getChildAt(1), "badgeNumber") + " ";
        }
        return shown;
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the next started intent names the expected screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The view of the tab page at this position, its list loaded. */
    private static View page(MessageActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(position);
        // Fragment position matches tab position; the page is returned only once its list has
        // rows.
        TestAccounts.idleUntil(() -> list(fragment.getView()).getAdapter().getItemCount() > 0);
        return fragment.getView();
    }

    /** Picks an entry of the screen's filter popup; the list reloads to the expected titles. */
    private static void filter(View screen, int index, String label, List<String> expected) {
        pick(screen, index);
        shows(screen, label, expected);
    }

    /** The screen shows this label and, once its refresh has ended, these titles. */
    private static void shows(View screen, String label, List<String> expected) {
        assertEquals(label, text(screen, R.id.message_tv_msg_type));
        // The list may already show these titles: wait for the refresh the filter starts to end.
        View refresh = screen.findViewById(R.id.message_refresh_layout);
        // Both must hold at once, so titles shown before the refresh cannot pass the wait alone.
        TestAccounts.idleUntil(() -> (int) ReflectionHelpers.getField(refresh, "state") == 0 && expected.equals(titles(screen)));
        assertEquals(expected, titles(screen));
    }

    private static void pick(View screen, int index) {
        screen.findViewById(R.id.message_tv_msg_type).performClick();
        // Takes the latest popup the application showed, so pick must follow the tap that opened
        // it; index is passed as both position and id.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(com.midavia.ehospital.common.R.id.popmenu_listview)).performItemClick(null, index, index);
    }

    private static RecyclerView list(View screen) {
        return screen.findViewById(R.id.message_rv_msg_list);
    }

    private static View row(View screen, int position) {
        RecyclerView list = list(screen);
        // Measuring and laying out at 1080 by 4000 binds holders for rows that fit; a row outside
        // that height has no holder, and reading its itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(View screen) {
        List<String> titles = new ArrayList<>();
        // Every row read lays the list out again, so titles reflect the adapter's current items.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            titles.add(text(row(screen, i), R.id.message_list_item_tv_title));
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
