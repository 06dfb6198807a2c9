/*
 * Static helpers that build a CustomDialog and set it up in the order it needs: show() first so
 * its views exist, then texts, listeners and cancel behaviour. The shorter overloads pass an empty
 * title or an empty second label, which gives a single message with a single 确定 button.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.content.DialogInterface;

public class TipsUtils {
    public static void showDialog(Activity activity, CharSequence title, CharSequence content
        , DialogInterface.OnClickListener positiveListener
        , DialogInterface.OnClickListener negativeListener
        , CharSequence positiveText
        , CharSequence negativeText
        , boolean touchOutside
    ) {
        // Nothing is shown for a null or finishing activity, since a dialog needs a live window to
        // attach to.
        if (activity != null && !activity.isFinishing()) {
            CustomDialog dialog = new CustomDialog(activity, touchOutside, null);
            dialog.show();
            dialog.setTexts( title, content, positiveText, negativeText);
            dialog.setListeners(positiveListener, negativeListener);
            dialog.setCanOutSide(touchOutside);
            // touchOutside controls both outside touches and cancelling. False also stops back
            // from cancelling, while true keeps the cancelable value passed to the constructor.
            if(!touchOutside) {
                dialog.setCancelable(touchOutside);
            }
        }
    }

    public static void showDialog(Activity activity, CharSequence content) {
        showDialog(activity, "", content, null, null, "确定", "", true);
    }

    public static void showDialog(Activity activity, CharSequence title, CharSequence content) {
        showDialog(activity, title, content, null, null, "确定", "", true);
    }

    public static void showDialog(final Activity activity, CharSequence content, final boolean close) {
        showDialog(activity, "", content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               if (close) activity.finish();
            }
        }, null, "确定", "", true);
    }
}
