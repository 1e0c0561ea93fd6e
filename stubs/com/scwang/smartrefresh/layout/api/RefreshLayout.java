// Small working replacement of SmartRefreshLayout 1.x (not served for android.support), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {
    /** Colour resources: [0] background of header/footer, [1] its text/accent. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
