/*
 * Shows the personal center: login state, nickname and avatar, a message button with a badge, a
 * settings button, and a server-provided function list in a RecyclerView. onLazyLoad inflates and
 * binds the layout, builds the views, starts the function-list request, fills in the user info and
 * registers on EventBus; onLazyDestroyView unregisters and unbinds. Pull-to-refresh reloads both
 * the list and the user info, and a sticky EventBusEventFactory event also refreshes the user
 * info. While the list loads, a shimmering skeleton covers the RecyclerView until the request's
 * onFinish hides it.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.event.EventBusEventFactory;
import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.PersonCenterFunAdapter;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.AccountManagerActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageListActivity;
import com.midavia.ehospital.user.ui.activity.me.SettingActivity;
import com.ruffian.library.widget.RImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 我的页面
 */
public class PersonCenterFragment extends LazyFragment {

    /**
     * View fields are bound in onLazyLoad and set back to null by unbind in onLazyDestroyView.
     */
    RImageView mUserPortrait;
    TextView mUserAccount;
    TextView mLogin;
    TextView mEditInfo;
    LinearLayout mLoginLayout;
    ImageButton mMessage;
    ImageButton mSetting;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mFunctionRecyclerView;
    private PersonCenterFunAdapter funAdapter;
    /**
     * Passed to funAdapter when it is built, then replaced with the server list on success, which
     * is also handed over through setItems.
     */
    private List<MeFunctionListResponse> functionList = new ArrayList<>();
    /**
     * Stays null until initViews runs; setBadgeCount checks for that.
     */
    private QBadgeView badgeView;
    private SkeletonScreen skeletonScreen;
    Unbinder unbinder;
    /**
     * Holds a count set before the views exist, so that initViews can apply it later.
     */
    private int badgeCount;

    /**
     * Skeleton and adapter must exist before this runs, because onSuccess uses funAdapter and
     * onFinish uses skeletonScreen; onLazyLoad calls initViews first.
     */
    private void loadFunctionList() {
        DataRepository.getInstance().getMeFunctionList("15", bindToLifecycle(),
                new ResultCallback.ThrowingResultCallback<BaseResult<List<MeFunctionListResponse>>>() {
                    @Override
                    public void onError(SystemException ex) {
                        UiHelper.toastAndLog(className, getAppContext(), ex.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<List<MeFunctionListResponse>> result) {
                        // On a code other than 200 the server message is shown and the current
                        // list stays as it was.
                        if (result.getCode() != 200) {
                            UiHelper.toastAndLog(className, getAppContext(), result.getMsg());
                            return;
                        }
                        // With null data the previous list is kept and only a toast is shown.
                        if (result.getData() == null) {
                            UiHelper.showToast(getAppContext(), "个人中心功能列表，暂无数据！");
                            return;
                        }
                        functionList = result.getData();
                        funAdapter.setItems(functionList);
                        funAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        skeletonScreen.hide();
                        // mRefreshLayout is checked for null because unbind may have cleared it
                        // before the response arrives.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound message button, RecyclerView and
     * refresh layout.
     */
    private void initViews() {
        badgeView = new QBadgeView(getActivity());
        badgeView.bindTarget(mMessage);
        // Applies a badge count that setBadgeCount stored before the badge view existed.
        if (badgeCount > 0) {
            badgeView.setBadgeNumber(badgeCount);
        }
        mFunctionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFunctionRecyclerView.setNestedScrollingEnabled(false);
        funAdapter = new PersonCenterFunAdapter(getActivity(), functionList);
        mFunctionRecyclerView.setAdapter(funAdapter);
        // Until hide is called, the skeleton shows 4 rows of fragment_person_item_skeleton in
        // place of funAdapter, with a shimmer of 1000 ms at a 20-degree angle.
        RecyclerViewSkeletonScreen.Builder skeletonBuilder = Skeleton.bind(mFunctionRecyclerView);
        skeletonBuilder.adapter(funAdapter);
        skeletonBuilder.shimmer(true);//是否显示闪烁动画
        skeletonBuilder.duration(1000);//闪烁动画时长（毫秒）
        skeletonBuilder.color(R.color.shimmer_color_for_image);//显示图片轮廓的颜色
        skeletonBuilder.angle(20);//闪烁角度
        skeletonBuilder.count(4);
        skeletonBuilder.load(R.layout.fragment_person_item_skeleton);
        skeletonScreen = skeletonBuilder.show();

        MaterialHeader header = new MaterialHeader(getContext());
        // The two ARGB colors are used by the refresh spinner.
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        // A pull starts both loads, and each of them calls finishRefresh when it is done.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFunctionList();
                refreshUserInfo();
            }
        });
        // Only pull-to-refresh is used; loading more at the bottom is turned off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static PersonCenterFragment newInstance() {
        PersonCenterFragment fragment = new PersonCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        // Mirrors the register call at the end of onLazyLoad.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A logged-in user goes to account management; anyone else goes to login with request code
     * 111.
     */
    public void goLogin() {
        if (UserLogin.get().getLoginState()) {
            UiHelper.startActivity(getActivity(), AccountManagerActivity.class);
        } else {
            UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
        }
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        // Reloads only while the adapter reports no items, for example after an earlier failure or
        // null data.
        if (funAdapter.getItemCount() <= 0) {
            loadFunctionList();
        }
    }

    /**
     * Switches between the logged-out and logged-in header and also stops any running
     * pull-to-refresh.
     */
    public void refreshUserInfo() {
        if (!UserLogin.get().getLoginState()) {
            mLogin.setVisibility(View.VISIBLE);
            mEditInfo.setVisibility(View.GONE);
            mUserAccount.setVisibility(View.GONE);
            mUserPortrait.setImageResource(R.drawable.ic_user_photo_girl);
        } else {
            mLogin.setVisibility(View.GONE);
            mEditInfo.setVisibility(View.VISIBLE);
            mUserAccount.setVisibility(View.VISIBLE);
            mUserAccount.setText(UserLogin.get().getNickName());
            // A sex of "男" picks the boy drawable and any other value picks the girl drawable, for
            // both the placeholder and the error image; the loaded avatar is cropped to a circle.
            Glide.with(getActivity())
                    .load(UserLogin.get().getHeadUrl())
                    .error("男".equals(UserLogin.get().getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
                    .placeholder("男".equals(UserLogin.get().getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mUserPortrait);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Because the subscription is sticky, registering in onLazyLoad also delivers the last posted
     * event of this type, if there is one, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(EventBusEventFactory eventBusEventFactory) {
        refreshUserInfo();
    }

    public void onMessageClicked() {
        // Without a login, the message button leads to the login screen with request code 111.
        if (UserLogin.get().getLoginState()) {
            // 这两种用户类型使用消息列表页面
            String userType = AppConfig.getUserType();
            // Any user type other than the two listed values opens MessageActivity.
            switch (userType) {
                case "6517297797174227456":
                case "6456081924657035264":
                    UiHelper.startActivity(this.getContext(), MessageListActivity.class);
                    break;
                default:
                    UiHelper.startActivity(getActivity(), MessageActivity.class);
            }
        } else {
            UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
        }
    }

    public void onSettingClicked() {
        UiHelper.startActivity(getActivity(), SettingActivity.class);
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_person_center);
        unbinder = ButterKnife.bind(this, getContentView());
        initViews();
        loadFunctionList();
        refreshUserInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the count for initViews and updates the badge right away once it exists.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        if (badgeView == null) return;
        badgeView.setBadgeNumber(badgeCount);
    }
}
