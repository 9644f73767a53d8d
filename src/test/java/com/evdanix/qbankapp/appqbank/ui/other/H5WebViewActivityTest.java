/*
 * Follows a type 1 banner from BannerJumpHelper to H5WebViewActivity, then checks the page it
 * loads and what it shares. The banner's id 3 must reach both the URL loaded into the WebView and
 * the URL passed to ShareSDK from the "微信好友" option of the share panel. Both URLs are expected to
 * end with "appBanner/view/?id=3&from=backmp".
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.duia.courses.CoursesTestSupport;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.BannerJumpHelper;
import com.evdanix.tool_core.entity.BannerEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class H5WebViewActivityTest {

    @Test
    public void bannerOpensItsWebPageWhichSharesItsAddress() throws Exception {
        AppStart.launch();
        // The banner is built from JSON, as the app receives it, with id 3 and type 1.
        BannerEntity banner = new Gson().fromJson("{\"id\":3,\"type\":1,\"title\":\"春季活动\",\"image\":\"a.png\"}", BannerEntity.class);
        // handleBanner returns true when it has acted on the banner, here by starting the web
        // page.
        assertTrue(BannerJumpHelper.handleBanner(RuntimeEnvironment.getApplication(), banner, "p", "s", true, null, null));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());

        // The page is built from the started intent, so it gets the extras that BannerJumpHelper
        // set.
        H5WebViewActivity web = Robolectric.buildActivity(H5WebViewActivity.class, page).setup().get();
        android.view.ViewGroup content = web.findViewById(R.id.rl_content);
        // The WebView is the first child of the "rl_content" container; the shadow records the
        // last URL loaded into it.
        String loaded = shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("appBanner/view/?id=3&from=backmp"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.tv_jpush_zx).getVisibility());
        web.findViewById(R.id.iv_title_share).performClick();
        ShadowLooper.idleMainLooper();
        Dialog panel = ShadowDialog.getLatestDialog();
        CoursesTestSupport.findText(panel.getWindow().getDecorView(), "微信好友").performClick();
        ShadowLooper.idleMainLooper();
        // ShareSDK.shared keeps every share in order, so the last entry comes from this tap.
        String shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1).url;
        assertTrue(shared, shared.endsWith("appBanner/view/?id=3&from=backmp"));
    }
}
