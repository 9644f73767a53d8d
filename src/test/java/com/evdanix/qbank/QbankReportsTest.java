/*
 * Opens each report screen a host can reach for a submitted paper and checks its figures.
 * submitted stores a scored five-question sheet in the server's state and returns its user-paper
 * id. openReport passes that id with state 100 through toAnswerPage, checks which screen was
 * chosen for the paper source and builds it. The source picks the screen: 3 the exam report, 9 the
 * mock contest, 18 the AI homework report and 1 the plain homework report. Each source is given
 * the extras its screen takes.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.qbank.ui.report.QbankAIReportActivity;
import com.evdanix.qbank.ui.report.QbankExamReportActivity;
import com.evdanix.qbank.ui.report.QbankModelTestActivity;
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The report screens of a submitted paper, opened as the host opens them (toAnswerPage, state 100). */
@RunWith(RobolectricTestRunner.class)
public class QbankReportsTest {

    /** A sheet of five questions the server scored: three right, one wrong, one left out. */
    static String submitted(int type) {
        StandInServer s = StandInServer.start();
        // The paper id is 10100 plus the type, e.g. 10103 for type 3, which the exam report shows
        // as 练习卷10103.
        long paperId = 10100 + type;
        Map<Long, Integer> results = new LinkedHashMap<>();
        // 1 is right, 0 wrong and -1 left out; three right of five matches the stored accuracy of
        // 60.0 and "答对 3/5 题".
        int[] r = {1, 1, 1, 0, -1};
        // Question ids are paperId * 100 plus the position from 1, e.g. 1010301 to 1010305; the
        // LinkedHashMap keeps that order.
        for (int i = 0; i < r.length; i++) results.put(paperId * 100 + i + 1, r[i]);
        Map<String, Object> kept = new HashMap<>();
        kept.put("paperId", paperId);
        kept.put("userId", 0L);
        kept.put("subject", 101L);
        kept.put("type", type);
        // Status 100 matches the state passed to answerParams for a submitted paper.
        kept.put("status", 100);
        kept.put("results", results);
        kept.put("accuracy", 60.0);
        s.state.put("qbank.userPaper.upr" + type, kept);
        return "upr" + type;
    }

    static Activity openReport(int source, HashMap<String, Object> extra, Class<? extends Activity> screen) throws Exception {
        HashMap<String, Object> params = QbankAnswerTest.answerParams(source, 100);
        params.put("userPaperId", submitted(source));
        params.putAll(extra);
        QbankTransferHelper.toAnswerPage(params);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(screen, started).setup().get();
        // The wait ends once any text on the screen contains "3", which the scored figures supply;
        // it is a loose sign that the report has loaded.
        QbankAnswerTest.waitFor(() -> AppStart.texts(report.getWindow().getDecorView()).toString().contains("3"));
        return report;
    }

    /** The exam report shows the paper's score; sharing it hands the host a share (as image, or as text). */
    @Test
    public void examReport() throws Exception {
        Activity report = openReport(3, new HashMap<>(), QbankExamReportActivity.class);
        assertTrue(texts(report).contains("历年真题卷：练习卷10103"));
        assertTrue(texts(report).contains("60%"));
        java.util.List<Integer> shares = new java.util.ArrayList<>();
        // The share reaches the host as a local broadcast on <package>.QBANK_ACTION; the receiver
        // records QBANK_ACTION_TYPE, or 0 when it is absent.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(report).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                shares.add(intent.getIntExtra("QBANK_ACTION_TYPE", 0));
            }
        }, new android.content.IntentFilter(report.getPackageName() + ".QBANK_ACTION"));
        report.findViewById(R.id.qbank_ll_e_share).performClick();
        QbankAnswerTest.waitFor(() -> !shares.isEmpty());
        // Either type 1 or type 2 passes, covering a share as image or as text.
        assertTrue(shares.toString(), shares.contains(2) || shares.contains(1));
    }

    static String texts(Activity a) {
        return AppStart.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void mockContestReport() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        // The end time is now; classifyId and examId are the other extras the mock-contest screen
        // is given.
        extra.put("examGameEndTime", System.currentTimeMillis());
        extra.put("classifyId", "1");
        extra.put("examId", 5L);
        QbankModelTestActivity report = (QbankModelTestActivity) openReport(9, extra, QbankModelTestActivity.class);
        assertTrue(texts(report).contains("答对 3/5 题"));
        // coming back to the screen loads the report again, and its share view replaces the old one
        android.view.View first = report.getShareView();
        // Resuming the activity again reloads the report; the wait ends when a new share view
        // object replaces the first.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(report);
        QbankAnswerTest.waitFor(() -> report.getShareView() != first);
        // Exactly one child in the container shows the old share view was removed, not stacked.
        assertEquals(1, ((android.view.ViewGroup) report.findViewById(R.id.share_view_content)).getChildCount());
    }

    @Test
    public void aiHomeworkReport() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        // The AI homework report is given a classInfo map; an empty one is enough here.
        extra.put("classInfo", new HashMap<>());
        assertTrue(texts(openReport(18, extra, QbankAIReportActivity.class)).contains("60%"));
    }

    @Test
    public void homeworkReport() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        // The plain homework report is given a classId.
        extra.put("classId", 3);
        assertTrue(texts(openReport(1, extra, QbankNoAIReportActivity.class)).contains("60%"));
    }
}
