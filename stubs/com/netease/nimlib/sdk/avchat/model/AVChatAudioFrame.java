// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): an audio frame handed to AVChatStateObserver filters (no media here).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
