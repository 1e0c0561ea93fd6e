// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): the push options of an outgoing call (none are set by the app).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
}
