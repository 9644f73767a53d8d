/*
 * Follows the question bank's redeem path. redeem() first gives the user a point balance on the
 * server, then fetches the VIP of sku 1 through an export callback. It then opens RedeemDialog
 * with a refresh callback and confirms the 100-point exchange. With 150 points the price is paid,
 * 50 remain, a success dialog offers a sharing bonus and the refresh runs once. With 30 points
 * nothing is charged, the shortfall dialog appears and the refresh never runs.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.integral.dialog.IntegralPointDialog;
import com.evdanix.integral.dialog.RedeemDialog;
import com.evdanix.integral.dialog.RedeemSuccessDialog;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralExportCallback;
import com.evdanix.module_frame.integral.IntegralVipSkuEntity;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedeemDialogTest {
    /**
     * Filled by onSuccess of the VIP lookup; if the lookup fails it stays empty, and get(0) then
     * throws.
     */
    private final List<Object> vip = new ArrayList<>();
    /**
     * Counts the runs of the refresh callback handed to redeemDialogShow; it starts at 0 in each
     * test.
     */
    private int updated;

    /** As the question bank does: the VIP of the sku first, then the redeem dialog. */
    private FragmentActivity redeem(int points) throws Exception {
        IntegralTestSupport.HostCallBack host = new IntegralTestSupport.HostCallBack();
        FragmentActivity main = IntegralTestSupport.start(host);
        // The balance is measured against the 100-point price: 150 - 100 leaves 50, while 30 falls
        // short and stays 30.
        IntegralTestSupport.server().addPoints(IntegralTestSupport.UID, points, "test");
        IntegralAExportHelper.getInstance().getVipBySkuAndTime(1, new IntegralExportCallback<IntegralVipSkuEntity>() {
            public void onSuccess(IntegralVipSkuEntity data) { vip.add(data); }
            public void onError(Throwable e) { }
            public void onException(int code) { }
        });
        IntegralTestSupport.settle();
        // The lambda is the refresh callback, and it only increments updated.
        IntegralAExportHelper.getInstance().redeemDialogShow(main.getSupportFragmentManager(), () -> updated++);
        IntegralTestSupport.settle();
        DialogFragment dialog = IntegralTestSupport.dialog(main, RedeemDialog.class);
        assertTrue(AppStart.texts(dialog.getView()).contains("确定使用100积分兑换会员吗？"));
        dialog.getView().findViewById(com.evdanix.integral.R.id.intg_redeem_sure).performClick();
        IntegralTestSupport.settle();
        return main;
    }

    @Test
    public void pointsBuyTheVipAndTheSuccessDialogOffersASharingBonus() throws Exception {
        FragmentActivity main = redeem(150);
        assertNotNull(vip.get(0));
        assertEquals(50, IntegralTestSupport.server().points(IntegralTestSupport.UID));
        View success = IntegralTestSupport.dialog(main, RedeemSuccessDialog.class).getView();
        assertTrue(AppStart.texts(success).contains("分享给好友可再得10积分"));
        assertEquals(1, updated);
    }

    @Test
    public void tooFewPointsShowTheShortfallDialogLeadingToThePointsCenter() throws Exception {
        FragmentActivity main = redeem(30);
        assertEquals(30, IntegralTestSupport.server().points(IntegralTestSupport.UID));
        View lack = IntegralTestSupport.dialog(main, IntegralPointDialog.class).getView();
        assertTrue(AppStart.texts(lack).contains("积分不足，去积分中心赚积分吧"));
        // Confirming the shortfall dialog does not run the refresh callback, as updated stays 0
        // afterwards.
        lack.findViewById(com.evdanix.integral.R.id.intg_redeempf_sure).performClick();
        assertEquals(0, updated);
    }
}
