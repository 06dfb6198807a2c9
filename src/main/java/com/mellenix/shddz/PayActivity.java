/*
 * A transient activity that builds a WeChat app-payment PayReq from intent extras, records the
 * order id, sends the request through the shared api and finishes straight away. Nothing here
 * waits for the payment result, so the order id is the only state carried past this activity. A
 * thrown exception is logged, and the activity still finishes.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mellenix.shddz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayActivity extends Activity{
    /**
     * Order id of the current payment, kept statically so it outlives this activity.
     * WXMiniProgramActivity and UPPPayActivity write it too; WXEntryActivity reports it with
     * the pay result.
     */
    public static String _orderid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            // Each extra maps onto one PayReq field, but the keys differ from the field names
            // ("packageid" feeds packageValue, "partnerid" feeds partnerId), so callers must use
            // these exact keys. A missing extra leaves its field null.
            String appid = intent.getStringExtra("appId");
            Log.e("java WXPay",":");
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = intent.getStringExtra("partnerid");
            req.prepayId = intent.getStringExtra("prepayid");
            req.nonceStr = intent.getStringExtra("noncestr");
            req.timeStamp = intent.getStringExtra("timeStamp");
            req.packageValue = intent.getStringExtra("packageid");
            req.sign = intent.getStringExtra("sign");

            // Stored before sendReq, so it is in place whenever the result comes back; each new
            // payment overwrites it.
            _orderid = intent.getStringExtra("orderid");
            Log.e("java WXPay","req.appId:"+req.appId);
            Log.e("java WXPay","req.partnerId:"+req.partnerId);
            Log.e("java WXPay","req.prepayId:"+req.prepayId);
            Log.e("java WXPay","req.nonceStr:"+req.nonceStr);
            Log.e("java WXPay","req.timeStamp:" + req.timeStamp);
            Log.e("java WXPay","req.packageValue:" + req.packageValue);
            Log.e("java WXPay","req.sign:"+req.sign);
            Log.e("java WXPay","orderid:" + _orderid);
            // ret is only logged; the flow does not branch on it.
            boolean ret = WXEntryActivity.api.sendReq(req);
            Log.e("java WXPay","sendReq:"+ret);

            Toast.makeText(this, "准备微信支付", Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Log.e("PAY_GET","异常："+e.getMessage());
        }
        finish();
    }
}
