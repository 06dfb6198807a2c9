/*
 * Small working replacement for the LinkedME deep-link SDK (no registry serves it), written from
 * this app's calls. When an activity of the app is created from a link (an ACTION_VIEW intent with
 * a data Uri), the link is held; while it is held and privacy is allowed, each resumed activity
 * hands it to the handle activity as "lmLinkProperties" (control params = the link's query) and
 * "lmUniversalObject". clearSessionParams drops the held link.
 */
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

public class LinkedME implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "LinkedME";

    private static LinkedME instance;

    private final String appKey;
    private boolean debug;
    private boolean immediate = true;
    private boolean privacyStatus;
    private String handleActivity;
    private Uri sessionLink;

    private LinkedME(Application application, String appKey) {
        this.appKey = appKey;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Sets up the one instance for the application of the given context. */
    public static LinkedME getInstance(Context context, String appKey, boolean autoSession) {
        instance = new LinkedME((Application) context.getApplicationContext(), appKey);
        return instance;
    }

    public static LinkedME getInstance() {
        return instance;
    }

    public void setDebug() {
        debug = true;
    }

    /**
     * Only stored and logged, so the jump here waits on privacyStatus alone, whereas the real SDK
     * holds the jump to the handle activity while immediate is false.
     */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setPrivacyStatus(boolean privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public void setHandleActivity(String className) {
        handleActivity = className;
    }

    public void clearSessionParams() {
        sessionLink = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (savedInstanceState == null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            sessionLink = intent.getData();
            Log.i(TAG, "link " + sessionLink + " (app key " + appKey + ", debug " + debug + ", immediate " + immediate + ")");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (sessionLink == null || !privacyStatus || handleActivity == null
                || handleActivity.equals(activity.getClass().getName())) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, handleActivity);
        intent.putExtra("lmLinkProperties", new LinkProperties(sessionLink));
        intent.putExtra("lmUniversalObject", new LMUniversalObject(sessionLink.getLastPathSegment()));
        activity.startActivity(intent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
