/*
 * Backs a state-saving ViewPager with a list of patient child fragments and a parallel list of tab
 * titles, both indexed by page position.
 */
package com.midavia.ehospital.user.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.midavia.ehospital.user.ui.fragment.PatientChildFragment;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {

    public FragmentTitlePagerAdapter(FragmentManager fm, List<PatientChildFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    List<PatientChildFragment> fragments;
    private List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or a page past its end throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and recreate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
