/*
 * Builds its children in code: a full-size MyWebView with a 2 dp horizontal ProgressBar pinned to
 * the top. The chrome client drives the bar from page progress and sends file inputs to
 * startFileChooser. That method stores the page's callback in a static field and starts the
 * chooser from the hosting Activity. The Activity must pass its results to handleActivityResult,
 * which gives the parsed URIs to that callback once and then clears it.
 */
package com.midavia.ehospital.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar on top. Links open inside the view, and file inputs on the
 * page open the system chooser; the hosting Activity forwards its results to onActivityResult.
 */
public class WebViewLayout extends FrameLayout {
    /**
     * The Activity's result must carry this request code for handleActivityResult to act on it.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x2f1;

    /* The chooser waiting for a result; only one can be open at a time. */
    private static ValueCallback<Uri[]> pendingFileCallback;

    private WebView webView;
    private ProgressBar progressBar;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        webView = new MyWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 2 dp rounded to pixels: at density 3, that is 6.5 truncated to 6 px.
        int height = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Added after the WebView, so the frame layout draws the bar on top of the page.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this view and returning true keeps navigation out of an
                // external browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides when progress reaches 100 and shows again when the next load
                // reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return startFileChooser(filePathCallback, fileChooserParams);
            }
        });
    }

    private boolean startFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Without an Activity there is nowhere to deliver a result, so the request is declined and
        // the callback is left untouched.
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        // A chooser left open without a result is cancelled so the page can ask again.
        if (pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(null);
        }
        pendingFileCallback = callback;
        try {
            ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // Clears the stored callback before declining, because a chooser reported as not shown
            // must not answer it later.
            pendingFileCallback = null;
            return false;
        }
        return true;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Steps back in the page history when there is one and returns false; returns true when
     * there is nothing to go back to, so the host may close.
     */
    public boolean shouldFinishOnBack() {
        // A page reached through two links goes back twice before the host is told to close.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Hands a chooser result to the page that asked for it; other request codes are ignored.
     * (Not named onActivityResult: View already has an instance method of that signature.)
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || pendingFileCallback == null) {
            return;
        }
        // Cleared before delivering, so a chooser opened from inside onReceiveValue is not wiped
        // out.
        ValueCallback<Uri[]> callback = pendingFileCallback;
        pendingFileCallback = null;
        // parseResult gives null for a cancelled chooser, which the page treats as no file chosen.
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    }
}
