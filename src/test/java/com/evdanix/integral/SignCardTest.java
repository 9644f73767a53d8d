/*
 * Opening the points centre through jumpIntegralCenterNewActivity(true) leaves the balance at 5
 * and shows SignSuccessDialog. The success dialog's share button opens DailySignCardDialog. The
 * card's QQ button records one ShareSDK share of an image file ending in riqianka.png and toasts
 * success. A later tap on the centre fragment's sign button leaves the balance at 5, so the day is
 * signed once. The class runs under Robolectric's native graphics mode, which draws views with
 * real rendering code.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.evdanix.integral.dialog.DailySignCardDialog;
import com.evdanix.integral.dialog.SignSuccessDialog;
import com.evdanix.integral.ui.view.IntegralCenterActivity;
import com.evdanix.module_frame.integral.IntegralAExportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignCardTest {

    @Test
    public void punchClockSignsInOnceADayAndTheDayCardIsShared() throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        // Right after this start the balance already reads 5, before any sign button is tapped.
        IntegralAExportHelper.getInstance().jumpIntegralCenterNewActivity(true);
        IntegralCenterActivity center = IntegralTestSupport.startNext(IntegralCenterActivity.class);
        assertEquals(5, IntegralTestSupport.server().points(IntegralTestSupport.UID));

        DialogFragment success = IntegralTestSupport.dialog(center, SignSuccessDialog.class);
        success.getView().findViewById(com.evdanix.integral.R.id.tv_share).performClick();
        IntegralTestSupport.settle();
        DialogFragment card = IntegralTestSupport.dialog(center, DailySignCardDialog.class);
        assertNotNull(card);
        // ShareSDK.shared is a static list, so it is cleared here to make get(0) the share from
        // this QQ click.
        ShareSDK.shared.clear();
        card.getView().findViewById(com.evdanix.integral.R.id.ll_share_qq).performClick();
        IntegralTestSupport.settle();
        Platform.ShareParams shared = ShareSDK.shared.get(0);
        assertEquals(QQ.NAME, shared.platform);
        assertTrue(shared.imagePath.endsWith("riqianka.png"));
        assertEquals("分享成功", IntegralTestSupport.lastToast());

        // The sign button lives in the fragment hosted in fl_integral_center, so it is found
        // through the fragment's view, not the activity's.
        Fragment fragment = center.getSupportFragmentManager().findFragmentById(com.evdanix.integral.R.id.fl_integral_center);
        fragment.getView().findViewById(com.evdanix.integral.R.id.tv_sign).performClick();
        IntegralTestSupport.settle();
        assertEquals(5, IntegralTestSupport.server().points(IntegralTestSupport.UID));
    }
}
