/*
 * Shows one message whose title and body travel as "title" and "content" string extras. Callers go
 * through startActivity so the keys match what onCreate reads, and ButterKnife.bind fills the body
 * view before it is used.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class MessageDetailsActivity extends HyBaseActivity {

    TextView mTvContent;

    /**
     * Packs the two strings into a Bundle under the same keys that onCreate reads back from the
     * intent.
     */
    public static void startActivity(Context from, String title,String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content",content);
        UiHelper.startActivity(from, MessageDetailsActivity.class,bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        setTitleText(title);
        mTvContent.setText(content);
    }
}
