/*
 * Plays one sound at a time through a single MediaPlayer guarded by the instance lock. play always
 * stops and releases the previous player before creating the next, and stop releases it. The ring
 * uses the default ringtone on the ring stream; the four other types play the default notification
 * sound on the voice-call stream, and only CONNECTING loops among them.
 */
package com.branodor.hospital.chat.nim.controll;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.blankj.utilcode.util.Utils;
import com.branodor.hospital.chat.core.util.log.AppLogger;

/**
 * The call sounds, one at a time: the ringtone for an incoming call (looping, unless the phone
 * is silenced), the connecting tone while dialling (looping), and one-shot tones for a peer that
 * does not answer, is busy or refuses.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING
    }

    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();

    private MediaPlayer player;

    public static AVChatSoundPlayer getInstance() {
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        Context context = Utils.getApp();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A silent or vibrate ringer skips only the ring; the connecting and peer tones still
        // play.
        if (type == RingerTypeEnum.RING && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        boolean loop = type == RingerTypeEnum.RING || type == RingerTypeEnum.CONNECTING;
        player = new MediaPlayer();
        try {
            player.setDataSource(context, RingtoneManager.getDefaultUri(type == RingerTypeEnum.RING
                    ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION));
            player.setAudioStreamType(type == RingerTypeEnum.RING ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL);
            player.setLooping(loop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            AppLogger.log("AVChatSoundPlayer", "cannot play " + type + ": " + e);
            // Releases the half-built player so a failed prepare leaves none behind.
            stop();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
