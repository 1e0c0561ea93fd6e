// Stand-in for the NetEase NIM UIKit (a host, not rebuilt here): an asynchronous result callback (a type in IUserInfoProvider).
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
