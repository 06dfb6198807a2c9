/*
 * Stand-in for the Cocos2d-x engine's Utils (the engine is not rebuilt here): holds the game's
 * activity, which the app's Java-to-JS calls run on.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Utils {

    public static Activity sActivity;
}
