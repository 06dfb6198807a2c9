/*
 * A transient activity that passes the intent's "appRequestData" to the UnifyPayPlugin as a
 * payment request. It records the order id and marks the follow-up WeChat answer for the plugin,
 * then finishes. Any exception is logged, and the activity still finishes.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Utils;

public class UPPPayActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            // The order id goes to PayActivity._orderid, as on the other payment paths.
            PayActivity._orderid = intent.getStringExtra("orderid");
            String appRequestData = intent.getStringExtra("appRequestData");
            // The plugin is bound to the running game activity from Utils.sActivity rather than to
            // this activity, which finishes right after.
            Cocos2dxActivity app = (Cocos2dxActivity) Utils.sActivity;
            UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(app);
            UnifyPayRequest payRequest = new UnifyPayRequest();
            payRequest.payChannel = "01";
            payRequest.payData = appRequestData;
            // WeChat's mini-program answer to this payment goes to the plugin.
            WXMiniProgramActivity._wxtype = "unifypay";
            plugin.sendPayRequest(payRequest);
            Toast.makeText(this, "准备微信支付", Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Log.e("PAY_GET","异常："+e.getMessage());
        }
        finish();
    }

}
