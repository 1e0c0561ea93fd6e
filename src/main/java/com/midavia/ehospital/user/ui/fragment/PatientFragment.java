/*
 * Lists the logged-in user's patients as tabs, one PatientChildFragment per patient, in a
 * ViewPager linked to a TabLayout. LazyFragment drives it: onLazyLoad inflates and binds the
 * layout and loads the list. onLazyResume reloads the list when the user is logged in, or hides
 * the tabs and pager and shows the login prompt. loadPatientList fetches patients through
 * DataRepository, rebuilds the shared patientFragments and tabTitles lists and installs a new
 * adapter over them. Clicks on the add and login buttons reach onViewClicked, which opens either
 * the login screen or the add-patient page.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavia.ehospital.common.net.ResultCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.DataRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.FragmentTitlePagerAdapter;
import com.midavia.ehospital.user.launcher.UniAppLauncher;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人 Fragment 页面
 */
public class PatientFragment extends LazyFragment {

    /**
     * Bound by PatientFragment_ViewBinding and set to null when unbind runs in onLazyDestroyView.
     */
    TabLayout mTabLayout;
    RTextView patientLoginNowBtn;
    ViewPager mViewPager;
    TextView mNoDataHint;
    RLinearLayout mLoginNowLayout;
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * patientFragments and tabTitles are parallel lists: entry i of each is the page and title of
     * tab i, so they are always emptied and filled together.
     */
    List<PatientChildFragment> patientFragments;
    List<String> tabTitles = new ArrayList<>();
    Unbinder unbinder;

    private void loadPatientList() {
        // bindToLifecycle ties the request to the fragment's lifecycle; the callbacks touch the
        // bound views, so they depend on those views still being bound.
        DataRepository.getInstance().getPatients(bindToLifecycle(), new ResultCallback.ThrowingResultCallback<BaseResult<ArrayList<PatientInfo>>>() {
            @Override
            public void onError(SystemException ex) {
                UiHelper.showToast(getAppContext(),ex.getMessage());
            }

            @Override
            public void onSuccess(BaseResult<ArrayList<PatientInfo>> result) {

                // Calling removeAll with the list itself empties it, as clear would.
                tabTitles.removeAll(tabTitles);
                if (patientFragments == null) {
                    patientFragments = new ArrayList<>();
                } else {
                    patientFragments.removeAll(patientFragments);
                }
                // Code 204 means the user has no patients. The hint shows, the tabs hide, and a
                // single page built from a blank PatientInfo, with an empty title, makes the pager
                // show PatientChildFragment's empty layout.
                if (result.getCode() == 204) {
                    mNoDataHint.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.GONE);
                    PatientInfo patientInfo = new PatientInfo();
                    patientFragments.add(PatientChildFragment.newInstance(patientInfo));
                    tabTitles.add("");
                } else {
                    mNoDataHint.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    // With any other code but no data, the method returns before building an
                    // adapter. Both lists were already emptied above, so an existing adapter is
                    // notified and redraws with no pages.
                    if (result.getData() == null || result.getData().size() == 0) {
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // Example: patients A (patientia 0) and B (patientia 1) give the titles "A"
                    // and "B(默认)", in the order the server sent them.
                    for (int i = 0; i < result.getData().size(); i++) {
                        PatientInfo patientInfo = result.getData().get(i);
                        PatientChildFragment fragment = new PatientChildFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("patient_info", patientInfo);
                        fragment.setArguments(null);
                        fragment.setArguments(bundle);
                        patientFragments.add(fragment);
                        // The default patient's title gets a suffix; the same patientia test shows
                        // the marker inside PatientChildFragment.
                        if (patientInfo.getPatientia() == 1) {
                            tabTitles.add(patientInfo.getPatiName() + "(默认)");
                        } else {
                            tabTitles.add(patientInfo.getPatiName());
                        }
                    }
                }
                // A new adapter is built on every successful load over the same two list objects,
                // using the activity's fragment manager.
                pagerAdapter = new FragmentTitlePagerAdapter(getActivity().getSupportFragmentManager(), patientFragments, tabTitles);
                mViewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // setupWithViewPager runs after the adapter is set, so the tabs are built from its
                // titles.
                mTabLayout.setupWithViewPager(mViewPager);
            }
        });
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_patient);
        unbinder = ButterKnife.bind(this, getContentView());
        loadPatientList();
    }

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        // Reloads on every resume while logged in, so patients added or edited in the pages opened
        // below appear when the user returns.
        if (UserLogin.get().getLoginState()) {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mNoDataHint.setVisibility(View.GONE);
            mLoginNowLayout.setVisibility(View.GONE);
            loadPatientList();
        } else {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mNoDataHint.setVisibility(View.VISIBLE);
            mLoginNowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both buttons share this handler; the login screen is opened with request code 111, the same
     * code PersonCenterFragment uses.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.patient_add_btn:
                // Adding a patient needs a login, so a logged-out user is sent to the login screen
                // first.
                if (!UserLogin.get().getLoginState()) {
                    UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
                    return;
                }
                HomeFunctionInfo homeFunctionInfo = new HomeFunctionInfo();
                homeFunctionInfo.setFinish(1);
                // typ=0 opens the page in add mode, without the iteStr payload that the edit path
                // sends.
                homeFunctionInfo.setForwardUrl("/pagesA/pages/WechatConsultation/addWatchPeople?typ=0");
                homeFunctionInfo.setFuncName("新建就诊人");
                UniAppLauncher.getInstance().openHomeFunction(getActivity(), homeFunctionInfo);
                break;
            case R.id.patient_login_now_btn:
                UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
                break;
        }
    }
}
