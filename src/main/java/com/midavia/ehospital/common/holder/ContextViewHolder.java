/*
 * RecyclerView holder implementing ItemHolderContract, whose getContext returns the Context of the
 * item view it was built with.
 */
package com.midavia.ehospital.common.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ContextViewHolder<K> extends RecyclerView.ViewHolder implements ItemHolderContract<K> {
  public ContextViewHolder(View itemView) {
    super(itemView);
  }

  public Context getContext(){
    return itemView.getContext();
  }
}
