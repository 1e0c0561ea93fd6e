/*
 * Shown on first use. Each of its three buttons, wired by the generated view binding, calls
 * onViewClicked. That clears the first-use flag, so the splash screen's logged-out path later goes
 * straight to HomeActivity, then opens HomeActivity and closes this screen.
 */
package com.midavia.ehospital.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

public class WelcomePageActivity extends HyBaseActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        ButterKnife.bind(this);
    }


    public void onViewClicked(View view) {
        UserLogin.get().setFirstUse(false);
        UiHelper.startActivity(getSelf(), HomeActivity.class);
        finish();

    }
}
