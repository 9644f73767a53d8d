/*
 * Checks the privacy guide shown at first launch. Accepting must close the guide and make
 * DuiaUniqueID return a non-empty id that stays the same across reads, and a second launch must
 * show no further AlertDialog. Refusing three times in a row must finish the activity and leave
 * privacy unaccepted. click() takes whichever guide dialog AppStart currently reports, presses one
 * button and idles the main looper so the response runs before the test continues.
 */
package com.evdanix.privacyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.unique_id.DuiaUniqueID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGuideTest {

    private static AlertDialog click(int button) {
        AlertDialog dialog = AppStart.privacyDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void shownOnFirstStartOnlyAndAcceptingStartsTheDeviceId() throws Exception {
        Activity first = AppStart.launch();
        Dialog guide = AppStart.privacyDialog();
        assertTrue(guide.isShowing());
        // No device id may be available before the guide has been accepted.
        assertEquals("", DuiaUniqueID.Companion.getINSTANCE().getUniqueID());

        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(guide.isShowing());
        String id = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
        assertFalse(id.isEmpty());
        // Reading the id twice must give the same value, so it is produced once rather than on
        // every read.
        assertEquals(id, DuiaUniqueID.Companion.getINSTANCE().getUniqueID());

        // Counts the AlertDialogs shown so far; an equal count after the second launch means the
        // guide did not appear again.
        long shown = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
        AppStart.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        assertFalse(first.isFinishing());
    }

    @Test
    public void refusingEveryStepClosesTheApp() throws Exception {
        Activity activity = AppStart.launch();
        AlertDialog step1 = click(DialogInterface.BUTTON_NEGATIVE);
        // Each refusal leads to a different guide dialog, which click() picks up on its next call.
        AlertDialog step2 = click(DialogInterface.BUTTON_NEGATIVE);
        assertNotSame(step1, step2);
        // Two refusals still leave the app running; only the third finishes the activity.
        assertFalse(activity.isFinishing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyGuide.getInstance().initializer.isPrivacyAccepted());
    }
}
