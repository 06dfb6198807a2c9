/*
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge (the engine is not rebuilt here).
 * There is no JS engine: each script is logged under TAG, which is how runs and tests see what
 * reached the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJSBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
