/*
 * Shares a web-page link to a WeChat chat. It reads url, title, description and a thumbnail URL
 * from the intent, then on a worker thread downloads the thumbnail, scales it, packs it into a
 * WXMediaMessage and sends it through the shared api. The activity finishes at the end of onCreate
 * without waiting for that thread.
 */
package com.mellenix.shddz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.mellenix.shddz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Utils;

public class ShareActivity extends Activity{
    /**
     * Set to the newest instance in onCreate.
     */
    public static ShareActivity _activity;

    private static final int THUMB_SIZE = 150;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        Intent intent = getIntent();

        try {
            Log.e("java WXSHARE","");
            final String imageUrl = intent.getStringExtra("thumbimage");
            final String url = intent.getStringExtra("url");
            final String title = intent.getStringExtra("title");
            final String desc = intent.getStringExtra("desc");
            Log.e("java WXSHARE","imageUrl:"+imageUrl);
            Log.e("java WXSHARE","url:"+url);
            Log.e("java WXSHARE","desc:"+desc);
            // The download runs off the main thread because Android forbids network access there.
            // The extras are held in final locals so that the runnable can capture them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = desc;
                        // Any failure in download, decode or send, including a null or bad
                        // imageUrl, is caught below and only printed, so no share happens and the
                        // caller is not told.
                        InputStream input = new URL(imageUrl).openStream();
                        Bitmap bmp = BitmapFactory.decodeStream(input);
                        input.close();
                        // Both sides are forced to THUMB_SIZE, so a 300 x 200 image becomes 150 x
                        // 150 and its aspect ratio is not kept.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                        // The full-size bitmap is not needed once scaled, and recycling frees it
                        // early, unless it was already 150 x 150 and scaling returned it as is.
                        if (thumbBmp != bmp) bmp.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // WXSceneSession sends the message to a chat rather than to Moments or
                        // favourites.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        WXEntryActivity.api.sendReq(req);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            ((Cocos2dxActivity) Utils.sActivity).runOnGLThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }catch (Exception e) {
            Log.e("SHARE_GET","异常："+e.getMessage());
        }
        finish();
    }

    /**
     * Appends the current time in milliseconds to type, for example "img" followed by the digits.
     * A null type gives the digits alone, so ids differ between shares at least a millisecond
     * apart.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
