// Stand-in for the Weex SDK inside the uni-MP engine (a host, not rebuilt here): a registration failure.
package com.taobao.weex.common;

public class WXException extends Exception {
}
