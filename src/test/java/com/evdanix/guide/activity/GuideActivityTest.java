/*
 * Drives GuideActivity, the onboarding chat, under Robolectric. RxJava IO work runs inline and
 * computation timers run on a TestScheduler, so the timed chat steps move only when advance steps
 * that clock and the main looper together. setUp installs a GuideManager callback that records SKU
 * choices and exits into calls, and tearDown destroys every activity the helpers opened and resets
 * the hooks. The helpers find the topmost pop window, check its question and click an option. The
 * tests cover the full answer path to login and the location permission explain dialog. They also
 * cover pausing and recreating mid-chat, a logout, an unreachable script and a script whose role
 * has no picture.
 */
package com.evdanix.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.guide.GuideManager;
import com.evdanix.guide.R;
import com.evdanix.guide.popwindow.PopWindowFactory;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.session.LoginManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * Every delay the guide schedules on the computation scheduler waits on this clock, which
     * moves only when advance calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Host events in the order they arrive: "sku N" from onSkuSelected and "exit" from
     * onGuideExit. One test compares the whole list.
     */
    private final List<String> calls = new ArrayList<>();
    private StandInServer server;
    /**
     * Controllers still alive when a test ends; tearDown destroys each one. A test that destroys a
     * controller itself removes it from this list first, so it is not destroyed twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // IO work runs on the calling thread, so a network call finishes inside the step that
        // starts it, while timers wait for the clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        server = StandInServer.start();
        AppStart.launch();
        // The user starts out as an empty entity. The first test replaces it with one that has an
        // ID and a mobile number just before the login broadcast.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        // what the shell does at start (see the report): the guide module with its host callback
        GuideManager.getInstance().init(RuntimeEnvironment.getApplication(), 8, "release", new GuideManager.GuideCallback() {
            // onStep and onActivityReady are left empty; only SKU selection and exit are recorded.
            public void onStep(int step) { }
            public void onActivityReady(Activity activity) { }
            public void onSkuSelected(int sku) { calls.add("sku " + sku); }
            public void onGuideExit(Activity activity) { calls.add("exit"); }
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Drops both scheduler hooks so the trampoline and the TestScheduler do not leak into
        // other test classes.
        RxJavaPlugins.reset();
        // Some tests store a server answer for the guide script and change the app type first, so
        // the key is rebuilt from the type in force at teardown.
        server.state.remove("guide.guideline." + Constants.getAPPTYPE());
    }

    private GuideActivity start() {
        return open().get();
    }

    private ActivityController<GuideActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class));
        opened.add(controller);
        // setup takes the activity through create, start and resume, so the chat has begun before
        // the test advances time.
        return controller.setup();
    }

    private void advance(long millis) {
        // Moves in 50 ms slices so that work one side posts to the other runs between slices;
        // advance(6000) is 120 slices. A value that is not a multiple of 50 rounds up, so 120 ms
        // becomes three slices, or 150 ms.
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The guide's open pop window, laid out. */
    private View pop(GuideActivity activity) {
        // The last fragment is taken as the current pop window, so a dialog added after it makes
        // the type assertion fail.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment pop = fragments.get(fragments.size() - 1);
        assertTrue(pop instanceof PopWindowFactory.GuidePopWindow);
        View view = pop.requireView();
        // Measures 1080 wide and at most 1920 high, then lays out at the measured height, so the
        // options list creates its rows before they are looked up.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    private void choose(GuideActivity activity, String cn, int option, long thenMillis) {
        View pop = pop(activity);
        // The first text in the window is its question, so a wrong question fails before any
        // option is clicked.
        assertEquals(cn, AppStart.texts(pop).get(0));
        RecyclerView options = pop.findViewById(R.id.guide_pop_options);
        // Positions count from zero, so option 1 is the second choice. A position that was not
        // laid out has no holder, and this line then throws.
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        advance(thenMillis);
    }

    /** Answers the first three questions with location allowed; the guide then looks for the place. */
    private LocationManager answerUpToThePlace(GuideActivity activity) {
        // Each of the first two answers is followed by 6000 ms so that the chat can reach the next
        // question.
        choose(activity, "你现在的身份是？", 0, 6000);
        choose(activity, "你要备考哪个考试？", 1, 6000);
        // Permissions are granted and the network provider is enabled before the gender answer, so
        // the guide can listen for a place as soon as that answer is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only 500 ms follow the gender answer; the caller then feeds a location itself.
        choose(activity, "你的性别是？", 2, 500);
        return locations;
    }

    @Test
    public void onboardingChatAsksOccupationSkuGenderAndPlaceThenLoginEndsIt() throws Exception {
        GuideActivity activity = start();
        // 5000 ms of clock time bring up the first question.
        advance(5000);
        LocationManager locations = answerUpToThePlace(activity);

        // the device reports a place near Guangzhou; the geocoder names it
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(113.3);
        here.setLatitude(23.1);
        // The location goes to the listeners the guide registered, and idling the main looper lets
        // the pop window showing the named place appear.
        shadowOf(locations).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        View place = pop(activity);
        assertTrue(AppStart.texts(place).containsAll(java.util.Arrays.asList("广东省", "越秀区")));
        // Confirming the place and waiting 6000 ms lets the chat finish its questions and hand
        // over to login.
        place.findViewById(R.id.guide_pop_confirm).performClick();
        advance(6000);

        // The analytics event list must contain both IDs that the answers above sent.
        assertTrue(MobclickAgent.events.containsAll(java.util.Arrays.asList("student_button", "Gender_confidentiality_button")));
        assertTrue(calls.contains("sku 2")); // the second of the app's exam categories
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips started activities until one carries this position extra. If none does, login ends
        // up null and assertNotNull fails.
        while (login != null && !"r_ydyzc_otherregister".equals(login.getStringExtra("position"))) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(login);
        assertEquals("sjjFastLogin", login.getStringExtra("sjjFastLogin"));

        // the login module signs the user in and says so: the guide is marked shown and ends
        assertFalse(GuideManager.getInstance().isGuideShown(activity));
        UserInfoEntity user = new UserInfoEntity();
        user.setId(77);
        user.setMobile("13900000077");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        LoginManager.sendLoginBroadcast();
        advance(1500);
        assertTrue(GuideManager.getInstance().isGuideShown(activity));
        assertTrue(activity.isFinishing());
        String startup = activity.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE).getString("startup", "");
        // The startup statistics JSON kept under xn_tongji must hold the chosen province, gender
        // "3" and occupation "1". The whole string is the message shown if it fails.
        assertTrue(startup, startup.contains("\"provinces\":\"广东省\"") && startup.contains("\"gender\":\"3\"") && startup.contains("\"occupation\":\"1\""));
    }

    @Test
    public void locationRequestIsExplainedBeforeTheSystemAsks() {
        GuideActivity activity = start();
        advance(5000);
        choose(activity, "你现在的身份是？", 0, 6000);
        choose(activity, "你要备考哪个考试？", 1, 6000);
        choose(activity, "你的性别是？", 2, 500);
        // the build weaves the permission request through the explain popup; the system is not asked yet
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        // get() throws if the explain dialog fragment was never added.
        Fragment explain = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evdanix.permission_pop.library.ApplyPermissionExplainDialogFragment).findFirst().get();
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) explain).getDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.explain_tv)).getText().toString()
                .contains(activity.getString(R.string.p_pop_access_location_explain)));
        // Confirming the explain dialog is what triggers the system request, which asks for coarse
        // and then fine location in that order.
        dialog.findViewById(R.id.ok_tv).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(java.util.Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                java.util.Arrays.asList(asked.requestedPermissions));

        // the user allows it: the guide goes on to the place, found where the device is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The result is delivered by calling onRequestPermissionsResult directly, with the
        // recorded request code and a grant for each permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(113.3);
        here.setLatitude(23.1);
        shadowOf(locations).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.texts(pop(activity)).contains("广东省"));
    }

    @Test
    public void leavingTheGuideMidwayShowsThePendingQuestionOnReturnAndClosingItStopsTheLocation() {
        ActivityController<GuideActivity> controller = open();
        advance(1000);
        // the user switches away while the chat still runs; its question comes when they are back
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        advance(6000);
        controller.restart().start().resume();
        GuideActivity activity = controller.get();
        LocationManager locations = answerUpToThePlace(activity);
        // Exactly one location listener is registered while the place is being looked up.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        // closed before a place is found: the device stops reporting to it
        opened.remove(controller);
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aQuestionShownWhenTheScreenIsRebuiltIsNotLeftEmpty() {
        ActivityController<GuideActivity> controller = open();
        advance(5000);
        pop(controller.get());
        // recreate destroys the activity and rebuilds it from saved state. Any GuidePopWindow that
        // the fragment manager restores must still return a non-null getBean.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof PopWindowFactory.GuidePopWindow && ((PopWindowFactory.GuidePopWindow) fragment).getBean() == null);
        }
        // The chat then runs on the new activity and asks its first question again.
        advance(5000);
        assertEquals("你现在的身份是？", AppStart.texts(pop(controller.get())).get(0));
    }

    @Test
    public void afterALogoutTheGuideAsksForTheLoginWhenItComesBack() {
        // Each test that changes the app type uses its own value, so the server answers keyed on
        // the type cannot collide.
        Constants.setAPPTYPE(9004);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup();
        opened.add(controller);
        // The logout action goes through LocalBroadcastManager, and idling the main looper
        // delivers it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("duia.login.outside.logout.success"));
        ShadowLooper.idleMainLooper();
        // Pausing and resuming brings the guide back to the front, and the login start with this
        // position extra is expected from that return.
        controller.pause().resume();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (login != null && !"r_ydyzc_otherregister".equals(login.getStringExtra("position"))) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(login);
    }

    @Test
    public void unreachableScriptShowsReconnectWhichLoadsItAgain() {
        Constants.setAPPTYPE(9002);
        // An exception stored under the script key is how this test makes the script unreachable.
        // It is removed again before the reconnect.
        server.state.put("guide.guideline." + Constants.getAPPTYPE(), new IllegalStateException("server down"));
        GuideActivity activity = start();
        // 16000 ms of clock time pass before the timeout layout is expected.
        advance(16000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_timeout_layout).getVisibility());

        // The key is cleared before the click, so the reload gets the script and the first
        // question appears within 5000 ms.
        server.state.remove("guide.guideline." + Constants.getAPPTYPE());
        activity.findViewById(R.id.guide_timeout_reconnect).performClick();
        advance(5000);
        assertEquals(View.GONE, activity.findViewById(R.id.guide_timeout_layout).getVisibility());
        assertEquals("你现在的身份是？", AppStart.texts(pop(activity)).get(0));
    }

    @Test
    public void scriptWithARoleWithoutPictureEndsTheGuide() {
        Constants.setAPPTYPE(9003);
        // One role with roleType "1" and no picture entry, plus an empty verbalTrickJson list.
        // LinkedHashMap keeps the keys in the order they are put.
        java.util.Map<String, Object> role = new java.util.LinkedHashMap<>();
        role.put("roleType", "1");
        java.util.Map<String, Object> script = new java.util.LinkedHashMap<>();
        script.put("paramRoleJson", java.util.Collections.singletonList(role));
        script.put("verbalTrickJson", new ArrayList<>());
        server.state.put("guide.guideline." + Constants.getAPPTYPE(), script);
        GuideActivity activity = start();
        advance(1500);
        // The whole record is a single exit; no SKU was chosen.
        assertEquals(java.util.Collections.singletonList("exit"), calls);
        assertTrue(activity.isFinishing());
    }
}
