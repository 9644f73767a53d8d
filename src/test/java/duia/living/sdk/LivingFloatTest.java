/*
 * Follows one live room through its whole float-window cycle in a single test. The open-live jump
 * with states 1 starts LivingActivity, and the room's login and start calls are recorded on the
 * DWLive object. The float button finishes the room and attaches the float view to the window.
 * touch sends raw events: a drag moves the layout params by the pointer's offset, and a tap starts
 * the room again as a new task. Closing the float at the end releases the player and destroys the
 * live session.
 */
package duia.living.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;

import duia.living.sdk.core.floatwindow.FloatView;
import duia.living.sdk.core.floatwindow.living.LivingCCKitControl;
import duia.living.sdk.living.play.view.LivingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The live class, opened from an open-live jump: the room logs in and plays, leaves into a float window that drags, returns on a tap and closes. */
@RunWith(RobolectricTestRunner.class)
public class LivingFloatTest {

    /**
     * Both timestamps are the current uptime. The obtained event is recycled after dispatch, as
     * pooled MotionEvents expect.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void roomGoesToFloatWindowDragsReturnsAndCloses() throws Exception {
        com.evdanix.qbankapp.appqbank.AppStart.launch();
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.evdanix.openlive.util.LiveJumper.INSTANCE.jump(new com.google.gson.Gson().fromJson("{\"states\":1,\"ccliveId\":\"room7\"}", com.evdanix.openlive.bean.OpenLive.class));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), open.getComponent().getClassName());
        Activity room = Robolectric.buildActivity(LivingActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        DWLive live = DWLive.getInstance();
        assertEquals("room7", live.loginInfo.getRoomId());
        // The custom viewer string is JSON, and it must mark a non-VIP viewer with the public live
        // flag.
        assertTrue(live.loginInfo.getViewerCustomUa().contains("\"userVip\":0") && live.loginInfo.getViewerCustomUa().contains("\"liveFlag\":\"public\""));
        assertTrue(live.calls.contains("start"));
        DWLivePlayer player = LivingCCKitControl.INSTANCE.getPlayer();
        assertTrue(player.isPlaying());

        room.findViewById(R.id.lv_living_float).performClick();
        assertTrue(room.isFinishing());
        FloatView floatView = LivingCCKitControl.INSTANCE.getFloatView();
        assertTrue(LivingCCKitControl.INSTANCE.isOpenFloat());
        assertNotNull(floatView.getParent());
        // The float's position lives in its WindowManager.LayoutParams, read here before the drag.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatView.getLayoutParams();
        int x = lp.x;
        int y = lp.y;
        // The pointer goes from (10,10) to (-90,-190), an offset of -100 and -200. The float must
        // move by exactly that amount, so x becomes x - 100 and y becomes y - 200.
        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView, MotionEvent.ACTION_MOVE, -90, -190);
        touch(floatView, MotionEvent.ACTION_UP, -90, -190);
        lp = (WindowManager.LayoutParams) floatView.getLayoutParams();
        assertEquals(x - 100, lp.x);
        assertEquals(y - 200, lp.y);
        // A drag that ends with ACTION_UP must not count as a tap, so the float stays open.
        assertTrue(LivingCCKitControl.INSTANCE.isOpenFloat());

        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        // DOWN and UP at the same point count as a tap, which closes the float and starts the room
        // again.
        touch(floatView, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(LivingCCKitControl.INSTANCE.isOpenFloat());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), back.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an
        // activity context.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity again = Robolectric.buildActivity(LivingActivity.class, back).setup().get();
        // Returning reuses the same live session: the document view is attached again, and
        // startLogin still appears only once.
        assertNotNull(LivingCCKitControl.INSTANCE.getCcLiveDocView().getParent());
        assertEquals(1, live.calls.stream().filter("startLogin"::equals).count());

        again.findViewById(R.id.lv_living_float).performClick();
        // The close button sits in the control's float view, reached through getView rather than
        // the activity.
        LivingCCKitControl.INSTANCE.getView().findViewById(R.id.float_windows_close).performClick();
        // Closing must detach the float, drop and release the control's player, and destroy the
        // live session.
        assertEquals(null, floatView.getParent());
        assertEquals(null, LivingCCKitControl.INSTANCE.getPlayer());
        assertTrue(player.calls.contains("release"));
        assertTrue(live.calls.contains("onDestroy"));
    }
}
