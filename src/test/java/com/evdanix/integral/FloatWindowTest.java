/*
 * Checks the float window that IntegralAExportHelper builds from an activity and a RecyclerView.
 * After settle the window is visible and shows the configured activity title "抢红包". A click opens
 * RedPackageDialog in the same activity. A window asked for from a second activity must have that
 * second activity as its context.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.dialog.RedPackageDialog;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void floatWindowShowsTheConfiguredActivityAndOpensIt() throws Exception {
        FragmentActivity main = IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        // A fresh RecyclerView with no adapter or layout manager is enough for the list argument.
        RecyclerView goods = new RecyclerView(main);
        LinearLayout window = IntegralAExportHelper.getInstance().getIntegralActivityFloatWindow(main, goods);
        IntegralTestSupport.settle();
        assertEquals(View.VISIBLE, window.getVisibility());
        assertTrue(AppStart.texts(window).contains("抢红包"));

        window.performClick();
        IntegralTestSupport.settle();
        // dialog searches the activity's fragments and one level of their child fragments.
        assertNotNull(IntegralTestSupport.dialog(main, RedPackageDialog.class));

        // another screen gets a window of its own, not the one tied to the first
        FragmentActivity next = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // assertSame compares identity, so the second window must be built on next and not on
        // main.
        assertSame(next, IntegralAExportHelper.getInstance().getIntegralActivityFloatWindow(next, new RecyclerView(next)).getContext());
    }
}
