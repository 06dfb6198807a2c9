/*
 * Tests the WeChat flows without WeChat itself. AuthActivity, PayActivity, ShareActivity and
 * WXMiniProgramActivity are each expected to send a request whose fields show up as the open SDK's
 * intent extras or provider query args, with a toast where one is named. answer() fakes WeChat's
 * reply by sending a response through the SDK's MMessageActV2 and creating WXEntryActivity with
 * the recorded intent. What WXEntryActivity passes on is read from Js.calls() and ShadowToast.
 * PayActivity._orderid and WXMiniProgramActivity._wxtype are static state shared between these
 * flows.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.mellenix.shddz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void gameRunning() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Cleared so no earlier mini-program launch decides how this test's answers are routed.
        WXMiniProgramActivity._wxtype = null;
    }

    /** Hands WXEntryActivity the answer intent that WeChat would send. */
    static void answer(Application app, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the resp's fields under the SDK's own keys, which the api read back in
        // WXEntryActivity.
        resp.toBundle(bundle);
        // The SDK's handleIntent checks this token before it treats the intent as a message from
        // WeChat.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // A sendresp carrying this app's BuildConfig.wxAppId, as a real answer would.
        args.content = "weixin://sendresp?appid=" + BuildConfig.wxAppId;
        args.bundle = bundle;
        // send starts an activity in this app's package; Robolectric only records it, so the next
        // line builds WXEntryActivity from that recorded intent.
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void loginSendsScopeAndState() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                new Intent().putExtra("scope", "snsapi_userinfo").putExtra("state", "s1")).setup().get();

        // scope and state pass through unchanged into the SendAuth request, a toast announces it
        // and AuthActivity finishes.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("s1", sent.getStringExtra("_wxapi_sendauth_req_state"));
        assertEquals("准备微信登录", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void paySendsThePayReqAndItsAnswerReportsTheOrderId() {
        // Installs a package named com.tencent.mm with the pay entry meta-data, which the SDK
        // looks up when it sends a PayReq.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        shadowOf(app.getPackageManager()).installPackage(weChat);

        // orderid is not a PayReq field; it stays in the app and comes back in the answer's JS
        // call.
        Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("appId", "wx1")
                .putExtra("partnerid", "p1").putExtra("prepayid", "pp1").putExtra("noncestr", "n1")
                .putExtra("timeStamp", "1700").putExtra("packageid", "Sign=WXPay").putExtra("sign", "S1")
                .putExtra("orderid", "A1")).setup();

        // Each extra lands in the PayReq field of the same meaning; packageid becomes packagevalue
        // and timeStamp becomes timestamp.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("wx1", sent.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("p1", sent.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("pp1", sent.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("n1", sent.getStringExtra("_wxapi_payreq_noncestr"));
        assertEquals("1700", sent.getStringExtra("_wxapi_payreq_timestamp"));
        assertEquals("Sign=WXPay", sent.getStringExtra("_wxapi_payreq_packagevalue"));
        assertEquals("S1", sent.getStringExtra("_wxapi_payreq_sign"));
        assertEquals("准备微信支付", ShadowToast.getTextOfLatestToast());

        // A default PayResp has errCode 0; the JS call reports A1, the order id PayActivity kept,
        // with an empty third argument.
        answer(app, new PayResp());

        assertEquals(Collections.singletonList("cc.WXTools.getInstance().onPayResult(0,'A1','');"), Js.calls());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // scales as Android does: a 150 x 150 source comes back as is
    public void shareSendsTheLinkWithA150x150Thumbnail() throws Exception {
        // A 300 x 200 source must be scaled and a 150 x 150 one kept; both must arrive as 150 x
        // 150 thumbnails.
        for (int[] size : new int[][]{{300, 200}, {150, 150}}) {
            File image = File.createTempFile("thumb", ".png");
            // A black image written as a real PNG file and passed by file URI in thumbimage.
            ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "png", image);
            shareSends(image);
        }
    }

    private void shareSends(File image) throws Exception {
        Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("thumbimage", image.toURI().toString())
                .putExtra("url", "https://example.org/r").putExtra("title", "T").putExtra("desc", "D")).setup();

        Intent sent = null;
        // Polls every 20 ms for up to 10 s for the send intent instead of expecting it when setup
        // returns.
        for (long end = System.currentTimeMillis() + 10000; sent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            sent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("https://example.org/r", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("T", sent.getStringExtra("_wxobject_title"));
        assertEquals("D", sent.getStringExtra("_wxobject_description"));
        // The share goes to a chat, WXSceneSession; -1 would mean the scene extra is missing.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        byte[] thumb = sent.getByteArrayExtra("_wxobject_thumbdata");
        // The thumbnail bytes must decode back to a 150 x 150 bitmap.
        Bitmap decoded = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(150, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
    }

    /** Stands in for WeChat's provider that mini-program launches query. */
    public static class MiniProgramProvider extends ContentProvider {
        /**
         * Selection args of the last query, which carry the launch request's fields.
         */
        static String[] launched;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            launched = selectionArgs;
            // Null is enough: the test needs only the captured args.
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void miniProgramSendsUserNamePathTypeAndExtData() {
        // Registers the provider under the authority the SDK queries for a mini-program launch.
        Robolectric.setupContentProvider(MiniProgramProvider.class, "com.tencent.mm.sdk.comm.provider");

        Robolectric.buildActivity(WXMiniProgramActivity.class, new Intent().putExtra("userName", "gh_1")
                .putExtra("path", "pages/pay").putExtra("miniProgramType", 2).putExtra("extData", "x=1")
                .putExtra("orderid", "M1")).setup();

        // Args expected in order: the app's WeChat id, userName, path, the type as text, extData.
        assertArrayEquals(new String[]{BuildConfig.wxAppId, "gh_1", "pages/pay", "2", "x=1"}, MiniProgramProvider.launched);
        // orderid is kept for the answer, as PayActivity does.
        assertEquals("M1", PayActivity._orderid);
        assertEquals("准备微信小程序支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersOfEachKindReachJs() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "it's";
        answer(app, auth);
        answer(app, new SendMessageToWX.Resp());
        // The two mini-program answers differ only in extMsg: fuioupay in it sends the result to
        // cc.FuiouTools instead of cc.WXTools.
        WXLaunchMiniProgram.Resp miniProgram = new WXLaunchMiniProgram.Resp();
        miniProgram.extMsg = "done";
        answer(app, miniProgram);
        miniProgram.extMsg = "fuioupay ok";
        answer(app, miniProgram);

        // The auth code is escaped like any JS string; the share reports only its errCode.
        assertEquals(Arrays.asList(
                "cc.WXTools.getInstance().onSendAuthResp('it\\'s');",
                "cc.WXTools.getInstance().onShareResult(0);",
                "cc.WXTools.getInstance().onJSBMiniProgramResult(0,'done','null');",
                "cc.FuiouTools.getInstance().onJSBPayResult(0,'fuioupay ok','null');"), Js.calls());
        // Answers with errCode 0 show no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void errorCodesToastExceptUserCancelAndReplaceTheAuthCode() {
        // Each failure toasts errCode:errStr except user cancel (-2), which is silent; in all four
        // cases the auth callback gets the errCode as text in place of a code.
        int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL,
                BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] toasts = {"-4:denied", null, "-5:unsupported", "-3:failed"};
        String[] messages = {"denied", "cancel", "unsupported", "failed"};
        for (int i = 0; i < codes.length; i++) {
            // Reset so a toast from the previous pass isn't read as this one's.
            ShadowToast.reset();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = codes[i];
            resp.errStr = messages[i];
            answer(app, resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        assertEquals(Arrays.asList("cc.WXTools.getInstance().onSendAuthResp('-4');",
                "cc.WXTools.getInstance().onSendAuthResp('-2');",
                "cc.WXTools.getInstance().onSendAuthResp('-5');",
                "cc.WXTools.getInstance().onSendAuthResp('-3');"), Js.calls());
    }
}
