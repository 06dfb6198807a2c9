/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity
 * with no GL view, whose "GL thread" is the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(final Runnable runnable) {
        runOnUiThread(runnable);
    }
}
