/*
 * Plain stand-in for the Pangle ad SDK (an ad service that no registry serves and that is not
 * rebuilt here): it serves blank reward videos so that the app's ad callbacks run.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
