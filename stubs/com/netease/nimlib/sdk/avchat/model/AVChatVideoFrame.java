// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): a video frame handed to AVChatStateObserver filters (no media here).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
