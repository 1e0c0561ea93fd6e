/*
 * Lists function groups on the home screen. Each row shows the group's name and a four-column grid
 * of its functions through a MoreFunctionItemAdapter. Tapping a function first requires login,
 * then picks a ModuleRouter method by the function's code, and asks for coarse location before
 * opening the location-based pages. The constructor's context is used to start every screen and is
 * cast to Activity in the location branch.
 */
package com.midavia.ehospital.user.jkyz.adapter;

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

import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.base.BaseListAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.FunctionGroupInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.helper.ModuleRouter;
import com.midavia.ehospital.user.jkyz.ui.activity.login.LoginActivity;

public class HomeGroupListAdapter extends BaseRecyclerAdapter<FunctionGroupInfo, HomeGroupListAdapter.HomeFunctionViewHolder> {

    /**
     * Shared with the nested grids and click handling; it must be an Activity for the permission
     * request to work.
     */
    private Context context;

    public HomeGroupListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.home_group_list_item, parent, false);
        return new HomeFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeFunctionViewHolder holder, FunctionGroupInfo item, int position) {
        holder.bindData(item, position);
    }

    public class HomeFunctionViewHolder extends BaseViewHolder<FunctionGroupInfo> {
        TextView mGroupListTitle;
        RecyclerView mGroupListRecycler;

        public HomeFunctionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindData(FunctionGroupInfo item, int position) {
            mGroupListTitle.setText(item.getFuncName());

            // A new item adapter, grid manager and listener are made on every bind, so a recycled
            // row shows the new group's functions, not those of its previous group.
            MoreFunctionItemAdapter itemAdapter = new MoreFunctionItemAdapter(context, item.getFunctionlist());
            mGroupListRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            mGroupListRecycler.setAdapter(itemAdapter);
            itemAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<FunctionGroupInfo>() {
                @Override
                public void onItemClick(FunctionGroupInfo item, View view, int position) {
                    // A logged-out user is sent to LoginActivity with request code 111 and the
                    // tapped function is not opened; nothing here reopens it after login.
                    if (!UserLogin.get().getLoginState()) {
                        UiUtils.startActivityForResult(context, LoginActivity.class, 111);
                        return;
                    }
                    // Codes are matched exactly and case-sensitively, and several share a route.
                    // For example, ChronicDiseaseManagement, FamilyDoctor and DisabledSignContract
                    // all call openModule with the app ID, name and forward URL.
                    if ("PensionServices".equals(item.getFuncCode())) {
                        // 养老服务
                        ModuleRouter.getInstance().openPensionServices(context,item.getAppId());
                    } else if ("ChronicDiseaseManagement".equals(item.getFuncCode()) || "FamilyDoctor".equals(item.getFuncCode()) || "DisabledSignContract".equals(item.getFuncCode())) {
                        // 慢病管理
                        // 家庭医生
                        // 残疾人签约
                        ModuleRouter.getInstance().openModule(context, item.getAppId(), item.getFuncName(), item.getForwardUrl());
                    } else if ("HealthMall".equals(item.getFuncCode())) {
                        // 健康商城
                        ModuleRouter.getInstance().openHealthMall(context, item.getForwardUrl());
                    } else if ("ExternalUrl".equals(item.getFuncCode()) || "ChineseNedicineMall".equals(item.getFuncCode())) {
                        // 外链跳转
                        ModuleRouter.getInstance().openExternalUrl(context, item.getFuncName(), item.getForwardUrl());
                    } else if ("MedicineCabinet".equals(item.getFuncCode()) || "GiftGoods".equals(item.getFuncCode())) {
                        // 药品柜
                        // 赠送商品栏目
                        if (!UiUtils.hasPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                            // Without coarse location, PermissionsActivity is started with a hint
                            // and the permission list under request code 100, and the page is not
                            // opened here.
                            Intent intent = new Intent(context, PermissionsActivity.class);
                            intent.putExtra("dialogHint", "请允许获取当前定位权限！");
                            intent.putExtra("permissionsArray", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                            ((Activity) context).startActivityForResult(intent, 100);
                        } else {
                            // With the permission held, the function opens in a web view using its
                            // name and forward URL.
                            ModuleRouter.getInstance().openWebView(context, item.getFuncName(), item.getForwardUrl());
                        }
                    } else if ("Emergency".equals(item.getFuncCode())) {
                        // Emergency opens with just the app ID and null for both trailing
                        // arguments.
                        ModuleRouter.getInstance().openEmergency(context, item.getAppId(), null, null);
                    } else if ("".equals(item.getFuncCode())) {
                        ModuleRouter.getInstance().openEmergency(context, item.getAppId(), "hivDetail", null);
                    } else if ("NucleicAcid".equals(item.getFuncCode()) || "NucleicAcidTeam".equals(item.getFuncCode())) {
                        // 核酸检测和核酸检测团队
                        ModuleRouter.getInstance().openAppWithUrl(context, item.getAppId(), item.getForwardUrl());
                    } else {
                        // Any other code, null included, reaches openFunction, which receives the
                        // whole FunctionGroupInfo.
                        ModuleRouter.getInstance().openFunction(context, item);
                    }
                }
            });
        }
    }
}
