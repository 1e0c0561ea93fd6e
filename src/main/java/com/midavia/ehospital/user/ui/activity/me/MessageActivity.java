/*
 * Shows message lists in five tabs, one per category. initData builds the category list, links the
 * TabLayout to the ViewPager and sets the adapter. The adapter creates one MessageListFragment per
 * category id and takes its titles from the same list.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.midavia.ehospital.common.ui.popupmenu.PopupMenuItem;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends HyBaseActivity {
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Supplies the pager's count, titles and fragment ids. It stays null until initData fills it.
     */
    private List<PopupMenuItem> tabItems;
    private MessagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setToolbarTitle("消息");
        initData();
    }

    private void initData() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.commit();
        pagerAdapter = new MessagePagerAdapter(fm);
        mTabLayout.setupWithViewPager(mViewPager);

        // The list must be filled before setAdapter below, because setting the adapter makes the
        // pager call getCount, which reads tabItems.
        tabItems = new ArrayList<>();
        tabItems.add(new PopupMenuItem(1, "就诊动态"));
        tabItems.add(new PopupMenuItem(2, "家医通知"));
        tabItems.add(new PopupMenuItem(3, "系统通知"));
        tabItems.add(new PopupMenuItem(4, "慢病通知"));
        tabItems.add(new PopupMenuItem(5, "养老通知"));
        for (int i = 0; i < tabItems.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabItems.get(i).getTitle()));
        }
        mViewPager.setAdapter(pagerAdapter);
    }

    class MessagePagerAdapter extends FragmentPagerAdapter {
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps straight to the list: for example, position 2 gives id 3, the
            // third category. FragmentPagerAdapter calls getItem only when it has no fragment
            // stored for that position yet.
            return MessageListFragment.newInstance(tabItems.get(position).getId());
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The TabLayout, linked through setupWithViewPager, reads each tab label from here.
            return tabItems.get(position).getTitle();
        }
    }
}
