/*
 * Records each created instance in three static fields that other classes read, then, if it was
 * started with a room password, builds a JS call that enters that room and runs it on the GL
 * thread.
 */
package com.mellenix.shddz;

import android.os.Bundle;
import android.util.Log;

import com.mellenix.shddz.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Utils;

/**
 * The game's main activity. Every Java to JS call runs on it through Utils.sActivity; a
 * "roompwd" extra (from MiddleActivity) takes the player into that room.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and never cleared in this class, so it holds the most recently created
     * instance.
     */
    public static AppActivity _activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("java AppActivity", "onCreate");
        _activity = this;
        Utils.sActivity = this;
        // Tells MiddleActivity that the game is running.
        MiddleActivity._activity = this;

        // Null when started without the extra, as in AppStartTest; then no room is entered.
        String roompwd = getIntent().getStringExtra("roompwd");
        if (roompwd != null) {
            enterRoomCard(roompwd);
        }
    }

    public void enterRoomCard(String roompwd) {
        // The password passes through WXEntryActivity.escapeJs before it sits inside the
        // single-quoted JS string; DeepLinkTest expects it's to arrive as it\'s.
        final String string = String.format("cc.AppTools.getInstance().enterRoomCard('%s');", WXEntryActivity.escapeJs(roompwd));
        // The Cocos JS engine is driven from the GL thread, so the script is queued there rather
        // than evaluated on the UI thread that runs onCreate.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }
}
