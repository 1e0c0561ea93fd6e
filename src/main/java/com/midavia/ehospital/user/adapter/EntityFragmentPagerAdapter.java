/*
 * Feeds a fragment pager from a list of tab entities, returning the fragment each entry already
 * carries rather than building one.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.midavia.ehospital.common.base.BasePagerAdapter;
import com.midavia.ehospital.user.entity.TabEntity;

import java.util.List;

public class EntityFragmentPagerAdapter extends BasePagerAdapter<CustomTabEntity> {

    public EntityFragmentPagerAdapter(FragmentManager fragmentManager, Context context, List<CustomTabEntity> datas) {
        super(fragmentManager, context, datas);
    }

    @Override
    public Fragment createFragment(CustomTabEntity data, int position) {
        // Each entry must be a TabEntity; any other CustomTabEntity makes this cast throw.
        return ((TabEntity) data).getFragment();
    }
}
