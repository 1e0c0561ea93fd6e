/*
 * Base class for call-state observers. It implements every callback shown here as a no-op, so a
 * subclass overrides only the events it handles and still satisfies the SDK interface.
 */
package com.branodor.hospital.chat.core.avchat;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

/**
 * Call-state observer with empty handlers (frames pass unfiltered); subclasses override what they need.
 */
public abstract class AVChatStateListener implements AVChatStateObserver {

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Returns true for every audio frame, so a subclass that does not override this filter
        // passes all audio on.
        return true;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean needRender) {
        // The same holds for video frames, whatever needRender says.
        return true;
    }
}
