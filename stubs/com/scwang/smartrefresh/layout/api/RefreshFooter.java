// Small working replacement of SmartRefreshLayout 1.x (not served for android.support), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
