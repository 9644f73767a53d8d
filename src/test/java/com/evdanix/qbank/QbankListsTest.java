/*
 * Opens each module list the home leads to and checks that it fills from the server: chapters,
 * history papers, bet papers, fast train, question-type training, test points, and the
 * second-level chapters the host asks for. Most tests start from QbankStart.home and reach a
 * module through QbankStart.openModule with a grid position. The VIP modules use home(true, true).
 * Where a screen opens answering, the test checks only the class of the next started activity,
 * never a running answer screen.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.api.QbankAppInfo;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.chapter.QbankLv2ChapterActivity;
import com.evdanix.qbank.ui.list.QbankBetActivity;
import com.evdanix.qbank.ui.list.QbankHistoryActivity;
import com.evdanix.qbank.ui.list.QbankPSCListActivity;
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The module lists, each opened from the home tab's grid (or, for second-level chapters, by the host's request). */
@RunWith(RobolectricTestRunner.class)
public class QbankListsTest {

    /**
     * The current subject id is the saved sync time when it is positive, else the sku's first
     * subject, appId * 100 + 1; e.g. an appId of 3 with nothing saved gives 301.
     */
    private static long subject() {
        return QbankAppInfo.INSTANCE.getSyncTime() > 0 ? QbankAppInfo.INSTANCE.getSyncTime() : QbankAppInfo.INSTANCE.getAppId() * 100L + 1;
    }

    /** The home's default chapter list: a chapter opens to its papers and a paper opens for answering. */
    @Test
    public void chapterListOpensAPaper() throws Exception {
        Activity main = QbankStart.home(true);
        QbankStart.click(main.getWindow().getDecorView(), "第1章");
        AppStart.await(() -> QbankStart.texts(main).contains("第1章 练习1"));
        // findViewById returns the first view with that id in the tree, so this presses the into
        // button of the first paper row shown.
        main.findViewById(R.id.qbank_chapter_item_into_tv).performClick();
        // The answer screen is not started at once, so wait until QbankStart.nextStarted() reports
        // one before checking its class.
        AppStart.await(() -> QbankStart.nextStarted() != null);
        assertEquals(QbankAnswerActivity.class.getName(), QbankStart.nextStarted());
    }

    @Test
    public void historyPapersList() throws Exception {
        // Grid position 0 is the history-paper module; this class uses positions 0, 1, 3, 4 and 5.
        Activity history = QbankStart.openModule(QbankStart.home(true), 0);
        assertEquals(QbankHistoryActivity.class, history.getClass());
        AppStart.await(() -> QbankStart.texts(history).contains("真题卷1"));
    }

    /** Bet papers are a VIP module: a VIP user gets the list. */
    @Test
    public void betPapersList() throws Exception {
        // home(true, true) gives the VIP user the bet list needs; with home(true) the same
        // position shows the VIP-only dialog instead.
        Activity bet = QbankStart.openModule(QbankStart.home(true, true), 1);
        assertEquals(QbankBetActivity.class, bet.getClass());
        AppStart.await(() -> QbankStart.texts(bet).contains("押题卷1"));
    }

    /** Fast train: its intro's start button opens answering. */
    @Test
    public void fastTrainStartsAnswering() throws Exception {
        Activity intro = QbankStart.openModule(QbankStart.home(true), 3);
        intro.findViewById(R.id.qbank_tv_fast_start).performClick();
        assertEquals(QbankAnswerActivity.class.getName(), QbankStart.nextStarted());
        // The fast-train paper is started with QBANK_PAPER_SOURCE 12; the shadow application's
        // queue is read directly here to get at the extras.
        assertEquals(12, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("QBANK_PAPER_SOURCE", 0));
    }

    /** Question-type training (VIP): a chosen type builds a paper that opens for answering. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes its seek bar's art
    public void typeTrainingBuildsAPaper() throws Exception {
        Activity training = QbankStart.openModule(QbankStart.home(true, true), 4);
        assertEquals(QbankTopicTrainingActivity.class, training.getClass());
        RecyclerView types = training.findViewById(R.id.qbank_training_drawer_rv);
        // The type adapter is set only once the types arrive, so wait for it before building a
        // row.
        AppStart.await(() -> types.getAdapter() != null);
        // Rather than relying on laid-out children, the test creates and binds a holder for
        // position 0 and clicks its item view to pick the first type.
        RecyclerView.ViewHolder first = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        // Save commits the chosen type in the drawer; the exercise button then builds the paper
        // and starts answering.
        training.findViewById(R.id.qbank_training_drawer_save).performClick();
        training.findViewById(R.id.qbank_training_exercise_btn).performClick();
        AppStart.await(() -> QbankStart.nextStarted() != null);
        assertEquals(QbankAnswerActivity.class.getName(), QbankStart.nextStarted());
    }

    @Test
    public void testPointList() throws Exception {
        Activity points = QbankStart.openModule(QbankStart.home(true), 5);
        assertEquals(QbankPSCListActivity.class, points.getClass());
        AppStart.await(() -> QbankStart.texts(points).contains("考点一"));
    }

    /** The host asks for a chapter's second level (request key 5): its papers show. */
    @Test
    public void secondLevelChapterPapers() throws Exception {
        Activity main = QbankStart.home(true);
        // The chapter id passed is subject() * 10 + 1, e.g. 3011 for subject 301; the resulting
        // start is built from the queued Intent.
        QbankTransferHelper.goLv2Chapter((LifecycleOwner) main, subject() * 10 + 1);
        AppStart.await(() -> QbankStart.nextStarted() != null);
        Activity lv2 = QbankStart.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(QbankLv2ChapterActivity.class, lv2.getClass());
        AppStart.await(() -> QbankStart.texts(lv2).contains("第1章 练习1"));
    }
}
