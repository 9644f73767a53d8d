/*
 * Checks the category picker round trip. The points page, opened at a convert URL, starts
 * SelectSkuActivity for request 200 with collegeId 1 and skuId 2. The test clicks a group in the
 * left list and a sku in the right list, then reads the result the picker set. That result is fed
 * back to the web activity, which passes the picked college, sku and name to the page through
 * window.Hybrid.choiceSubject.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.ui.view.SelectSkuActivity;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectSkuActivityTest {

    @Test
    public void pickedCategoryGoesBackToThePointsPage() throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        IntegralWebActivity web = Robolectric.buildActivity(IntegralWebActivity.class,
                new Intent().putExtra("url", "https://mlist.example/score/convert/books")).setup().get();
        Intent pick = new Intent(web, SelectSkuActivity.class).putExtra("collegeId", 1).putExtra("skuId", 2);
        // The request code 200 also comes back as the result code, as asserted below.
        web.startActivityForResult(pick, 200);
        SelectSkuActivity select = IntegralTestSupport.startNext(SelectSkuActivity.class);
        RecyclerView groups = select.findViewById(com.evdanix.integral.R.id.rcv_left);
        RecyclerView skus = select.findViewById(com.evdanix.integral.R.id.rcv_right);
        assertTrue(AppStart.texts(skus).contains("中级会计"));

        // Clicking the group fills the right list with that group's skus. The picked sku carries
        // collegeId 2 and skuId 3, replacing the starting 1 and 2.
        IntegralTestSupport.row(groups, "学历类").performClick();
        IntegralTestSupport.row(skus, "自考").performClick();
        ShadowActivity shadow = Shadows.shadowOf(select);
        assertEquals(200, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(2, result.getIntExtra("collegeId", 0));
        assertEquals(3, result.getIntExtra("skuId", 0));

        // Robolectric's receiveResult calls onActivityResult directly, so the script has been
        // evaluated by the next line.
        Shadows.shadowOf(web).receiveResult(pick, 200, result);
        WebView webView = (WebView) ((RelativeLayout) web.findViewById(com.evdanix.integral.R.id.rl_content)).getChildAt(0);
        // Both ids reach the page as quoted strings, "2" and "3", followed by the sku name.
        assertEquals("window.Hybrid.choiceSubject(\"2\",\"3\",\"自考\")", Shadows.shadowOf(webView).getLastEvaluatedJavascript());
    }
}
