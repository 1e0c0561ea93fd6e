/*
 * Shows an agreement screen whose title and HTML body arrive as intent extras. The static
 * startActivity packs both strings under the keys title and content, and onCreate reads them back
 * under the same keys, so the two must change together. The body is rendered with Html.fromHtml
 * into the text view that ButterKnife.bind fills just before.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;

public class UserAgreementActivity extends HyBaseActivity {

    TextView mAgreementPrivacy;

    public static void startActivity(Context context, String title, String content){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        UiUtils.startActivity(context, UserAgreementActivity.class, bundle);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        initTitle(title);
        // A null or empty body skips parsing and sets an empty string, leaving the view blank.
        if(!TextUtils.isEmpty(content)){
            mAgreementPrivacy.setText(Html.fromHtml(content));
        }else{
            mAgreementPrivacy.setText("");
        }
    }
}
