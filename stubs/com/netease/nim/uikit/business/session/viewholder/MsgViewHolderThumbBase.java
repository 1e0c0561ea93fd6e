// Stand-in for the NetEase NIM UIKit (a host, not rebuilt here): only the thumbnail edge the app reads (half the screen width).
package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {
    public static int getImageMaxEdge() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }
}
