// Stand-in for the Weex SDK inside the uni-MP engine (a host, not rebuilt here): the reply channel to the calling script (the run passes its own).
package com.taobao.weex.bridge;

/**
 * Lacks Weex's invokeAndKeepAlive.
 */
public interface JSCallback {
    void invoke(Object data);
}
