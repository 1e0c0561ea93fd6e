// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): log in (answered by NIMClient.Host.answerLogin), log out and kick another client (recorded, answered at once).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();

    InvocationFuture<Void> kickOtherClient(OnlineClient client);
}
