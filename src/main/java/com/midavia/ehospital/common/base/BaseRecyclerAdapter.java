/*
 * Base for RecyclerView adapters over a mutable list that can be replaced, appended to or cleared.
 * onBindViewHolder wires the item's click and long-click handlers onto the row, then hands the row
 * to bindItem, which subclasses override, or to its default target bindViewHolder. The list
 * methods change data only, so callers must notify the adapter afterwards for the RecyclerView to
 * redraw. Several methods are second names delegating to another: setData to setItems, inflateView
 * to inflate, getAdapterContext to getContext, setOnItemClickListener to setClickListener.
 */
package com.midavia.ehospital.common.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavia.ehospital.common.adapter.ItemListener;
import com.midavia.ehospital.common.adapter.ItemListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用视图项数据适配类
 *
 * @param <K> 数据适配的项目数据类型
 * @param <V> 绑定的视图持有者类型
 */
public abstract class BaseRecyclerAdapter<K, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V>
        implements ItemListener<K> {

    /* 视图项点击事件监听 */
    private OnItemClickListener<K> clickListener;

    /* 视图项长按监听 */
    private OnItemLongClickListener<K> longClickListener;

    /* 视图项集合 */
    private List<K> items;
    /* 上下文对象 */
    private Context context;

    /**
     * Starts with an empty ArrayList so addItems and clear can change it right away.
     */
    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<K>());
    }

    /**
     * Stores the caller's list by reference; addItems and clear therefore change that very list,
     * which must support adding and clearing.
     */
    public BaseRecyclerAdapter(Context context, List<K> items) {
        this.context = context;
        this.items = items;
    }

    public View inflate(@LayoutRes int layoutId, @NonNull ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(getContext()).inflate(layoutId, root, attachToRoot);
    }

    public View inflateView(@LayoutRes int layoutId, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(layoutId, root, attachToRoot);
    }

    public List<K> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never asked to index it.
        return isEmpty() ? 0 : getItems().size();
    }

    public Context getContext() {
        return context;
    }

    public Context getAdapterContext() {
        return getContext();
    }

    public boolean isEmpty() {
        return getItems() == null || getItems().isEmpty();
    }

    /**
     * 运行该视图项点击事件，子类为每个点击操作分配逻辑处理
     *
     * @param view 被点击视图项
     * @param pos  触发点击事件的下标
     */
    protected void bindClick(K item, @NonNull View view, int pos) {
        // With no listener set, the view's existing click handler is left unchanged.
        if (clickListener == null) {
            return;
        }
        // The handler captures item and pos at bind time, so a row whose item moves without being
        // rebound still reports its old position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(item, v, pos);
            }
        });
    }

    protected void bindLongClick(K item, @NonNull View view, int pos) {
        if (longClickListener == null) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The returned value tells Android whether the long press was consumed.
                return longClickListener.onItemLongClick(item, v, pos);
            }
        });
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        K item = getItems().get(position);
        // Null entries lose any click handlers of an earlier bind, but still reach bindItem with a
        // null item.
        if (item == null) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            bindItem(holder, null, position);
            return;
        }
        // Click wiring runs before bindItem, so a subclass can still replace the handlers on
        // itemView while binding.
        bindClick(item, holder.itemView, position);
        bindLongClick(item, holder.itemView, position);
        bindItem(holder, item, position);
    }

    public void setClickListener(OnItemClickListener<K> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<K> clickListener) {
        setClickListener(clickListener);
    }


    public ItemListeners.OnItemClickListener<K> getClickListener() {
        return clickListener;
    }


    public void setItems(List<K> items) {
        this.items = items;
    }

    public void setData(List<K> items) {
        setItems(items);
    }


    /**
     * Adopts the passed list as the backing list when none exists; otherwise appends to it. For
     * example, items [a, b] plus [c] becomes [a, b, c], with c at position 2.
     */
    public void addItems(List<K> items) {
        if (getItems() == null) {
            setItems(items);
        } else {
            getItems().addAll(items);
        }
    }


    /**
     * Returns early when there is nothing to clear, which also keeps clear from being called on a
     * null list.
     */
    public void clear() {
        if (isEmpty()) {
            return;
        }
        getItems().clear();
    }

    /**
     * The bind hook. Subclasses override this or its other name, bindViewHolder, which this
     * default hands the call to.
     */
    public void bindItem(V holder, K item, int position) {
        bindViewHolder(holder, item, position);
    }

    /**
     * Empty by default, so a subclass that overrides neither bind method shows rows with no data
     * bound.
     */
    public void bindViewHolder(V holder, K item, int position) {
    }
}
