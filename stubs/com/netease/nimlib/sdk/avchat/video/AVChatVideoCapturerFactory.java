// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): makes the camera capturer the app hands AVChatManager.setupVideoCapturer.
package com.netease.nimlib.sdk.avchat.video;

public final class AVChatVideoCapturerFactory {
    private AVChatVideoCapturerFactory() {
    }

    public static AVChatCameraCapturer createCameraCapturer() {
        return new AVChatCameraCapturer();
    }
}
