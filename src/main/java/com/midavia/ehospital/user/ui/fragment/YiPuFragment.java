/*
 * Builds a tab strip over a pager of article lists once the page is first shown. onLazyLoad
 * inflates and binds the layout, links the tabs to the pager and asks the server for the tab list.
 * When the tabs arrive, they are stored in tabs and one tab is added per entry. Only then is the
 * pager adapter attached, and it creates one child list fragment per tab from that same list. A
 * wait dialog is shown while the request runs, and TipDialog.dismiss is called when the request
 * ends or fails.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.data.api.RetrofitManager;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;
import com.midavia.ehospital.user.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class YiPuFragment extends LazyFragment {

    TabLayout mTabLayout;
    ViewPager mViewPager;

    Unbinder unbinder;
    /**
     * Filled from the response. The adapter reads its size, items and titles from it, so it must
     * be set before the adapter is attached.
     */
    private List<YiPusTabInfo.ResultsBean> tabs;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_yi_pu);
        unbinder = ButterKnife.bind(this, getContentView());

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().commit();

        pagerAdapter = new TabPagerAdapter(fragmentManager);
        mTabLayout.setupWithViewPager(mViewPager);

        loadTabs();
    }

    private void loadTabs() {
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        RetrofitManager.getCmsService().getYiPusTabInfo(10093).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<YiPusTabInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(YiPusTabInfo resultInfo) {
                // The views are nulled by unbind once the page is gone, so a late answer is dropped.
                if (mTabLayout == null) return;
                if (resultInfo.getResults() == null) {
                    return;
                }

                tabs = resultInfo.getResults();
                // One tab per entry, labelled with its name, in the order the server returned.
                for (int i=0; i<tabs.size(); i++) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(tabs.get(i).getName()));
                }
                // The adapter is attached only after tabs is set, since getCount reads
                // tabs.size().
                mViewPager.setAdapter(pagerAdapter);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is logged and the dialog closed; no tabs are added and no
                // adapter is set.
                AppLog.logError(className, e);
                TipDialog.dismiss();
            }

            @Override
            public void onComplete() {
                TipDialog.dismiss();
            }
        });
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new child fragment for its tab; FragmentPagerAdapter calls this
            // only when it has no fragment stored for that position.
            return YiPuChildFragment.newInstance(tabs.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }

    /**
     * The arguments start empty, because the tabs come from the server rather than from the
     * caller.
     */
    public static YiPuFragment newInstance() {
        YiPuFragment fragment = new YiPuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
