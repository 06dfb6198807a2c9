/*
 * Requests one rewarded video ad from the ad SDK, using the slot, user, reward and extra values in
 * the launching Intent. It then relays every ad event to the Cocos2d-x JavaScript side by
 * evaluating a call on cc.BUDAdTools.getInstance() on the GL thread. onCreate reads the extras and
 * calls loadAd. The load listener stores the ad and hooks its play and download listeners, and
 * onRewardVideoCached marks it ready. showAd then plays it once. Closing the ad finishes the
 * activity. Each string argument goes through jsEscape before it is placed inside a single-quoted
 * JS literal.
 */
package com.mellenix.shddz.BUDAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mellenix.shddz.TToast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Utils;

/**
 * onCreate sets no content view; the activity mainly serves as the host that showRewardVideoAd
 * receives in showAd.
 */
public class RewardVideoActivity extends Activity {

    /**
     * Set in onCreate to the most recently created RewardVideoActivity. The posted JS callbacks
     * read the fields of the instance that loaded the ad, not this reference.
     */
    public static RewardVideoActivity  _activty;

    private static final String TAG = "RewardVideoActivity";
    private TTAdNative mTTAdNative;

    private boolean mIsExpress = false; //是否请求模板广告
    private boolean mIsLoaded = false; //视频是否加载完成
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * These empty-string defaults only last when the intent is null. Otherwise getStringExtra
     * replaces them, with null for any missing key.
     */
    private String slotId="";
    private String userId="";
    private String rewardName="";
    private int rewardAmount=0;
    private String extra="";

    private String mHorizontalCodeId;
    private String mVerticalCodeId;
    /**
     * Tracks whether the "downloading" toast has been shown for the current download run, so
     * onDownloadActive toasts once rather than on every progress tick.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _activty = this;

        //创建TTAdNative对象
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        // mTTAdNative must be assigned before loadAd runs at the end of onCreate, because loadAd
        // calls it without a null check.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());

        Intent intent = getIntent();
        // With no intent, nothing is read and no ad is requested, so no JS callback ever fires for
        // this activity.
        if(intent==null) return;

        slotId = intent.getStringExtra("slotId");
        userId = intent.getStringExtra("userId");
        rewardName = intent.getStringExtra("rewardName");
        // A missing rewardAmount extra yields 0.
        rewardAmount = intent.getIntExtra("rewardAmount", 0);
        extra = intent.getStringExtra("extra");

        // The slot id from the intent doubles as the ad code id in the AdSlot request.
        loadAd(slotId, 2);
    }


    private void getExtraInfo() {}

    /**
     * 加载广告
     */
    private void loadAd(final String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = null;
        // Both branches send the same user, reward, media-extra and extra-param values; the
        // express branch only adds a 500x500 dp accepted view size.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                    .setUserID(userId)
                    .setRewardName(rewardName)
                    .setRewardAmount(rewardAmount)
                    .setMediaExtra(extra)
                    .setExtraParam(extra)
                    .setExpressViewAcceptedSize(500, 500)
                    .setOrientation(orientation)  // 必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setUserID(userId)
                    .setRewardName(rewardName)
                    .setRewardAmount(rewardAmount)
                    .setMediaExtra(extra)
                    .setExtraParam(extra)
                    .setOrientation(orientation)  // 必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {

                // Load failures reach JS with the SDK's own error code and message, next to the
                // intent's slot, reward and extra values.
                Log.e(TAG,"Callback --> onError: " + code + ", " + message);

                ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Strings go into '%s' slots inside single quotes and numbers into bare %d
                        // slots. For example, slotId a'b becomes 'a\'b', which keeps the generated
                        // call syntactically valid.
                        final String js = String.format("cc.BUDAdTools.getInstance()." +
                                        "onRewardedVideoAdLoadFailed('%s', %d, '%s', %d, '%s', '%s');",
                                jsEscape(RewardVideoActivity.this.slotId), code, jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra), jsEscape(message));
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {

                Log.e(TAG,"Callback --> onRewardVideoCached");
                // Only this callback makes showAd able to play. An ad that has loaded but has not
                // been cached is refused.
                mIsLoaded = true;
                ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdDidLoad('%s', '%s', %d, '%s');",
                                jsEscape(RewardVideoActivity.this.slotId), jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra));
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });

            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                Log.e(TAG,"Callback --> onRewardVideoAdLoad");

                // Resets the ready flag for the newly delivered ad, so showAd waits for this ad's
                // cache callback rather than a previous one's.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                // Every play event below is forwarded to JS with the same slot, reward and extra
                // context, so the script side can match events to its request.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        Log.d(TAG,"Callback --> rewardVideoAd show");

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdWillVisible('%s', '%s', %d, '%s');",
                                        jsEscape(RewardVideoActivity.this.slotId), jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra));
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        Log.d(TAG,"Callback --> rewardVideoAd bar click");

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdDidClick('%s', '%s', %d, '%s');", jsEscape(RewardVideoActivity.this.slotId), jsEscape(RewardVideoActivity.this.rewardName),
                                        RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra));
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {

                        Log.d(TAG,"Callback --> rewardVideoAd close");

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdDidClose('%s', '%s', %d, '%s');",
                                        jsEscape(RewardVideoActivity.this.slotId), jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra));
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });
                        // The close callback is posted to the GL thread first, and then the
                        // activity finishes. The posted Runnable reads this instance's fields,
                        // which stay reachable after finish.
                        finish();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                        Log.d(TAG,"Callback --> rewardVideoAd complete");

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A finished play is reported with status 0 and an empty message.
                                // onVideoError reuses the same JS method with -1 and "video
                                // error".
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdDidPlayFinish('%s', %d, '%s', %d, '%s', '%s');",
                                        jsEscape(RewardVideoActivity.this.slotId), 0, jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra), "");
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });
                    }

                    @Override
                    public void onVideoError() {

                        Log.e(TAG,"Callback --> rewardVideoAd error");

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdDidPlayFinish('%s', %d, '%s', %d, '%s', '%s');",
                                        jsEscape(RewardVideoActivity.this.slotId), -1, jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra), "video error");
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(final boolean rewardVerify, final int rewardAmount, final String rewardName,int errorCode, String errorMsg) {
                        // The SDK's rewardAmount and rewardName parameters shadow the fields of
                        // the same names, so inside this method the bare names mean the SDK's
                        // values.
                        final String msg ="verify:"+rewardVerify  +" amount:"+ rewardAmount +" name:" +  rewardName + " errorCode:" + errorCode +" errorMsg:"+errorMsg;
                        Log.e(TAG,"Callback --> "+msg);

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success, JS receives the SDK-verified name and amount. On
                                // failure it receives the requested values from the intent
                                // together with the SDK errorCode.
                                if (rewardVerify) {
                                    final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdServerRewardDidSucceed('%s','%s',%d,'%s');",
                                            jsEscape(RewardVideoActivity.this.slotId), jsEscape(rewardName), rewardAmount, jsEscape(RewardVideoActivity.this.extra));
                                    Cocos2dxJavascriptJavaBridge.evalString(js);
                                } else {
                                    final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdServerRewardDidFail('%s', %d, '%s', %d, '%s', '%s');",
                                            jsEscape(RewardVideoActivity.this.slotId), errorCode, jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra), "");
                                    Cocos2dxJavascriptJavaBridge.evalString(js);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSkippedVideo() {

                        Log.e(TAG,"Callback --> rewardVideoAd has onSkippedVideo");

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A skip is reported as its own event. Whether a reward follows is
                                // left to onRewardVerify.
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdDidClickSkip('%s', '%s', %d, '%s');",
                                        jsEscape(RewardVideoActivity.this.slotId), jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra));
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Going idle clears the flag, so the next download run shows the
                        // "downloading" toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(RewardVideoActivity.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RewardVideoActivity.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        ((Cocos2dxActivity)Utils.sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                final String js = String.format("cc.BUDAdTools.getInstance().onRewardedVideoAdLoadFailed('%s', %d, '%s', %d, '%s', '%s');",
                                        jsEscape(RewardVideoActivity.this.slotId), -1, jsEscape(RewardVideoActivity.this.rewardName), RewardVideoActivity.this.rewardAmount, jsEscape(RewardVideoActivity.this.extra), "download fail");
                                Cocos2dxJavascriptJavaBridge.evalString(js);
                            }
                        });

                        TToast.show(RewardVideoActivity.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RewardVideoActivity.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RewardVideoActivity.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);

                    }
                });
            }
        });
    }

    /**
     * Plays the stored ad only if one has been delivered and cached; otherwise it toasts a prompt
     * to load first.
     */
    public void showAd() {
        if (mttRewardVideoAd != null && mIsLoaded) {
            final TTRewardVideoAd ad = mttRewardVideoAd;
            // Clearing the reference before the post makes each load good for one showing. Later
            // calls to showAd only toast until a new load delivers a fresh ad.
            mttRewardVideoAd = null;
            ((Cocos2dxActivity)Utils.sActivity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showRewardVideoAd(RewardVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes");
                }
            });
        } else {
            // Also reached on any second call after a show, because the reference is cleared
            // above.
            TToast.show(this, "请先加载广告");
        }
    }

    /**
     * Escapes a value so it can sit inside a single- or double-quoted JS string literal. A null
     * input becomes the text "null" through String.valueOf rather than throwing.
     */
    private static String jsEscape(String value) {
        String s = String.valueOf(value);
        // Reserves 16 extra chars on top of the input length as headroom for escape sequences,
        // since each escape adds at least one char.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                // The backslash case must stay, and stay first in meaning: unescaped, a backslash
                // typed by the user would combine with the following char into an unintended
                // escape.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Maps an ad type code to a readable label with the code appended. 0, 1 and 2 have labels, and
     * any other value, including negatives, gets the unknown label.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }
}
