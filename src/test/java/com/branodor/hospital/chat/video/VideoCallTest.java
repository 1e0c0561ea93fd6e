/*
 * Robolectric tests that drive a whole video call with the call SDK's test host standing in for
 * the server. The host raises calls and records hang-ups, camera switches and renders. The app
 * then starts VideoChatService, and that service starts VideoChatActivity. The tests pick these up
 * in the same order, first through startService() and then through openScreen(). RxJava's
 * computation scheduler is replaced by a TestScheduler, so the call timer moves only when tick()
 * is called. Every started screen and service is kept in a list so that tearDown can close it, and
 * the host is reset between tests.
 */
package com.branodor.hospital.chat.video;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.branodor.hospital.chat.R;
import com.branodor.hospital.chat.core.AccountManager;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.data.view.IncomingView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Call timers scheduled on the computation scheduler run in virtual time here, advancing only
     * through tick().
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * This holds every MediaPlayer the shadow creates, in the order they were created, so index 0
     * is the ringtone of the first call in a test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Controllers are kept so that tearDown closes every screen a test opened, including screens
     * that are already finishing.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Services that stopped() has already destroyed are removed from this list, so tearDown never
     * destroys them a second time.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final AVChatManager sdk = AVChatManager.getInstance();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // From here on, every computation-scheduler lookup returns the shared TestScheduler, so
        // interval timers fire only when it is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Registers the default ringtone with the shadow player as 30000 ms long, so the service
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // With all four permissions granted, answering goes straight into the call; one test
        // denies CAMERA afterwards to reach the permission screen.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AccountManager.setAccount("patient1"); // as the login screen does
        UserLogin.get().setUserId("patient1").setUserName("患者");
    }

    @After
    public void tearDown() {
        // Screens are closed before services are destroyed, and the host and Rx hooks are reset
        // last, so the next test starts with no call and the real schedulers.
        for (ActivityController<?> screen : screens) screen.close();
        for (ServiceController<?> service : services) service.destroy();
        AVChatManager.Host.reset();
        RxJavaPlugins.reset();
    }

    /** A call from the host rings, shows the doctor, is answered into both videos and a running timer, and hangs up. */
    @Test
    public void incomingCallRingsIsAnsweredAndHungUp() {
        // The host's incoming call is what makes the app start VideoChatService; the returned chat
        // id is checked later against the recorded hang-ups.
        AVChatData call = AVChatManager.Host.incomingCall("doctor1", AVChatType.VIDEO);
        ServiceController<?> service = startService(VideoChatService.class);
        // The ringtone starts as soon as the service has received its start command, before any
        // screen is open.
        assertTrue(players.get(0).isPlaying());
        VideoChatActivity screen = openScreen();
        assertEquals("医生:doctor1", text(screen, R.id.user_name));

        click(screen, R.id.income_receive);
        // Answering stops the ringtone and switches the screen from the incoming layout to the
        // in-call layout.
        assertFalse(players.get(0).isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phoneing_layout).getVisibility());
        // Before any swap, the local camera's render view is the first child of the small
        // container and the remote peer's render view fills the large one.
        assertSame(picture(screen, R.id.small_video), AVChatManager.Host.localRender);
        assertSame(picture(screen, R.id.large_video), AVChatManager.Host.remoteRenders.get("doctor1"));
        // After two virtual seconds the test expects the timer to read 00:03, so the displayed
        // count stays one above the seconds ticked.
        tick(2);
        assertEquals("00:03", text(screen, R.id.timer));

        click(screen, R.id.phone_call_hangup);
        // Exactly one hang-up is recorded, and it carries this call's chat id.
        assertEquals("[" + call.getChatId() + "]", AVChatManager.Host.hangUps.toString());
        stopped(service);
        assertTrue(screen.isFinishing());
        // Hanging up also ends the local camera preview on the host.
        assertFalse(AVChatManager.Host.previewing);
    }

    /** Mic, speaker, camera, camera switch and swap reach the host; the floating window (asked for twice) keeps time and returns to the call. */
    @Test
    public void callControlsActAndTheFloatingWindowReturnsToTheCall() {
        AVChatManager.Host.incomingCall("doctor1", AVChatType.VIDEO);
        ServiceController<?> service = startService(VideoChatService.class);
        VideoChatActivity screen = openScreen();
        click(screen, R.id.income_receive);
        // The three buttons mute the microphone, the remote audio and the local video in turn; the
        // SDK getters read the host's state.
        click(screen, R.id.lock_or_open_audio);
        click(screen, R.id.voice);
        click(screen, R.id.close_camera);
        assertTrue(sdk.isMicrophoneMute() && sdk.isAllRemoteAudioMuted() && sdk.isLocalVideoMuted());
        // A second tap on the speaker and camera buttons toggles them back, while the microphone
        // stays muted for the rest of the test.
        click(screen, R.id.voice);
        click(screen, R.id.close_camera);
        assertFalse(sdk.isAllRemoteAudioMuted() || sdk.isLocalVideoMuted());
        click(screen, R.id.camera_exchange);
        assertEquals(1, AVChatManager.Host.cameraSwitches);
        // Tapping the small video swaps the two render views between the containers.
        click(screen, R.id.small_video);
        assertSame(picture(screen, R.id.large_video), AVChatManager.Host.localRender);
        assertSame(picture(screen, R.id.small_video), AVChatManager.Host.remoteRenders.get("doctor1"));

        tick(2);
        ShadowSettings.setCanDrawOverlays(true);
        // The floating window is requested twice, and the service's second start command is
        // replayed below with start id 2.
        click(screen, R.id.change_to_smallwindow);
        click(screen, R.id.change_to_smallwindow);
        assertTrue(screen.isFinishing());
        // The last view added to the window manager is taken as the floating window.
        startService(FloatingService.class).startCommand(0, 2);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        View floating = windows.getViews().get(windows.getViews().size() - 1);
        tick(2);
        // Tapping the floating window removes it, leaves no IncomingView behind, and starts the
        // call screen again.
        floating.performClick();
        assertFalse(windows.getViews().contains(floating));
        for (View view : windows.getViews()) assertFalse(view instanceof IncomingView);
        VideoChatActivity back = openScreen();
        // tick(0) moves no time forward; it only drains the main looper so that the reopened
        // screen shows its restored timer.
        tick(0);
        assertEquals("00:07", text(back, R.id.timer));
        // The reopened screen puts the remote video back in the large container, so the earlier
        // swap is not carried over.
        assertSame(picture(back, R.id.large_video), AVChatManager.Host.remoteRenders.get("doctor1"));
        // The microphone was muted earlier in this test and never unmuted; its button's background
        // resource is pinned here after the return.
        assertEquals(R.drawable.video_ysq_laba_icon_1,
                shadowOf(back.findViewById(R.id.lock_or_open_audio).getBackground()).getCreatedFromResId());
        click(back, R.id.phone_call_hangup);
        stopped(service);
        assertTrue(back.isFinishing());
    }

    /** Answering without permissions asks for them first; the doctor hanging up, or refusing, ends the call. */
    @Test
    public void answerAsksPermissionsAndPeerHangUpOrRefusalEnds() {
        // With CAMERA denied, answering opens PermissionsActivity and leaves the incoming layout
        // on screen until a result comes back.
        shadowOf(app).denyPermissions(CAMERA);
        AVChatManager.Host.incomingCall("doctor1", AVChatType.VIDEO);
        ServiceController<?> service = startService(VideoChatService.class);
        VideoChatActivity screen = openScreen();
        click(screen, R.id.income_receive);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.income_layout).getVisibility());
        // A RESULT_OK from the permission screen completes the answer that was held back.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phoneing_layout).getVisibility());
        // A hang-up from the doctor's side alone must make the service stop itself and close the
        // screen.
        AVChatManager.Host.peerHangUp();
        stopped(service);
        assertTrue(screen.isFinishing());

        // A second call in the same test raises a new ringtone player, which is why the player is
        // read from the end of the list.
        AVChatData call = AVChatManager.Host.incomingCall("doctor1", AVChatType.VIDEO);
        service = startService(VideoChatService.class);
        screen = openScreen();
        click(screen, R.id.income_refuse);
        assertEquals("[" + call.getChatId() + "]", AVChatManager.Host.hangUps.toString());
        assertFalse(players.get(players.size() - 1).isPlaying());
        stopped(service);
        assertTrue(screen.isFinishing());
    }

    /** An outgoing call is placed with the server, so the doctor hanging up ends it. */
    @Test
    public void outgoingCallIsPlacedAndPeerHangUpEnds() {
        // Starts the service the way the app does for an outgoing call; startService() then finds
        // this intent among the started ones.
        app.startService(new Intent(app, VideoChatService.class)
                .putExtra(VideoChatService.SOURCE, VideoChatService.SOURCE_CALL)
                .putExtra(VideoChatService.KEY_ACCOUNT, "doctor1")
                .putExtra(VideoChatService.KEY_DISPLAY_NAME, "doctor1")
                .putExtra(VideoChatService.KEY_CALL_TYPE, AVChatType.VIDEO.getValue()));
        ServiceController<?> service = startService(VideoChatService.class);
        VideoChatActivity screen = openScreen();
        assertEquals("正在呼叫doctor1...", text(screen, R.id.call_tip));
        // A non-zero current chat id shows that the call was placed with the server and not only
        // shown on screen.
        assertNotEquals(0, sdk.getCurrentChatId());
        AVChatManager.Host.peerHangUp();
        stopped(service);
        assertTrue(screen.isFinishing());
    }

    /** A phone call taken while the floating window shows ends the call and takes the window away. */
    @Test
    public void phoneCallEndsTheCallAndItsFloatingWindow() {
        AVChatManager.Host.incomingCall("doctor1", AVChatType.VIDEO);
        ServiceController<?> service = startService(VideoChatService.class);
        click(openScreen(), R.id.income_receive);
        ShadowSettings.setCanDrawOverlays(true);
        // The controller list is used here because openScreen's result was passed straight to
        // click().
        click(screens.get(0).get(), R.id.change_to_smallwindow);
        ServiceController<?> floating = startService(FloatingService.class);
        // A phone-state broadcast with OFFHOOK stands for the person taking a phone call; idling
        // the looper delivers it.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        ShadowLooper.idleMainLooper();
        // The floating service is stopped from outside, through stopService, and not by itself, so
        // stopped() cannot be used for it.
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // It is dropped from the list before being destroyed here, so tearDown does not destroy it
        // twice.
        services.remove(floating);
        floating.destroy(); // the system destroys the window service, stopped first
        stopped(service);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) assertFalse(view instanceof IncomingView);
    }

    /** The system builds the next service of this class the app started. */
    private ServiceController<?> startService(Class<? extends Service> type) {
        // Skips the started intents that belong to other service classes, then builds the service
        // from the first matching intent.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // Sends start id 1; a test that replays a later start passes the next id itself.
        ServiceController<?> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(service);
        return service;
    }

    /** The service stopped itself; the system destroys it. */
    private void stopped(ServiceController<?> service) {
        // Fails unless the service called stopSelf, as opposed to being stopped from outside.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        services.remove(service);
        service.destroy();
    }

    /**
     * Builds the screen from the next started activity intent, so it must come right after
     * whatever started that screen.
     */
    private VideoChatActivity openScreen() {
        ActivityController<VideoChatActivity> controller =
                Robolectric.buildActivity(VideoChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Advances the Rx clock first and then drains the main looper, so results posted by the timers
     * reach the views before they are read.
     */
    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Each video container holds its render view as child 0, and that child is compared by
     * identity with the host's renders.
     */
    private static View picture(Activity screen, int id) {
        return ((ViewGroup) screen.findViewById(id)).getChildAt(0);
    }
}
