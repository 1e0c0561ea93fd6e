// Stand-in for the NetEase NIM AVChat SDK (a host, not rebuilt here): keeps the call state the app sets
// (video, preview, renders, mute flags, control commands, hang-ups) and its observers; a run plays the
// call server and the peer through AVChatManager.Host (incoming call, peer hang-up, peer control command).
// The camera (switches counted in Host.cameraSwitches) and the callee of an outgoing call are not played.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private boolean microphoneMute;
    private boolean remoteAudioMuted;
    private boolean localVideoMuted;
    private long currentChatId;

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (register) list.add(observer); else list.remove(observer);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        observe(controlObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(onlineAckObservers, observer, register);
    }

    public void enableRtc() {
        Host.rtcEnabled = true;
    }

    public void disableRtc() {
        Host.rtcEnabled = false;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        Host.capturer = capturer;
    }

    /** Placing a call: the server hands back the new call (the callee does not answer here). */
    public void call2(String account, AVChatType type, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        // The notify option is ignored, and nothing checks that enableRtc ran first, whereas the
        // SDK needs the RTC engine enabled before a call is placed.
        AVChatData call = new AVChatData(++Host.nextChatId, account, type);
        currentChatId = call.getChatId();
        if (callback != null) callback.onSuccess(call);
    }

    /** Accepting the ringing call: the server answers, the channel is joined and the peer joins. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        AVChatData call = Host.ringing;
        if (call == null || call.getChatId() != chatId) {
            if (callback != null) callback.onFailed(404);
            return;
        }
        Host.ringing = null;
        currentChatId = chatId;
        if (callback != null) callback.onSuccess(null);
        for (AVChatStateObserver o : stateObservers) o.onJoinedChannel(200, null, null, 0);
        for (AVChatStateObserver o : stateObservers) o.onCallEstablished();
        for (AVChatStateObserver o : stateObservers) o.onUserJoined(call.getAccount());
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        Host.hangUps.add(chatId);
        if (Host.ringing != null && Host.ringing.getChatId() == chatId) Host.ringing = null;
        if (currentChatId == chatId) currentChatId = 0;
        if (callback != null) callback.onSuccess(null);
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        // The chat id is ignored; the command is only recorded and acknowledged at once, without
        // reaching any peer.
        Host.controlsSent.add(command);
        if (callback != null) callback.onSuccess(null);
    }

    public void enableVideo() {
        Host.videoEnabled = true;
    }

    public void disableVideo() {
        Host.videoEnabled = false;
    }

    public void startVideoPreview() {
        // Only sets a flag; the SDK starts the camera preview.
        Host.previewing = true;
    }

    public void stopVideoPreview() {
        Host.previewing = false;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        // The mirror flag and scaling type are ignored here and in setupRemoteVideoRender, unlike
        // the SDK, which applies them to the render.
        Host.localRender = render;
    }

    public void setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        Host.remoteRenders.put(account, render);
    }

    public boolean isAllRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public boolean isMicrophoneMute() {
        return microphoneMute;
    }

    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    /** The call server's and the peer's side. Callbacks run on the caller's thread. */
    public static final class Host {
        public static boolean rtcEnabled;
        public static boolean videoEnabled;
        public static boolean previewing;
        public static IVideoRender localRender;
        public static final Map<String, IVideoRender> remoteRenders = new HashMap<>();
        public static final List<Byte> controlsSent = new ArrayList<>();
        public static final List<Long> hangUps = new ArrayList<>();
        public static AVChatCameraCapturer capturer;
        public static int cameraSwitches;
        static AVChatData ringing;
        static long nextChatId = 1000;

        /** A peer calls: the server hands the callee the call data through the incoming-call observers, and returns it. */
        public static AVChatData incomingCall(String account, AVChatType type) {
            AVChatData call = new AVChatData(++nextChatId, account, type);
            ringing = call;
            for (Observer<AVChatData> o : INSTANCE.incomingCallObservers) o.onEvent(call);
            return call;
        }

        /** Back to a fresh process: no observers, no call, nothing recorded. */
        public static void reset() {
            INSTANCE.incomingCallObservers.clear();
            INSTANCE.stateObservers.clear();
            INSTANCE.hangUpObservers.clear();
            INSTANCE.calleeAckObservers.clear();
            INSTANCE.controlObservers.clear();
            INSTANCE.onlineAckObservers.clear();
            INSTANCE.microphoneMute = INSTANCE.remoteAudioMuted = INSTANCE.localVideoMuted = false;
            INSTANCE.currentChatId = 0;
            rtcEnabled = videoEnabled = previewing = false;
            localRender = null;
            remoteRenders.clear();
            controlsSent.clear();
            hangUps.clear();
            capturer = null;
            cameraSwitches = 0;
            ringing = null;
        }

        /** The peer hangs up the ringing or current call. */
        public static void peerHangUp() {
            long chatId = ringing != null ? ringing.getChatId() : INSTANCE.currentChatId;
            ringing = null;
            INSTANCE.currentChatId = 0;
            for (Observer<AVChatCommonEvent> o : INSTANCE.hangUpObservers) o.onEvent(new AVChatCommonEvent(chatId));
        }

        /** The peer sends a control command (3 video on, 4 video off, 5 audio-to-video request, ...). */
        public static void peerControl(byte command) {
            AVChatControlEvent event = new AVChatControlEvent(INSTANCE.currentChatId, command);
            for (Observer<AVChatControlEvent> o : INSTANCE.controlObservers) o.onEvent(event);
        }
    }
}
