/*
 * Drives the points web page through its JavaScript bridge. A banner jump made through
 * IntegralAExportHelper opens IntegralWebActivity, and the test calls the bridge object registered
 * under "supportJs" directly, as page script would. After each call, settle() lets any
 * asynchronous work arrive. The effect is then read from the next started activity, a shown
 * dialog, a toast, the last evaluated script or the host callback log. A second test builds the
 * bridge with no page at all and checks that a goods exchange is refused.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evdanix.integral.dialog.ChangeSkuDialog;
import com.evdanix.integral.ui.view.IntegralTasksCenterActivity;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.web.IntegralJsBridge;
import com.evdanix.module_frame.integral.IntegralAExportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import pay.webview.PayWebActivity;

@RunWith(RobolectricTestRunner.class)
public class IntegralWebActivityTest {

    @Test
    public void bannerOpensThePointsPageWhoseBridgeLeadsToGoodsTasksAndCenter() throws Exception {
        IntegralTestSupport.HostCallBack host = new IntegralTestSupport.HostCallBack();
        IntegralTestSupport.start(host);
        IntegralAExportHelper.getInstance().jumpToIntegralWebActivity("https://mlist.example/appbanner?id=3&type=15&os=2", "pages/index/index", Intent.FLAG_ACTIVITY_NEW_TASK);
        IntegralWebActivity web = IntegralTestSupport.startNext(IntegralWebActivity.class);

        // The WebView is added at runtime as child 0 of rl_content, so it is found by position
        // rather than by id.
        WebView webView = (WebView) ((RelativeLayout) web.findViewById(com.evdanix.integral.R.id.rl_content)).getChildAt(0);
        assertEquals("https://mlist.example/appbanner?id=3&type=15&os=2", Shadows.shadowOf(webView).getLastLoadedUrl());
        IntegralJsBridge bridge = (IntegralJsBridge) Shadows.shadowOf(webView).getJavascriptInterface("supportJs");
        assertNotNull(bridge);

        // The skuId decides the outcome: skuId 1 starts PayWebActivity, while skuId 2 shows
        // ChangeSkuDialog over the page. Each check reads what the call just before it started or
        // showed.
        bridge.exchangeCertificate("{\"skuId\":1,\"type\":0}");
        IntegralTestSupport.settle();
        assertNotNull(IntegralTestSupport.startNext(PayWebActivity.class));
        bridge.exchangeCertificate("{\"skuId\":2,\"type\":0}");
        IntegralTestSupport.settle();
        assertNotNull(IntegralTestSupport.dialog(web, ChangeSkuDialog.class));
        bridge.inviteFriend(0);
        IntegralTestSupport.settle();
        // With no WeChat client available, inviteFriend ends in this toast and no share happens.
        assertEquals("安装微信客户端方可邀请，抱歉", IntegralTestSupport.lastToast());
        bridge.jumpToExchangeSkuSelect("101");
        // The page is asked for its current subject through this script, and the check runs right
        // after the call without settle().
        assertEquals("window.Hybrid.currentSubject()", Shadows.shadowOf(webView).getLastEvaluatedJavascript());
        bridge.jumpToTaskList();
        assertNotNull(IntegralTestSupport.startNext(IntegralTasksCenterActivity.class));
        // The host log gains one entry per forwarding: "12" records studyRoom and "15" records the
        // centre with false. After these calls the web activity is finishing.
        bridge.nativeForward("12");
        bridge.nativeForward("15");
        assertEquals("[studyRoom, center false]", host.calls.toString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void goodsOfASkuWithoutTheGoodsFunctionAreRefused() throws Exception {
        // The bridge is built directly, with null and empty arguments and no page behind it. Sku 3
        // lacks the goods function, so only a toast appears and no activity is started.
        IntegralJsBridge bridge = new IntegralJsBridge(IntegralTestSupport.start(new IntegralTestSupport.HostCallBack()), null, null, "");
        bridge.exchangeCertificate("{\"skuId\":3,\"type\":0}");
        IntegralTestSupport.settle();
        assertEquals("自考学科未开通商品功能，敬请期待", IntegralTestSupport.lastToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
