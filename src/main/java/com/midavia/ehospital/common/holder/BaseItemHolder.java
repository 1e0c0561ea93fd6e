/*
 * Base holder for a non-null item view. It finds child views and can store itself as the view's
 * tag, so getHolder can recover it from that view later.
 */
package com.midavia.ehospital.common.holder;

import android.support.annotation.IdRes;
import android.view.View;

public abstract class BaseItemHolder<K> implements ItemHolderContract<K> {
  private final View itemView;

  public BaseItemHolder(View itemView) {
    if (itemView == null) {
      throw new IllegalArgumentException("itemView is null");
    }
    this.itemView = itemView;
  }

  public <T extends View> T findView(@IdRes int viewId) {
    return itemView.findViewById(viewId);
  }

  public <T extends BaseItemHolder> T bindTag() {
    itemView.setTag(this);
    //noinspection unchecked
    return (T) this;
  }

  /**
   * Unchecked cast of the tag; it is null if bindTag never ran on this view.
   */
  public static <T> T getHolder(View contentView) {
    return (T) contentView.getTag();
  }
}
