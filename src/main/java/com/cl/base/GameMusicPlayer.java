/*
 * Loads and controls background tracks and short sound effects. Each background track gets its own
 * MediaPlayer, addressed by its position in the loaded array. Effects share one SoundPool, and
 * each effect's array index maps to the sample id that SoundPool returned. One background loader
 * and one effect loader must run before any index-based call, and each load call replaces the
 * previous player array or pool. Effects only play while GameState.soundEffectOn is set, and the
 * last effect's stream is kept so stopEffectMusic can stop it.
 */
package com.cl.base;

import game.GameState;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class GameMusicPlayer {
    private MediaPlayer[] BackGroudMusic;
    private SoundPool effectMusic;
    private HashMap soundPoolMap = new HashMap();
    private AudioManager audioManager;

    public GameMusicPlayer(Activity activity) {
        this.audioManager = ((AudioManager)
                activity.getSystemService(Context.AUDIO_SERVICE));
        // While this activity is in front, the volume keys change the music stream, which is the
        // stream every track and effect here plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void LoadBackGround(int[] BgMusicId, Context context) {

        int size = BgMusicId.length;
        BackGroudMusic = new MediaPlayer[size];
        for (int i = 0; i < size; i++) {
            // MediaPlayer.create returns a player that is already prepared, so playBgMusic can
            // start it without another prepare.
            BackGroudMusic[i] = MediaPlayer.create(context, BgMusicId[i]);
            BackGroudMusic[i].setLooping(true);

        }
    }

    /**
     * isloop must be at least as long as BgMusicId, because entry i sets looping for track i. A
     * failing asset leaves its slot null or holding an unprepared player, prints the error and
     * moves on to the next path.
     */
    public void LoadBackGroundAssert(String[] BgMusicId, Context context, boolean[] isloop) {
        int size = BgMusicId.length;
        BackGroudMusic = new MediaPlayer[size];
        for (int i = 0; i < size; i++) {
            try {
                AssetManager am = context.getResources().getAssets();
                AssetFileDescriptor afd = am.openFd(BgMusicId[i]);
                BackGroudMusic[i] = new MediaPlayer();
                // The offset and length limit playback to this asset's bytes within the
                // descriptor's file.
                BackGroudMusic[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // Prepares synchronously, so the track can be started as soon as loading returns.
                BackGroudMusic[i].prepare();
                // 设置它是否循环播放
                BackGroudMusic[i].setLooping(isloop[i]);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void LoadEffectMusic(int[] EffectMusicId, Context context) {

        int maxsize = EffectMusicId.length;
        // One stream per effect, so every loaded effect can sound at the same moment.
        effectMusic = new SoundPool(maxsize, AudioManager.STREAM_MUSIC, 100);
        for (int i = 0; i < maxsize; i++) {
            // Key i holds the sample id from load, so callers later play effect i by its array
            // index; loading runs asynchronously, and playing too early can give silence.
            soundPoolMap.put(i,
                    effectMusic.load(context, EffectMusicId[i], 1));
        }
    }

    public void LoadEffectMusicAssertPath(String[] EffectMusicId, Context context) {

        int maxsize = EffectMusicId.length;
        effectMusic = new SoundPool(maxsize, AudioManager.STREAM_MUSIC, 100);
        for (int i = 0; i < EffectMusicId.length; i++) {
            try {
                AssetManager am = context.getResources().getAssets();
                AssetFileDescriptor afd = am.openFd(EffectMusicId[i]);
                // A path that fails to open leaves no entry under its index.
                soundPoolMap.put(i, effectMusic.load(afd, 1));
                afd.close();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean bgMusicisplay(int bgmusicID) {
        return BackGroudMusic[bgmusicID].isPlaying();
    }

    public MediaPlayer getBackGroudMusic(int i) {
        return BackGroudMusic[i];
    }

    public int getBgMusicCurTime(int i) {
        return BackGroudMusic[i].getCurrentPosition();
    }

    public void pauseBgMusic(int i) {
        try {
            if (BackGroudMusic[i] != null)
                BackGroudMusic[i].pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void playBgMusic(int i) {
        try {

            BackGroudMusic[i].start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is the load-time index, not a resource id. Both volumes are 1, loop 0 plays
     * once and rate 1 is normal speed; the returned stream id is kept for stopEffectMusic.
     */
    public void playEffectMusic(int EffcetMusicId) {

        if (GameState.soundEffectOn) {
            effectStream = effectMusic.play((Integer) soundPoolMap.get(EffcetMusicId), 1, 1,
                    100, 0, 1);
        }
    }

    /** The stream of the last effect played, 0 for none. */
    public int effectStream;

    public void stopEffectMusic() {
        // Stops only the most recent stream, so earlier overlapping effects play on; resetting to
        // 0 makes a repeat call do nothing.
        if (effectStream != 0) {
            effectMusic.stop(effectStream);
            effectStream = 0;
        }
    }

    public void setBgMusicLoop(int i, boolean flag) {
        try {
            BackGroudMusic[i].setLooping(flag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stopBgMusic(int i) {
        try {
            // A stopped player must be prepared again before it can start; stopToPlayBgMusic does
            // that.
            BackGroudMusic[i].stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** Frees every track's player and the effects' pool; the player is loaded anew before it plays again. */
    public void release() {
        for (int i = 0; i < BackGroudMusic.length; i++) {
            if (BackGroudMusic[i] != null)
                BackGroudMusic[i].release();
        }
        effectMusic.release();
    }

    /**
     * For example, stopBgMusic(0) followed by stopToPlayBgMusic(0) prepares track 0 again and
     * starts it from the beginning; on a player that was not stopped, prepare throws
     * IllegalStateException, which is printed.
     */
    public void stopToPlayBgMusic(int i) {
        try {
            BackGroudMusic[i].prepare();
            BackGroudMusic[i].start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
