/*
 * Follows one replay through the RecordCCKitControl singleton. An open-live jump starts
 * RecordActivity, which starts the replay and hands its player to the controller. After that, the
 * float button, another activity's pause and resume, a tap and the close button each change the
 * controller's float state and the player. Each step relies on the state the previous step left.
 */
package duia.living.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.record.play.view.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The replay, opened from an open-live jump: it plays in a float window that pauses in the background, returns to the replay on a tap, and closes. */
@RunWith(RobolectricTestRunner.class)
public class RecordFloatTest {

    /**
     * Sends a press and a release at the same point and time through dispatchTouchEvent, so the
     * float view's own touch handling, not performClick, decides that this was a tap.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 5, 5, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void replayFloatPausesInBackgroundReturnsAndCloses() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.evdanix.qbankapp.appqbank.AppStart.launch();
        com.evdanix.openlive.util.LiveJumper.INSTANCE.jump(new com.google.gson.Gson().fromJson("{\"states\":2,\"ccliveId\":\"room8\",\"recordRoomId\":\"rec8\"}", com.evdanix.openlive.bean.OpenLive.class));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started activities and does not launch them, so the replay room
        // is built by hand from the jump's intent.
        Activity replay = Robolectric.buildActivity(RecordActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(DWLiveReplay.getInstance().calls.contains("start"));
        DWReplayPlayer player = RecordCCKitControl.INSTANCE.getPlayer();
        assertTrue(player.isPlaying());

        replay.findViewById(R.id.lv_record_float).performClick();
        assertTrue(RecordCCKitControl.INSTANCE.isOpenFloat());
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause();
        // Advances the main looper 600 ms so that work delayed after the pause can run; only then
        // is the player paused and the float view detached.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        assertEquals(null, RecordCCKitControl.INSTANCE.getFloatView().getParent());
        // Resuming undoes both at once, with no wait.
        other.resume();
        assertTrue(player.isPlaying());
        assertNotNull(RecordCCKitControl.INSTANCE.getFloatView().getParent());

        tap(RecordCCKitControl.INSTANCE.getFloatView());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(RecordCCKitControl.INSTANCE.getFromFloatJump());
        // The reopened room turns the float on again, which gives the controller a view whose
        // close button can then be clicked.
        Robolectric.buildActivity(RecordActivity.class, back).setup().get().findViewById(R.id.lv_record_float).performClick();
        RecordCCKitControl.INSTANCE.getView().findViewById(R.id.float_windows_close).performClick();
        assertFalse(RecordCCKitControl.INSTANCE.isOpenFloat());
        // Closing the float destroys the player and drops the controller's reference to it.
        assertTrue(player.destroyed);
        assertEquals(null, RecordCCKitControl.INSTANCE.getPlayer());
    }
}
