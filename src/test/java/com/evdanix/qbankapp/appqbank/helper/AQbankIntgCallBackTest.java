/*
 * Checks that a points-page JS bridge forward reaches the WeChat SDK as a mini-program launch, and
 * that nothing is sent while WeChat is not installed. pointsPage opens IntegralWebActivity through
 * the export helper and returns the bridge its WebView registers as supportJs. The WeChat provider
 * plays WeChat's side: it records each launchWXMiniprogram query into the static list sent. The
 * test forwards once with no WeChat package, then installs a package with WeChat's name and
 * certificate and registers the provider under its authority, after which each forward adds one
 * entry.
 */
package com.evdanix.qbankapp.appqbank.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.web.IntegralJsBridge;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The points page's mini-program forwards, as the app's points callback answers them: through the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class AQbankIntgCallBackTest {
    /** WeChat's certificate, which the WeChat SDK checks before it sends anything. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /**
     * The list is static because Robolectric creates the provider instance, not the test. It is
     * shared between the provider and the test and cleared before the forwards.
     */
    static final List<List<String>> sent = new ArrayList<>();

    /** WeChat's side: records the mini programs the SDK asks it to launch (app id, username, path, type). */
    public static class WeChat extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Keeps selection arguments 1 to 3 (index 4 excluded); the test's expected values
            // place the username, the path and the type there. Queries on other paths are ignored,
            // and the SDK gets no cursor back.
            if (uri.getPath().endsWith("launchWXMiniprogram")) sent.add(Arrays.asList(args).subList(1, 4));
            return null;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The points page opened with the mini-program path it forwards to; its JS bridge. */
    private static IntegralJsBridge pointsPage(String wxPath) throws Exception {
        // The second argument is the mini-program path the page forwards to; the URL is the page's
        // address.
        IntegralAExportHelper.getInstance().jumpToIntegralWebActivity("https://mlist.example/appbanner?id=3&type=15&os=2", wxPath, Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!IntegralWebActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IntegralWebActivity web = Robolectric.buildActivity(IntegralWebActivity.class, next).setup().get();
        // The page's WebView is the first child of rl_content.
        WebView view = (WebView) ((RelativeLayout) web.findViewById(com.evdanix.integral.R.id.rl_content)).getChildAt(0);
        return (IntegralJsBridge) shadowOf(view).getJavascriptInterface("supportJs");
    }

    /**
     * The first forward runs without WeChat and must record nothing; the next three run with
     * WeChat and must record three launches in order.
     */
    @Test
    public void forwardsOpenTheMiniProgramAtThePathTheBridgeNamesAndNothingWithoutWeChat() throws Exception {
        // Launching the app first sets up the application state the export helper and the SDK rely
        // on.
        AppStart.launch();
        sent.clear();
        pointsPage("pages/index/index").nativeForward("12");
        assertTrue(sent.isEmpty()); // no WeChat on the device: the SDK sends nothing

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The SDK checks the installed package's signature against this certificate before it
        // sends, so a package without it would record nothing.
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Registers the recorder under the authority the SDK queries.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        pointsPage("pages/index/index").nativeForward("12");
        pointsPage("pk/index/index?goHomg=1").nativeForward("14");
        pointsPage("pages/shop/index").nativeForward("17");
        // Each entry carries the path given to pointsPage and type "0", whatever code
        // nativeForward received.
        assertEquals(List.of(List.of("YOUR_WX_MINI_PROGRAM_USERNAME", "pages/index/index", "0"),
                List.of("YOUR_WX_MINI_PROGRAM_USERNAME", "pk/index/index?goHomg=1", "0"),
                List.of("YOUR_WX_MINI_PROGRAM_USERNAME", "pages/shop/index", "0")), sent);
    }
}
