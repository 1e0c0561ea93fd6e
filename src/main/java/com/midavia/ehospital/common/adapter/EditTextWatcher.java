/*
 * Turns each edit into a single callback: onConfirm with the new text while the field holds text,
 * onCancel once it has been cleared.
 */
package com.midavia.ehospital.common.adapter;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midavia.ehospital.common.net.ValueCallback;

/**
 * 编辑框内容变化监听适配类
 */

public class EditTextWatcher implements TextWatcher {
    private ValueCallback<CharSequence> callback;
    private boolean empty;

    public EditTextWatcher(@NonNull ValueCallback<CharSequence> callback) {
        this.empty = true;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * TextWatcher calls onTextChanged before this method for the same edit, so empty already
     * describes the new content; deleting the last character, for example, yields onCancel.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (empty) {
            callback.onCancel(s);
        } else {
            callback.onConfirm(s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        empty = TextUtils.isEmpty(s);
    }
}
