/*
 * Opens the two web screens through their own start helpers and checks what they show. A plain
 * activity does the starting, and open() builds each screen from the intent it started.
 * WebViewActivity should put its title in the title bar and load its URL. WebTextActivity should
 * render its HTML text, which arrives later, so the test waits for it.
 */
package com.midavia.ehospital.data.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.user.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * A plain host activity whose started intents the test reads back; the fixture is created anew
     * for each test method.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Takes the next intent the host started, so it must follow the matching start call.
     */
    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void webViewLoadsItsUrlUnderItsTitleAndWebTextShowsItsText() {
        WebViewActivity.start(from, "就医指南", "https://app-api.example/web/guide");
        WebViewActivity web = open(WebViewActivity.class);
        assertEquals("就医指南", ((TextView) web.findViewById(R.id.public_title_bar_title)).getText().toString());
        WebViewLayout layout = web.findViewById(R.id.common_web_view);
        // The shadow records the last URL the WebView was asked to load; nothing is fetched over
        // the network.
        assertEquals("https://app-api.example/web/guide", shadowOf(layout.getWebView()).getLastLoadedUrl());

        WebTextActivity.startActivity(from, "用户服务协议", "<h3>用户服务协议</h3><p>欢迎使用。</p>");
        WebTextActivity text = open(WebTextActivity.class);
        TextView body = text.findViewById(R.id.web_text);
        // The body is filled later and not in setup, so the test waits until some text is there
        // before reading it.
        TestAccounts.idleUntil(() -> body.getText().length() > 0);
        assertEquals("用户服务协议", ((TextView) text.findViewById(R.id.public_title_bar_title)).getText().toString());
        // The heading and the paragraph come out separated by a blank line, and trim drops the
        // whitespace the rendering adds at the ends.
        assertEquals("用户服务协议\n\n欢迎使用。", body.getText().toString().trim());
    }
}
