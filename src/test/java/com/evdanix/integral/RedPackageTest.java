/*
 * Exercises the red envelope dialog reached through the export helper's jump. open() shows
 * RedPackageDialog over the host activity, clicks its open button and returns the dialog's view
 * once the server has answered. currentUid is set to UID before opening, so the server attributes
 * the requests and the wallet entry to that user. The first opening credits 1 to the wallet and
 * can list the other recipients. A second opening in the same test shows the run-out text instead.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.integral.dialog.RedPackageDialog;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPackageTest {

    /**
     * settle() after each step lets the server responses arrive before the dialog is looked up and
     * before its view is read.
     */
    private View open(FragmentActivity main) throws Exception {
        IntegralAExportHelper.getInstance().jumpToRedEnvelopeActivity(false);
        IntegralTestSupport.settle();
        DialogFragment dialog = IntegralTestSupport.dialog(main, RedPackageDialog.class);
        dialog.getView().findViewById(com.evdanix.integral.R.id.iv_open).performClick();
        IntegralTestSupport.settle();
        return dialog.getView();
    }

    @Test
    public void envelopeOpensIntoTheWalletAndShowsWhoElseGotOne() throws Exception {
        FragmentActivity main = IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        IntegralTestSupport.server().currentUid = IntegralTestSupport.UID;
        View envelope = open(main);
        assertTrue(AppStart.texts(envelope).contains("1"));
        // The wallet is keyed by long, so the int UID is cast before the lookup; a missing entry
        // would make the unboxing throw.
        assertEquals(1.0, IntegralTestSupport.server().wallet.get((long) IntegralTestSupport.UID), 0.001);

        envelope.findViewById(com.evdanix.integral.R.id.ll_look_other).performClick();
        IntegralTestSupport.settle();
        assertTrue(AppStart.texts(envelope.findViewById(com.evdanix.integral.R.id.rv_other_people)).contains("用户7"));
    }

    @Test
    public void secondEnvelopeOfTheActivityIsEmpty() throws Exception {
        FragmentActivity main = IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        IntegralTestSupport.server().currentUid = IntegralTestSupport.UID;
        open(main);
        // The first dialog is dismissed and settled before reopening, so the second envelope is
        // opened in a new dialog.
        IntegralTestSupport.dialog(main, RedPackageDialog.class).dismiss();
        IntegralTestSupport.settle();
        assertTrue(AppStart.texts(open(main)).contains("很遗憾，红包派完了"));
    }
}
