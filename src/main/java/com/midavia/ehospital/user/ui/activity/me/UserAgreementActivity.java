/*
 * Shows a title and an HTML body passed in as intent extras. startActivity packs both strings
 * under the keys "title" and "content", and onCreate reads them back under the same keys after
 * ButterKnife has filled the text view, so the keys in both methods must stay the same.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class UserAgreementActivity extends HyBaseActivity {

    TextView mAgreementPrivacy;

    public static void startActivity(Context context, String title, String content){
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        UiHelper.startActivity(context, UserAgreementActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        setTitleText(title);
        // Null or empty content clears the text view rather than going through Html.fromHtml.
        if (!TextUtils.isEmpty(content)){
            mAgreementPrivacy.setText(Html.fromHtml(content));
        } else {
            mAgreementPrivacy.setText("");
        }
    }
}
