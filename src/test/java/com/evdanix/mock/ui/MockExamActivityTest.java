/*
 * Starts a mock exam the way the home tip does, through MainViewModel.startMockOrEstimate with an
 * id and a type. MockExamActivity is then built from whatever intent that call started.
 * startFromHome returns null when nothing started, and otherwise waits for the exam list adapter
 * and the visible ongoing layout. The first test signs up for the first exam and starts its paper,
 * checking the server's signup set and records under the key userId:9001. Id 502 taken with type 1
 * opens nothing, while with type 2 its ongoing list shows the live review.
 */
package com.evdanix.mock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdanix.frame.LoginFacade;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.ui.main.viewmodel.MainViewModel;
import com.evdanix.standin.MockEndpoints;
import com.evdanix.standin.StandInServer;
import com.evdanix_mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** A mock exam from the home tip: its page lists the class's exams, signs up and starts a paper. */
@RunWith(RobolectricTestRunner.class)
public class MockExamActivityTest {

    /**
     * Polls at most 300 times, idling the main looper and sleeping 20 ms each round, about 6 s in
     * all. It returns silently on timeout, so the assertion that follows is what reports the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static Activity startFromHome(int id, int type) throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        new ViewModelProvider(main).get(MainViewModel.class).startMockOrEstimate(main, id, type);
        // peek leaves the intent queued for getNextStartedActivity below; if nothing starts, await
        // runs out and started is null.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        Activity page = Robolectric.buildActivity(MockExamActivity.class, started).setup().get();
        await(() -> ((ListView) page.findViewById(R.id.mock_exam_list)).getAdapter() != null
                && page.findViewById(R.id.mock_ongoing_layout).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Asks the adapter for a new view with no view to reuse, so each call shows the adapter's
     * current data; the awaits below rely on this when they re-read row 0.
     */
    private static View row(Activity page, int position) {
        ListView list = page.findViewById(R.id.mock_exam_list);
        return list.getAdapter().getView(position, null, list);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void signsUpThenStartsAPaper() throws Exception {
        Activity page = startFromHome(501, 1);
        // workClass carries the type passed in, 1 here.
        assertEquals(1, page.getIntent().getIntExtra("workClass", -1));
        assertTrue(AppStart.texts(page.getWindow().getDecorView()).contains("全真模考（第一期）"));
        assertEquals("立即报名", ((android.widget.TextView) row(page, 0).findViewById(R.id.tv_mock_exam_action)).getText().toString());

        row(page, 0).findViewById(R.id.tv_mock_exam_action).performClick();
        await(() -> "立即考试".equals(((android.widget.TextView) row(page, 0).findViewById(R.id.tv_mock_exam_action)).getText().toString()));
        // Signups and records are keyed by the user id and 9001, the exam behind row 0.
        String key = LoginFacade.getUserId2() + ":9001";
        assertTrue(((Set<String>) StandInServer.start().state.get(MockEndpoints.SIGNUPS)).contains(key));

        row(page, 0).findViewById(R.id.tv_mock_exam_action).performClick();
        Map<String, Map<String, Object>> records = (Map<String, Map<String, Object>>) StandInServer.start().state.get(MockEndpoints.RECORDS);
        await(() -> records.containsKey(key));
        // The second click on the same action starts the paper, and the server's record under the
        // same key then has g equal to 2.
        assertEquals(2, records.get(key).get("g"));
    }

    @Test
    public void anAssessmentIdTakenAsMockIsNotOpened() throws Exception {
        assertEquals(null, startFromHome(502, 1));
    }

    @Test
    public void theOngoingListShowsTheLiveReview() throws Exception {
        Activity page = startFromHome(502, 2);
        // await does not fail on timeout, so the same condition is asserted afterwards.
        await(() -> AppStart.texts(page.findViewById(R.id.mock_ongoing_list)).contains("模考直播讲评"));
        assertTrue(AppStart.texts(page.findViewById(R.id.mock_ongoing_list)).contains("模考直播讲评"));
    }
}
