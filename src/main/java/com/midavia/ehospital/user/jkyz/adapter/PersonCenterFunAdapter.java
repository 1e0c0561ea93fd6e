/*
 * Shows the personal center as groups: each row has a title and a nested 4-column grid backed by
 * PersonCenterItemAdapter. Taps in the grid are handled by function code. The customer hotline
 * code checks the CALL_PHONE permission and then either fetches the hotline number and opens the
 * dialer, or starts a permission screen. Any other code requires a logged-in user, who is sent on
 * through ModuleRouter; without a login the login screen is started for a result. The stored
 * context is cast to Activity, and on the hotline path to HomeActivity.
 */
package com.midavia.ehospital.user.jkyz.adapter;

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
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.list.BaseListAdapter;
import com.midavia.ehospital.common.holder.BaseViewHolder;
import com.midavia.ehospital.common.net.callback.HttpCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.utils.UiUtils;
import com.midavia.ehospital.data.api.ApiService;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.jkyz.R;
import com.midavia.ehospital.user.jkyz.router.ModuleRouter;
import com.midavia.ehospital.user.jkyz.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.login.LoginActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterFunAdapter extends BaseRecyclerAdapter<MeFunctionListResponse, PersonCenterFunAdapter.PersonCenterFunViewHolder> {
    /**
     * Kept for the nested adapter, grid layout manager, permission checks, and the Activity and
     * HomeActivity casts.
     */
    private Context context;

    public PersonCenterFunAdapter(Context context, List<MeFunctionListResponse> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public PersonCenterFunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_person_center_fun_list, parent, false);
        return new PersonCenterFunViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonCenterFunViewHolder holder, MeFunctionListResponse response, int position) {
        holder.bind(response, position);
    }

    public class PersonCenterFunViewHolder extends BaseViewHolder<MeFunctionListResponse> {
        TextView mTitle;
        RecyclerView mRecycler;

        public PersonCenterFunViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MeFunctionListResponse response, int position) {
            mTitle.setText(response.getFuncGroupName());
            // A new nested adapter and GridLayoutManager are created on every bind, so a recycled
            // row drops its previous grid and listener.
            final PersonCenterItemAdapter adapter = new PersonCenterItemAdapter(context, response.getPersonalCenter());
            mRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            mRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MeFunctionListResponse.PersonalCenterBean>() {
                @Override
                public void onItemClick(MeFunctionListResponse.PersonalCenterBean personalCenterBean, View view, int position) {
                    // Calling equals on the constant avoids a NullPointerException when the bean
                    // has no function code.
                    if ("CustomerHotline".equals(personalCenterBean.getFuncCode())) {
                        String[] perms = new String[]{"android.permission.CALL_PHONE"};
                        if (UiUtils.hasPermissions(context, perms)) {
                            callCustomerHotline();
                        } else {
                            // Without the permission, PermissionsActivity is started for a result
                            // with request code 100, the hint text and the permission array as
                            // extras. callCustomerHotline is not called on this path.
                            Intent intent = new Intent(context, PermissionsActivity.class);
                            intent.putExtra("dialogHint", "必须拥有拨打电话权限，否则将无法拨打电话！");
                            intent.putExtra("permissionsArray", perms);
                            ((Activity) context).startActivityForResult(intent, 100);
                        }
                    } else {
                        // Every code other than the hotline requires a login; otherwise
                        // LoginActivity is started for a result with request code 111.
                        if (UserLogin.get().getLoginState()) {
                            // The three record codes and ResidentMembers all open through
                            // openByUniId with the bean's uniId, name and forward URL. Every other
                            // code passes the whole bean to openFunction.
                            if ("PersonalHealthRecords".equals(personalCenterBean.getFuncCode())
                                    || "MedicalRecords".equals(personalCenterBean.getFuncCode())
                                    || "FollowUpRecords".equals(personalCenterBean.getFuncCode())) {
                                ModuleRouter.getInstance().openByUniId(context, personalCenterBean.getUniId(), personalCenterBean.getFuncName(), personalCenterBean.getForwardUrl());
                            } else {
                                if ("ResidentMembers".equals(personalCenterBean.getFuncCode())) {
                                    ModuleRouter.getInstance().openByUniId(context, personalCenterBean.getUniId(), personalCenterBean.getFuncName(), personalCenterBean.getForwardUrl());
                                } else {
                                    ModuleRouter.getInstance().openFunction(context, personalCenterBean);
                                }
                            }
                        } else {
                            UiUtils.startActivityForResult(context, LoginActivity.class, 111);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a wait dialog, then requests the hotline bound to the HomeActivity lifecycle. onError
     * and onFinish each call TipDialog.dismiss, and onError also shows the exception message as a
     * toast.
     */
    private void callCustomerHotline() {
        WaitDialog.show((HomeActivity) context, "加载中...");
        ApiService.getInstance().getCustomerHotline(((HomeActivity) context).bindToLifecycle(), new HttpCallback<BaseResult>() {
            @Override
            public void onError(SystemException e) {
                TipDialog.dismiss();
                UiUtils.showToast(context, e.getMessage());
            }

            @Override
            public void onFinish() {
                TipDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResult result) {
                // Requires code 200 and non-null data. The data's toString form is parsed as JSON,
                // and optString returns "" when there is no phone key, so an empty number opens
                // nothing. A JSON parse failure is only printed.
                if (result.getCode() == 200 && result.getData() != null) {
                    try {
                        String phone = new JSONObject(result.getData().toString()).optString("phone");
                        if (!TextUtils.isEmpty(phone)) {
                            // ACTION_DIAL opens the dialer with "tel:" plus the number filled in,
                            // rather than placing the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code, or missing data, shows the server's message as a toast.
                    UiUtils.showToast(context, result.getMsg());
                }
            }
        });
    }
}
