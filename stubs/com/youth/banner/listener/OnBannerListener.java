// Small working replacement of youth Banner 1.x (not served for android.support), written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
