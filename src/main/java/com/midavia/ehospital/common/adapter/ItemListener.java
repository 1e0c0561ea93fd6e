package com.midavia.ehospital.common.adapter;

/**
 * 视图项事件监听描述接口
 */

public interface ItemListener<K> extends ItemListeners<K> {

}
