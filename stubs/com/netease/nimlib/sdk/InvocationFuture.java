// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): the future a service call returns; the IM host answers through the callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
