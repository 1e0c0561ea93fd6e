// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): the options the app hands NIMClient.init; kept as NIMClient.Host.options.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public MixPushConfig mixPushConfig;
    public UserInfoProvider userInfoProvider;
}
