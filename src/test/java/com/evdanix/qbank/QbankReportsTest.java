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
        long paperId = 10100 + type;
        Map<Long, Integer> results = new LinkedHashMap<>();
        int[] r = {1, 1, 1, 0, -1};
        for (int i = 0; i < r.length; i++) results.put(paperId * 100 + i + 1, r[i]);
        Map<String, Object> kept = new HashMap<>();
        kept.put("paperId", paperId);
        kept.put("userId", 0L);
        kept.put("subject", 101L);
        kept.put("type", type);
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
        QbankAnswerTest.waitFor(() -> AppStart.texts(report.getWindow().getDecorView()).toString().contains("3"));
        System.out.println(screen.getSimpleName() + " " + AppStart.texts(report.getWindow().getDecorView()));
        return report;
    }

    @Test
    public void examReport() throws Exception {
        openReport(3, new HashMap<>(), QbankExamReportActivity.class);
    }

    @Test
    public void mockContestReport() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("examGameEndTime", System.currentTimeMillis());
        extra.put("classifyId", "1");
        extra.put("examId", 5L);
        openReport(9, extra, QbankModelTestActivity.class);
    }

    @Test
    public void aiHomeworkReport() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("classInfo", new HashMap<>());
        openReport(18, extra, QbankAIReportActivity.class);
    }

    @Test
    public void homeworkReport() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("classId", 3);
        openReport(1, extra, QbankNoAIReportActivity.class);
    }
}
