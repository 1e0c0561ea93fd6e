package com.midavia.ehospital.common.adapter;

import android.view.View;

/**
 * 视图项事件监听描述接口
 */

public interface ItemListeners<K> {

    /**
     * 视图项点击事件监听
     */
    interface OnItemClickListener<K> {

        /**
         * 事件触发的回调方法
         *
         * @param item     绑定的数据类型
         * @param itemView 事件发生点
         * @param pos      触发点击事件的下标
         */
        void onItemClick(K item, View itemView, int pos);

    }

    /**
     * 视图项长按事件监听
     */
    interface OnItemLongClickListener<K> {

        /**
         * 事件触发的回调方法
         *
         * @param item     绑定的数据类型
         * @param itemView 事件发生点
         * @param pos      触发长按事件的下标
         */
        boolean onItemLongClick(K item, View itemView, int pos);

    }

}
