// Stand-in for the Weex SDK inside the uni-MP engine (a host, not rebuilt here): the module base the app extends; WXSDKEngine.Host.call binds mWXSDKInstance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
