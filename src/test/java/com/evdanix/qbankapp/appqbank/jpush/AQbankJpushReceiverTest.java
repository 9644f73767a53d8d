/*
 * Sends JPush-style broadcasts to the launched app and checks how it handles them. An arriving
 * notification is stored through NoticeManager's DAO under its id. A tapped notification makes the
 * app start AQbankMainActivity with an "intent_key_target" extra, and openedTarget reads that
 * extra back. The last test puts the app in the background before a push with an image arrives. It
 * then expects the push to be marked shown while no "importance_notify" fragment exists yet, and
 * the fragment to appear once the activity resumes.
 */
package com.evdanix.qbankapp.appqbank.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.standin.NoticeEndpoints;
import com.evdanix.standin.StandInServer;

import java.util.List;
import android.content.Intent;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AQbankJpushReceiverTest {

    /**
     * Both extras use the keys JPush puts on its intents: the payload as a JSON string under the
     * EXTRA key and notification id 5. setPackage limits delivery to this app's own receivers.
     */
    private static Intent push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra).putExtra("cn.jpush.android.NOTIFICATION_ID", 5);
    }

    /** The main screen's start for a push tap, and what it is asked to show. */
    private static String openedTarget() {
        // Each getNextStartedActivity call removes one start from the queue, so starts of other
        // activities are skipped until the main screen's start is found.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !AQbankMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next.getStringExtra("intent_key_target");
    }

    @Test
    public void arrivingPushIsStoredAndAnIntegralPushOpensTheIntegralTab() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The payload's id "11" becomes the stored row's key, which is why the row is loaded with
        // 11L below.
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"id\":\"11\",\"type\":\"1\",\"sku\":\"1\",\"title\":\"新题上线\",\"content\":\"c\",\"endTime\":\"0\"}"));
        ShadowLooper.idleMainLooper();
        JpushMessageEntity stored = (JpushMessageEntity) NoticeManager.getInstance().getJpushMessageEntityDao2(app).load(11L);
        assertEquals("新题上线", stored.getTitle());
        // An arrival only stores the message; its shown flag stays false.
        assertFalse(stored.getIsShow());

        // A tap payload of type "integral" is expected to become the target "intent_integral".
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"integral\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("intent_integral", openedTarget());
    }

    @Test
    public void unreadablePushTapStillOpensTheHomeTab() throws Exception {
        AppStart.launch();
        // A payload that is not JSON is still expected to open the main screen, with the home
        // target as the fallback.
        RuntimeEnvironment.getApplication().sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "not json"));
        ShadowLooper.idleMainLooper();
        assertEquals("intent_home", openedTarget());
    }

    /**
     * Robolectric's native graphics mode lets the pushed image be decoded as a real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPushArrivingWhileTheAppIsAwayPopsUpWhenItComesBack() throws Exception {
        AppStart.javaImages();
        ((List<?>) StandInServer.start().state.get(NoticeEndpoints.MESSAGES)).clear();
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        // The paused activity, together with a process reported as IMPORTANCE_CACHED below, makes
        // the app look as if it is in the background when the push arrives.
        AppStart.controller.pause();
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(away));
        main.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"id\":\"1002\",\"type\":\"1\",\"sku\":\"1\",\"title\":\"直播\",\"image\":\""
                + StandInServer.start().url() + "notice/img/1002.png\",\"endTime\":\"0\"}"));
        ShadowLooper.idleMainLooper();
        // While the app is away, the push is expected to be marked shown in storage, but no dialog
        // fragment may be attached yet.
        AppStart.await(() -> NoticeManager.getInstance().loadEntity(main, 1002).getIsShow());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("importance_notify"));

        AppStart.controller.resume();
        // Only after resume does the "importance_notify" fragment appear; AppStart.await polls
        // until it does.
        AppStart.await(() -> main.getSupportFragmentManager().findFragmentByTag("importance_notify") != null);
    }
}
