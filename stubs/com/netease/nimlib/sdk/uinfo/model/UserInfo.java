// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): a user's profile as the app supplies it.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
