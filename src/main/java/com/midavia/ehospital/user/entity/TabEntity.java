/*
 * Immutable holder for one tab-bar entry, giving the tab layout its title and two icon resource
 * IDs plus the fragment shown for that tab.
 */
package com.midavia.ehospital.user.entity;

import android.support.v4.app.Fragment;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab's title, icons and page.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;
    private Fragment fragment;

    /**
     * The unselected icon comes before the selected icon in the parameter list, the reverse of the
     * field order, so callers must pass them in this order.
     */
    public TabEntity(String title, int unselectedIcon, int selectedIcon, Fragment fragment) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.fragment = fragment;
    }


    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
