// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): the camera capturer; a switch is counted in AVChatManager.Host.cameraSwitches.
package com.netease.nimlib.sdk.avchat.video;

import com.netease.nimlib.sdk.avchat.AVChatManager;

public class AVChatCameraCapturer {
    AVChatCameraCapturer() {
    }

    public int switchCamera() {
        AVChatManager.Host.cameraSwitches++;
        // Always returns 0, and no camera is switched.
        return 0;
    }
}
