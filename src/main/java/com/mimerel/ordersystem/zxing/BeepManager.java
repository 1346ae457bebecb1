/*
 * Holds an optional ToneGenerator for a short beep, plus vibration. updatePrefs creates the
 * generator only when beeping is enabled and the ringer is in normal mode; otherwise it releases
 * the generator through close. playBeepSoundAndVibrate beeps only if a generator exists, and
 * vibrates through the system service. The three methods that touch toneGenerator are
 * synchronized, so they see one consistent field.
 */
package com.mimerel.ordersystem.zxing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫码成功的提示音与振动。静音或振动模式下不响；onResume 调 updatePrefs 准备声音，onPause 调 close 释放。
 */
public class BeepManager {

    private static final long VIBRATE_DURATION = 200L;
    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        // Reapplies the rules at once, so turning beeping off releases the generator right away.
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate ringer mode shouldBeep is false, which releases any existing
        // generator.
        boolean shouldBeep = playBeep && audioService != null && audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (shouldBeep && toneGenerator == null) {
            // Lets the hardware volume keys adjust the music stream that the beep plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                // If the tone generator cannot be created, the field stays null and
                // playBeepSoundAndVibrate still vibrates.
                toneGenerator = null;
            }
        } else if (!shouldBeep) {
            close();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
