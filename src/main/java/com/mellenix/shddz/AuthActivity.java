/*
 * A transient activity that turns the intent extras "scope" and "state" into a WeChat SendAuth
 * request, sends it through the api created at app start, and finishes at once. The login answer
 * is not received here. Any exception is logged, and the activity still finishes.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mellenix.shddz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class AuthActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Log.e("java WXAuth","");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = intent.getStringExtra("scope");
            req.state = intent.getStringExtra("state");
            Log.e("java WXAuth","req.scope:"+req.scope);
            Log.e("java WXAuth","req.state:"+req.state);
            boolean ret = WXEntryActivity.api.sendReq(req);
            Log.e("java WXAuth","sendReq:"+ret);
            Toast.makeText(this, "准备微信登录", Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Log.e("AUTH_GET","异常："+e.getMessage());
        }
        finish();
    }
}
