/*
 * Holder typed to FunctionConfsInfo whose icon and name fields are filled by its ViewBinding
 * companion; its constructor hands a null item view to ContextViewHolder.
 */
package com.midavia.ehospital.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.midavia.ehospital.common.holder.ContextViewHolder;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;

public class HomeFunctionItemAdapter$HomeFunctionViewHolder extends ContextViewHolder<FunctionConfsInfo> {

    ImageView IvImg;
    TextView TvName;

    protected HomeFunctionItemAdapter$HomeFunctionViewHolder() {
        super(null);
    }

}
