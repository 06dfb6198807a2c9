/*
 * Exercises the TipsUtils.showDialog overloads against a live AppActivity, reading the
 * CustomDialog back through ShadowDialog.getLatestDialog and its views by resource id. The tests
 * pin the text and button rules (when the title or cancel button hides, which text goes where, the
 * default 确定 label), when the dialog can be cancelled, and whether a listener runs before or after
 * dismissal. They also cover the close form that finishes the activity and the KeyBack switch that
 * decides what Back presses do.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private AppActivity activity;
    /** Each listener call as "which:dialog still showing". */
    private final List<String> clicks = new ArrayList<>();
    private final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Casting to Dialog lets each record say whether the dialog was still up when the
            // listener ran, which is how call and dismissal order is seen.
            clicks.add(which + ":" + ((Dialog) dialog).isShowing());
        }
    };

    @Before
    public void gameRunning() {
        // A created AppActivity is the context every dialog here is shown on.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static CustomDialog shown() {
        // Latest dialog shown in this test; the cast fails if TipsUtils showed some other Dialog
        // type.
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static TextView view(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void titleAndContentDialogShowsBothWithOneOkButton() {
        // Two-string form: title and content both shown, OK labelled 确定, cancel hidden, and OK
        // alone dismisses.
        TipsUtils.showDialog(activity, "Title", "Content");
        CustomDialog dialog = shown();

        assertTrue(dialog.isShowing());
        assertEquals("Title", view(dialog, R.id.dialog_title).getText().toString());
        assertEquals("Content", view(dialog, R.id.dialog_content).getText().toString());
        assertEquals("确定", view(dialog, R.id.ok).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.cancel).getVisibility());

        view(dialog, R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textAndButtonRules() {
        // With empty content the title text moves into the content view and the title view hides;
        // with the fifth string empty, cancel hides and the sixth label, otherwise on cancel, goes
        // on OK. The last flag sets both cancelable and cancel on touch outside.
        TipsUtils.showDialog(activity, "Title", "", listener, listener, "", "Later", false);
        CustomDialog dialog = shown();
        assertEquals(View.GONE, view(dialog, R.id.dialog_title).getVisibility());
        assertEquals("Title", view(dialog, R.id.dialog_content).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.cancel).getVisibility());
        assertEquals("Later", view(dialog, R.id.ok).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // Empty title with content Hi: the content shows as given and the sixth string labels
        // cancel.
        TipsUtils.showDialog(activity, "", "Hi", listener, listener, "Yes", "No", true);
        dialog = shown();
        assertEquals("Hi", view(dialog, R.id.dialog_content).getText().toString());
        assertEquals("No", view(dialog, R.id.cancel).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        // Cancel on this dialog, then OK on a fresh one; the listener sees which 2 for cancel and
        // which 1 for OK.
        view(dialog, R.id.cancel).performClick();
        TipsUtils.showDialog(activity, "", "Hi", listener, listener, "Yes", "No", true);
        view(shown(), R.id.ok).performClick();

        // Cancel calls its listener before dismissing, OK after.
        assertEquals(List.of("2:true", "1:false"), clicks);
    }

    @Test
    public void closeFormFinishesTheActivityOnOk() {
        // Close flag false: OK only dismisses and the activity stays.
        TipsUtils.showDialog(activity, "Bye", false);
        view(shown(), R.id.ok).performClick();
        assertFalse(activity.isFinishing());

        // Close flag true: OK also finishes AppActivity.
        TipsUtils.showDialog(activity, "Bye", true);
        assertEquals("Bye", view(shown(), R.id.dialog_content).getText().toString());
        view(shown(), R.id.ok).performClick();
        assertTrue(activity.isFinishing());

        // Once the activity is finishing this overload shows nothing, so the latest dialog is
        // still the Bye one.
        TipsUtils.showDialog(activity, "Not shown");
        assertEquals("Bye", view(shown(), R.id.dialog_content).getText().toString());
    }

    /** Presses Back twice: here the first Back that reaches the dialog's window is absorbed by it. */
    private static void pressBackTwice(Dialog dialog) {
        for (int i = 0; i < 2; i++) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Runs whatever the key events posted to the main looper before the next press or the
            // assert.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keyBackSwallowsKeys() {
        TipsUtils.showDialog(activity, "Content");
        CustomDialog dialog = shown();

        // With KeyBack on, even two Back presses leave the dialog up; with it off, the same two
        // presses dismiss it.
        dialog.setKeyBack(true);
        pressBackTwice(dialog);
        assertTrue(dialog.isShowing());

        dialog.setKeyBack(false);
        pressBackTwice(dialog);
        assertFalse(dialog.isShowing());
    }
}
