// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): where the SDK asks the app for a user's profile.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
