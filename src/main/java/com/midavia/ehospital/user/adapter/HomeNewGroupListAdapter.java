/*
 * Shows the home screen's function groups as a vertical list of rows, each with a title and a
 * four-column grid of function entries. onCreateViewHolder inflates a row, bindViewHolder hands
 * the group to its holder, and the holder builds a fresh MoreFunctionItemAdapter for the group's
 * entries on each bind. A tap on an entry first checks the login state, then routes by the entry's
 * function code to a mini app, a web page, a location page or a permission request.
 */
package com.midavia.ehospital.user.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.common.adapter.ItemListeners;
import com.midavia.ehospital.common.util.AppUtils;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;

/**
 * 新版 自定义入口列表
 *
 */
public class HomeNewGroupListAdapter extends BaseRecyclerAdapter<HomeGroupListInfo.GroupListBean, HomeNewGroupListAdapter.HomeFunctionViewHolder> {
    /**
     * Context passed to the constructor. It builds the nested grids and launches every screen, and
     * it is cast to Activity when location permission is requested.
     */
    private Context adapterContext;

    public HomeNewGroupListAdapter(Context context) {
        super(context);
        adapterContext = context;
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.home_new_group_list_item, parent, false);
        return new HomeFunctionViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(HomeFunctionViewHolder holder, HomeGroupListInfo.GroupListBean data, int position) {
        holder.bind(data, position);
    }


    public class HomeFunctionViewHolder extends ContextViewHolder<HomeGroupListInfo.GroupListBean> {

        TextView mGroupListTitle;
        /**
         * Package-private so the binding class in this package can assign them.
         */
        RecyclerView mGroupListRecycler;

        public HomeFunctionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(HomeGroupListInfo.GroupListBean data, int position) {
            mGroupListTitle.setText(data.getFuncGroupName());


            // A new adapter and layout manager are made on every bind, since a recycled row may
            // have shown another group. With 4 columns, 6 entries fill one grid row of 4 and a
            // second row of 2.
            MoreFunctionItemAdapter adapter = new MoreFunctionItemAdapter(adapterContext, data.getFunctionConfs());
            mGroupListRecycler.setLayoutManager(new GridLayoutManager(adapterContext, 4));
            mGroupListRecycler.setAdapter(adapter);

            // Inside the listener, data and position refer to the tapped function entry and shadow
            // the group bound above.
            adapter.setClickListener(new ItemListeners.OnItemClickListener<FunctionConfsInfo>() {
                @Override
                public void onItemClick(FunctionConfsInfo data, View item, int position) {
                    //判断是否需要登录
                    if (!UserLogin.get().getLoginState()) {
                        // Every entry needs a logged-in user; otherwise the login screen starts
                        // with request code 111 and nothing else happens for this tap.
                        AppUtils.startActivityForResult(adapterContext, LoginActivity.class, 111);
                        return;
                    }
                    // Codes are compared as "literal".equals(code), so a null code matches no
                    // branch and falls through to openFunctionConf.
                    if ("PensionServices".equals(data.getFuncCode())) {
                        UniAppLauncher.getInstance().startUniApp(adapterContext, "__UNI__PENSION_APP_ID");
                    } else if ("ChronicDiseaseManagement".equals(data.getFuncCode())) {
                        UniAppLauncher.getInstance().startUniApp(adapterContext, "__UNI__CHRONIC_APP_ID");
                    } else if ("HealthMall".equals(data.getFuncCode())) {
                        UniAppLauncher.getInstance().launchWeChatMiniProgram(adapterContext, data.getForwardUrl());
                    } else if ("ExternalUrl".equals(data.getFuncCode()) || "ChineseNedicineMall".equals(data.getFuncCode())) {
                        UniAppLauncher.getInstance().openWebView(adapterContext, data.getFuncName(), data.getForwardUrl());
                    } else if ("MedicineCabinet".equals(data.getFuncCode())|| "GiftGoods".equals(data.getFuncCode())) {
                        // MedicineCabinet and GiftGoods entries need coarse location permission;
                        // when it is already granted, the location page opens at once.
                        boolean granted = AppUtils.hasPermissions(adapterContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                        if (granted) {
                            UniAppLauncher.getInstance().openLocationPage(adapterContext, data.getFuncName(), data.getForwardUrl());
                        } else {
                            // Without the permission, only the permission screen starts, with a
                            // hint text and the permission array as extras and request code 100;
                            // this tap does not open the location page. adapterContext must be an
                            // Activity here, or the cast throws ClassCastException.
                            Intent intent = new Intent(adapterContext, PermissionsActivity.class);
                            intent.putExtra("dialogHint", "请允许获取当前定位权限！");
                            intent.putExtra("permissionsArray", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                            ((Activity) adapterContext).startActivityForResult(intent, 100);
                        }
                    } else if ("FamilyDoctor".equals(data.getFuncCode())) {
                        UniAppLauncher.getInstance().openUniAppPage(adapterContext, "__UNI__FAMILY_DOCTOR_APP_ID", data.getFuncName(), data.getForwardUrl());
                    } else if ("Emergency".equals(data.getFuncCode())) {
                        // Emergency opens its detail with null as the second argument and does not
                        // use the entry's URL.
                        UniAppLauncher.getInstance().openEmergencyDetail(adapterContext, null);
                    } else {
                        // Any other code, including an unknown one, passes the whole entry to
                        // openFunctionConf.
                        UniAppLauncher.getInstance().openFunctionConf(adapterContext, data);
                    }
                }
            });
        }
    }
}
