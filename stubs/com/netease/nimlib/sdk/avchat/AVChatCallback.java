// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): the callback the call host answers a request through.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
