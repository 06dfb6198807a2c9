/*
 * Collects, in order, the message of every log line under the JS bridge's TAG, so tests can
 * compare the scripts sent with exact expected strings.
 */
package com.mellenix.shddz;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What reached the game's JS in this test: the scripts the engine stand-in logged. */
final class Js {

    static List<String> calls() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
