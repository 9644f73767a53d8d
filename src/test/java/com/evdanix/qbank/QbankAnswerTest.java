/*
 * Drives a paper through QbankAnswerActivity. answerParams() builds the map that
 * QbankTransferHelper.toAnswerPage() takes, the started intent is built into the activity, and the
 * test waits until the presenter reports the paper loaded. It then sets answers directly on the
 * presenter's TitleEntity list, submits through the confirm dialog, and opens the report screen
 * from the next started intent. The report must show 3 right answers out of 5. waitFor() is also
 * used by QbankEntryTest.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evdanix.qbank.bean.answer.TitleEntity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.presenter.AnswerPresenter;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QbankAnswerTest {

    /**
     * Makes up to 200 rounds with a 20 ms sleep, about four seconds, and idles once more
     * afterwards so results posted by the last check are applied; a timeout is not reported here.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The values keep their boxed types, Integer for source, state, mockType and classId, Long for
     * examId and String for id, as the answer page reads them from the map.
     */
    static HashMap<String, Object> answerParams(int source, int state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("state", state);
        params.put("id", "1");
        params.put("examId", 0L);
        params.put("mockType", 1);
        params.put("classId", -1);
        return params;
    }

    /** A paper opened as the mock-exam part opens one is answered, submitted, scored by the server and its report opens. */
    @Test
    public void paperIsAnsweredSubmittedAndReported() throws Exception {
        StandInServer.start();
        // Source 2 with state -1 is how the mock-exam part opens a paper.
        QbankTransferHelper.toAnswerPage(answerParams(2, -1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), started.getComponent().getClassName());
        QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, started).setup().get();
        AnswerPresenter presenter = answer.getPresenter();
        waitFor(presenter::isPaperLoaded);
        assertTrue(presenter.isPaperLoaded());

        // Three right answers (the server's right option follows the question id), one wrong, one left out.
        String[] options = {"A", "B", "C", "D"};
        int n = 0;
        for (TitleEntity title : presenter.getTitles()) {
            // Titles whose id is 0 or below are skipped and do not advance n.
            if (title.getTitleId() <= 0) continue;
            // The right option is options[id % 4] and the wrong one is the next letter; for id 5
            // that is 5 % 4 = 1, "B", and (5 + 1) % 4 = 2, "C".
            String right = options[(int) (title.getTitleId() % 4)];
            String wrong = options[(int) ((title.getTitleId() + 1) % 4)];
            // The first three counted titles get their right option, the fourth a wrong one, and
            // any later ones stay unanswered; with five questions this gives 3 right out of 5.
            if (n < 3) title.setUserAnswers(new ArrayList<>(java.util.List.of(right)));
            else if (n == 3) title.setUserAnswers(new ArrayList<>(java.util.List.of(wrong)));
            n++;
        }
        answer.findViewById(R.id.qbank_answer_tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The submit tap only opens a confirm dialog; its right-hand button is what sends the
        // paper.
        confirm.findViewById(R.id.qbank_dialog_common_right_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankPractiseReportActivity.class.getName(), report.getComponent().getClassName());
        QbankPractiseReportActivity reportScreen = Robolectric.buildActivity(QbankPractiseReportActivity.class, report).setup().get();
        // The report fills asynchronously; contentEquals compares with the CharSequence that
        // getText() returns.
        waitFor(() -> "3".contentEquals(((android.widget.TextView) reportScreen.findViewById(R.id.qbank_tv_r_topic_rightnum)).getText()));
        assertEquals("3", ((android.widget.TextView) reportScreen.findViewById(R.id.qbank_tv_r_topic_rightnum)).getText().toString());
        assertEquals("/5", ((android.widget.TextView) reportScreen.findViewById(R.id.qbank_tv_r_topic_num)).getText().toString());

    }
}
