// Stand-in for the NetEase NIM SDK (a host, not rebuilt here): an event observer the app registers; NIMClient.Host / AVChatManager.Host deliver to it.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
