/*
 * Drives the live and replay rooms under Robolectric: tests set fields on shared singletons
 * (LVDataTransfer's live data, LivingCreater, the CC kit controls, DWLive), build an activity or
 * view, then read back started intents, login info or view state. These singletons outlive a
 * single test, so the tests close the rooms they open and restore the settings they change.
 */
package duia.living.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

import duia.living.sdk.core.floatwindow.FloatView;
import duia.living.sdk.core.floatwindow.living.LivingCCKitControl;
import duia.living.sdk.core.floatwindow.living.LivingLoginCC;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** The live room's calls into the app, and the rules of the CC login, the broadcasts and the float window. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomTest {

    /** Each test's program registers its receivers again; the manager is a singleton across tests. */
    @org.junit.After
    public void freshLocalBroadcasts() {
        // Nulling the static field makes the next getInstance build a new manager with no
        // receivers, so receivers left by a finished test's activities cannot catch the next
        // test's broadcasts.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void roomLoginButtonReachesTheAppWhichOpensItsLoginPage() throws Exception {
        com.evdanix.qbankapp.appqbank.AppStart.launch();
        LVDataTransfer.getInstance().getLvData().liveId = "room1";
        LVDataTransfer.getInstance().getLvData().isLogin = false;
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity room = Robolectric.buildActivity(LivingActivity.class, new Intent(app, LivingActivity.class)).setup().get();
        room.findViewById(R.id.lv_living_login).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(app).getNextStartedActivity();
        // Other activities may be started before the login page, so the queue is drained until
        // LoginActivity turns up; if it never does, login ends as null and the next line fails
        // with a NullPointerException.
        while (login != null && !duia.duiaapp.login.ui.userlogin.login.view.LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("直播底部", login.getBundleExtra("scheme").getString("location"));
        // Closes the room through the controller singleton so that it does not stay open into
        // later tests.
        LivingCCKitControl.INSTANCE.finishLivingActivity();
    }

    @Test
    public void tokenLoginPrefersViewerTokenAndVipSuffixIsAddedOnce() {
        LVDataTransfer.LvData lv = LVDataTransfer.getInstance().getLvData();
        lv.liveId = "room2";
        lv.username = "ann";
        lv.play_pass = null;
        lv.action = 512;
        LivingCreater.getInstance().ccLoginType = "2";
        // Both callbacks are empty because the test reads what startLoginCC put into DWLive's
        // loginInfo, not the outcome of the login.
        DWLiveLoginListener none = new DWLiveLoginListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onException(DWLiveException e) {
            }
        };
        LivingLoginCC.INSTANCE.startLoginCC(none);
        assertEquals("", DWLive.getInstance().loginInfo.getViewerToken());
        LivingLoginCC.INSTANCE.setViewerToken("tok");
        LivingLoginCC.INSTANCE.startLoginCC(none);
        assertEquals("tok", DWLive.getInstance().loginInfo.getViewerToken());
        // Two logins with type "2" and action 512 leave "ann[VIP]", not "ann[VIP][VIP]": the first
        // call writes the suffixed name back into lv.username, and the second call does not append
        // the suffix again.
        assertEquals("ann[VIP]", DWLive.getInstance().loginInfo.getViewerName());
        assertEquals("ann[VIP]", lv.username);
        // LivingCreater is a singleton, so the login type is set back to "1" for the tests that
        // follow.
        LivingCreater.getInstance().ccLoginType = "1";
    }

    @Test
    public void roomWithoutIdFailsLoginAndNeverPlays() {
        LVDataTransfer.getInstance().getLvData().liveId = null;
        // DWLive's call log is shared with earlier tests, so the number of "start" calls is taken
        // before the room is built and compared afterwards, rather than expected to be zero.
        int starts = (int) DWLive.getInstance().calls.stream().filter("start"::equals).count();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LivingActivity.class, new Intent(app, LivingActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(starts, DWLive.getInstance().calls.stream().filter("start"::equals).count());
        LivingCCKitControl.INSTANCE.finishLivingActivity();
    }

    @Test
    public void missingDownloadedReplayShowsTheEnd() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecordActivity.class).putExtra(RecordActivity.OFFLINE_FILE_PATH, "/nowhere/class.ccr");
        Robolectric.buildActivity(RecordActivity.class, intent).setup();
        assertEquals(View.VISIBLE, RecordCCKitControl.INSTANCE.getFloatWindowEnd().getVisibility());
        assertFalse(RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        RecordCCKitControl.INSTANCE.release();
    }

    @Test
    public void floatWindowStartsInTheBottomRightCornerOnScreen() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        View content = new View(app);
        content.setLayoutParams(new android.view.ViewGroup.LayoutParams(200, 100));
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // The requested start point lies 500 px beyond both screen edges, and the float view
        // clamps it so that the 200 x 100 content stays fully on screen.
        FloatView floatView = new FloatView(content, w + 500, h + 500);
        floatView.addToWindow();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatView.getLayoutParams();
        // The position is the screen size minus the content size: on a 320 x 480 screen, x = 320 -
        // 200 = 120 and y = 480 - 100 = 380.
        assertEquals(w - 200, lp.x);
        assertEquals(h - 100, lp.y);
        floatView.removeFromWindow();
        assertTrue(floatView.getParent() == null);
    }
}
