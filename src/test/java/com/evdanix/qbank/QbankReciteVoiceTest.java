/*
 * Covers recite opened for a host screen, plus two answer-screen features. The recite test goes
 * from overview to page to collected list, building each activity from the Intent the one before
 * it queued. It reads the list adapters' data and the overview's headView counter to see a collect
 * reach the server and come back. openPaper opens a practice paper through toAnswerPage and waits
 * for isPaperLoaded. It returns the controller so that each caller can pause, stop and destroy the
 * screen when done. voiceIn finds a voice bar that is actually on screen, skipping hidden ones.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbank.bean.answer.TitleEntity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.bean.recite.ReciteCollectListItemVo;
import com.evdanix.qbank.ui.recite.QbankReciteActivity;
import com.evdanix.qbank.ui.recite.QbankReciteCollectActivity;
import com.evdanix.qbank.ui.recite.QbankRecitePageActivity;
import com.evdanix.qbank.utils.VideoPlayerManager;
import com.evdanix.qbank.view.QbankAnswerVoiceView;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Recite (asked for by a host screen), and in the answer screen the paper timer and a question's voice. */
@RunWith(RobolectricTestRunner.class)
public class QbankReciteVoiceTest {

    /** A host screen opens recite for two AI exam points; an entry opened from the overview is collected, the overview counts it and the collected list shows its point. */
    @Test
    public void reciteEntryIsCollected() throws Exception {
        StandInServer.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // "632,633" names two points, so the overview waits for exactly two entries.
        QbankTransferHelper.goReciteActivity(host, "632,633");
        // The start comes later; peek waits without removing the Intent so that the next line can
        // take it.
        QbankAnswerTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankReciteActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QbankReciteActivity> overview = Robolectric.buildActivity(QbankReciteActivity.class, started).setup();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) overview.get().findViewById(R.id.rc_recite_list)).getAdapter();
        QbankAnswerTest.waitFor(() -> list.getData().size() == 2);
        // Nothing is collected yet, so the header count starts at "0".
        assertEquals("0", ((TextView) overview.get().headView.findViewById(R.id.tv_collect_num)).getText().toString());

        // Calls the adapter's item listener directly for position 0 with a null view; the page it
        // opens is queued on the overview activity's own shadow.
        list.getOnItemClickListener().onItemClick(list, null, 0);
        Intent page = shadowOf(overview.get()).getNextStartedActivity();
        assertEquals(QbankRecitePageActivity.class.getName(), page.getComponent().getClassName());
        QbankRecitePageActivity pager = Robolectric.buildActivity(QbankRecitePageActivity.class, page).setup().get();
        // The page opens at entry 1 of the point's 3 entries.
        assertEquals("1/3", ((TextView) pager.findViewById(R.id.tv_part)).getText().toString());
        pager.findViewById(R.id.iv_collect).performClick();
        QbankAnswerTest.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the overview makes it read the count again; the wait covers the
        // request.
        overview.pause().resume();
        QbankAnswerTest.waitFor(() -> "1".contentEquals(((TextView) overview.get().headView.findViewById(R.id.tv_collect_num)).getText()));
        assertEquals("1", ((TextView) overview.get().headView.findViewById(R.id.tv_collect_num)).getText().toString());

        overview.get().headView.findViewById(R.id.rl_recite_collect).performClick(); // the collected list
        Intent collected = shadowOf(overview.get()).getNextStartedActivity();
        QbankReciteCollectActivity points = Robolectric.buildActivity(QbankReciteCollectActivity.class, collected).setup().get();
        BaseQuickAdapter<?, ?> pointList = (BaseQuickAdapter<?, ?>) ((RecyclerView) points.findViewById(R.id.rc_recitec_collect_list)).getAdapter();
        QbankAnswerTest.waitFor(() -> pointList.getData().size() == 1);
        // Only the collected point is listed, named for its id 632.
        assertEquals("考点632", ((ReciteCollectListItemVo) pointList.getData().get(0)).getThreePointName());
    }

    /** An exam point with nothing collected opens an empty recite page. */
    @Test
    public void emptyCollectedPointShowsNothing() throws Exception {
        StandInServer.start();
        // Page type 1 with point 634 asks for the collected entries of a point that has none.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), QbankRecitePageActivity.class)
                .putExtra("QBANK_RECITE_PAGE_TYPE", 1).putExtra("QBANK_AI_POINT_ID", 634);
        QbankRecitePageActivity pager = Robolectric.buildActivity(QbankRecitePageActivity.class, page).setup().get();
        QbankAnswerTest.waitFor(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
        // With no entries the counter reads "0/0" and the collect button is hidden.
        assertEquals("0/0", ((TextView) pager.findViewById(R.id.tv_part)).getText().toString());
        assertEquals(View.GONE, pager.findViewById(R.id.iv_collect).getVisibility());
    }

    /** A practice paper opened as the host opens one (its timer is the app's one PaperTimer, stopped when the screen closes). */
    static ActivityController<QbankAnswerActivity> openPaper() throws Exception {
        StandInServer.start();
        // answerParams(2, -1) builds the host's parameters for source 2 and state -1; the report
        // tests use state 100 for a submitted paper.
        QbankTransferHelper.toAnswerPage(QbankAnswerTest.answerParams(2, -1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<QbankAnswerActivity> answer = Robolectric.buildActivity(QbankAnswerActivity.class, started).setup();
        // The method reference lets waitFor poll isPaperLoaded until it is true.
        QbankAnswerTest.waitFor(answer.get().getPresenter()::isPaperLoaded);
        return answer;
    }

    /** The answer screen's timer counts the time spent on the paper. */
    @Test
    public void paperTimerCountsUp() throws Exception {
        ActivityController<QbankAnswerActivity> screen = openPaper();
        QbankAnswerActivity answer = screen.get();
        TextView timer = answer.findViewById(R.id.qbank_answer_tv_timer);
        // The timer text is mm:ss, and it must read one to nine seconds, so both "00:00" and
        // anything from ten seconds up fail the match.
        QbankAnswerTest.waitFor(() -> timer.getText().toString().matches("00:0[1-9]"));
        // The timer text is the failure message, so a mismatch shows what was read.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("00:0[1-9]"));
        // Closing the screen stops the app's one PaperTimer, so it does not keep counting after
        // this test.
        screen.pause().stop().destroy();
    }

    /** A listening question (the server's fourth of a paper) shows its voice bar; play loads the audio the server serves. */
    @Test
    public void questionVoiceIsPlayed() throws Exception {
        ActivityController<QbankAnswerActivity> screen = openPaper();
        QbankAnswerActivity answer = screen.get();
        String audio = null;
        // Title ids end in the question's place on the paper, so id % 100 == 4 picks the fourth
        // question, e.g. 1010204 gives 4; the last match wins if several do.
        for (TitleEntity title : answer.getPresenter().getTitles()) if (title.getTitleId() % 100 == 4) audio = title.getDesAudio();
        // The audio URL must start with the server's URL; if no fourth question exists, audio
        // stays null and this line throws.
        assertTrue(audio, audio.startsWith(StandInServer.start().url()));
        // Three presses of next move from the first question to the fourth.
        for (int i = 0; i < 3; i++) answer.findViewById(R.id.qbank_answer_tv_next).performClick();
        QbankAnswerTest.waitFor(() -> voiceIn(answer.getWindow().getDecorView()) != null);
        QbankAnswerVoiceView voice = voiceIn(answer.getWindow().getDecorView());
        voice.findViewById(R.id.rl_play).performClick();
        // Play hands the URL to VideoPlayerManager's singleton, and the loading icon shows while
        // it loads.
        assertTrue(VideoPlayerManager.getInstance().isCurrentUrl(audio));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.iv_loading).getVisibility());
        screen.pause().stop().destroy();
    }

    static QbankAnswerVoiceView voiceIn(View view) {
        // A voice view is taken only if it is visible itself and shown through all its ancestors;
        // otherwise the depth-first search goes on.
        if (view instanceof QbankAnswerVoiceView && view.getVisibility() == View.VISIBLE && view.isShown()) return (QbankAnswerVoiceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QbankAnswerVoiceView found = voiceIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
