/*
 * Wraps the WebViewLayout found in an activity's view tree so the activity can load pages, finish
 * itself on back when the page has no history, and forward activity results to WebViewLayout's
 * static handler.
 */
package com.midavia.ehospital.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.midavia.ehospital.common.R;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.view.WebViewLayout;

public class WebViewHelper {
    private WebViewLayout webView;

    /**
     * Looks the view up by the shared common_web_view id and throws IllegalArgumentException when
     * the layout lacks it, so the other methods can rely on a non-null view.
     */
    private WebViewHelper(@NonNull View root) {
        this.webView = UiHelper.findView(root, R.id.common_web_view);
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
    }

    /**
     * Searches the whole window decor view, so the activity's content view must be set before
     * attach is called.
     */
    public static WebViewHelper attach(@NonNull Activity activity) {
        return new WebViewHelper(activity.getWindow().getDecorView());
    }

    public void loadUrl(String url) {
        getWebView().loadUrl(url);
    }

    public WebViewLayout getWebView() {
        return webView;
    }

    public void finishIfNoHistory(Activity activity) {
        if (getWebView().shouldFinishOnBack()) {
            activity.finish();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        WebViewLayout.handleActivityResult(requestCode, resultCode, data);
    }
}
