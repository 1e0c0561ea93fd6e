/*
 * Inflates the fragment_healthy layout in initView and uses ButterKnife to fill its scroll and
 * refresh view fields.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.ui.BaseFragment;
import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Both view fields are filled in by HealthyFragment_ViewBinding and set back to null on unbind.
 */
public class HealthyFragment extends BaseFragment {

    NestedScrollView healthyScrollView;
    SmartRefreshLayout healthyRefreshLayout;

    public static HealthyFragment newInstance() {
        HealthyFragment fragment = new HealthyFragment();
        Bundle args = new Bundle();
        // The empty Bundle still makes getArguments return non-null for this fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 健康页面布局，绑定滚动视图和刷新布局
        setContentView(R.layout.fragment_healthy);
        // Binding must come after setContentView, because the views are looked up by id inside the
        // content view; a missing id makes binding throw.
        ButterKnife.bind(this, getContentView());
    }
}
