/*
 * Receives the results WeChat sends back to the app and forwards them to the Cocos2d-x JavaScript
 * layer. onCreate and onNewIntent hand each intent to the static api, which calls back onReq or
 * onResp. onResp routes mini-program launches by type and extMsg, and sorts auth, pay and share
 * results by error code; every path of onResp then finishes the activity. Each forwarding method
 * builds a JavaScript call string, escaping its text arguments with escapeJs. It then evaluates
 * that string on the GL thread of the Cocos2dxActivity held in Utils.sActivity.
 */
package com.mellenix.shddz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.mellenix.shddz.PayActivity;
import com.mellenix.shddz.WXMiniProgramActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Utils;

/**
 * 回到应用打开回调
 */
public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {
    public static IWXAPIEventHandler _handle;
    private static final int THUMB_SIZE = 150;

    public static String _orderid;
    public static String _appid;
    /**
     * Set to the newest instance each time onCreate runs.
     */
    public static WXEntryActivity _activity;
    /**
     * Must be assigned before this activity is created, since onCreate calls it directly and a
     * null value throws NullPointerException there.
     */
    public static IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("WXEntryActivity", "onCreate");
        _activity = this;
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("WXEntryActivity", "onNewIntent");
        // setIntent replaces the stored intent, so getIntent on the next line returns the new one
        // rather than the one that started the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("WXEntryActivity onReq", "openid = " + req.openId);
        // The request types are recognised, but nothing is done for any of them.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Pay results report the order id that the paying activity stored in PayActivity._orderid
        // when the response arrives, not one carried by the response.
        String orderNumber = PayActivity._orderid;
        String errstr;
        String str = "onResp, openid=" + resp.openId + " errCode = " + resp.errCode + ", errStr = " + resp.errStr;
        Log.e("onResp",str);

        //微信小程序
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            Log.d("WXMiniProgram", "onResp   ---   "+extraData);

            String logtext = "onResp   ---   errStr："+ resp.errStr+" --- errCode： "+resp.errCode+" --- transaction： "+resp.transaction+" --- openId："+resp.openId+" --- extMsg："+launchMiniProResp.extMsg;
            Log.d("WXMiniProgram", logtext);

            // Fuiou is chosen when _wxtype holds fuioupay or when extMsg mentions it, so a reply
            // naming Fuiou goes there whatever _wxtype holds. The unifypay case hands the raw
            // response to UnifyPayPlugin, and anything else goes to the generic mini-program
            // callback.
            if(WXMiniProgramActivity._wxtype=="fuioupay" || extraData.contains("fuioupay")){
                onFuiouPayResult(resp.errCode,extraData,resp.errStr);
            }else if(WXMiniProgramActivity._wxtype=="unifypay"){
                UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this,resp);
            }else {
                onWXMiniProgramResult(resp.errCode,extraData,resp.errStr);
            }

            // Returning here keeps mini-program responses out of the error-code switch below.
            WXEntryActivity.this.finish();
            return;
        }

        //微信支付
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            Log.d("WXPay", "onResp   ---   "+extraData);

            String logtext = "onResp   ---   errStr："+ resp.errStr+" --- errCode： "+resp.errCode+" --- transaction： "+resp.transaction+" --- openId："+resp.openId+" --- extMsg："+launchMiniProResp.extMsg;
            Log.d("WXPay", logtext);


            WXEntryActivity.this.finish();
            return;
        }

        // Every error-code case runs the same dispatch by response type. The cases differ only in
        // whether a toast is shown, which happens in all of them except user cancel. For auth,
        // success passes the SendAuth code, while every failure passes the numeric error code as
        // text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_COMM:
                //发送失败
                errstr = resp.errCode + ":" + resp.errStr;
                Toast.makeText(this, errstr, Toast.LENGTH_LONG).show();
                // Response types other than these three get only the toast and the finish.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        onSendAuthResp(String.valueOf(resp.errCode));
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        onPayResult(resp.errCode, orderNumber, "");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        onShareResult(resp.errCode, "");
                        break;
                }
                WXEntryActivity.this.finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                String code = "";
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // Only SendAuth responses carry an authorization code, which is why the
                        // cast is confined to COMMAND_SENDAUTH.
                        SendAuth.Resp sendauthResp = (SendAuth.Resp) resp;
                        code = sendauthResp.code;
                        onSendAuthResp(code);
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        onPayResult(resp.errCode, orderNumber, "");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        onShareResult(resp.errCode, "");
                        break;
                }
                WXEntryActivity.this.finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //发送被拒绝
                errstr = resp.errCode + ":" + resp.errStr;
                Toast.makeText(this, errstr, Toast.LENGTH_LONG).show();
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        onSendAuthResp(String.valueOf(resp.errCode));
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        onPayResult(resp.errCode, orderNumber, "");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        onShareResult(resp.errCode, "");
                        break;
                }
                WXEntryActivity.this.finish();
                break;
            // User cancel shows no toast, but it still reports the error code to JavaScript.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        onSendAuthResp(String.valueOf(resp.errCode));
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        onPayResult(resp.errCode, orderNumber, "");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        onShareResult(resp.errCode, "");
                        break;
                }
                WXEntryActivity.this.finish();
                break;
            default:
                //发送失败
                errstr = resp.errCode + ":" + resp.errStr;
                Toast.makeText(this, errstr, Toast.LENGTH_LONG).show();
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        onSendAuthResp(String.valueOf(resp.errCode));
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        onPayResult(resp.errCode, orderNumber, "");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        onShareResult(resp.errCode, "");
                        break;
                }
                WXEntryActivity.this.finish();
                break;
        }

    }

    public void onSendAuthResp(final String code) {
        // The code is escaped and quoted, so a'b reaches JavaScript as 'a\'b'. This string is
        // built on the calling thread, while the other forwarders build theirs inside the
        // runnable.
        final String string = String.format("cc.WXTools.getInstance().onSendAuthResp('%s');",escapeJs(code));
        Log.d("WXEntryActivity", "onSendAuthResp");

        // Utils.sActivity must be a Cocos2dxActivity or the cast throws. runOnGLThread queues the
        // script for the engine's GL thread instead of running it on the UI thread that delivers
        // onResp.
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Utils.sActivity;
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }

    public void onPayResult(final int code, final String orderid, final String err) {
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Utils.sActivity;
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // %d inserts the code unquoted, so code 0, order A1 and an empty err give
                // onPayResult(0,'A1','').
                String string = String.format("cc.WXTools.getInstance().onPayResult(%d,'%s','%s');",code,escapeJs(orderid),escapeJs(err));
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }

    public void onFuiouPayResult(final int code, final String orderInfo, final String err) {
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Utils.sActivity;
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Fuiou results go to a separate JavaScript object, cc.FuiouTools, with the extMsg
                // text as the order info.
                String string = String.format("cc.FuiouTools.getInstance().onJSBPayResult(%d,'%s','%s');",code,escapeJs(orderInfo),escapeJs(err));
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }

    public void onWXMiniProgramResult(final int code,final String orderInfo,final String err){
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Utils.sActivity;
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String string = String.format("cc.WXTools.getInstance().onJSBMiniProgramResult(%d,'%s','%s');",code,escapeJs(orderInfo),escapeJs(err));
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }

    /**
     * err is ignored, and only the numeric code reaches JavaScript.
     */
    public void onShareResult(final int code, String err) {
        final Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Utils.sActivity;
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String string = String.format("cc.WXTools.getInstance().onShareResult(%d);",code);
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }

    // 转义字符串，使其可安全放入单引号包围的 JS 字面量中
    public static String escapeJs(final String value) {
        // A null input comes back null, and String.format then writes the word null between the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. A quote in it's becomes \' and a newline becomes the two characters
        // \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private String buildTransaction(final String type) {
        // Without a type the id is just the current time in milliseconds; with one it is the type
        // followed by that number, so "img" at 123 ms gives "img123".
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

}
