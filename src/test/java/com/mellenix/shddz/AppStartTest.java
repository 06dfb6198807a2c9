/*
 * Checks that creating each launch activity fills the static fields the rest of the app reads:
 * AppActivity puts itself in AppActivity._activity and Utils.sActivity and leaves
 * WXEntryActivity.api set, and SystemLoading puts itself in SystemLoading._activity.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.mellenix.shddz.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsTheGameActivityAndWeChatApi() {
        // setup() runs create, start and resume, so onCreate's assignments are done before the
        // asserts.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity._activity);
        assertSame(activity, Utils.sActivity);
        assertNotNull(WXEntryActivity.api);
    }

    @Test
    public void loadingScreenIsKept() {
        SystemLoading loading = Robolectric.buildActivity(SystemLoading.class).setup().get();

        assertSame(loading, SystemLoading._activity);
    }
}
