/*
 * Turns each call-state change into a fresh CallCommandEvent and posts it on the default EventBus,
 * so UI code can react without holding a reference to the call service. Every notify method
 * follows the same path: fill in a type string, the peer account, the local account from
 * AccountManager.getAccount() and the isVideo flag, add any fields that event needs, then hand it
 * to postEvent. The class keeps no state between calls. Subscribers tell events apart only by the
 * exact type string, so changing any literal here means changing every subscriber that compares
 * against it.
 */
package com.branodor.hospital.chat.video;

import com.branodor.hospital.chat.core.AccountManager;
import com.midavia.ehospital.common.util.AppLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件通知
 */
public class CallNotifier {

    /**
     * Nothing to set up: each notify call builds its own event, so one instance can be shared or
     * recreated freely.
     */
    public CallNotifier() {

    }


    /**
     * The data argument is stored as chatId; VideoChatService passes the SDK chat id as a decimal
     * string, e.g. id 12345 arrives as "12345".
     */
    public void notifyCallAgree(String account, boolean isVideo, String data) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onCallAgree";
        event.account = account;
        event.chatId = data;
        event.selfAccount = AccountManager.getAccount();
        event.isVideo = isVideo;
        postEvent(event);
    }

    /**
     * Unlike most notify methods, this one sets inCalling to false. notifyUserJoined,
     * notifyUserLeave and notifyFinish never set it, so it keeps whatever default CallCommandEvent
     * gives it.
     */
    public void notifyCalling(String account, boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onCalling";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = false;
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyCallingTimeOut(String account, boolean isVideo) {
        AppLog.logVerbose("超时监听的日志。。。。。。。。。。。onCallingTimeOut", "超时了：：：：：");
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onCallingTimeOut";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyReceiving(String account, boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onReceiveing";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyReceivingTimeOut(String account, boolean isVideo) {
        AppLog.logVerbose("超时监听的日志。。。。。。。。。。。onReceiveingTimeOut", "超时了：：：：：");
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onReceiveingTimeOut";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyRemoteVideoOff(String account, boolean isVideo) {
        AppLog.logVerbose("超时监听的日志。。。。。。。。。。。onRemoteVideoOff", "超时了：：：：：");
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onRemoteVideoOff";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyRemoteVideoOn(String account, boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onRemoteVideoOn";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyUserJoined(String account, boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onUserJoined";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.isVideo = isVideo;
        postEvent(event);
    }

    public void notifyVideoToAudio(String account, boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onVideoToAudio";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);
    }

    /**
     * The SDK leave code is passed through unchanged as leaveEvent, so subscribers can tell
     * different kinds of leave apart.
     */
    public void notifyUserLeave(String account,int events, boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onUserLeave";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.leaveEvent=events;
        event.isVideo = isVideo;
        postEvent(event);
    }

    /**
     * Only type and isVideo are filled, so account and selfAccount keep the event's defaults;
     * subscribers must not rely on them for this type.
     */
    public void notifyFinish(boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onFinish";
        event.isVideo = isVideo;
        postEvent(event);
    }

    /**
     * Here inCalling comes from the caller instead of a fixed value, so it tells subscribers which
     * side of the call this device is on.
     */
    public void notifyCallEstablished( String account,boolean isVideo, boolean inCalling) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onCallEstablished";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling=inCalling;
        event.isVideo = isVideo;
        postEvent(event);
    }


    public void notifyAgreeAudioToVideo( String account,boolean isVideo) {
        CallCommandEvent event = new CallCommandEvent();
        event.type = "Type_onAgreeAudioToVideo";
        event.account = account;
        event.selfAccount = AccountManager.getAccount();
        event.inCalling = true;
        event.isVideo = isVideo;
        postEvent(event);

    }

    /**
     * Posts synchronously to the default bus. The thread each subscriber runs on is set by its
     * ThreadMode; the subscribers in VideoChatService use MAIN.
     */
    private void postEvent(CallCommandEvent event) {
        EventBus.getDefault().post(event);
    }



}
