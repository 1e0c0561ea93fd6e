// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): keeps the options, logins, logouts,
// kicks, P2P sessions and status observers the app hands it; a run plays the IM server through NIMClient.Host.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NIMClient {

    private NIMClient() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // The context and the LoginInfo are ignored, so nothing logs in by itself here, unlike the
        // SDK, which logs in at start with a LoginInfo passed to init.
        Host.options = options;
    }

    /** AuthService and AuthServiceObserver, the two services the app asks for. */
    public static <T> T getService(Class<T> clazz) {
        // Every class gets the same object, so asking for any service but AuthService or
        // AuthServiceObserver throws ClassCastException, unlike the SDK, which hands back an
        // implementation for each service interface.
        return clazz.cast(Host.AUTH);
    }

    /** The IM server's side. Callbacks run on the caller's thread. */
    public static final class Host {
        public static SDKOptions options;
        public static final List<LoginInfo> logins = new ArrayList<>();
        public static int logouts;
        public static final List<OnlineClient> kicked = new ArrayList<>();
        /** NimUIKit.startP2PSession calls: account -> the extra the app passed. */
        public static final List<Map.Entry<String, Serializable>> sessions = new ArrayList<>();

        static final Auth AUTH = new Auth();
        private static Call<LoginInfo> pendingLogin;

        /** Answers the last login: 200 accepts it (then LOGINED is observed), any other code fails it. */
        public static void answerLogin(int code) {
            Call<LoginInfo> call = pendingLogin;
            pendingLogin = null;
            if (call == null) throw new IllegalStateException("no login is waiting for an answer");
            if (code == 200) {
                call.callback.onSuccess(logins.get(logins.size() - 1));
                status(StatusCode.LOGINED);
            } else {
                call.callback.onFailed(code);
            }
        }

        /** An online-status change, e.g. KICKOUT when the account logs in elsewhere. */
        public static void status(StatusCode code) {
            for (Observer<StatusCode> o : AUTH.statusObservers) o.onEvent(code);
        }

        /** Another client of this account comes online (type 1 Android, 2 iOS, 4 Windows ...). */
        public static void otherClient(final int clientType) {
            List<OnlineClient> clients = Collections.<OnlineClient>singletonList(new OnlineClient() {
                @Override
                public int getClientType() {
                    return clientType;
                }
            });
            for (Observer<List<OnlineClient>> o : AUTH.clientObservers) o.onEvent(clients);
        }
    }

    private static final class Call<T> implements InvocationFuture<T> {
        RequestCallback<T> callback;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
        }
    }

    private static final class Auth implements AuthService, AuthServiceObserver {
        final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
        final List<Observer<List<OnlineClient>>> clientObservers = new CopyOnWriteArrayList<>();

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            Host.logins.add(info);
            Host.pendingLogin = new Call<>();
            return Host.pendingLogin;
        }

        @Override
        public void logout() {
            Host.logouts++;
            Host.pendingLogin = null;
        }

        @Override
        public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
            Host.kicked.add(client);
            return new InvocationFuture<Void>() {
                @Override
                public void setCallback(RequestCallback<Void> callback) {
                    if (callback != null) callback.onSuccess(null);
                }
            };
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) statusObservers.add(observer); else statusObservers.remove(observer);
        }

        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
            if (register) clientObservers.add(observer); else clientObservers.remove(observer);
        }
    }
}
