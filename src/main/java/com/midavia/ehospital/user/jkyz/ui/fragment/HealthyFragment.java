package com.midavia.ehospital.user.jkyz.ui.fragment;

import android.support.v4.widget.NestedScrollView;

import com.midavia.ehospital.common.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Both view fields are filled in by HealthyFragment_ViewBinding and set back to null on unbind.
 */
public class HealthyFragment extends BaseFragment {

    NestedScrollView healthyScrollView;
    SmartRefreshLayout healthyRefreshLayout;
}
