/*
 * Base for ListView-style adapters over a list supplied by the caller. A null list is treated as
 * empty, positions map straight to list indices and ids, and view creation is left to bindView in
 * subclasses. inflate is a helper that inflates layouts with the adapter's context.
 */
package com.midavia.ehospital.common.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midavia.ehospital.common.adapter.ItemListeners;

import java.util.List;

/**
 * 通用视图项数据适配类
 *
 * @param <T> 视图更新的数据类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements ItemListeners<T> {
    /* 视图项集合 */
    private List<T> items;
    /* 上下文对象 */
    private Context context;


    /**
     * Keeps the given list by reference, so the caller's later changes show up once the adapter is
     * told the data changed.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public View inflate(@LayoutRes int layoutId, @NonNull ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(getContext()).inflate(layoutId, root, attachToRoot);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return getItems() == null ? 0 : getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of indexing; otherwise position must lie within 0
        // to getCount() - 1.
        return isEmpty() ? null : getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever items move.
        return isEmpty() ? 0 : position;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bindView receives a null item when the list is null or empty.
        return bindView(isEmpty() ? null : getItems().get(position), position, convertView, parent);
    }

    @Override
    public boolean isEmpty() {
        return getItems() == null || getItems().isEmpty();
    }

    public abstract View bindView(T item, final int pos, View convertView, ViewGroup parent);
}
