/*
 * Checks IntegralAExportHelper's task calls against the points the server keeps for UID. A first
 * completion of task 10 earns 10 points with a toast, and a repeat call earns nothing and shows no
 * toast. A listener passed with task 99 hears onError. Task 14 set on a timer pays out after five
 * minutes of looper time, but only if it is not removed first.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralCheckTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntegralTaskHelperTest {

    @Test
    public void finishedPracticeEarnsItsPointsOnceADayWithAToast() throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        IntegralAExportHelper.getInstance().checkCompleteTask(10);
        IntegralTestSupport.settle();
        // The toast text is read from its view, with its texts joined by spaces.
        assertEquals("恭喜!做题练习 任务完成 + 10 积分", IntegralTestSupport.lastToast());
        assertEquals(10, IntegralTestSupport.server().points(IntegralTestSupport.UID));

        // The toast record is cleared so the null check below sees only what the repeat call
        // shows.
        ShadowToast.reset();
        IntegralAExportHelper.getInstance().checkCompleteTask(10);
        IntegralTestSupport.settle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(10, IntegralTestSupport.server().points(IntegralTestSupport.UID));
    }

    @Test
    public void listenerHearsTheCheckInsteadOfTheToast() throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        List<String> heard = new ArrayList<>();
        IntegralAExportHelper.getInstance().checkCompleteTask(99, new IntegralCheckTaskListener() {
            public void onSuccess() { heard.add("success"); }
            public void onError() { heard.add("error"); }
        });
        IntegralTestSupport.settle();
        // The listener must have been called exactly once, with onError.
        assertEquals("[error]", heard.toString());
    }

    @Test
    public void timedTaskIsCheckedAfterFiveMinutesUnlessRemoved() throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        IntegralAExportHelper.getInstance().createTimerTask(14);
        // Removing the task right after creating it means the five minutes run no check, and the
        // balance stays 0.
        IntegralAExportHelper.getInstance().removeTimerTask();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        IntegralTestSupport.settle();
        assertEquals(0, IntegralTestSupport.server().points(IntegralTestSupport.UID));

        IntegralAExportHelper.getInstance().createTimerTask(14);
        // Five minutes of looper time let the timer fire, and settle then lets its request answer,
        // which gives 10 points.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        IntegralTestSupport.settle();
        assertEquals(10, IntegralTestSupport.server().points(IntegralTestSupport.UID));
    }
}
