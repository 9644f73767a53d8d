package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evdanix.ai_class.ui.home.InsuranceVideoActivity;
import com.evdanix.ai_class.ui.home.data.InsuranceJsBridge;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class InsuranceVideoActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void insurancePageBridgesVideoPurchaseAndResult() throws Exception {
        AppStart.launch();
        StandInServer server = StandInServer.start();
        ((Map<String, String>) server.state.computeIfAbsent(AiClassEndpoints.INSURANCE_VIDEOS, k -> new ConcurrentHashMap<>()))
                .put("v9", "http://127.0.0.1/insurance.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceVideoActivity.class)
                .putExtra("url", "http://127.0.0.1/insurance.html").putExtra("urlType", "17");
        InsuranceVideoActivity activity = Robolectric.buildActivity(InsuranceVideoActivity.class, intent).setup().get();
        // The WebView is the first child of rl_content.
        WebView web = (WebView) ((RelativeLayout) activity.findViewById(R.id.rl_content)).getChildAt(0);
        assertEquals("http://127.0.0.1/insurance.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // The shadow keeps each object added with addJavascriptInterface under its name, so the
        // bridge can be called without running script.
        InsuranceJsBridge bridge = (InsuranceJsBridge) Shadows.shadowOf(web).getJavascriptInterface("supportJs");

        bridge.interactiveFun("{\"type\":30,\"data\":\"\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_right).getVisibility());

        bridge.playInsuranceVideo("v9", 2);
        // The test polls up to 100 times, 30 ms apart (about 3 s), while the window is still
        // attached and no popup has appeared, idling the main looper each time so posted work
        // runs.
        for (int i = 0; i < 100 && activity.getWindow().getDecorView().getWindowToken() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the signing page ends on a link carrying its result
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "duia://result?data={\"status\":\"0\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("操作成功！"), AppStart.texts(ShadowToast.getLatestToast().getView()));
        assertTrue(activity.isFinishing());
    }
}
