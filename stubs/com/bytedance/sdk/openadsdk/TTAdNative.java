/*
 * Plain stand-in for the Pangle ad SDK (an ad service that no registry serves and that is not
 * rebuilt here): it serves blank reward videos so that the app's ad callbacks run.
 */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** A slot with a code id gets a blank ad, loaded and cached at once; one without gets an error. */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(adSlot.codeId)) {
            listener.onError(-1, "no code id");
            return;
        }
        // Both callbacks run at once on the caller's thread; the real SDK loads asynchronously.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }
}
