// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
