/*
 * Drives NoticeManager against the launched app, with await() polling until background fetches
 * have posted their results. The first test waits for the "importance_notify" popup that launch
 * produces and checks that message 1001 is stored and flagged as shown. It then fetches again,
 * checks the flag is kept, taps the popup and expects an H5WebViewActivity carrying the message's
 * url. The second test clears the table before each of two fetches that differ only in the boolean
 * argument, showing that message 1002 is stored only when it is true.
 */
package com.evdanix.notice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.notice.R;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The push message store: messages fetched from the server land in duia_notice.db and are marked shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeManagerTest {

    /**
     * Makes up to 300 rounds with a 20 ms sleep each, about six seconds at most, and idles once
     * more after the loop so work posted during the last check still runs; a timeout returns
     * quietly and leaves the failure to the next assertion.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theServersMessagePopsUpOnceOverTheHomeAndATapOpensIt() throws Exception {
        AppStart.javaImages();
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        NoticeManager manager = NoticeManager.getInstance();
        // The popup's fragment tag is the signal that the fetch made at launch has finished and
        // been shown.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("importance_notify") != null);
        JpushMessageEntity stored = manager.loadEntity(main, 1001);
        assertEquals("模考报名开启", stored.getTitle());
        assertTrue(stored.getIsShow());
        manager.fetchMessage(main, 0, false, null);
        // A condition that never holds, so this wait always runs all 300 rounds, giving the second
        // fetch time to store its result.
        await(() -> false);
        // Fetching the same message again must not reset its shown flag.
        assertTrue(manager.loadEntity(main, 1001).getIsShow());
        assertTrue(manager.hasUnshownMessage(main, null));

        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("importance_notify");
        popup.getDialog().findViewById(R.id.dv_message).performClick();
        ShadowLooper.idleMainLooper();
        // The tap starts the web page from the main activity, so the intent is read from that
        // activity's shadow.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.invalid/mock", page.getStringExtra("url"));
    }

    @Test
    public void vipGetsTheVipMessageAndOthersDoNot() throws Exception {
        Activity app = AppStart.launch();
        NoticeManager manager = NoticeManager.getInstance();
        // Empties the message table so the following loadEntity checks only see what this fetch
        // stores.
        manager.getJpushMessageEntityDao2(app).deleteAll();

        manager.fetchMessage(app, 3, true, null);
        await(() -> manager.loadEntity(app, 1002) != null);
        assertEquals("VIP 专属直播课", manager.loadEntity(app, 1002).getTitle());

        manager.getJpushMessageEntityDao2(app).deleteAll();
        manager.fetchMessage(app, 3, false, null);
        // Waits on 1001 rather than 1002, since 1002 is expected never to arrive; once 1001 is
        // stored the fetch has completed, so a null for 1002 shows it was not delivered.
        await(() -> manager.loadEntity(app, 1001) != null);
        assertNull(manager.loadEntity(app, 1002));
    }
}
