/*
 * Plain stand-in for the ChinaUMS UnifyPay plugin (a billing service that no registry serves and
 * that is not rebuilt here). It takes no payment: it answers unpaid and logs what it received.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class UnifyPayPlugin {

    public static final String TAG = "UnifyPayPlugin";

    /** Takes WeChat's answer to a payment made through this plugin. */
    public interface WXListener {
        void onResponse(Context context, BaseResp resp);
    }

    private static UnifyPayPlugin instance;

    private final WXListener wxListener = new WXListener() {
        @Override
        public void onResponse(Context context, BaseResp resp) {
            Log.i(TAG, "WeChat answer errCode=" + resp.errCode + ": unpaid");
        }
    };

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.i(TAG, "payChannel=" + request.payChannel + " payData=" + request.payData + ": unpaid");
    }

    public WXListener getWXListener() {
        return wxListener;
    }
}
