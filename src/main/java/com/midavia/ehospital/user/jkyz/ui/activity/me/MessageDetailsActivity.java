/*
 * Shows a single message. A caller passes a title and body to startActivity, which stores them as
 * extras under the keys "title" and "content". onCreate reads the same keys back to set the screen
 * title and the body text.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends HyBaseActivity {

    /**
     * Filled in by ButterKnife.bind from the layout's content text view, so it stays null until
     * onCreate binds it.
     */
    TextView mTvContent;

    public static void startActivity(Context context, String title, String content){
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // The keys written here must match the getStringExtra keys in onCreate, or the screen
        // shows a null title and body.
        UiUtils.startActivityWithExtras(context, MessageDetailsActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        // Binding must come after setContentView and before mTvContent is used, since the view is
        // looked up in the inflated layout.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        setTitleText(title);
        mTvContent.setText(content);
    }

}
