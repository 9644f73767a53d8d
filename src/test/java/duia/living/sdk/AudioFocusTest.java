/*
 * Opens a replay through the open-live jump with states 2 and builds the replay activity from the
 * intent that jump started. It then switches the replay to the float window. A permanent focus
 * loss is sent to the listener from the last focus request the shadow audio manager recorded. The
 * float must then be closed, its view detached and the player captured earlier destroyed.
 */
package duia.living.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.record.play.view.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A float window holds the audio focus; when another app takes it for good, the replay closes. */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusTest {

    @Test
    public void losingTheAudioFocusClosesTheReplayFloat() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.evdanix.qbankapp.appqbank.AppStart.launch();
        com.evdanix.openlive.util.LiveJumper.INSTANCE.jump(new com.google.gson.Gson().fromJson("{\"states\":2,\"ccliveId\":\"room9\"}", com.evdanix.openlive.bean.OpenLive.class));
        // The jump only starts an intent, so the test builds the activity from it itself.
        Activity replay = Robolectric.buildActivity(RecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The player is captured before the float opens, so it can still be checked after the
        // control lets go of it.
        DWReplayPlayer player = RecordCCKitControl.INSTANCE.getPlayer();
        replay.findViewById(R.id.lv_record_float).performClick();
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // AUDIOFOCUS_LOSS is the permanent kind of loss. It is delivered directly to the listener
        // the app gave with its last request.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(RecordCCKitControl.INSTANCE.isOpenFloat());
        assertEquals(null, RecordCCKitControl.INSTANCE.getFloatView().getParent());
        assertTrue(player.destroyed);
    }
}
