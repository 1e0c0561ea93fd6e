// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): online states the IM host reports (NIMClient.Host.status).
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Only four states exist here; the SDK's enum has many more.
     */
    UNLOGIN(0), LOGINED(6), KICKOUT(7), KICK_BY_OTHER_CLIENT(8);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The SDK does not log in again by itself after these. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT;
    }
}
