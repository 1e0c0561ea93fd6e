/*
 * Base for fragment pagers built from a list: the page count is the list size, and createFragment
 * in subclasses makes each page from the item at that position.
 */
package com.midavia.ehospital.common.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.midavia.ehospital.common.adapter.ItemListeners;

import java.util.List;

/**
 * 通用的FragmentPager适配器
 */
public abstract class BasePagerAdapter<T> extends FragmentStatePagerAdapter implements ItemListeners<T> {
    /* 视图项集合 */
    private List<T> items;

    public BasePagerAdapter(FragmentManager fm, Context context, List<T> items) {
        super(fm);
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isItemsEmpty() {
        return getItems() == null || getItems().isEmpty();
    }

    @Override
    public int getCount() {
        return isItemsEmpty() ? 0 : getItems().size();
    }

    @Override
    public Fragment getItem(int position) {
        // Subclasses receive a null item when the list is null or empty. FragmentStatePagerAdapter
        // calls getItem only for pages it must create, saving and restoring the state of the pages
        // it drops.
        return createFragment(isItemsEmpty() ? null : getItems().get(position), position);
    }


    public abstract Fragment createFragment(T item, int position);
}
