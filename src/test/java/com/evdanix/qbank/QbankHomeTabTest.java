package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.api.QbankAppInfo;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QbankHomeTabTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user's figures kept by the server for a subject of the sku: questions done and right. */
    private static void figures(int subject, int done, int right) {
        long sub = QbankAppInfo.INSTANCE.getAppId() * 100L + subject;
        StandInServer.start().state.put("qbank.stats.7." + sub, new int[]{done, right});
    }

    /** The program opens on the question-bank home: the exam countdown, the user's figures, the ad banner and the module grid. */
    @Test
    public void homeTabShowsCountdownFiguresBannerAndGrid() throws Exception {
        figures(1, 4, 3);
        Activity main = QbankStart.home(true);
        AppStart.await(() -> main.findViewById(R.id.qbank_home_banner_gg).getVisibility() == View.VISIBLE);
        AppStart.await(() -> text(main, R.id.qbank_home_topic_quantity_tv).equals("4"));
        assertEquals("75%", text(main, R.id.qbank_home_accuracy_tv));
        long days = 10 + (QbankAppInfo.INSTANCE.getAppId() * 100L + 1) % 90;
        assertEquals(days, Long.parseLong(text(main, R.id.qbank_home_exam_day1) + text(main, R.id.qbank_home_exam_day2)));
        assertTrue(QbankStart.texts(main).contains("考点练习"));
    }

    /** Each test's program registers its receivers again; the manager is a singleton across tests. */
    @org.junit.After
    public void freshLocalBroadcasts() {
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
    }

    /** Signed out, a module asks the host for login: the QBANK_ACTION broadcast reaches QbankReceiver, which opens the login page. */
    @Test
    public void signedOutModuleAsksTheHostForLogin() throws Exception {
        Activity main = QbankStart.home(false);
        com.evdanix.qbankapp.appqbank.receiver.QbankReceiverTest.started();
        QbankStart.firstGrid(main.findViewById(R.id.qbank_home_gv)).performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(com.evdanix.qbankapp.appqbank.receiver.QbankReceiverTest.started().contains(duia.duiaapp.login.ui.userlogin.login.view.LoginActivity.class.getName()));
    }

    /** The subject switcher: choosing another subject saves it and shows that subject's figures. */
    @Test
    public void subjectSwitcherChangesSubject() throws Exception {
        figures(2, 2, 2);
        Activity main = QbankStart.home(true);
        main.findViewById(R.id.qbank_home_title_pull_cl).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.qbank_home_pop_rv);
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder second = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.qbank_home_pop_subject_item_tv).performClick();
        AppStart.await(() -> text(main, R.id.qbank_home_topic_quantity_tv).equals("2"));
        assertEquals("科目二", text(main, R.id.qbank_home_title_tv));
        assertEquals(QbankAppInfo.INSTANCE.getAppId() * 100L + 2, QbankAppInfo.INSTANCE.getSyncTime());
        assertEquals("100%", text(main, R.id.qbank_home_accuracy_tv));
    }
}
