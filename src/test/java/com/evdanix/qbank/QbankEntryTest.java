/*
 * Covers the question bank's entry points for host code: QbankTransferHelper requests answered
 * through callbacks, the homework PDF download, the exported subject loader, the practice records
 * screen, and QbankIntentBuilder's routing by source and state. Result stores whichever callback
 * arrives, either a success value or a failure flag, so a wait can end on either. Tests that send
 * requests to the module call QbankRouterHelper.initQBank() after starting the server. route()
 * launches a builder and returns the class name of the activity it started.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.qbank.api.QbankIntentBuilder;
import com.evdanix.qbank.api.QbankRouterHelper;
import com.evdanix.qbank.ui.answer.QbankSimpleAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.qbank.ui.answer.QbankYaTiSeleteActivity;
import com.evdanix.qbank.ui.report.QbankAIReportActivity;
import com.evdanix.qbank_transfer.Callback2;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QbankEntryTest {

    static class Result<T> implements Callback2<T> {
        T value;
        boolean failed;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onError() {
            failed = true;
        }
    }

    /** A host screen asks for the chapters over LiveEventBus; the module answers once started. */
    @Test
    public void liveEventBusRequestIsAnswered() throws Exception {
        StandInServer.start();
        // The module must be set up before the request, or nothing answers the host's call.
        QbankRouterHelper.initQBank();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Result<List<TestChapterEntity>> chapters = new Result<>();
        QbankTransferHelper.getTestChapter(host, 1, chapters);
        QbankAnswerTest.waitFor(() -> chapters.value != null || chapters.failed);
        // The server returns two chapters for this request.
        assertEquals(2, chapters.value.size());
    }

    /** A class page asks for its homework as a PDF (request key 15): the server's file is queued for download and the cache dialog leads on. */
    @Test
    public void homeworkPdfIsQueuedForDownload() throws Exception {
        StandInServer.start();
        QbankRouterHelper.initQBank();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Result<String> result = new Result<>();
        // Map.of gives an immutable map, so it is copied into a HashMap to match the parameter
        // type the call takes.
        java.util.HashMap<String, Object> classInfo = new java.util.HashMap<>(java.util.Map.of("classId", 31, "classtype", 2, "classname", "会计1", "classImg", ""));
        // The homework ids are passed as one comma-separated string.
        QbankTransferHelper.pdfHomework(host, "41,42", null, 31, classInfo, result);
        com.evdanix.qbankapp.appqbank.AppStart.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if ("提示".contentEquals(((android.widget.TextView) dialog.findViewById(R.id.qbank_dialog_common_title)).getText())) { // not on Wi-Fi: the cellular tip, then "开启"
            dialog.findViewById(R.id.qbank_dialog_common_right_tv).performClick();
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertEquals("加入缓存", ((android.widget.TextView) dialog.findViewById(R.id.qbank_dialog_common_title)).getText().toString());
        // Tapping the button row of the "加入缓存" dialog confirms the download, after which the
        // result callback fires.
        dialog.findViewById(R.id.qbank_dialog_common_btn_ll).performClick();
        com.evdanix.qbankapp.appqbank.AppStart.await(() -> result.value != null);
        // Exactly one queued download named "作业导出1" must exist in DownDatabase.
        assertEquals(1, com.evdanix.textdown.helper.DownDatabase.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(com.evdanix.textdown.dao.TextDownBeanDao.Properties.Name.eq("作业导出1")).count());
    }

    /** The host finds the exported API by its class name and loads the sku's subjects through it. */
    @Test
    public void exportedApiLoadsSubjects() throws Exception {
        StandInServer.start();
        Result<ArrayList<HomeSubjectEntity>> subjects = new Result<>();
        // No initQBank() here; the call goes through the helper's instance.
        QbankTransferHelper.getInstance().loadSubjects(3, subjects);
        QbankAnswerTest.waitFor(() -> subjects.value != null || subjects.failed);
        assertEquals("科目一", subjects.value.get(0).getSubName());
        // Subjects come back in server order: "科目一" first, id 302 second.
        assertEquals(302L, subjects.value.get(1).getId());
    }

    /** The host opens the practice records by name (qbankToRecord): the user's answered paper is listed. */
    @Test
    public void practiceRecordsListAnsweredPapers() throws Exception {
        StandInServer server = StandInServer.start();
        // Seeds one answered paper, id 4 for user 7, under the server key "qbank.userPaper.up90",
        // so the records screen has something to list.
        server.state.put("qbank.userPaper.up90", new java.util.HashMap<>(java.util.Map.of("paperId", 4L, "userId", 7L, "type", 2, "status", 100)));
        duia.duiaapp.login.core.model.UserInfoEntity user = new duia.duiaapp.login.core.model.UserInfoEntity();
        user.setId(7);
        // The signed-in user id must match the seeded paper's userId of 7 for it to be listed.
        duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().setUserInfo(user);
        QbankTransferHelper.toRecord();
        // toRecord() only queues the start; QbankStart.open builds the activity from that intent.
        android.app.Activity records = QbankStart.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        com.evdanix.qbankapp.appqbank.AppStart.await(() -> QbankStart.texts(records).contains("练习卷4"));
    }

    /** A paper is routed by its source and state: type introduction, selection, simple answer, report; a type-training paper without its parameters goes nowhere. */
    @Test
    public void papersAreRoutedBySourceAndState() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Source 3 with state -1 opens the type introduction; the checks that follow trace source
        // 16 to selection, source 24 with state 2 to simple answer, and source 18 with state 100
        // plus class info to the AI report.
        assertEquals(QbankTypeIntroductionActivity.class.getName(), route(new QbankIntentBuilder(context, 3, -1).setPaperNumber("up1")));
        assertEquals(QbankYaTiSeleteActivity.class.getName(), route(new QbankIntentBuilder(context, 16, -1).setPaperNumber("up1")));
        assertEquals(QbankSimpleAnswerActivity.class.getName(), route(new QbankIntentBuilder(context, 24, 2).setPaperNumber("up1")));
        assertEquals(QbankAIReportActivity.class.getName(), route(new QbankIntentBuilder(context, 18, 100).setPaperNumber("up1").setClassInfo(new java.util.HashMap<>())));
        new QbankIntentBuilder(context, 20, -1).setPaperNumber("up1").launch();
        // Source 20 without its parameters must start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String route(QbankIntentBuilder builder) {
        // route() takes the next started intent, so each call reads the launch of its own builder.
        builder.launch();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.getComponent().getClassName();
    }
}
