/*
 * Runs JpushMessageDialog inside the launched main activity under Robolectric. Each test builds an
 * entity with message(), shows the dialog through the activity's support fragment manager, and
 * idles the main looper so the fragment transaction is applied before isAdded() is read. The first
 * test records the listener's argument and expects the same entity back after a click on
 * dv_message, with the dialog removed. The second passes a null bitmap for a .gif path and expects
 * the dialog to be gone after a single idle.
 */
package com.evdanix.notice.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The push message pop-up over the main screen: tapping the image hands the message on and closes it. */
@RunWith(RobolectricTestRunner.class)
public class JpushMessageDialogTest {

    /**
     * Builds a minimal entity with the fixed id 1001 and the given image path; the tests differ
     * only in the path's extension.
     */
    private static JpushMessageEntity message(String image) {
        JpushMessageEntity entity = new JpushMessageEntity();
        entity.setId(1001L);
        entity.setImage(image);
        return entity;
    }

    @Test
    public void tappingTheImageOpensTheMessageAndCloses() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        JpushMessageEntity entity = message("notice/1001.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A one-element array lets the listener lambda, which may only capture effectively final
        // locals, hand back the entity it receives.
        final JpushMessageEntity[] clicked = new JpushMessageEntity[1];
        JpushMessageDialog dialog = JpushMessageDialog.newInstance(true, true, Gravity.CENTER, entity, bitmap)
                .setListener((view, e) -> clicked[0] = e);
        dialog.show(main.getSupportFragmentManager(), null);
        // DialogFragment.show() commits its transaction rather than executing it, so the looper
        // must run before isAdded() can be true.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());

        dialog.getDialog().findViewById(R.id.dv_message).performClick();
        // Idles again so the dismissal triggered by the click is applied before the fragment state
        // is checked.
        ShadowLooper.idleMainLooper();
        assertSame(entity, clicked[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aGifNotYetDownloadedClosesAtOnce() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        // No bitmap is passed together with a .gif path; the assertion below expects the dialog to
        // remove itself during the same idle that shows it.
        JpushMessageDialog dialog = JpushMessageDialog.newInstance(true, true, Gravity.CENTER, message("notice/1001.gif"), null);
        dialog.show(main.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
