// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): a hang-up notification (AVChatManager.Host.peerHangUp).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {
    private final long chatId;

    public AVChatCommonEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
