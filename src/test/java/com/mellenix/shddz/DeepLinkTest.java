/*
 * Drives room links through the app the way LinkedME hands them on: opening a link on AppActivity
 * is expected to start MiddleActivity, whose handling depends on whether AppActivity has already
 * set MiddleActivity._activity. When the game is running, MiddleActivity enters the room through
 * JS directly and finishes without starting anything. When it isn't, it starts AppActivity with
 * the password as the roompwd extra. Js.calls() shows what reached the game's JS in each case.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void gameNotRunning() {
        // Clears the static so no earlier test's activity makes the game look running; openLink
        // sets it again, since AppActivity.onCreate assigns it.
        MiddleActivity._activity = null;
    }

    /** Opens the link on the app and returns the intent that LinkedME hands to MiddleActivity. */
    private Intent openLink(String link) {
        Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // The next activity started after setup must be MiddleActivity; its intent carries the
        // link data the tests then build MiddleActivity with.
        Intent handed = shadowOf(app).getNextStartedActivity();
        assertEquals(MiddleActivity.class.getName(), handed.getComponent().getClassName());
        return handed;
    }

    @Test
    public void linkWithRoomPasswordEntersTheRoomOfTheRunningGame() {
        ActivityController<MiddleActivity> middle = Robolectric.buildActivity(MiddleActivity.class,
                openLink("shddz://room?roompwd=1234")).setup();

        assertEquals(Collections.singletonList("cc.AppTools.getInstance().enterRoomCard('1234');"), Js.calls());
        assertTrue(middle.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gameNotRunningIsStartedWithTheRoomPassword() {
        // Builds the LinkedME intent by hand under the lmLinkProperties key, so no AppActivity is
        // created first and the game stays not running; the apostrophe checks escaping.
        Intent link = new Intent(app, MiddleActivity.class)
                .putExtra("lmLinkProperties", new LinkProperties(Uri.parse("shddz://room?roompwd=it's")));
        Robolectric.buildActivity(MiddleActivity.class, link).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The raw password is expected in the extra; escaping happens only later, in
        // enterRoomCard.
        assertEquals("it's", started.getStringExtra("roompwd"));

        // Starting AppActivity with that intent takes the roompwd branch of onCreate.
        Robolectric.buildActivity(AppActivity.class, started).setup();

        // it's arrives as it\'s, so the quote does not end the JS string literal.
        assertEquals(Collections.singletonList("cc.AppTools.getInstance().enterRoomCard('it\\'s');"), Js.calls());
    }

    @Test
    public void linkWithoutRoomPasswordIsOnlyLogged() {
        // A link without roompwd: nothing reaches JS and no activity is started.
        Robolectric.buildActivity(MiddleActivity.class, openLink("shddz://room?channel=share")).setup();

        assertEquals(Collections.emptyList(), Js.calls());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedWithoutLinkItOnlyFinishes() {
        // No intent at all: MiddleActivity must still finish rather than stay on screen.
        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class).setup().get();

        assertTrue(middle.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.emptyList(), Js.calls());
    }
}
