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
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The live class: the room logs in and plays, leaves into a float window that drags, returns on a tap and closes. */
@RunWith(RobolectricTestRunner.class)
public class LivingFloatTest {

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void roomGoesToFloatWindowDragsReturnsAndCloses() {
        LVDataTransfer.LvData lv = LVDataTransfer.getInstance().getLvData();
        lv.liveId = "room7";
        lv.username = "tom";
        lv.play_pass = "pw";
        lv.action = 512 | 2;
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity room = Robolectric.buildActivity(LivingActivity.class,
                new Intent(app, LivingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        DWLive live = DWLive.getInstance();
        assertEquals("tom[VIP]", live.loginInfo.getViewerName());
        assertEquals("pw", live.loginInfo.getViewerToken());
        assertTrue(live.loginInfo.getViewerCustomUa().contains("\"userVip\":1") && live.loginInfo.getViewerCustomUa().contains("\"liveFlag\":\"live\""));
        assertTrue(live.calls.contains("start"));
        DWLivePlayer player = LivingCCKitControl.INSTANCE.getPlayer();
        assertTrue(player.isPlaying());

        room.findViewById(R.id.lv_living_float).performClick();
        assertTrue(room.isFinishing());
        FloatView floatView = LivingCCKitControl.INSTANCE.getFloatView();
        assertTrue(LivingCCKitControl.INSTANCE.isOpenFloat());
        assertNotNull(floatView.getParent());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatView.getLayoutParams();
        int x = lp.x;
        int y = lp.y;
        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView, MotionEvent.ACTION_MOVE, -90, -190);
        touch(floatView, MotionEvent.ACTION_UP, -90, -190);
        lp = (WindowManager.LayoutParams) floatView.getLayoutParams();
        assertEquals(x - 100, lp.x);
        assertEquals(y - 200, lp.y);
        assertTrue(LivingCCKitControl.INSTANCE.isOpenFloat());

        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(LivingCCKitControl.INSTANCE.isOpenFloat());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity again = Robolectric.buildActivity(LivingActivity.class, back).setup().get();
        assertNotNull(LivingCCKitControl.INSTANCE.getCcLiveDocView().getParent());
        assertEquals(1, live.calls.stream().filter("startLogin"::equals).count());

        again.findViewById(R.id.lv_living_float).performClick();
        LivingCCKitControl.INSTANCE.getView().findViewById(R.id.float_windows_close).performClick();
        assertEquals(null, floatView.getParent());
        assertEquals(null, LivingCCKitControl.INSTANCE.getPlayer());
        assertTrue(player.calls.contains("release"));
        assertTrue(live.calls.contains("onDestroy"));
    }
}
