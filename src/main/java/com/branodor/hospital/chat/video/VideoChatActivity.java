/*
 * Runs the video call screen for an outgoing call, an incoming call, or an audio call being turned
 * into video, chosen by the call-type extra set in callOut, callIn or callInAudioToVideo. onCreate
 * reads the extras, shows the matching layout, and then creates a VideoCallController whose
 * listener callbacks switch layouts, bind renderers and update callState. callState (1 dialing, 2
 * ringing, 3 in call, 4 ended) decides what Back does. The local renderer normally fills the small
 * layout and the remote one the large layout, and tapping the small one swaps the streams. Going
 * to a small window sends the elapsed seconds to FloatingService and finishes this screen, asking
 * for overlay permission first when needed.
 */
package com.branodor.hospital.chat.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.chat.R;
import com.branodor.hospital.chat.core.AccountManager;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.model.IncomingMessage;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.data.view.IncomingView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * 音视频聊天界面
 */
public class VideoChatActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Empty hook called from onCreate with the peer account, before any layout is chosen.
     */
    public void onAccountReady(String account) {

    }

    /**
     * Empty hook called from onCreate once the starting layout is chosen; it also runs for a
     * launch without a call type.
     */
    public void onCallReady() {
    }

    /**
     * intent launch key
     */
    private static final String KEY_CALL_TYPE = "CallType";
    private static final String KEY_ACCOUNT = "AccountType";
    private static final String KEY_DISPLAY_NAME = "DisplayNameType";
    private static final String KEY_REGISTERNUMBER = "RegisterNumber";
    private static final String KEY_TIME = "TimeType";

    /**
     * Created near the end of onCreate, so it exists only after a call type has been read.
     */
    private VideoCallController callController;

    /**
     * call running status
     */
    private boolean released = false; // 释放标记

    /**
     * Overwritten in onCreate with the extra, or -1 when the extra is absent, so this starting
     * value is never used for a launch.
     */
    private int callType = 2; // 聊天类型
    private String doctorName;
    private String peerAccount; // 对方账号
    /**
     * Starts at 0 and becomes 4 after onFinish; any value outside 1 to 3 leaves Back and Home to
     * the default handling.
     */
    private int callState;//1 代表呼出, 2 代表呼入 3 表示通话中
    private String registerNumber;//门诊号
    private String displayName;

    /**
     * notification
     */
    private IncomingMessage incomingMessage;

    /**
     * SurfaceView
     */
    private AVChatSurfaceViewRenderer localRenderer; // 本地预览画面，和remoteRender显示顺序可互换
    private AVChatSurfaceViewRenderer remoteRenderer; // 对方的画面，和localRender显示顺序可互换

    private String localAccount; // 本地视频账户
    private String remoteAccount; // 对方视频账户

    /**
     * Tracks which renderer shows the peer (currentRender) and which shows the local camera
     * (smallRender); swapRemoteRender exchanges the two.
     */
    private IVideoRender currentRender; // 用于切换大小画面
    private IVideoRender smallRender;

    /**
     * timer
     */
    private long timerSeconds = 0;
    private Disposable timerDisposable;
    /**
     * layout
     */
    private RelativeLayout callOutLayout; // 呼叫的UI
    private View backButton;
    private TextView callTip;
    private View handleButton;//主动呼出时的挂断按钮


    private RelativeLayout incomeLayout; // 接收方UI
    private TextView userName; // 接电者名称
    private View incomeReceiveButton;
    private View incomeRefuseButton;


    private RelativeLayout phoneingLayout; // 通话中UI
    private RelativeLayout largeVideoLayout; // 全屏video
    private RelativeLayout smallVideoLayout; // 悬浮小画面
    private View changeToSmallWindowButton;//切换为小窗
    private View cameraExchangeButton;

    private TextView timerText;
    private View lockOrOpenAudioButton;
    private View phoneCallHangupButton;
    private View voiceButton;//全局声音
    private long callTime;

    private View cameraCloseButton;
    private boolean cameraOpen = true;


    // 拨打
    public static void callOut(Context context, String account, String displayName,String registerNumber) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        // Type 2 makes onCreate show the dialing layout; NEW_TASK is set so a Context that is not
        // an Activity can start this screen.
        intent.putExtra(KEY_CALL_TYPE, 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_REGISTERNUMBER, registerNumber);
        context.startActivity(intent);
    }
    // 来电
    public static void callIn(Context context, String account, String displayName) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        // Type 1 makes onCreate show the incoming-call layout; no registration number is passed
        // for this path.
        intent.putExtra(KEY_CALL_TYPE, 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        context.startActivity(intent);
    }

    // 由音频切换为视频
    public static void callInAudioToVideo(Context context, String account, long time) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        // Type 3 makes onCreate resume the timer from the given seconds and go straight to the
        // in-call video layout.
        intent.putExtra(KEY_CALL_TYPE, 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_TIME, time);
        context.startActivity(intent);
    }

    /**
     * ******************************** 生命周期 *******************************
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videochat_activity_layout);
        // These renderers serve the incoming and outgoing paths; startCallOut creates fresh ones
        // for the audio-to-video path.
        localRenderer = new AVChatSurfaceViewRenderer(getSelf());
        remoteRenderer = new AVChatSurfaceViewRenderer(getSelf());
        /**
         * 获取layout控件
         */
        callOutLayout = (RelativeLayout) findViewById(R.id.call_out_layout);
        backButton = findViewById(R.id.back);
        ImageView userIcon = (ImageView) findViewById(R.id.user_icon);
        callTip = (TextView) findViewById(R.id.call_tip);
        handleButton = findViewById(R.id.handle);

        incomeLayout = (RelativeLayout) findViewById(R.id.income_layout);
        RelativeLayout userRelativeLayout = (RelativeLayout) findViewById(R.id.user_rela);
        ImageView userImage = (ImageView) findViewById(R.id.user_image);
        userName = (TextView) findViewById(R.id.user_name);
        incomeReceiveButton = findViewById(R.id.income_receive);
        incomeRefuseButton = findViewById(R.id.income_refuse);

        phoneingLayout = (RelativeLayout) findViewById(R.id.phoneing_layout);
        largeVideoLayout = (RelativeLayout) findViewById(R.id.large_video);
        smallVideoLayout = (RelativeLayout) findViewById(R.id.small_video);


        RelativeLayout controlRela = (RelativeLayout) findViewById(R.id.control_rela);
        changeToSmallWindowButton = findViewById(R.id.change_to_smallwindow);
        cameraExchangeButton = findViewById(R.id.camera_exchange);
        timerText = (TextView) findViewById(R.id.timer);

        LinearLayout controlBottom = (LinearLayout) findViewById(R.id.control_bottom);
        lockOrOpenAudioButton = findViewById(R.id.lock_or_open_audio);
        phoneCallHangupButton = findViewById(R.id.phone_call_hangup);
        voiceButton = findViewById(R.id.voice);
        cameraCloseButton = findViewById(R.id.close_camera);

        handleButton.setOnClickListener(this);
        phoneCallHangupButton.setOnClickListener(this);
        lockOrOpenAudioButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        changeToSmallWindowButton.setOnClickListener(this);
        cameraExchangeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        smallVideoLayout.setOnClickListener(this);
        incomeReceiveButton.setOnClickListener(this);
        incomeRefuseButton.setOnClickListener(this);
        cameraCloseButton.setOnClickListener(this);

        // The three call types set callState to 2 (incoming), 1 (outgoing) or 3 (audio turned into
        // video).
        callType=getIntent().getIntExtra(KEY_CALL_TYPE,-1);
        peerAccount = getIntent().getStringExtra(KEY_ACCOUNT);
        registerNumber = getIntent().getStringExtra(KEY_REGISTERNUMBER);
        displayName = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        setDoctorName(displayName);
        onAccountReady(peerAccount);
        if (callType == 1)
        { // 被叫
            showDoctorCallUi(peerAccount);
            callState = 2;
        } else if (callType == 2) { // 主叫
            showOutgoingCall();
            callState = 1;
        }
        else if (callType == 3)
        {//语音通话中切换到视频通话
            callTime = getIntent().getLongExtra(KEY_TIME,0);
            setTimerSeconds(callTime);
            // The mic icon is set from the SDK's live mute state, so a mute made during the audio
            // call still shows here.
            updateMicIcon(AVChatManager.getInstance().isMicrophoneMute());
            startCallOut(peerAccount);
            callState=3;
        }
        onCallReady();
        // A launch without a call-type extra returns here, before the window flags and the call
        // controller are set up.
        if (callType==-1)
            return;
        addWindowFlags();


        callController=new VideoCallController();
        callController.setListener(new VideoCallController.CallEventListener() {

            @Override
            public void onReceiveingTimeOut(CallCommandEvent event) {
                // Only logs the registration number; the screen stays open and the state is
                // unchanged.
                AppLog.logVerbose("门诊号============",registerNumber);
            }

            @Override
            public void onReceiveing(CallCommandEvent event) {
                // handleCallEvent is an empty hook that each callback except the timeout calls, so
                // a subclass can see every event in one place.
                handleCallEvent(event);
                showDoctorCallUi(event.account);
                callState=2;
            }

            @Override
            public void onUserJoined(CallCommandEvent event) {
                handleCallEvent(event);
                // The peer's stream is bound to the large layout once they join, which also starts
                // the call timer.
                connectRemoteVideo(event.account);
            }

            @Override
            public void onRemoteVideoOn(CallCommandEvent event) {
                handleCallEvent(event);
                ToastUtils.showShort("对方打开了摄像头");
                showRemoteVideo();
            }

            @Override
            public void onCalling(CallCommandEvent event) {
                handleCallEvent(event);
                showOutgoingCall();
                callState=1;
            }

            @Override
            public void onRemoteVideoOff(CallCommandEvent event) {
                handleCallEvent(event);
                ToastUtils.showShort("对方关闭了摄像头");
                hideRemoteVideo();
            }

            @Override
            public void onCallEstablished(CallCommandEvent event) {
                handleCallEvent(event);
                // Attaches the local camera to the small layout and marks the call as in progress,
                // which makes Back switch to the floating window.
                showLocalPreview(event.selfAccount);
                callState=3;
            }

            @Override
            public void onUserLeave(CallCommandEvent event) {
                // Only shows a message; ending the screen is left to onFinish.
                ToastUtils.showShort("连接超时，对方已离开！");
                handleCallEvent(event);
            }

            @Override
            public void onAgreeAudioToVideo(CallCommandEvent event) {
                handleCallEvent(event);
            }

            @Override
            public void onFinish(CallCommandEvent event) {
                handleCallEvent(event);
                // Teardown happens before finishing, and callState becomes 4 so a late Back press
                // gets the default handling.
                release();
                callState=4;
                finishIfAllowed();
            }

            @Override
            public void onAudioToVideo(CallCommandEvent event) {
                handleCallEvent(event);
                // The peer asked to turn audio into video, so video is enabled and both streams
                // are bound.
                startCallOut(event.account);
            }

            @Override
            public void onVideoToAudio(CallCommandEvent event) {
                handleCallEvent(event);
                // Hides both the large and the small video layouts while the rest of the in-call
                // layout stays visible.
                hideSmallVideo();
            }
        });
    }

    /**
     * Always true here; finishIfAllowed checks it, so a subclass can keep the screen open by
     * returning false.
     */
    public boolean canFinish() {
        return true;
    }

    // 允许时关闭界面
    public void finishIfAllowed() {
        if (canFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // resetViews also disposes the timer subscription, so no tick tries to update the text
        // view after destroy.
        super.onDestroy();
        resetViews();
        if (callController != null) EventBus.getDefault().unregister(callController);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Request 100 comes from the PermissionsActivity launched when the incoming call
                // is accepted without camera and audio permissions; a positive result accepts the
                // call.
                case 100:
                    callController.receiveCall();
                    break;
                default:
                    break;
            }
        }else if(resultCode==RESULT_CANCELED)
        {
            switch (requestCode) {
                // The settings screen is not relied on for its result code;
                // Settings.canDrawOverlays is checked again, and on success the stored message
                // goes to FloatingService just as in startFloatingWindow.
                case 1001:
                    // 6.0 以上要弹出权限提示
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            ToastUtils.showShort("授权失败");
                        } else {
                            ToastUtils.showShort("授权成功");
                            Intent intent = new Intent(this, FloatingService.class);
                            intent.putExtra("income_message", incomingMessage);
                            startService(intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    private void addWindowFlags() {
        // Lets the call screen appear over the lock screen, turn the display on and keep it on for
        // the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.handle) { // 结束通话
            callController.hangUp();
        } else if (v.getId() == R.id.lock_or_open_audio) { // 打开麦克风
            // The controller toggles the mic, and the icon is then drawn from the SDK's reported
            // mute state so it follows what actually happened.
            callController.muteMicrophone();
            updateMicIcon(AVChatManager.getInstance().isMicrophoneMute());
        } else if (v.getId() == R.id.phone_call_hangup) { // 结束通话
            callController.hangUp();
        } else if (v.getId() == R.id.voice) { // 扬声器
            callController.mute();
            updateVoiceIcon(AVChatManager.getInstance().isAllRemoteAudioMuted());
        }
        else if (v.getId() == R.id.back) { // 回退键
            // Back hangs up and closes at once, without waiting for the onFinish callback.
            callController.hangUp();
            finish();
        }  else if (v.getId() == R.id.change_to_smallwindow) { // 切换小窗口
            switchToSmallWindow();
        }else if (v.getId() == R.id.camera_exchange) { // 切换摄像头
            callController.switchCamera();
        }  else if (v.getId() == R.id.small_video) { // 点击小画面交换画面
            // swapVideoWindows changes which renderer each stream draws into, and the controller
            // is also told to switch local and remote.
            swapVideoWindows();
            callController.switchLocalAndRemote();
        }else if(v.getId()==R.id.income_receive){//接电者
            // All four permissions must already be granted to accept directly; otherwise
            // acceptance is deferred to onActivityResult with request 100.
            if (UiHelper.hasPermissions(VideoChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)) {
                callController.receiveCall();
            } else {
                Intent intent = new Intent(VideoChatActivity.this, PermissionsActivity.class);
                intent.putExtra("dialogHint", "必须打开相机相关权限，否则将无法使用视频通话！");
                intent.putExtra("permissionsArray", new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                });
                startActivityForResult(intent, 100);

            }

        }else if(v.getId()==R.id.income_refuse){//挂断
            callController.hangUp();
        }else if(v.getId()==R.id.close_camera){//关闭摄像头
            // cameraOpen starts true, so the first press closes the camera and each later press
            // flips it.
            if (cameraOpen) {
                callController.closeCamera();
                closeCamera();
                ToastUtils.showShort("摄像头已关闭");
                cameraOpen = false;
            } else {
                callController.openCamera();
                openCamera();
                ToastUtils.showShort("摄像头已打开");
                cameraOpen = true;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For example, Back during dialing (1) or ringing (2) hangs up and closes; during a
            // call (3) it moves the call to the floating window.
            switch (callState) {
                case 1: // 主叫正在拨号
                    callController.hangUp();
                    finishIfAllowed();
                    return true;
                case 2: // 被叫正在响铃
                    callController.hangUp();
                    finishIfAllowed();
                    return true;
                case 3: // 正在通话
                    switchToSmallWindow();
                    return true;
                case 4: // 已结束
                    break;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Same handling as Back, by callState.
            switch (callState) {
                case 1: // 主叫正在拨号
                    callController.hangUp();
                    finishIfAllowed();
                    return true;
                case 2: // 被叫正在响铃
                    callController.hangUp();
                    finishIfAllowed();
                    return true;
                case 3: // 正在通话
                    switchToSmallWindow();
                    return true;
                case 4: // 已结束
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 显示来电相关信息
    public void showDoctorCallUi(String account) {
        // Resets the counter to 0 so a timer started later for this call counts from the
        // beginning.
        setTimerSeconds(0);
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        phoneingLayout.setVisibility(View.INVISIBLE);
        userName.setText("医生:"+doctorName);
    }

    // 主动呼出活动开始，
    public void startCallOut(String account) {
        remoteAccount = account;
        localAccount = AccountManager.getAccount();
        this.released = false;
        // New renderers replace those made in onCreate, so the surfaces bound below are fresh
        // ones.
        this.localRenderer = new AVChatSurfaceViewRenderer(getSelf());
        this.remoteRenderer = new AVChatSurfaceViewRenderer(getSelf());
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview(); // 开启视频预览
        // 本地视频连接初始化
        showLocalPreview(localAccount);

        // 预览连接初始化之后再打开相机
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(false);
        }

        connectRemoteVideo(account);
    }

    // 显示呼叫相关信息
    public void showOutgoingCall() {
        // Resets the counter so the timer of a new outgoing call starts from 0.
        setTimerSeconds(0);
        callOutLayout.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.INVISIBLE);
        callTip.setText("正在呼叫" + doctorName + "...");
    }

    // 显示远端视频
    public void showRemoteVideo() {
        largeVideoLayout.setVisibility(View.VISIBLE);
    }

    // 隐藏远端视频
    public void hideRemoteVideo() {
        largeVideoLayout.setVisibility(View.INVISIBLE);
    }

    // 隐藏小画面
    public void hideSmallVideo() {
        largeVideoLayout.setVisibility(View.INVISIBLE);
        smallVideoLayout.setVisibility(View.INVISIBLE);
    }

    // 建立远端视频连接 之后再接通
    public void connectRemoteVideo(String account) {
        this.remoteAccount = account;
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.VISIBLE);
        largeVideoLayout.setVisibility(View.VISIBLE);
        // startTimer continues from timerSeconds, so an audio call upgraded at 42 seconds shows 43
        // on the first tick.
        startTimer();
        // When the given account is this user's own, the local camera is drawn into the large
        // renderer; otherwise the peer's stream is bound to it.
        if (AccountManager.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRenderer, false, 2);
        }
        currentRender = remoteRenderer;
        setLargeVideoView(remoteRenderer);
        released = false;
    }

    // 建立本地预览视频连接 之后再接通远端连接
    public void showLocalPreview(String account) {
        this.localAccount = account;
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.VISIBLE);
        smallVideoLayout.setVisibility(View.VISIBLE);
        // Passing null first clears the local stream's current renderer before localRenderer is
        // attached to it.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
        setSmallVideoView(localRenderer);
        smallRender = localRenderer;
        this.released = false;
    }

    // 释放音视频资源
    public void release() {
        // Repeated calls, for example from onFinish after another teardown, do nothing until a
        // setup method clears the flag.
        if (this.released)
            return;
        this.released = true;
        resetViews();
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    // 清除界面控件的状态
    public void resetViews() {
        /**
         * activity UI
         */
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.INVISIBLE);
        /**
         * timer
         */
        disposeTimer();
    }

    protected void handleCallEvent(CallCommandEvent event) {

    }

    /**
     * 计时器
     */

    // 启动计时器
    public void startTimer() {
        // Disposes any earlier subscription so only one interval ticks into timerSeconds at a
        // time.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // interval(0, 1, SECONDS) fires at once and then every second, and each tick increments
        // before formatting, so starting from 0 shows 1 immediately.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The handle is stored here, not from subscribe's return value, because subscribe
                // with an Observer returns nothing.
                timerDisposable = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                timerSeconds++;
               String  time= IncomingView.formatDuration(timerSeconds);
               if(time!=null)
                   timerText.setText(time);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 结束计时器
    public void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    public long getTimerSeconds() {
        return this.timerSeconds;
    }

    public void setTimerSeconds(long timerSeconds) {
        this.timerSeconds = timerSeconds;
    }


    // 切换到小窗
    public void switchToSmallWindow() {
        // Type_ShowAudioUi with the peer account and elapsed seconds is what FloatingService
        // starts its overlay timer from.
        IncomingMessage message = new IncomingMessage();
        message.type = IncomingMessage.Type_ShowAudioUi;
        message.account = peerAccount;
        message.time = getTimerSeconds();
        startFloatingWindow(message);
    }

    public void startFloatingWindow(IncomingMessage message) {
        // Stored first so the permission path in onActivityResult can send the same message after
        // the user returns from settings.
        this.incomingMessage = message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 an app must hold the draw-over-other-apps permission to add overlay
            // windows, so without it the user is sent to the settings screen for this package.
            if (!Settings.canDrawOverlays(this)) {
                MessageDialog overlayDialog = MessageDialog.build(this);
                overlayDialog.setStyle(DialogSettings.STYLE.STYLE_MATERIAL);
                overlayDialog.setTheme(DialogSettings.THEME.LIGHT);
                overlayDialog.setTitle("悬浮窗");
                overlayDialog.setMessage("当前无权限，请打开悬浮窗权限");
                overlayDialog.setOkButton("允许");
                overlayDialog.setCancelButton("取消");
                overlayDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog dialog, View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1001);
                        return false;
                    }
                });
                overlayDialog.show();

            } else {
                // 启动悬浮窗服务
                Intent intent = new Intent(this, FloatingService.class);
                intent.putExtra("income_message", message);
                startService(intent);
                // The activity closes once the service is started, leaving the overlay as the only
                // visible sign of the call.
                finish();
            }

        } else {
            // 启动悬浮窗服务
            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("income_message", message);
            startService(intent);
            finish();
        }

    }

    // 切换大小画面渲染
    private void swapRemoteRender(String locaccount, String remaccount) {
        // Picks whichever of the two accounts is not this user's own: with own "me", ("me","doc")
        // and, after a swap, ("doc","me") both give "doc".
        String remoteAccount = TextUtils.equals(locaccount, AccountManager.getAccount()) ? remaccount : locaccount;
        // On the first swap with no renderers recorded, small is seeded with the local renderer
        // and current with the remote one before they are exchanged.
        boolean notSwap = currentRender == null && smallRender == null;
        if (notSwap) {
            smallRender = localRenderer;
            currentRender = remoteRenderer;
        }

        IVideoRender temp = smallRender;
        smallRender = currentRender;
        currentRender = temp;

        // Both streams are unbound first, then the local stream goes to smallRender and the peer
        // to currentRender, so the SurfaceViews stay in their layouts while their content trades
        // places.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, currentRender, false, 2);
    }

    private void swapVideoWindows() {
        swapRemoteRender(localAccount, remoteAccount); // 交换渲染
        // The account fields are swapped too, which is why swapRemoteRender must choose the peer
        // by comparison and not by position.
        String temp = remoteAccount;
        remoteAccount = localAccount;
        localAccount = temp;
    }

    // 大画面显示
    private void setLargeVideoView(SurfaceView surfaceView) {
        // A View can have only one parent, so the surface is detached before addView, which would
        // otherwise throw.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeVideoLayout.removeAllViews();
        largeVideoLayout.addView(surfaceView);
        // Media overlay is off for the large surface and on for the small one, so the small
        // surface draws above the large one.
        surfaceView.setZOrderMediaOverlay(false);
    }

    // 小画面显示
    private void setSmallVideoView(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallVideoLayout.removeAllViews();
        smallVideoLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallVideoLayout.setVisibility(View.VISIBLE);

    }
    /**
     * **************************** 设置摄像头************************
     */
    // 打开摄像头
    public void openCamera() {
        // Unmutes the local video track and makes the renderer background transparent again so the
        // camera image shows.
        AVChatManager.getInstance().muteLocalVideo(false);
        localRenderer.setBackgroundColor(Color.TRANSPARENT);
        cameraCloseButton.setBackground(getSelf().getResources().getDrawable(R.drawable.icon_camera_close));
    }

    // 关闭摄像头
    public void closeCamera() {
        AVChatManager.getInstance().muteLocalVideo(true);
        // A black background on the local renderer covers the small window while the local video
        // is muted.
        localRenderer.setBackgroundColor(getSelf().getResources().getColor(R.color.black));
        cameraCloseButton.setBackground(getSelf().getResources().getDrawable(R.drawable.icon_camera_closed));
    }
    /**
     * **************************** 设置声音相关****************************
     */

    // 更新音量图标
    public void updateVoiceIcon(boolean on) {
        // Called with isAllRemoteAudioMuted, so true selects the muted-speaker icon.
        if (on) {
            voiceButton.setBackgroundResource(R.drawable.video_ysq_close_icon);
        } else {
            voiceButton.setBackgroundResource(R.drawable.video_ysq_gray_icon);
        }
    }

    // 更新麦克风图标
    public void updateMicIcon(boolean on) {
        // Called with isMicrophoneMute, so true selects icon_1 and false selects icon_2.
        if (on) {
            lockOrOpenAudioButton.setBackgroundResource(R.drawable.video_ysq_laba_icon_1);
        } else {
            lockOrOpenAudioButton.setBackgroundResource(R.drawable.video_ysq_laba_icon_2);
        }
    }

    /**
     * Used in the incoming and outgoing labels, so it must be set before showDoctorCallUi or
     * showOutgoingCall runs.
     */
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

}
