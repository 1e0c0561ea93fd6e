/*
 * A WebView subclass that adds nothing. Its three constructors pass straight to the platform ones,
 * so it can be inflated from XML or built in code, as WebViewLayout does.
 */
package com.midavia.ehospital.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView usable from layout XML; behaves as the platform WebView.
 */
public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
