/*
 * Checks the path from a book banner to the payment web page. With a signed-in user set in
 * LoginUserInfoHelper, BannerJumpHelper starts PayWebActivity. The activity is then built from
 * that intent and checked for its loaded URL, its token cookie, its JavaScript bridge and its
 * EventBus registration over its lifecycle.
 */
package pay.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.helper.BannerJumpHelper;
import com.evdanix.tool_core.entity.BannerEntity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import pay.clientZfb.R;
import pay.freelogin.NewWapLoginUrlUtil;

@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    @Test
    public void bookBannerOpensThePaymentPageSignedInWithItsBridge() throws Exception {
        AppStart.launch();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setLoginToken("tk7");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Banner type 9 leads to the payment page, and typeContent 77 appears later in the loaded
        // URL as comId=77.
        BannerEntity banner = new Gson().fromJson("{\"id\":4,\"type\":9,\"typeContent\":\"77\"}", BannerEntity.class);
        BannerJumpHelper.handleBanner(RuntimeEnvironment.getApplication(), banner, "p", "s", true, null, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());

        ActivityController<PayWebActivity> controller = Robolectric.buildActivity(PayWebActivity.class, page).setup();
        // The page's WebView is the first child of the rl_content container.
        WebView web = (WebView) ((ViewGroup) controller.get().findViewById(R.id.rl_content)).getChildAt(0);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The URL goes through the wap host's free-login endpoint with type 74, so the page opens
        // already signed in.
        assertTrue(loaded, loaded.startsWith(NewWapLoginUrlUtil.getWapHost() + "wap/freeLogin?type=74"));
        assertTrue(loaded, loaded.contains("comId=77"));
        // The login token of the user set above is written as a cookie for the wap host.
        assertEquals("token=tk7", CookieManager.getInstance().getCookie(NewWapLoginUrlUtil.getWapHost()));
        assertNotNull(shadowOf(web).getJavascriptInterface("supportJs"));
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.destroy();
        // Destroying the activity unregisters it from EventBus, so it no longer receives events.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
