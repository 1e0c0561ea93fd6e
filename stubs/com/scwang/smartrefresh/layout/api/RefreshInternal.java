// Small working replacement of SmartRefreshLayout 1.x (not served for android.support), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** What the layout tells its header or footer while pulling, refreshing and finishing. */
public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** @return how long (ms) the finished state stays shown before the layout closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
