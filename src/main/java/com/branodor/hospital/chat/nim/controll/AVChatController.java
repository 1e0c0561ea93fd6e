/*
 * Wraps the SDK's singleton manager for one call. call and receive both start RTC first and then
 * send the SDK request. The answer reaches the caller through SessionCallback, and on failure RTC
 * is torn down before the caller is told. chatData comes from the constructor for a ringing call
 * or from a successful outgoing call, and receive and hangUp use it for the chat id.
 */
package com.branodor.hospital.chat.nim.controll;

import android.content.Context;

import com.branodor.hospital.chat.core.avchat.CallRequestCallback;
import com.branodor.hospital.chat.core.util.log.AppLogger;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One call session on the NIM AVChat SDK: places or accepts the call (RTC, camera capturer,
 * video and preview on), switches the camera, hangs up and closes the session.
 */
public class AVChatController {
    private static final String TAG = "AVChatController";

    private AVChatData chatData;
    private AVChatCameraCapturer videoCapturer;
    private long timeBase;
    /**
     * Public so other code can mark the call as established; this class only resets it, in
     * closeSession.
     */
    public final AtomicBoolean callEstablished = new AtomicBoolean(false);

    public AVChatController(Context context, AVChatData chatData) {
        this.chatData = chatData;
    }

    public AVChatData getChatData() {
        return chatData;
    }

    public void setChatData(AVChatData chatData) {
        this.chatData = chatData;
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    private void startRtc(AVChatType type) {
        AVChatManager.getInstance().enableRtc();
        // The capturer is created and given to the SDK once per controller, so later calls reuse
        // it and switchCamera always acts on the one the SDK holds.
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }
        // Audio calls still get a capturer but never turn on video or the preview.
        if (type == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    public void call(String account, AVChatType type, final CallRequestCallback<AVChatData> callback) {
        startRtc(type);
        AVChatManager.getInstance().call2(account, type, new AVChatNotifyOption(), new SessionCallback<AVChatData>(callback) {
            @Override
            public void onSuccess(AVChatData data) {
                // Stores the server's session data before notifying the caller, so a hangUp issued
                // from the callback already has the chat id.
                chatData = data;
                super.onSuccess(data);
            }
        });
    }

    /** Answers the ringing call: the ring stops, then the SDK accepts. */
    public void receive(AVChatType type, final CallRequestCallback<Void> callback) {
        AVChatSoundPlayer.getInstance().stop();
        startRtc(type);
        // chatData must be non-null here, or getChatId throws.
        AVChatManager.getInstance().accept2(chatData.getChatId(), new SessionCallback<>(callback));
    }

    /** Hands the SDK's answer on to the caller's callback; a failure closes the session first. */
    private class SessionCallback<T> implements AVChatCallback<T> {
        private final CallRequestCallback<T> callback;

        SessionCallback(CallRequestCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T t) {
            callback.onSuccess(t);
        }

        @Override
        public void onFailed(int code) {
            // Releases RTC before reporting; the message is just the code as text.
            closeSession(code);
            callback.onFailed(code, "code " + code);
        }

        @Override
        public void onException(Throwable exception) {
            // -1 stands for an exception instead of an SDK error code.
            closeSession(-1);
            callback.onFailed(-1, String.valueOf(exception));
        }
    }

    public void switchCamera() {
        if (videoCapturer != null) {
            videoCapturer.switchCamera();
        }
    }

    public void resumeVideo() {
        AVChatManager.getInstance().startVideoPreview();
    }

    /** Hangs up the call on the server (a ringing call is refused), then closes the session. */
    public void hangUp(int code) {
        if (chatData != null) {
            // The hang-up result is not observed; the local close follows in every case.
            AVChatManager.getInstance().hangUp2(chatData.getChatId(), null);
        }
        closeSession(code);
    }

    /** Ends the local side: the ring stops and RTC is released. */
    public void closeSession(int code) {
        AppLogger.log(TAG, "close session, code " + code);
        AVChatSoundPlayer.getInstance().stop();
        // Also reached from every failed request, so a new call always starts with the flag false.
        callEstablished.set(false);
        AVChatManager.getInstance().disableRtc();
    }
}
