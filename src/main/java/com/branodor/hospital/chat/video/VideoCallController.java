/*
 * Bridges call screens and the rest of the app through the default EventBus. Command methods such
 * as hangUp or switchCamera each post a CallCommandEvent whose type string names the command.
 * onCommandMessage receives CallCommandEvent posts on the main thread and routes the notification
 * types it knows to the matching CallEventListener method. Events reach this controller only after
 * setListener has registered it with the bus. The controller posts and subscribes to the same
 * event class, so its own commands also arrive in onCommandMessage, where they match no branch and
 * are ignored.
 */
package com.branodor.hospital.chat.video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCallController {

    /**
     * Receiver of dispatched notifications; while it is null, onCommandMessage drops every
     * incoming event.
     */
    private CallEventListener listener;

    /**
     * Replaces the listener on every call but registers with the bus only once, because EventBus
     * refuses a second registration of the same subscriber. Passing null keeps the subscription
     * while incoming events are discarded.
     */
    public void setListener(CallEventListener listener) {
        this.listener = listener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each callback matches one type string checked in onCommandMessage and receives the event
     * that triggered it.
     */
    public interface CallEventListener {

        void onCalling(CallCommandEvent event);

        void onCallEstablished(CallCommandEvent event);

        void onFinish(CallCommandEvent event);

        void onReceiveing(CallCommandEvent event);

        void onUserLeave(CallCommandEvent event);

        void onUserJoined(CallCommandEvent event);

        void onVideoToAudio(CallCommandEvent event);

        void onAudioToVideo(CallCommandEvent event);

        void onAgreeAudioToVideo(CallCommandEvent event);

        void onRemoteVideoOff(CallCommandEvent event);

        void onReceiveingTimeOut(CallCommandEvent event);

        void onRemoteVideoOn(CallCommandEvent event);

    }

    /**
     * Each command method builds a fresh event carrying only its type string and posts it; the
     * subscriber that handles that type carries it out.
     */
    public void muteMicrophone() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_MicrophoneMute";
        postEvent(event);
    }

    public void hangUp() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_hangUp";
        postEvent(event);
    }

    public void switchCamera() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_switchCamera";
        postEvent(event);
    }

    public void switchLocalAndRemote() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_switchLocalAndRemote";
        postEvent(event);
    }

    public void mute() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_mute";
        postEvent(event);
    }

    public void receiveCall() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_receiveCall";
        postEvent(event);
    }

    public void closeCamera() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_closeCamera";
        postEvent(event);
    }

    public void openCamera() {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_openCamera";
        postEvent(event);
    }


    /**
     * MAIN thread mode runs listener callbacks on the UI thread even when the event was posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandMessage(CallCommandEvent event) {
        if (event == null || event.type == null) {
            return;
        }

        if (listener == null) {
            return;
        }


        // Matching is exact and case-sensitive; unknown types, including the command types posted
        // by this class, fall through without any callback.
        if (event.type.equals("Type_onCallEstablished")) {
            listener.onCallEstablished(event);
        } else if (event.type.equals("Type_onCalling")) {
            listener.onCalling(event);
        } else if (event.type.equals("Type_onFinish")) {
            listener.onFinish(event);
        } else if (event.type.equals("Type_onReceiveing")) {
            listener.onReceiveing(event);
        } else if (event.type.equals("Type_onUserJoined")) {
            listener.onUserJoined(event);
        } else if (event.type.equals("Type_onUserLeave")) {
            listener.onUserLeave(event);
        } else if (event.type.equals("Type_onVideoToAudio")) {
            listener.onVideoToAudio(event);
        } else if (event.type.equals("Type_onAudioToVideo")) {
            listener.onAudioToVideo(event);
        } else if (event.type.equals("Type_onAgreeAudioToVideo")) {
            listener.onAgreeAudioToVideo(event);
        } else if (event.type.equals("Type_onRemoteVideoOff")) {
            listener.onRemoteVideoOff(event);
        } else if (event.type.equals("Type_onRemoteVideoOn")) {
            listener.onRemoteVideoOn(event);
        } else if ("Type_onReceiveingTimeOut".equals(event.type)) {
            listener.onReceiveingTimeOut(event);
        }
    }


    private void postEvent(CallCommandEvent event) {
        EventBus.getDefault().post(event);
    }
}
