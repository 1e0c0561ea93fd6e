// Stand-in for the Weex SDK inside the uni-MP engine (a host, not rebuilt here): the page instance a module is bound to.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
