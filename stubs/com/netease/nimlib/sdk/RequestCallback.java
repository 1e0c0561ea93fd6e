// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): the callback the IM host answers a request through (see NIMClient.Host).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
