/*
 * Tests the broadcasts that the question-bank module sends through QbankBroadcaster and local
 * intents, and how the app's receivers react to each. The receivers may start the login page, post
 * a ReceiverEvent on EventBus, or switch the main screen to the course tab. started() drains
 * Robolectric's queue of started activities and is shared with other tests. The @After hook resets
 * LocalBroadcastManager's singleton, because each test launches the app again and registers new
 * receivers.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.qbank.utils.QbankBroadcaster;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent;
import com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent;
import com.evdanix.qbankapp.appqbank.helper.AppInitManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class QbankReceiverTest {

    /** The class names of the activities started since the last call. */
    public static List<String> started() {
        // Each getNextStartedActivity call removes the intent it returns, so this empties the
        // queue. Two calls in a row give the activities started between them, and an empty list
        // when none were started.
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    public static class Events {
        final List<Integer> received = new ArrayList<>();

        @Subscribe
        public void on(ReceiverEvent event) {
            received.add(event.getType());
        }
    }

    /** Each test's program registers its receivers again; the manager is a singleton across tests. */
    @org.junit.After
    public void freshLocalBroadcasts() {
        // Nulling the static mInstance field through reflection makes the next getInstance call
        // build a new manager with no receivers registered.
        org.robolectric.util.ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void questionBankAsksForLoginAndTheLoginPageOpens() throws Exception {
        AppStart.launch();
        // Drains the starts made during launch, so the assertion below only sees what the login
        // request opened.
        started();
        QbankBroadcaster.startLoginFromPosition("r_ztmkzczt_tikuregister");
        ShadowLooper.idleMainLooper();
        assertTrue(started().contains(LoginActivity.class.getName()));
    }

    @Test
    public void homeScrollStateIsPassedOnAsLoggedInOrOut() throws Exception {
        AppStart.launch();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // true then false is expected to post the types 3 then 2; List.of(3, 2) checks the order
        // as well.
        QbankBroadcaster.setHomeScrollState(true);
        QbankBroadcaster.setHomeScrollState(false);
        ShadowLooper.idleMainLooper();
        // Unregistering before the assertion keeps this subscriber off the default bus, which
        // outlives the test.
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(3, 2), events.received);
    }

    @Test
    public void courseTabActionKeepsTheClassesSubTabAndAsksForTheCourseTab() throws Exception {
        android.app.Activity main = AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        // Action type 15 is expected to set the remembered course sub-tab to 1 and to select the
        // course tab on the main screen.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(app.getPackageName() + ".QBANK_ACTION")
                .putExtra("QBANK_ACTION_TYPE", 15));
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppInitManager.getInstance().getCurrentTab());
        assertEquals("tag_tab_course", ((com.evdanix.qbankapp.appqbank.view.AQbankTabLayout) main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab)).getCurrentTag());
    }
}
