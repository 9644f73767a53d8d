package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity;
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home's "more" menu: the wrong-question set (with its PDF export), the collection set and the records. */
@RunWith(RobolectricTestRunner.class)
public class QbankSetsTest {

    /**
     * Holds the last home built by openHome and is read by fromMore, so fromMore only works after
     * openHome in the same test.
     */
    static Activity home;

    /** The signed-in user 7's home, with the subject's chapters shown. */
    static Activity openHome() throws Exception {
        // The server is up before the home's first requests; the same start() call is used below
        // to reach its state map.
        StandInServer.start();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        QbankTransferHelper.toHomePage();
        // toHomePage only starts an intent, so the intent is taken from the application's shadow
        // and built here, keeping whatever extras toHomePage put in it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        home = Robolectric.buildActivity(QbankHomeNActivity.class, started).setup().get();
        // A chapter title appears only after the server's chapter list has come back and been
        // drawn.
        QbankAnswerTest.waitFor(() -> AppStart.texts(home.getWindow().getDecorView()).contains("第1章"));
        return home;
    }

    /** Questions 1 and 2 of the subject's paper of type 2 kept in the user's list (wrong or collect). */
    static List<Long> keep(String list) {
        // Ids are built by appending two digits: for subject 1 the paper is 1*100+2 = 102, and its
        // questions are 10201 and 10202.
        long paper = subject() * 100 + 2;
        List<Long> ids = new ArrayList<>(List.of(paper * 100 + 1, paper * 100 + 2));
        // The key ends in the user id 7. The mutable list is stored, so the app's changes to it
        // can be read back.
        StandInServer.start().state.put("qbank." + list + ".7", ids);
        return ids;
    }

    /** The user's subject as the server keeps it (the first of the sku's when none was chosen). */
    static long subject() {
        // Falls back to 1 when no subject has been stored for user 7. The cast assumes the server
        // stores the subject as a Long.
        return (Long) StandInServer.start().state.getOrDefault("qbank.subject.7", 1L);
    }

    /** Opens the entry of the home's more menu and the screen it starts. */
    static <T extends Activity> T fromMore(int entry, Class<T> screen) {
        home.findViewById(R.id.qbank_home_more_iv).performClick();
        // The more menu is a PopupWindow, so it is reached through the application shadow's latest
        // popup rather than the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Checks that the entry started the expected screen before building it, so a wrong entry
        // fails on the class name and not later on a cast.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Joins the visible texts in List.toString form, so contains checks test for a substring
     * anywhere in the screen.
     */
    static String texts(Activity a) {
        return AppStart.texts(a.getWindow().getDecorView()).toString();
    }

    /** The wrong questions by test point are marked in the export mode and exported: the PDF is queued and downloaded. */
    @Test
    public void wrongSetExportsPdf() throws Exception {
        openHome();
        keep("wrong");
        long paper = subject() * 100 + 2;
        QbankWrongTopicSetActivity wrong = fromMore(R.id.qbank_home_more_ctj_ll, QbankWrongTopicSetActivity.class);
        QbankAnswerTest.waitFor(() -> texts(wrong).contains("练习卷" + paper));
        // "2道" is the count of the two questions that keep put in the wrong list.
        assertTrue(texts(wrong).contains("2道"));

        // On this screen the icon with this id opens a popup menu, whose export entry turns on the
        // export mode.
        wrong.findViewById(R.id.qbank_wrongs_close_iv).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.qbank_cl_more_wrong_export).performClick();
        QbankAnswerTest.waitFor(() -> wrong.findViewById(R.id.ll_export_btn_layout).getVisibility() == View.VISIBLE);
        wrong.findViewById(R.id.tv_submit_export).performClick(); // nothing marked yet
        // The toast asks the user to select questions before exporting.
        assertEquals("请先选中要导出的题目！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); // the export button takes one tap a second
        // Select-all marks both kept questions, so the second tap has something to export.
        wrong.findViewById(R.id.qbank_wrong_ll_choice_all).performClick();
        wrong.findViewById(R.id.tv_submit_export).performClick();
        QbankAnswerTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // on mobile data the tip offers 取消 / 开启; 开启 starts the download anyway
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.qbank_dialog_common_title)).getText().toString());
        // The left button of the tip is shown next to the right one, which must read 开启.
        assertTrue(dialog.findViewById(R.id.qbank_dialog_common_left_tv).isShown());
        TextView start = dialog.findViewById(R.id.qbank_dialog_common_right_tv);
        assertTrue(start.isShown() && "开启".contentEquals(start.getText()));
        start.performClick();
        // Clicking 开启 replaces the tip with a new dialog, so the latest dialog is fetched again
        // and is expected to be titled 加入缓存.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("加入缓存", ((TextView) dialog.findViewById(R.id.qbank_dialog_common_title)).getText().toString());
        // The export is written into a subfolder of cacheDir/qbank_pdf, which pdfIn searches one
        // level down.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qbank_pdf");
        QbankAnswerTest.waitFor(() -> pdfIn(dir) != null);
        // "%PDF" is the header every PDF file begins with, so the downloaded bytes are checked to
        // be a PDF.
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdfIn(dir).toPath())).startsWith("%PDF"));
    }

    /** The more menu's "remove once answered right" switch is kept and told. */
    @Test
    public void answeredRightRemovalIsToggled() throws Exception {
        openHome();
        QbankWrongTopicSetActivity wrong = fromMore(R.id.qbank_home_more_ctj_ll, QbankWrongTopicSetActivity.class);
        // Outside the export mode, the select-all control is not shown.
        assertTrue(!wrong.findViewById(R.id.qbank_wrong_ll_choice_all).isShown()); // select-all only in the export mode
        wrong.findViewById(R.id.qbank_wrongs_close_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qbank_cl_more_wrong_right_remove).performClick();
        // One tap turns the switch on: the setting reads 1 and falls back to 0 when it was never
        // written.
        assertEquals(1, com.blankj.utilcode.util.SPUtils.getInstance("qbank-setting").getInt("QBANK_NO_REMOVE", 0));
        assertEquals("取消答对移除，会自动保留答对的错题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks one level below dir and returns the first .pdf with data. It returns null when dir
     * can't be listed, and it skips plain files (their listFiles is null) and zero-length files,
     * such as one just created.
     */
    static File pdfIn(File dir) {
        File[] runs = dir.listFiles();
        if (runs == null) return null;
        for (File run : runs) {
            File[] files = run.listFiles();
            if (files != null) for (File f : files) if (f.getName().endsWith(".pdf") && f.length() > 0) return f;
        }
        return null;
    }

    /** The collection set lists the collected questions; clearing it empties the server's collection. */
    @Test
    public void collectionSetIsListedAndCleared() throws Exception {
        openHome();
        List<Long> ids = keep("collect");
        QbankCollectSetActivity collect = fromMore(R.id.qbank_home_more_scj_ll, QbankCollectSetActivity.class);
        // The stem of question 2 shows that the server's collect list was loaded.
        QbankAnswerTest.waitFor(() -> texts(collect).contains("第2题：请选出正确的一项"));
        assertEquals("收藏集", ((TextView) collect.findViewById(R.id.qbank_wrongs_title_tv)).getText().toString());
        // On the collection screen the same icon asks whether to clear the whole collection.
        collect.findViewById(R.id.qbank_wrongs_close_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您是否要清空全部收藏?", ((TextView) confirm.findViewById(R.id.qbank_dialog_common_content)).getText().toString());
        confirm.findViewById(R.id.qbank_dialog_common_right_tv).performClick();
        @SuppressWarnings("unchecked")
        List<Long> kept = (List<Long>) StandInServer.start().state.get("qbank.collect.7");
        // kept is read only once, so the wait succeeds only if the server empties that same list
        // object.
        QbankAnswerTest.waitFor(kept::isEmpty);
        assertTrue(kept.isEmpty());
        // Once the collection is empty, the clear icon is dimmed to alpha 0.5.
        assertEquals(0.5f, collect.findViewById(R.id.qbank_wrongs_close_iv).getAlpha(), 0.01f);
    }

    /** A collected listening question (the server's fourth of a paper) is reviewed with its analysis: its voice plays, its video opens. */
    @Test
    public void collectedListeningQuestionsAnalysisPlaysItsVoiceAndVideo() throws Exception {
        openHome();
        // For subject 1 this is paper 102's fourth question, 10204.
        long listening = (subject() * 100 + 2) * 100 + 4;
        // The collect list is replaced with this one question, so it is the only entry listed.
        StandInServer.start().state.put("qbank.collect.7", new ArrayList<>(List.of(listening)));
        QbankCollectSetActivity collect = fromMore(R.id.qbank_home_more_scj_ll, QbankCollectSetActivity.class);
        QbankAnswerTest.waitFor(() -> texts(collect).contains("第4题：请选出正确的一项"));
        // click climbs from the stem's TextView to the nearest ancestor with a click listener,
        // which opens the review screen.
        QbankStart.click(collect.getWindow().getDecorView(), "第4题：请选出正确的一项");
        Activity review = QbankStart.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A one-element array lets the wait's lambda store the view it finds.
        View[] voice = new View[1];
        QbankAnswerTest.waitFor(() -> (voice[0] = shownWithId(review.getWindow().getDecorView(), R.id.rl_voice)) != null);
        voice[0].performClick();
        // The analysis audio is expected at the server's audio path for this titleId, with
        // analysis=1.
        String audio = StandInServer.start().url() + "qbank/audio?titleId=" + listening + "&analysis=1";
        assertTrue(com.evdanix.qbank.utils.VideoPlayerManager.getInstance().isCurrentUrl(audio));

        // shownWithId skips hidden views that carry the same id, so the click lands on the visible
        // video thumbnail.
        shownWithId(review.getWindow().getDecorView(), R.id.iv_video_pic).performClick();
        com.evdanix.qbank.ui.answer.QbankVideoActivity video = (com.evdanix.qbank.ui.answer.QbankVideoActivity)
                QbankStart.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The video screen loads its play URL asynchronously; clicking before it is set would have
        // nothing to play.
        QbankAnswerTest.waitFor(() -> !video.getPlayUrl().isEmpty());
        video.findViewById(R.id.recodefinidh_starplay).performClick(); // on mobile data the dialog asks first
        // Clicking the dialog's text_againplay4g view goes on with playback.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_againplay4g).performClick();
        // Once playback starts, the start button is hidden.
        assertEquals(View.GONE, video.findViewById(R.id.recodefinidh_starplay).getVisibility());
    }

    /**
     * Searches depth-first and returns the first view with the id that isShown reports as visible.
     * Unlike findViewById, it passes over a hidden view with the same id and keeps searching.
     */
    static View shownWithId(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shownWithId(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The practice records list the user's answered papers. */
    @Test
    public void recordsListAnsweredPapers() throws Exception {
        openHome();
        // QbankReportsTest.submitted(2) submits a paper; the server then holds its user-paper
        // entry under qbank.userPaper.upr2.
        QbankReportsTest.submitted(2);
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> kept = (java.util.Map<String, Object>) StandInServer.start().state.get("qbank.userPaper.upr2");
        // The entry is stamped with user 7 as a Long, so the records request for user 7 returns
        // it.
        kept.put("userId", 7L);
        QbankQuestionRecordActivity records = fromMore(R.id.qbank_home_more_ztjl_ll, QbankQuestionRecordActivity.class);
        androidx.recyclerview.widget.RecyclerView list = records.findViewById(R.id.qbank_rv_recordlist);
        // The RecyclerView's adapter is a HistoryPullAdapter that wraps a BaseQuickAdapter. The
        // supplier re-reads the wrapped adapter's data on each poll.
        java.util.function.Supplier<List<?>> shown = () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((com.evdanix.qbank.adpater.wrongtopic.HistoryPullAdapter) list.getAdapter()).getInnerAdapter()).getData();
        QbankAnswerTest.waitFor(() -> !shown.get().isEmpty());
        // Records show the paper's name as 练习卷 followed by the paper id.
        assertEquals("练习卷10102", ((com.evdanix.qbank.bean.QuestionRecordEntity) shown.get().get(0)).getPaperName());
    }

    /** A VIP module for a user without VIP, when the points mall sells VIP: the redeem dialog, whose exchange opens the mall's redeem dialog. */
    @Test
    public void vipModuleOffersPointsRedeem() throws Exception {
        openHome();
        // get() throws if the home holds no QbankHomeFragment, so the test fails before any click.
        Fragment homeFragment = ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evdanix.qbank.ui.home.QbankHomeFragment).findFirst().get();
        QbankModulesTest.firstGrid(home.findViewById(R.id.qbank_home_gv)).performItemClick(null, 1, 1); // 考前押题 (VIP)
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a user without VIP, the grid click shows a dialog whose right button offers the
        // points exchange.
        assertEquals("积分兑换", ((TextView) dialog.findViewById(R.id.qbank_dialog_common_right_tv)).getText().toString());
        dialog.findViewById(R.id.qbank_dialog_common_right_tv).performClick();
        // The mall's redeem dialog is added as a DialogFragment to the home fragment's child
        // manager, not to the activity's manager.
        QbankAnswerTest.waitFor(() -> homeFragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        assertTrue(homeFragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
    }
}
