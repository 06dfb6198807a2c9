/*
 * Checks VoicePlayer's static play, pause, resume, stop and release against Robolectric's
 * MediaPlayer shadow, which only knows the file registered before each test. play returns the
 * length in seconds or -1.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.mellenix.shddz.voicesdk.VoicePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTest {

    private static final String VOICE = "/sdcard/voice/1.amr";
    private MediaPlayer player;

    @Before
    public void knownVoiceFile() {
        // VoicePlayer's calls are static, so release runs first to drop any player an earlier test
        // left.
        VoicePlayer.release();
        // VOICE is 3500 ms long and prepares without delay; any other path is unknown to the
        // shadow and cannot be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(3500, 0));
        // Keeps the latest MediaPlayer created, so tests can look at the one VoicePlayer uses.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    @Test
    public void playReturnsSecondsOrMinusOneWhenUnplayable() {
        // 3500 ms comes back as 3.5 seconds.
        assertEquals(3.5f, VoicePlayer.play(VOICE), 0f);
        assertTrue(player.isPlaying());

        assertEquals(-1f, VoicePlayer.play("/sdcard/voice/missing.amr"), 0f);
    }

    @Test
    public void pauseResumeStopAndReleaseRules() {
        VoicePlayer.play(VOICE);
        MediaPlayer first = player;
        VoicePlayer.pause();
        assertFalse(player.isPlaying());
        VoicePlayer.resume();
        assertTrue(player.isPlaying());

        // After stop, resume does not restart playback.
        VoicePlayer.stop();
        VoicePlayer.resume();
        assertFalse(player.isPlaying());

        VoicePlayer.release();
        VoicePlayer.play(VOICE);
        // After release, play creates a new MediaPlayer rather than reusing the first.
        assertNotSame(first, player);
        assertTrue(player.isPlaying());
    }
}
