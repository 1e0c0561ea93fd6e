// Stand-in for the NetEase NIM UIKit (a host, not rebuilt here): keeps the user-info provider, logs in through the IM host (answered by NIMClient.Host.answerLogin)
// and records P2P chat sessions the app opens in NIMClient.Host.sessions (no chat screen is drawn).
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.Serializable;
import java.util.AbstractMap;

public final class NimUIKit {
    private static IUserInfoProvider<?> userInfoProvider;

    private NimUIKit() {
    }

    public static void init(Context context, IUserInfoProvider<?> provider, Object contactProvider) {
        // Only the provider is kept; the context and contact provider are ignored, unlike the
        // UIKit, which uses both.
        userInfoProvider = provider;
    }

    public static IUserInfoProvider<?> getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void startP2PSession(Context context, String account, Serializable extra) {
        NIMClient.Host.sessions.add(new AbstractMap.SimpleEntry<>(account, extra));
    }
}
