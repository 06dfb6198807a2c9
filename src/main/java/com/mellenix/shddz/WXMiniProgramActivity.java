package com.mellenix.shddz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mellenix.shddz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Launches a WeChat mini program described by intent extras, then finishes at once.
 */
public class WXMiniProgramActivity extends Activity{
    public static String _orderid;
    public static String _wxtype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Log.e("java WXMiniProgram",":");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = intent.getStringExtra("userName");
            req.path = intent.getStringExtra("path");
            // The release version is launched when the extra is absent.
            req.miniprogramType = intent.getIntExtra("miniProgramType",WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
            req.extData=intent.getStringExtra("extData");
            // The order id is stored in PayActivity._orderid, shared with the app-payment path.
            // This class's own _orderid is not set here. _wxtype is cleared, so the answer to this
            // launch goes to JS.
            PayActivity._orderid = intent.getStringExtra("orderid");
            _wxtype = null;
            Log.e("java WXMiniProgram","req.userName:" + req.userName);
            Log.e("java WXMiniProgram","req.path:" + req.path);
            Log.e("java WXMiniProgram","req.miniprogramType:" + req.miniprogramType);
            Log.e("java WXMiniProgram","req.extData:" + req.extData);
            // The result is only logged. The toast shows either way.
            boolean ret = WXEntryActivity.api.sendReq(req);
            Log.e("java WXMiniProgram","sendReq:"+ret);

            Toast.makeText(this, "准备微信小程序支付", Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Log.e("PAY_GET","异常："+e.getMessage());
        }
        finish();
    }
}
