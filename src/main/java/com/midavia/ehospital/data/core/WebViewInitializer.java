/*
 * Configures an Activity's window and embedded web view for interactive pages; call it after the
 * content view is set, because the view is looked up by id.
 */
package com.midavia.ehospital.data.core;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.midavia.ehospital.common.CommonConfig;
import com.midavia.ehospital.common.R;
import com.midavia.ehospital.common.view.WebViewLayout;

/**
 * Prepares the web page view of an Activity whose layout holds a WebViewLayout
 * (common_web_view): hardware acceleration, JavaScript, DOM storage and cookies. Pages may be
 * debugged from a desktop browser in debug builds.
 */
public class WebViewInitializer {

    public static void init(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A process-wide switch, available from KitKat, tied to the debug build flag.
            WebView.setWebContentsDebuggingEnabled(CommonConfig.isDebug());
        }
        WebViewLayout layout = activity.findViewById(R.id.common_web_view);
        if (layout == null) {
            // Without the layout, only the window flag and the debugging switch are applied.
            return;
        }
        WebView webView = layout.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the next setting, pages honour their viewport tag and start zoomed out to
        // fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per view, and that setting exists only from
        // Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }
}
