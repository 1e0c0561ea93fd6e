/*
 * Shows personal-center function groups as rows, each a title over a four-column grid drawn by
 * PersonCenterItemAdapter. Grid clicks go to the listener set in bindData, which routes by
 * function code: the customer hotline needs the phone permission, then fetches the number from the
 * server and opens the dialer; every other function requires login and then opens through
 * UniAppLauncher. adapterContext must be an Activity, and a HomeActivity for the hotline.
 */
package com.midavia.ehospital.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.base.BaseRecyclerAdapter;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.common.adapter.ItemListeners;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterFunAdapter extends BaseRecyclerAdapter<MeFunctionListResponse, PersonCenterFunAdapter.PersonCenterFunViewHolder> {

    /**
     * The context is kept again in adapterContext because the holder, the nested grid adapter and
     * the hotline code all use it directly.
     */
    public PersonCenterFunAdapter(Context adapterContext, List<MeFunctionListResponse> datas) {
        super(adapterContext, datas);
        this.adapterContext = adapterContext;
    }

    private Context adapterContext;

    @Override
    public PersonCenterFunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflate(R.layout.item_person_center_fun_list, parent, false);
        return new PersonCenterFunViewHolder(inflate);
    }

    @Override
    public void bindItem(PersonCenterFunViewHolder holder, MeFunctionListResponse data, int position) {
        holder.bindData(data, position);
    }

    /**
     * Non-static so each holder can read adapterContext and call its adapter's
     * dialCustomerService.
     */
    public class PersonCenterFunViewHolder extends ContextViewHolder<MeFunctionListResponse> {

        TextView mTitle;
        RecyclerView mRecycler;

        public PersonCenterFunViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MeFunctionListResponse data, int position) {
            mTitle.setText(data.getFuncGroupName());
            // A recycled row gets a fresh grid adapter and layout manager on every bind, so
            // nothing carries over from the group it showed before.
            PersonCenterItemAdapter centerAdapter = new PersonCenterItemAdapter(adapterContext, data.getPersonalCenter());
            // Four cells per row: a group with 6 functions lays out as 4 then 2.
            mRecycler.setLayoutManager(new GridLayoutManager(adapterContext,4));
            mRecycler.setAdapter(centerAdapter);
            // The hotline code is tested before the login check, so the hotline works without
            // login.
            centerAdapter.setClickListener(new ItemListeners.OnItemClickListener<MeFunctionListResponse.PersonalCenterBean>() {
                @Override
                public void onItemClick(MeFunctionListResponse.PersonalCenterBean data, View view, int position) {
                    //客服热线，动态权限
                    if ("CustomerHotline".equals(data.getFuncCode())) {
                        // With CALL_PHONE already granted, the number is fetched and dialed right
                        // away.
                        if (UiHelper.hasPermissions(adapterContext, new String[]{"android.permission.CALL_PHONE"})) {
                            dialCustomerService();
                        } else {//申请电话权限
                            // Nothing is dialed on this tap. The permission result reaches the
                            // hosting Activity's onActivityResult under request code 100, and
                            // adapterContext must be an Activity or the cast throws ClassCastException.
                            Intent permissionIntent = new Intent(adapterContext, PermissionsActivity.class);
                            permissionIntent.putExtra("dialogHint", "必须拥有拨打电话权限，否则将无法拨打电话！");
                            permissionIntent.putExtra("permissionsArray", new String[]{"android.permission.CALL_PHONE"});
                            ((Activity)adapterContext).startActivityForResult(permissionIntent, 100);
                            return;
                        }
                        return;
                    }
                    // Every other function needs a logged-in user; otherwise the login screen
                    // opens under request code 111 and the tap does nothing more.
                    if (!UserLogin.get().getLoginState()) {
                        UiHelper.startActivityForResult(adapterContext, LoginActivity.class, 111);
                        return;
                    }

                    //个人健康档案, 个人就诊记录, 个人复查信息
                    if ("PersonalHealthRecords".equals(data.getFuncCode()) || "MedicalRecords".equals(data.getFuncCode()) || "FollowUpRecords".equals(data.getFuncCode())) {
                        // These three record codes open the bean's forward URL as a path; all
                        // remaining codes hand the whole bean to openPersonalCenterFunction.
                        UniAppLauncher.getInstance().openUniAppPath(adapterContext, data.getForwardUrl());
                        return;
                    }
                    //其他功能
                    UniAppLauncher.getInstance().openPersonalCenterFunction(adapterContext, data);
                }
            });
        }
    }

    /**
     * 获取网络回复拨打客服电话，并调起手机拨打页面
     */
    private void dialCustomerService() {
        // adapterContext must be a HomeActivity here, or this cast throws ClassCastException. The
        // request is bound to that activity's lifecycle.
        WaitDialog.show((HomeActivity)adapterContext,"加载中...");
        DataRepository.getInstance().getHospitalPhone(((HomeActivity)adapterContext).bindToLifecycle(), new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
                // Only a 200 code with non-null data goes on; any other reply shows the server's
                // message as a toast.
                if (response.getCode() == 200 && response.getData() != null) {
                    try {
                        // The data's string form must be a JSON object; for {"phone":"123"} the
                        // dialer gets tel:123.
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        String phone = jsonObject.optString("phone");
                        // optString yields an empty string when phone is absent, so a missing
                        // number ends quietly with no toast.
                        if (TextUtils.isEmpty(phone)) {
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        adapterContext.startActivity(intent);
                    } catch (JSONException e) {
                        // A malformed payload is only logged; the user sees nothing.
                        e.printStackTrace();
                    }
                    return;
                }
                UiHelper.showToast(adapterContext, response.getMsg());
            }

            @Override
            public void onError(SystemException ex) {
                // Network or system failures dismiss the dialog and toast the exception message.
                TipDialog.dismiss();
                UiHelper.showToast(adapterContext, ex.getMessage());
            }

            @Override
            public void onFinish() {
                // Also dismisses on finish, which covers the success path, since onSuccess does
                // not dismiss by itself.
                TipDialog.dismiss();
            }
        });
    }
}
