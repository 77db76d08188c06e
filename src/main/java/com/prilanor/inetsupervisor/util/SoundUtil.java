/*
 * Plays the app's alert sounds: short clips through a SoundPool and a looping alarm through a
 * MediaPlayer. The constructor preloads four clips and maps each raw resource id to its SoundPool
 * sample id. playSound(String) turns a sound name into a resource and either plays the clip or
 * starts the loop, and stop ends the loop. A single shared instance is created by init and reached
 * through getInstance.
 */
package com.prilanor.inetsupervisor.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.prilanor.inetsupervisor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoundUtil {
    private Context context;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private int soundID;
    private AudioManager audioManager;
    private float volume;
    private float curentVolume;

    private float maxVolume;
    public static final int SOURCE_QUALITY = 0;
    private static SoundUtil instance;

    public SoundUtil(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        curentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = curentVolume / maxVolume;
        // Up to 20 clips can play at once on the music stream.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, SOURCE_QUALITY);
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(R.raw.os, soundPool.load(context, R.raw.os, 1));
        soundPoolMap.put(R.raw.vmi, soundPool.load(context, R.raw.vmi, 1));
        soundPoolMap.put(R.raw.darm, soundPool.load(context, R.raw.darm, 1));
        soundPoolMap.put(R.raw.arm, soundPool.load(context, R.raw.arm, 1));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SoundUtil(context);
        }
    }

    public static SoundUtil getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void playSound(int resId) {
        if (soundPoolMap.containsKey(resId)) {
            // Plays the preloaded sample once at full left and right volume, priority 1, no repeat
            // and normal rate.
            soundPool.play(soundPoolMap.get(resId), 1f, 1f, 1, 0, 1f);
        } else {
            //Play sounds after load
            soundPool.load(context, resId, 1);
            // Clips that were not preloaded are loaded now and played when loading completes,
            // since SoundPool.load returns before the sample is ready.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            });
        }
    }

    private List<Integer> streamIds = new ArrayList<>();

    boolean isSoundPlaying = false;
    private MediaPlayer mediaPlayer;

    public void playSoundContinuesly() {
        // The flag keeps repeated alerts from starting a second looping player; only stop clears
        // it.
        if (isSoundPlaying) return;
        isSoundPlaying = true;
        mediaPlayer = MediaPlayer.create(context, R.raw.vmi);
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The player is released and nulled, so calling stop again does nothing, and the next
            // loop request creates a new player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isSoundPlaying = false;
    }

    public void playSound(String sound) {
        // Checks run in order and the first three match substrings, so a name containing "V-M-I"
        // starts the loop even if it also contains another keyword; any unknown name plays the vmi
        // clip once.
        if (sound.contains("V-M-I")) {
            playSoundContinuesly();
        } else if (sound.contains("ARM3")) {
            playSound(R.raw.arm);
        } else if (sound.contains("DisArm")) {
            playSound(R.raw.darm);
        } else if (sound.equals("Overspeed")) {
            playSound(R.raw.os);
        } else if (sound.equals("sa")) {
            playSound(R.raw.os);
        } else if (sound.equals("login_failed")) {
            playSound(R.raw.fail_tone);
        } else if (sound.equals("login_success")) {
            playSound(R.raw.sucess_tone);
        } else if (sound.equals("keypad_tone")) {
            playSound(R.raw.keypad_tone);
        } else {
            playSound(R.raw.vmi);
        }
    }
}
