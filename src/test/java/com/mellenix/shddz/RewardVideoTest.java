/*
 * Runs RewardVideoActivity and reads every callback it forwards to cc.BUDAdTools through
 * Js.calls(). The expected strings fix the callback order: load during setup, then will-visible,
 * play-finish, server reward and close on showAd. They also fix which intent extras each callback
 * carries and how a missing extra, quotes and newlines appear in JS. A second showAd, or one after
 * a failed load, is expected only to toast 请先加载广告.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mellenix.shddz.BUDAd.RewardVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Before
    public void gameRunning() {
        // AppActivity has to exist first: it sets Utils.sActivity, through which the Java to JS
        // calls run.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void loadsThenShowsRewardsAndCloses() {
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, new Intent()
                .putExtra("slotId", "s1").putExtra("userId", "u1").putExtra("rewardName", "gold")
                .putExtra("rewardAmount", 5).putExtra("extra", "e")).setup().get();
        // Load is reported during setup, before showAd, with slotId, rewardName, rewardAmount and
        // extra in that order; userId appears in no callback.
        assertEquals(Collections.singletonList("cc.BUDAdTools.getInstance().onRewardedVideoAdDidLoad('s1', 'gold', 5, 'e');"), Js.calls());
        assertFalse(ad.isFinishing());

        // Called on the test thread here; all four playback callbacks are in the log when it
        // returns.
        ad.showAd();

        assertEquals(Arrays.asList(
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidLoad('s1', 'gold', 5, 'e');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdWillVisible('s1', 'gold', 5, 'e');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidPlayFinish('s1', 0, 'gold', 5, 'e', '');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdServerRewardDidSucceed('s1','gold',5,'e');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidClose('s1', 'gold', 5, 'e');"), Js.calls());
        // Closing the ad finishes the activity.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void quickSecondShowOnlyToastsAndEachAdReportsItsOwnSlot() throws Exception {
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, new Intent()
                .putExtra("slotId", "s1").putExtra("rewardName", "gold").putExtra("rewardAmount", 5)).setup().get();
        // A second ad on slot s2 also loads; its load call must carry s2 and gem, although only
        // the first ad is shown.
        Robolectric.buildActivity(RewardVideoActivity.class, new Intent()
                .putExtra("slotId", "s2").putExtra("rewardName", "gem").putExtra("rewardAmount", 1)).setup();

        // The first showAd runs on another thread; join waits for it so the second, immediate
        // showAd on the same ad comes strictly after.
        Thread glThread = new Thread(ad::showAd);
        glThread.start();
        glThread.join();
        ad.showAd();
        // Runs what the showAd calls posted to the main looper before the asserts read toasts and
        // the log.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        // With no extra given, each callback carries the text 'null'; ad s1's playback callbacks
        // follow both load calls, and the second showAd adds none.
        assertEquals(Arrays.asList(
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidLoad('s1', 'gold', 5, 'null');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidLoad('s2', 'gem', 1, 'null');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdWillVisible('s1', 'gold', 5, 'null');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidPlayFinish('s1', 0, 'gold', 5, 'null', '');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdServerRewardDidSucceed('s1','gold',5,'null');",
                "cc.BUDAdTools.getInstance().onRewardedVideoAdDidClose('s1', 'gold', 5, 'null');"), Js.calls());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void failedLoadReachesJsEscapedAndShowAdOnlyToasts() {
        // Without slotId the load is expected to fail with code -1 and message 'no code id', and
        // the slot shows as 'null'.
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, new Intent()
                .putExtra("rewardName", "gold").putExtra("rewardAmount", 5).putExtra("extra", "it's \"x\"\nend")).setup().get();

        ad.showAd();

        // The quote, both double quotes and the newline of the extra each arrive backslash-escaped
        // inside the single-quoted argument.
        assertEquals(Collections.singletonList("cc.BUDAdTools.getInstance().onRewardedVideoAdLoadFailed("
                + "'null', -1, 'gold', 5, 'it\\'s \\\"x\\\"\\nend', 'no code id');"), Js.calls());
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        // After a failed load the activity stays open.
        assertFalse(ad.isFinishing());
    }
}
