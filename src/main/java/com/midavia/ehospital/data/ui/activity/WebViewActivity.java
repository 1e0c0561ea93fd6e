/*
 * Hosts a web page in a toolbar screen. start checks the URL and launches with title and url
 * extras; onCreate attaches a WebViewHelper and loads the URL. Activity results and toolbar back
 * presses are routed to that same helper.
 */
package com.midavia.ehospital.data.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.midavia.ehospital.common.adapter.WebViewHelper;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.core.WebViewInitializer;

public class WebViewActivity extends BaseActivity {
    ImageButton leftButton;

    private WebViewHelper webHelper;

    public static void start(Context from, String title, String url) {
        // An empty or null URL shows a toast and the screen is never launched.
        if (TextUtils.isEmpty(url)) {
            UiHelper.showToast(from, "url is empty");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        UiHelper.startActivity(from, WebViewActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Relies on webHelper having been attached in onCreate; every result is passed on with its
        // codes unchanged.
        webHelper.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBack(View view) {
        // Back handling is delegated to the helper, which receives this activity so it can finish
        // it.
        webHelper.finishIfNoHistory(this);
    }

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        leftButton = findViewById(R.id.eh_toolbar_left);
        // Attached before the URL is loaded, and before onActivityResult or onBack can use
        // webHelper.
        webHelper = WebViewHelper.attach(this);
        WebViewInitializer.init(this);
        UiHelper.toggleVisibility(leftButton);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Without a title the layout's default title text stays in place.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        webHelper.loadUrl(url);
    }

}
