/*
 * Tests the notice centre, reached as when a push is tapped while the app is not running. The main
 * screen is launched with a payload for id 1002 and starts both an H5 page and AdNotifyActivity.
 * openCentre waits until the store holds 1001, then empties it and inserts one message per given
 * id. Each message is titled with its id, created at id × 1000 ms and valid for an hour. A local
 * broadcast receiver records which notice a click opens. The tests check newest-first order, that
 * a click on 1001 broadcasts it while a click on id 7 broadcasts nothing, and that confirming the
 * clear dialog empties the store and shows the empty state.
 */
package com.evdanix.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The notice centre: lists the stored messages newest first, opens one by broadcast, clears them all. */
@RunWith(RobolectricTestRunner.class)
public class AdNotifyActivityTest {

    /**
     * Collects the notice_id extra of each broadcast in arrival order. JUnit creates a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> opened = new ArrayList<>();

    /** A push tapped while the app was not running: the main screen opens the notice centre and the message. */
    private Activity openCentre(long... ids) throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        NoticeManager manager = NoticeManager.getInstance();
        Activity main = Robolectric.buildActivity(AQbankMainActivity.class, new Intent(app, AQbankMainActivity.class)
                .putExtra("intent_key_target", "intent_notice").putExtra("intent_notice", "{\"id\":1002,\"type\":2,\"typeContent\":\"https://m.example.invalid/n\"}")).setup().get();
        // The main screen fills the store asynchronously; waiting for entry 1001 makes the
        // deleteAll below run after that fill.
        AppStart.await(() -> manager.loadEntity(main, 1001) != null);
        manager.getJpushMessageEntityDao2(main).deleteAll();
        for (long id : ids) {
            JpushMessageEntity entity = new JpushMessageEntity();
            entity.setId(id);
            entity.setTitle("通知" + id);
            // The creation times are 1001 → 1,001,000 and 1002 → 1,002,000, so 1002 is newer and
            // takes row 0; with ids 1001 and 7, id 7 (7,000) takes row 1.
            entity.setCreateTime(id * 1000);
            // An end time one hour ahead keeps each message unexpired during the test.
            entity.setEndTime(System.currentTimeMillis() + 3_600_000L);
            manager.getJpushMessageEntityDao2(main).insertOrReplace(entity);
        }
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.add(intent.getStringExtra("notice_id"));
            }
        }, new IntentFilter(manager.getPackageName()));
        java.util.Map<String, Intent> started = new java.util.HashMap<>();
        // Drains every intent the main screen started into a map by class name, so their order
        // does not matter; a later intent of the same class would overwrite an earlier one.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.put(next.getComponent().getClassName(), next);
        }
        assertTrue(started.containsKey(H5WebViewActivity.class.getName()));
        Intent centreIntent = started.get(AdNotifyActivity.class.getName());
        Activity centre = Robolectric.buildActivity(AdNotifyActivity.class, centreIntent).setup().get();
        // Idles for a fixed 100 × 20 ms, about 2 s, so the centre has loaded its list before any
        // row is read.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return centre;
    }

    private static View row(Activity centre, int position) {
        ListView list = centre.findViewById(R.id.lv_tab);
        // Measures and lays the list out at 1080 × 1920, so it has a size before a row view is
        // made against it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsNewestFirstAndOpensAValidMessage() throws Exception {
        Activity centre = openCentre(1001, 1002);
        assertEquals("通知1002", AppStart.texts(row(centre, 0)).get(0));

        // Row 1 is the older message, 1001, and its click is expected to broadcast exactly that
        // id.
        row(centre, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Collections.singletonList("1001"), opened);
    }

    @Test
    public void aMessageTheServerNoLongerListsIsNotOpened() throws Exception {
        Activity centre = openCentre(1001, 7);
        row(centre, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(opened.isEmpty());
    }

    @Test
    public void clearEmptiesTheStoreAfterConfirming() throws Exception {
        Activity centre = openCentre(1001);
        ViewGroup title = centre.findViewById(R.id.notice_list_title);
        // The clear button is the fourth child of the title bar, found by position rather than by
        // id.
        title.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = null;
        // Finds the confirmation dialog among the attached fragments; if none is a LoginOutDialog,
        // dialog stays null and the next line throws.
        for (Fragment f : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginOutDialog) {
                dialog = (DialogFragment) f;
            }
        }
        // The right-hand action confirms the clear, after which the store is empty, the list is
        // hidden and the empty text is shown.
        dialog.getDialog().findViewById(R.id.tv_action_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(NoticeManager.getInstance().getJpushMessageEntityDao2(centre).loadAll().isEmpty());
        assertEquals(View.GONE, centre.findViewById(R.id.lv_tab).getVisibility());
        assertTrue(AppStart.texts(centre.getWindow().getDecorView()).contains("暂无通知"));
    }
}
