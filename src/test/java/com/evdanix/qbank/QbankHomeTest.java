/*
 * Drives the question-bank home under Robolectric. The first test asks QbankTransferHelper for the
 * home, takes the Intent it queued from the shadow application and builds that activity by hand,
 * then pumps the main looper until the grid and figures are shown. The second launches the whole
 * program while the server's subject/modelinfos endpoint answers code 500. It waits for a
 * GuideDialog, puts the regular endpoints back and presses the dialog's retry to load the grid.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;
import com.prilania.GridViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QbankHomeTest {

    /** The host opens the question-bank home; it shows the subject's module grid and the user's figures from the server. */
    @Test
    public void homeOpensFromHostAndShowsModules() throws Exception {
        StandInServer.start();
        QbankTransferHelper.toHomePage();
        // toHomePage only queues the start request on the shadow application, and Robolectric does
        // not create the activity, so the test pops the Intent and builds QbankHomeNActivity from
        // it itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankHomeNActivity.class.getName(), started.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(QbankHomeNActivity.class, started).setup().get();
        // Fifty rounds of idling the main looper with 20 ms sleeps give background loading about
        // one second to post its results; this is a fixed wait, not a condition.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle runs whatever was posted during the last sleep.
        ShadowLooper.idleMainLooper();
        GridViewPager grid = home.findViewById(R.id.qbank_home_gv);
        assertEquals(android.view.View.VISIBLE, grid.getVisibility());
        // The topic count reads "0" because this test puts no figures into the server's state
        // before opening the home.
        assertEquals("0", ((TextView) home.findViewById(R.id.qbank_home_topic_quantity_tv)).getText().toString());
        assertTrue(AppStart.texts(home.getWindow().getDecorView()).contains("考前押题"));
    }

    /** The home tab's module grid answered "busy": the server-busy dialog shows, and its retry loads the grid. */
    @Test
    public void busyServerOffersARetryThatLoadsTheModules() throws Exception {
        StandInServer server = StandInServer.start();
        // Replaces the modelinfos handler with a reply whose code is 500, so the home's module
        // request fails and the busy dialog shows.
        server.on("subject/modelinfos", p -> "{\"code\":500,\"msg\":\"busy\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            Activity main = AppStart.launch();
            AppStart.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.evdanix.qbank.view.GuideDialog);
            android.app.Dialog busy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(busy.isShowing());
            // Registering the regular endpoints again before pressing retry lets the retried
            // request succeed; the finally block repeats it so the server is back to normal even
            // when an assertion fails.
            com.evdanix.standin.QbankEndpoints.register(server); // the server answers again
            TextView retry = busy.findViewById(R.id.qbank_server_busy_refresh);
            assertEquals("重试", retry.getText().toString());
            retry.performClick();
            // The dialog closes at once on retry, while the grid's labels arrive later, hence the
            // await.
            assertTrue(!busy.isShowing());
            AppStart.await(() -> AppStart.texts(main.getWindow().getDecorView()).contains("考前押题"));
        } finally {
            com.evdanix.standin.QbankEndpoints.register(server);
        }
    }
}
