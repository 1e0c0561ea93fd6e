/*
 * Shows a titled page of HTML text. Callers go through startActivity, which passes title and
 * content as extras; onCreate reads them back, sets the toolbar title and hands the content and
 * the TextView to HtmlImageLoader.
 */
package com.midavia.ehospital.data.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.util.HtmlImageLoader;

public class WebTextActivity extends BaseActivity {

    /**
     * The bundle keys title and content must match the extras read in onCreate.
     */
    public static void startActivity(Context from, String title,String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        UiHelper.startActivity(from, WebTextActivity.class, bundle);
    }
    TextView webText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_text);
        webText = findViewById(R.id.web_text);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        setTitleText(title);
        new HtmlImageLoader(webText, content, 0);
    }
}
