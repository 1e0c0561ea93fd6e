// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): another online client of the account (made by NIMClient.Host.otherClient).
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    int getClientType();
}
