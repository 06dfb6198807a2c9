/*
 * Checks the UnifyPay route: UPPPayActivity is expected to pass the order data to UnifyPayPlugin
 * on channel 01, store the order id in PayActivity._orderid, toast and finish. The plugin logs
 * under its TAG, which plugin() reads. A WeChat mini-program answer then goes to the plugin after
 * a UnifyPay payment, and to JS once WXMiniProgramActivity has launched a plain mini program.
 */
package com.mellenix.shddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifyPayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void gameRunning() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private List<ShadowLog.LogItem> plugin() {
        return ShadowLog.getLogsForTag(UnifyPayPlugin.TAG);
    }

    private void payThroughUnifyPay() {
        UPPPayActivity pay = Robolectric.buildActivity(UPPPayActivity.class,
                new Intent().putExtra("orderid", "U1").putExtra("appRequestData", "{\"d\":1}")).setup().get();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paymentGoesToThePluginOnChannel01AndKeepsTheOrderId() {
        payThroughUnifyPay();

        // First plugin entry: channel 01 and the payData exactly as given.
        assertEquals("payChannel=01 payData={\"d\":1}: unpaid", plugin().get(0).msg);
        assertEquals("U1", PayActivity._orderid);
        assertEquals("准备微信支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniProgramAnswerGoesToThePluginAfterUnifyPayAndToJsAfterAPlainLaunch() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The same answer is sent twice, once after each launch, so only the route differs.
        resp.extMsg = "paid";
        payThroughUnifyPay();
        WeChatTest.answer(app, resp);

        // Second plugin entry is the answer, and nothing reached JS.
        assertEquals("WeChat answer errCode=0: unpaid", plugin().get(1).msg);
        assertEquals(Collections.emptyList(), Js.calls());

        // Launching a mini program through WXMiniProgramActivity switches the route: the repeated
        // answer adds no plugin entry and becomes one onJSBMiniProgramResult call instead.
        Robolectric.buildActivity(WXMiniProgramActivity.class, new Intent().putExtra("userName", "gh_1")).setup();
        WeChatTest.answer(app, resp);

        assertEquals(2, plugin().size());
        assertEquals(Collections.singletonList("cc.WXTools.getInstance().onJSBMiniProgramResult(0,'paid','null');"), Js.calls());
    }
}
