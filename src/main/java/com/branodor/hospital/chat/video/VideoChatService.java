/*
 * Runs one audio or video call through the NIM AVChat SDK as an Android service. onStartCommand
 * must run first: it builds the CallNotifier and AVChatController, registers all SDK and phone
 * observers, reads the intent extras, and then starts the incoming or outgoing flow. SDK callbacks
 * become CallNotifier events or end the call. UI commands arrive back as CallCommandEvent objects
 * through onCommandMessage. Every path that ends a call clears the "video_status" preference and
 * stops the service. onDestroy then posts a finish event and a hang-up message and unregisters the
 * same observer instances.
 */
package com.branodor.hospital.chat.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.chat.core.AccountManager;
import com.branodor.hospital.chat.core.CallStateHolder;
import com.branodor.hospital.chat.core.avchat.AVChatStateListener;
import com.branodor.hospital.chat.core.avchat.CallRequestCallback;
import com.branodor.hospital.chat.core.avchat.CallSessionManager;
import com.branodor.hospital.chat.core.util.log.AppLogger;
import com.branodor.hospital.chat.nim.controll.AVChatController;
import com.branodor.hospital.chat.nim.controll.AVChatSoundPlayer;
import com.branodor.hospital.chat.nim.receiver.PhoneCallStateObserver;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.PreferenceHelper;
import com.midavia.ehospital.data.core.BaseService;
import com.midavia.ehospital.data.model.IncomingMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatService extends BaseService {

    /**
     * Wraps the SDK call operations and keeps the current AVChatData. Replaced on every
     * initServices, so observers always read the newest one.
     */
    private AVChatController chatController;
    private final String[] requiredPermissions = {Manifest.permission.CAMERA};
    private CallNotifier commandSender;
    /**
     * The current session. It is set from the intent for incoming calls, from the call result for
     * outgoing ones, and refreshed from chatController when a hang-up notification arrives.
     */
    private AVChatData chatData;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // The finish event is sent before the observers are removed, so it still carries the last
        // callType.
        commandSender.notifyFinish(isVideoCall());
        IncomingMessage incomingMessage = new IncomingMessage();
        incomingMessage.type = IncomingMessage.Type_HangUp;
        postEvent(incomingMessage);
        observeCallEvents(false);
        super.onDestroy();
    }

    private boolean isVideoCall() {
        // Follows callType as set by readCallExtras, by control command 6 or by agreeing to
        // command 5, not the type of the SDK session.
        return callType == AVChatType.VIDEO.getValue();
    }

    /**
     * Registers or removes every observer as one group. Removing only works with the same
     * instances, which is why the observers are fields, not created inline. The timeout observer
     * also receives the current inCalling flag.
     */
    private void observeCallEvents(boolean register) {
        AVChatManager.getInstance().observeAVChatState(stateListener, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        CallSessionManager.getInstance().observeTimeoutNotification(timeoutObserver, register, inCalling);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);

        PhoneCallStateObserver.getInstance().observePhoneCall(phoneCallObserver, register);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }


    /**
     * Opened in onStartCommand. Every call-ending path writes "video_status" false and commits;
     * only onCallEstablished writes it true.
     */
    private PreferenceHelper preferences;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandMessage(CallCommandEvent event) {
        // Commands are matched by their exact type string. Unknown types and the empty branches do
        // nothing.
        if (event != null && event.type != null) {
            if (event.type.equals("Type_onResume")) {
                // Resuming only happens after a pause seen here, so a stray resume event does not
                // touch the video.
                if (paused) {
                    chatController.resumeVideo();
                    paused = false;
                }
            } else if (event.type.equals("Type_onPause")) {
                paused = true;
                // Exceptions from hangUp are swallowed, so unregistering the observers and
                // clearing CallStateHolder still run even when the controller fails.
                try {
                    hangUp(2);
                } catch (Exception e) {
                }
                observeCallEvents(false);
                CallStateHolder.getInstance().setActive(false);


            } else if (event.type.equals("Type_onDestory")) {
            } else if (event.type.equals("Type_hangUp")) {
                hangUp(2);
            } else if (event.type.equals("Type_receiveCall")) {
                acceptCall(chatData);
            } else if (event.type.equals("Type_mute")) {
                // Each mute event flips the current state: read it, then set the opposite. Two
                // events in a row restore the original setting.
                boolean muteState = AVChatManager.getInstance().isAllRemoteAudioMuted();
                AVChatManager.getInstance().muteAllRemoteAudio(!muteState);
            } else if (event.type.equals("Type_MicrophoneMute")) {
                boolean microState = AVChatManager.getInstance().isMicrophoneMute();
                AVChatManager.getInstance().setMicrophoneMute(!microState);
            } else if (event.type.equals("Type_switchCamera")) {
                chatController.switchCamera();
            } else if (event.type.equals("Type_switchLocalAndRemote")) {

            } else if (event.type.equals("Type_switchToAudio")) {

            } else if (event.type.equals("Type_switchToVideo")) {
            } else if ("Type_closeCamera".equals(event.type)) {
                // Closing the camera only stops sending local video; the session stays open.
                // Type_openCamera undoes it.
                AVChatManager.getInstance().muteLocalVideo(true);
            } else if ("Type_openCamera".equals(event.type)) {
                AVChatManager.getInstance().muteLocalVideo(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInComeingMessage(IncomingMessage incomingMessage) {
        // Only Type_ShowVideoUi is handled here. Type_HangUp, which onDestroy posts, is ignored by
        // this subscriber.
        if (incomingMessage != null && incomingMessage.type == IncomingMessage.Type_ShowVideoUi) {
            VideoChatActivity.callInAudioToVideo(ActivityUtils.getTopActivity(), account, incomingMessage.time);
        }
    }

    /**
     * initServices has to come before readCallExtras, because startCallFlow uses commandSender and
     * chatController. On a first start, chatData is still null when the controller is built; an
     * incoming call passes its data later through setChatData.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initServices();
        readCallExtras(intent);
        preferences = PreferenceHelper.open("hykd");

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Audio calls only play a sound: RING when inCalling is set, CONNECTING otherwise. For a video
     * call, only a SOURCE_RECEIVE start rings and opens the incoming screen. An outgoing video
     * call opens the outgoing screen with registerNum and places the call through mHandler.
     */
    private void startCallFlow() {
        if (callType == AVChatType.AUDIO.getValue()) {
            if (inCalling) {
                AVChatSoundPlayer.getInstance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                AVChatSoundPlayer.getInstance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            }


        } else {
            if (inCalling) {
                if (source == SOURCE_RECEIVE) {
                    chatController.setChatData(chatData);
                    AVChatSoundPlayer.getInstance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                    commandSender.notifyReceiving(account, true);
                    // Result is discarded; the incoming screen is opened from the application
                    // context on the next line.
                    ActivityUtils.getTopActivity();
                    VideoChatActivity.callIn(getApplication(), account, displayName);
                }

            } else {

                VideoChatActivity.callOut(getApplication(), account, displayName, registerNum);
                // The outgoing call itself is placed when mHandler handles this message, after the
                // outgoing screen has been asked to open.
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    private void initServices() {
        commandSender = new CallNotifier();
        chatController = new AVChatController(this, chatData);
        observeCallEvents(true);
    }

    /**
     * Always places a VIDEO call and reports isVideo true, whatever callType says. A missing
     * camera permission only shows a toast and leaves cameraReady false; the call that succeeded
     * is not ended. A failed call shows the error and stops the service.
     */
    private void startOutgoingCall() {
        AVChatSoundPlayer.getInstance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);

        commandSender.notifyCalling(account, true);
        chatController.call(account, AVChatType.VIDEO, new CallRequestCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatData = data;
                chatController.setChatData(chatData);
                if (!PermissionUtils.isGranted(requiredPermissions)) {
                    ToastUtils.showShort("没有相机权限");
                    return;
                }

                cameraReady = true;
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                ToastUtils.showShort("呼叫失败:" + errorMessage);
                VideoChatService.this.stopSelf();
            }
        });

    }



    public static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private String account;
    private String displayName;
    /**
     * Both receive callbacks set this to false.
     */
    boolean pendingRequest;
    private boolean callConnected;
    private boolean cameraReady;
    /**
     * Holds an AVChatType value. It is -1 when an outgoing start has no KEY_CALL_TYPE extra, and
     * changes to VIDEO after an audio-to-video switch.
     */
    private int callType;//视频还是音频
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    public static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    public static final String SOURCE = "source";
    public static final String REGISTER_NUM = "REGISTER_NUM";
    public static final String DOCTOR_NAME = "DOCTOR_NAME";
    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    /**
     * Chooses the branch in readCallExtras; -1 when the extra is missing. A value other than
     * SOURCE_RECEIVE or SOURCE_CALL leaves account and callType as they were.
     */
    public int source = -1;
    public static final int SOURCE_RECEIVE = 0;
    public static final int SOURCE_CALL = 1;
    private String registerNum;
    /**
     * start() always puts true here, so calls started through it are treated as incoming.
     */
    private boolean inCalling = false;


    private AVChatStateListener stateListener = new AVChatStateListener() {

        @Override
        public void onAudioRecordingCompletion(String filePath) {
            if (filePath != null && filePath.length() > 0) {
                ToastUtils.showShort("音频录制已结束, 录制文件已保存至：" + filePath);
            } else {
                ToastUtils.showShort("录制已结束.");
            }
        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
            if (account != null && filePath != null && filePath.length() > 0) {
                ToastUtils.showShort("音视频录制已结束, 账号：" + account + " 录制文件已保存至：" + filePath);
            } else {
                ToastUtils.showShort("录制已结束.");
            }
        }

        // Returns true for every frame and does not modify it.
        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return true;
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean needRender) {
            return true;
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
            if (callType == AVChatType.VIDEO.getValue()) {
                // 存储空间不足时不做处理
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
            AppLog.logWarn("SimpleAVChatStateObserver.class","audioFile --------> " + audioFile + " videoFile -> " + videoFile);
            // onConnectResult only logs or shows a toast; a failed join does not end the call
            // here.
            onConnectResult(code);
        }

        //当有其他用户加入会话后触发，此时才建议进行相应的视频显示画面设置
        @Override
        public void onUserJoined(String account) {
            AppLog.logWarn("SimpleAVChatStateObserver.class","onUserJoin -------> " + account);

            commandSender.notifyUserJoined(account, isVideoCall());
        }

        @Override
        public void onUserLeave(String account, int event) {
            AppLog.logVerbose("SimpleAVChatStateObserver.class","onUserLeave --------> " + account + "   event：" + event);
            // Status is cleared before hangUp, which itself clears it again and stops the service;
            // the leave event is still posted afterwards.
            preferences.putBoolean("video_status",false);
            preferences.commit();
            hangUp(2);
            commandSender.notifyUserLeave(account, event, isVideoCall());
        }

        @Override
        public void onCallEstablished() {
            AppLog.logVerbose("SimpleAVChatStateObserver.class","onCallEstablished");
            preferences.putBoolean("video_status",true);
            preferences.commit();
            // The no-answer timeout is unregistered once the call is up, so it cannot end a call
            // in progress.
            CallSessionManager.getInstance().observeTimeoutNotification(timeoutObserver, false, inCalling);

            // A time base of 0 means not started yet. Setting it only once keeps the first start
            // time for the call duration if this callback runs again.
            if (chatController.getTimeBase() == 0) {
                chatController.setTimeBase(SystemClock.elapsedRealtime());
            }
            commandSender.notifyCallEstablished(account, isVideoCall(), inCalling);
            callConnected = true;
        }
    };
    /**
     * 音视频事件观察者
     */

    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avHangUpInfo) {
            // chatData is refreshed from the controller so the id check below compares against the
            // current session.
            chatData = chatController.getChatData();

            AppLog.logVerbose("异常挂断", "异常挂断");
            // Notifications for any other chat id are ignored.
            if (chatData == null || chatData.getChatId() != avHangUpInfo.getChatId()) {
                return; // 过滤
            }
            // A hang-up for this session is reported with the calling-timeout event type before
            // the call is closed with code 2.
            commandSender.notifyCallingTimeOut(account, isVideoCall());
            endCall(2);
        }

    };

    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            AVChatData config = chatController.getChatData();
            if (config == null || config.getChatId() != ackInfo.getChatId()) {
                return; // 过滤
            }
            // Busy goes to endCall(6), which hangs up through chatController.hangUp(2). Reject
            // goes to endCall(5), which closes the session with 5.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                endCall(6);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                endCall(5);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                AVChatSoundPlayer.getInstance().stop();
                chatController.callEstablished.set(true);


                callConnected = true;

                long chatId = ackInfo.getChatId();
                // The long chat id is sent as its decimal string, e.g. 98765 becomes "98765".
                commandSender.notifyCallAgree(account, isVideoCall(), chatId + "");
            }
        }
    };

    /**
     * 来电超时，未接听
     */
    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        // Reports the timeout first, then clears the status and hangs up with code 19, which also
        // stops the service.
        @Override
        public void onEvent(Integer event) {
            commandSender.notifyReceivingTimeOut(account, isVideoCall());
            preferences.putBoolean("video_status",false);
            preferences.commit();
            hangUp(19);
        }
    };

    private void endCall(int code) {
        preferences.putBoolean("video_status",false);
        preferences.commit();
        // Only code 6 hangs up; every other code closes the session with that same code. So
        // endCall(2) from the hang-up observer calls closeSession(2).
        if (code == 6) {
            chatController.hangUp(2);
        } else {
            chatController.closeSession(code);
        }
        controlService(null,FloatingService.class);
        stopSelf();

    }

    /**
     * mChatData must not be null, since its account is read right away. Type_receiveCall passes
     * the chatData field, which an incoming start fills from the intent.
     */
    private void acceptCall(AVChatData mChatData) {
        chatData = mChatData;
        chatController.setChatData(chatData);
        account = chatData.getAccount();

        chatController.receive( AVChatType.VIDEO, new CallRequestCallback<Void>() {
            @Override
            public void onSuccess(Void t) {
                pendingRequest = false;
                cameraReady = true;


            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                pendingRequest = false;
                VideoChatService.this.stopSelf();
            }
        });
    }

    /**
     * Only sends the session data, display name, source and KEY_IN_CALLING true. No KEY_ACCOUNT or
     * KEY_CALL_TYPE is added, so it fits SOURCE_RECEIVE, where both come from chatData.
     */
    public static void start(Context context, AVChatData chatData, String displayName,  int source) {
        Intent intent = new Intent();
        intent.setClass(context, VideoChatService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VideoChatService.KEY_CALL_CONFIG, chatData);
        intent.putExtra(VideoChatService.KEY_DISPLAY_NAME, displayName);
        intent.putExtra(VideoChatService.KEY_IN_CALLING, true);
        intent.putExtra(VideoChatService.SOURCE, source);
        context.startService(intent);
    }

    private void readCallExtras(Intent intent) {
        inCalling = intent.getBooleanExtra(KEY_IN_CALLING, false);
        displayName = intent.getStringExtra(KEY_DISPLAY_NAME);
        source = intent.getIntExtra(SOURCE, -1);
        switch (source) {
            case SOURCE_RECEIVE://从接收方传递的数据
                // An incoming start must carry KEY_CALL_CONFIG, because its chat type and account
                // are read right away.
                chatData = (AVChatData) intent.getSerializableExtra(KEY_CALL_CONFIG);
                callType = chatData.getChatType().getValue();
                account = chatData.getAccount();
                break;
            case SOURCE_CALL://从拨打方传递的数据
                account = intent.getStringExtra(KEY_ACCOUNT);
                registerNum = intent.getStringExtra(REGISTER_NUM);
                intent.getStringExtra(DOCTOR_NAME);
                callType = intent.getIntExtra(KEY_CALL_TYPE, -1);
                break;
        }
        // Runs for every source, including unknown ones, using whatever the fields now hold.
        startCallFlow();
    }

    /**
     * 挂断通话并停止服务
     */
    private void hangUp(int code) {
        // Also stops the service, so callers must not expect it to keep running afterwards.
        chatController.hangUp(code);
        preferences.putBoolean("video_status",false);
        preferences.commit();
         stopSelf();

    }

    private void handleControlEvent(AVChatControlEvent event) {
        // Filters by the SDK's current chat id, not by chatData, so commands for other sessions
        // are dropped.
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) {
            return; // ignore
        }
        switch (event.getControlCommand()) {
            case 3: // 对方视频打开
                commandSender.notifyRemoteVideoOn(account, isVideoCall());
                break;
            case 4: // 对方视频关闭
                commandSender.notifyRemoteVideoOff(account, isVideoCall());

                break;
            case 5: // 对方请求音频切换成视频，直接同意
                // The request is answered automatically; callType only changes once the reply
                // command has been sent successfully.
                sendAudioToVideoRequest();
                break;
            case 6: // 对方同意音频切换成视频
                // callType changes before notifying, so isVideoCall() already reports true in the
                // event.
                callType = AVChatType.VIDEO.getValue();
                commandSender.notifyAgreeAudioToVideo(account, isVideoCall());
                break;
            case 7: // 对方拒绝语音转视频
                ToastUtils.showShort("对方不同意音频切换成视频");

                break;
            case 8: // 视频转语音
                commandSender.notifyVideoToAudio(account, isVideoCall());
                break;
            default:

                break;
        }
    }

    /**
     * 通话在其他端被接听或拒绝
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            // Only acks for this session are handled: the ring stops and the service stops,
            // whether or not a client name is known.
            if (chatData != null && chatData.getChatId() == ackInfo.getChatId()) { // 过滤
                AVChatSoundPlayer.getInstance().stop();

                String client = null;
                // Client types are matched one by one. An unlisted value leaves client null, so no
                // toast appears, e.g. type 2 with agree shows the iOS text with the answered
                // wording.
                switch (ackInfo.getClientType()) {
                    case 1:
                        client = "Android";
                        break;
                    case 2:
                        client = "iOS";
                        break;
                    case 4:
                        client = "Windows";
                        break;
                    case 16:
                        client = "Web";
                        break;
                    case 64:
                        client = "Mac";
                        break;
                    default:
                        break;
                }

                String option = (ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) ? "接听" : "拒绝";
                if (client != null) {
                    String msg = "通话已在" + client + "端被" + option + "！";
                    ToastUtils.showShort(msg);
                }

                VideoChatService.this.stopSelf();
            }
        }
    };

    /**
     * 电话监听
     */
    Observer<Integer> phoneCallObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // Any phone call event ends the call through endCall(6), i.e.
            // chatController.hangUp(2).
            endCall(6);
        }
    };

    /**
     * 监听被踢
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {

            // Only statuses that will not log in again by themselves end the call; others are
            // ignored.
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.getInstance().stop();

                AccountManager.getInstance().logout(getApplicationContext());
                VideoChatService.this.stopSelf();
            }
        }
    };

    /**
     * 连接服务器
     */
    protected void onConnectResult(int result) {
        AppLog.logWarn("=============VC===========", "result code->" + result);
        // Only 200 counts as success; every other code just shows one of the messages below.
        if (result == 200) {
            //加入会话成功
            AppLog.logWarn("=============VC===========", "onConnectServer success");
        } else {
            String errorMsg = "";
            switch (result) {
                case 101:
                    errorMsg = "连接超时:19";
                    break;
                case 401:
                    errorMsg = "验证失败:10";
                    break;
                case 417:
                    errorMsg = "无效的channelId:14";
                    break;
                default:
                    errorMsg = "连接服务器错误，直接退出:10";
                    break;
            }
            ToastUtils.showShort(errorMsg);

        }
    }

    public void sendAudioToVideoRequest() {
        // Needs a non-null chatData for the chat id. Failure or an exception is only logged, and
        // callType stays unchanged.
        AVChatManager.getInstance().sendControlCommand(chatData.getChatId(),

                (byte) 6, new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        AppLogger.log("=============VC===========", "receiveAudioToVideo onSuccess");
                        callType = AVChatType.VIDEO.getValue();
                        commandSender.notifyAgreeAudioToVideo(account, isVideoCall());
                    }

                    @Override
                    public void onFailed(int i) {
                        AppLogger.log("=============VC===========", "receiveAudioToVideo onFailed");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        AppLogger.log("=============VC===========", "receiveAudioToVideo onException");
                    }
                });
    }

    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            handleControlEvent(netCallControlNotification);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread creating the service. Every
     * message, whatever its what value, places the outgoing call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startOutgoingCall();
        }
    };

    /**
     * Set by Type_onPause and cleared when Type_onResume resumes the video.
     */
    boolean paused = false;
}
