/*
 * Shows the first-use welcome screen. ButterKnife.bind attaches WelcomePageActivity_ViewBinding,
 * which sends each button click to onViewClicked.
 */
package com.midavia.ehospital.user.jkyz.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.base.HyBaseActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;

public class WelcomePageActivity extends HyBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        ButterKnife.bind(this);
    }

    // 由 WelcomePageActivity_ViewBinding 绑定到各按钮的点击事件
    public void onViewClicked(View view) {
        // Each button does the same thing. Clearing the first-use flag makes SplashActivity go
        // straight to HomeActivity on later launches.
        UserLogin.get().setFirstUse(false);
        UiUtils.startActivity(getActivity(), HomeActivity.class);
        finish();
    }
}
