/*
 * Plays a voice file from a path through one shared MediaPlayer kept in static state, so every
 * call acts on the same player. play loads and starts a file synchronously and reports its length.
 * pause, resume and stop act on that player using the isPause flag. release frees it, and the next
 * play builds a fresh one.
 */
package com.mellenix.shddz.voicesdk;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

import java.io.IOException;

/**
 * 语音播放工具类
 */
public class VoicePlayer {

    private static MediaPlayer mPlayer;
    private static boolean isPause;

    public static float play(final String filePathString) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting on error returns the player to the idle state, so the next play
                    // can set a new source.
                    mPlayer.reset();
                    return false;
                }
            });
        } else {
            // A reused player must be reset to idle before setDataSource, or that call throws
            // IllegalStateException.
            mPlayer.reset();
        }
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });

            mPlayer.setDataSource(filePathString);
            mPlayer.prepare();
            mPlayer.start();
            Log.w("mPlayer","duration ="+mPlayer.getDuration());
            // getDuration is in milliseconds, so a 2500 ms clip returns 2.5; any caught failure
            // falls through to -1.
            return mPlayer.getDuration() / 1000f;
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return -1.0f;
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public static void stop() {
        // isPause lets a paused player be stopped too, because isPlaying is false while paused.
        if (mPlayer != null && (mPlayer.isPlaying() || isPause)) {
            mPlayer.stop();
            isPause = false;
        }
    }

    public static void resume() {
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
