package com.mellenix.shddz;

import android.app.Application;
import android.util.Log;

import com.microquation.linkedme.android.LinkedME;

public class AppApplication extends Application {

    public static boolean miSplashEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i( "java " + BuildConfig.appId + " AppApplication", "onCreate" );

        // The argument-free getInstance() calls below rely on this first call having set up the
        // instance.
        LinkedME.getInstance(getApplicationContext(), BuildConfig.linkmeAppId, true);

        if (BuildConfig.DEBUG) {
            LinkedME.getInstance().setDebug();
        }
        LinkedME.getInstance().setImmediate(false);
        //隐私协议
        LinkedME.getInstance().setPrivacyStatus(true);

        // Deep links open MiddleActivity, which reads the room password from the link.
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
    }
}
