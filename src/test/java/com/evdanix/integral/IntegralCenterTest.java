/*
 * Follows the points center reached through IntegralAExportHelper. 120 points are added for the
 * user on the server, and then the helper's jump starts IntegralCenterActivity, which startNext
 * builds from the recorded intent. The test reads the balance and the list texts, then taps a
 * knowledge row and two links, reading each start in turn. getNextStartedActivity takes intents
 * off the queue, so each tap's start must be read before the next tap.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.ui.view.IntegralCenterActivity;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.ui.view.fragment.IntegralCenterFragment;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class IntegralCenterTest {

    @Test
    public void centerShowsPointsGoodsAndRecords() throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        // With false the helper returns an IntegralCenterFragment; the jump below passes the same
        // flag.
        assertTrue(IntegralAExportHelper.getInstance().getIntegralCenterFragment(false) instanceof IntegralCenterFragment);
        // The points are added before the center opens, so its first load already shows 120.
        IntegralTestSupport.server().addPoints(IntegralTestSupport.UID, 120, "注册送积分");
        IntegralAExportHelper.getInstance().jumpIntegralCenterNewActivity(false);
        IntegralCenterActivity center = IntegralTestSupport.startNext(IntegralCenterActivity.class);
        assertEquals("120", ((TextView) center.findViewById(com.evdanix.integral.R.id.tv_integral_num)).getText().toString());
        RecyclerView knowledge = center.findViewById(com.evdanix.integral.R.id.rv_knowledge);
        assertTrue(AppStart.texts(center.findViewById(com.evdanix.integral.R.id.rv_limit_buy)).contains("笔记本"));
        assertTrue(AppStart.texts(center.findViewById(com.evdanix.integral.R.id.rv_hot_books)).contains("会计基础电子书"));

        // The "1天会员" row starts IntegralWebActivity with the exchange details url for item 101.
        IntegralTestSupport.row(knowledge, "1天会员").performClick();
        Intent details = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralWebActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("url").contains("score/convert/details/101"));

        // Both links open IntegralDetailActivity. The detail list shows the award added above, and
        // the exchange list shows the empty-state text.
        center.findViewById(com.evdanix.integral.R.id.tv_integral_detail).performClick();
        IntegralDetailActivity record = IntegralTestSupport.startNext(IntegralDetailActivity.class);
        assertTrue(AppStart.texts(record.findViewById(com.evdanix.integral.R.id.rv_integral_detail)).contains("注册送积分"));
        center.findViewById(com.evdanix.integral.R.id.tv_exchange_record).performClick();
        IntegralDetailActivity exchanges = IntegralTestSupport.startNext(IntegralDetailActivity.class);
        assertTrue(AppStart.texts(exchanges.getWindow().getDecorView()).contains("暂无记录"));
    }
}
