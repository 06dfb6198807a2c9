/*
 * Runs at process start to set up two SDKs the other activities depend on. LinkedME is set up for
 * deep links and routes opened links to MiddleActivity. The WeChat api object is created and
 * registered once, and the auth, pay, share and mini-program activities all send through it.
 */
package com.mellenix.shddz;

import android.app.Application;
import android.util.Log;

import com.mellenix.shddz.wxapi.WXEntryActivity;
import com.microquation.linkedme.android.LinkedME;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppApplication extends Application {

    /**
     * Starts false, and nothing in this class changes it.
     */
    public static boolean miSplashEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i( "java " + BuildConfig.appId + " AppApplication", "onCreate" );

        LinkedME.getInstance(getApplicationContext(), BuildConfig.linkmeAppId, true);

        if (BuildConfig.DEBUG) {
            LinkedME.getInstance().setDebug();
        }
        LinkedME.getInstance().setImmediate(false);
        //隐私协议
        LinkedME.getInstance().setPrivacyStatus(true);

        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());

        // Every WeChat activity sends through this api.
        WXEntryActivity.api = WXAPIFactory.createWXAPI(this, BuildConfig.wxAppId, false);
        WXEntryActivity.api.registerApp(BuildConfig.wxAppId);
    }
}
