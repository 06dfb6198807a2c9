/*
 * LinkedME opens this activity when a deep link is followed, because AppApplication names it as
 * the handler. It reads the link's control parameters, and if they carry "roompwd" it hands that
 * room password to the game, either directly or by starting AppActivity with it. It shows no UI
 * and finishes in onCreate whatever the link held.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class MiddleActivity extends Activity {

    /**
     * Static field tested before routing the password; no code in this class assigns it.
     */
    public static Activity _activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(LinkedME.TAG, "onCreate: MiddleActivity is called.");

        LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject lmUniversalObject = getIntent()
                .getParcelableExtra("lmUniversalObject");

        if (linkProperties != null){
            Log.i(LinkedME.TAG, "MiddleActivity Channel " + linkProperties.getChannel());
            Log.i(LinkedME.TAG, "MiddleActivity control params " + linkProperties.getControlParams());
            Log.i(LinkedME.TAG, "MiddleActivity link(深度链接) " + linkProperties.getLMLink());

            // roompwd is the only control parameter acted on; other keys are logged and ignored. A
            // link without it still reaches the session clearing below.
            HashMap<String, String> hashMap = linkProperties.getControlParams();
            String roomstring = hashMap.get("roompwd");
            Log.e("java MiddleActivity", hashMap.toString());
            if(roomstring != null)
            {
                Log.e("java MiddleActivity", "roomstring != null");
                Log.e("roomstring:", roomstring);
                // AppActivity sets _activity when created: then the game is running and the
                // password goes straight to it. Otherwise AppActivity is started with it as the
                // "roompwd" extra.
                if (_activity != null) {
                    AppActivity._activity.enterRoomCard(roomstring);
                }else{
                    //只有在程序未启动的情况下才需要这么处理
                    Intent intent = new Intent(MiddleActivity.this, AppActivity.class);
                    intent.putExtra("roompwd", roomstring);
                    startActivity(intent);
                }
            }

            //清除session
            LinkedME.getInstance().clearSessionParams();
        }
        // The universal object is only logged; nothing is routed from its title or from the
        // control params printed here.
        if (lmUniversalObject != null){
            Log.i("java MiddleActivity", "title " + lmUniversalObject.getTitle());
            Log.i("java MiddleActivity", "control " + (linkProperties != null ? linkProperties.getControlParams() : null)); // 参数的传递使用这个值
            //没有linkProperites只有lmUniversalObject只有回退到了基础版用法，也可以根据lmUniversalObject做处理
        }
        finish();
    }
}
