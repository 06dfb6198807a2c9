/*
 * Plain stand-in for the Pangle ad SDK (an ad service that no registry serves and that is not
 * rebuilt here): it serves blank reward videos so that the app's ad callbacks run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** Blank ads need no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
