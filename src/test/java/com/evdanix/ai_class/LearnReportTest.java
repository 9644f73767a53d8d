/*
 * Exercises LearnReportActivity, opened from the class page's "学习报告" text. Its tabs are fragments
 * told apart by an "index" argument, each holding an ai_rv_report_list RecyclerView. The tests
 * fill StandInServer record lists keyed by student id (70, 71) or by user and sku, open the report
 * through ClassCourseActivityTest.openClass, and check both row texts and which activity a row
 * click starts. A recorded video opens the landscape player. A history row opens
 * VideoPlayActivity. A live course opens RecordActivity once its date has passed and
 * LivingActivity before that.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ui_new.course.ClassCourseActivity;
import com.evdanix.ai_class.ui_new.report.view.LearnReportActivity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LearnReportTest {

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value. An odd count throws at pairs[i + 1], and a key that
        // is not a String throws on the cast.
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** The report tab's list once the page for tab index exists. */
    static RecyclerView tab(LearnReportActivity page, int index) throws Exception {
        // A one-element array lets the lambda hand its result out, since it can only capture
        // effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        AppStart.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped; requireArguments throws for any fragment
                // that has no arguments.
                if (f.getView() != null && f.requireArguments().getInt("index") == index) {
                    found[0] = f.getView().findViewById(R.id.ai_rv_report_list);
                }
            }
            return found[0] != null;
        });
        RecyclerView list = found[0];
        // The list is measured and laid out so that findViewByPosition in text() finds row views;
        // a position not laid out yields null and text() throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theClassPageOpensTheReportWhoseTabsListRecordsAndPlayOrOpenThem() throws Exception {
        StandInServer server = StandInServer.start();
        // Progress 125 seconds is shown as "观看至02:05", that is 2 minutes and 5 seconds.
        AiClassEndpoints.courseRecords(server, 70).add(row("id", 12, "classId", 801, "classScheduleCourseId", 12, "type", 1,
                "title", "初级会计", "chapterName", "第一章 总论", "courseName", "会计要素", "progress", 125, "maxProgress", 596, "videoLength", 600));
        // This row belongs to class 802, so the course tab's count of 1 proves that it is filtered
        // out.
        AiClassEndpoints.courseRecords(server, 70).add(row("classId", 802, "classScheduleCourseId", 31, "chapterName", "别班", "courseName", "不列"));
        // put replaces any EXTRA_INFOS map left by earlier tests; course 12's entry supplies
        // lecture "5", which the player intent carries below.
        server.state.put(AiClassEndpoints.EXTRA_INFOS, new java.util.concurrent.ConcurrentHashMap<>(Map.of("12",
                row("type", 99, "courseLectureId", "5", "playerType", 1, "videoLength", "600"))));
        // The keys 7 and 1 match the user that openClass signs in and the skuId of its class bean.
        AiClassEndpoints.paperRecords(server, 7, 1).add(row("paperType", 9, "paperName", "模考", "mockName", "五月模考大赛", "doStatus", 100, "userScore", "86.5", "reportTime", 1700000000000L, "skuId", 1));
        ClassCourseActivity classPage = ClassCourseActivityTest.openClass(server);
        // openClass installs a new user object, so the student id is set only after it returns.
        LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(70);

        // the class page's title opens the report of that class
        TextView reportButton = findText(classPage.getWindow().getDecorView(), "学习报告");
        reportButton.performClick();
        Intent open = shadowOf(classPage).getNextStartedActivity();
        LearnReportActivity page = Robolectric.buildActivity(LearnReportActivity.class, open).setup().get();

        // course records: only this class's, headed by chapter; a row plays the course in the landscape player
        RecyclerView courses = tab(page, 0);
        AppStart.await(() -> courses.getAdapter().getItemCount() == 1);
        courses.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 720, 1280);
        assertEquals("第一章 总论 - 会计要素", text(courses, 0, R.id.ai_view_course_tv_title));
        assertEquals("观看至02:05", text(courses, 0, R.id.ai_view_course_state));
        courses.getLayoutManager().findViewByPosition(0).performClick();
        Intent[] player = new Intent[1];
        // The assignment inside the condition keeps the first intent that is not null, and later
        // polls stop at the first test.
        AppStart.await(() -> player[0] != null || (player[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The player is addressed implicitly, by the app's package name plus ".duiavideo" under
        // the "landvideo" scheme.
        assertEquals("landvideo://" + page.getPackageName() + ".duiavideo", player[0].getDataString());
        assertEquals(1, player[0].getIntExtra("isFinish", -1));
        assertEquals("5", player[0].getStringExtra("lectureId"));
        // the landscape player (stand-in) answers that address and hands lecture 5 of course 12 to the video module's player
        android.content.pm.ResolveInfo landscape = page.getPackageManager().resolveActivity(player[0], 0);
        // The intent is resolved through the package manager and given that class name so that
        // Robolectric can build the activity.
        Robolectric.buildActivity(com.evdanix.landvideo.LandVideoActivity.class, player[0].setClassName(page, landscape.activityInfo.name)).setup();
        Intent video = nextStarted();
        assertEquals(com.evdanix.video.VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // Lecture "5", passed as a string, reaches the video module as the long extra 5.
        assertEquals(5L, video.getLongExtra("id", 0));
        assertEquals(12, com.evdanix.video.db.UserVideoInfoDao.getInstence().getUser(page).getCourseId());

        // the question-record tab lists the papers done in the class's sku
        ((android.view.ViewGroup) page.findViewById(R.id.ai_report_indicator)).getChildAt(3).performClick();
        RecyclerView papers = tab(page, 3);
        AppStart.await(() -> papers.getAdapter().getItemCount() == 1);
        papers.layout(0, 0, 720, 1280);
        // The title comes from paperType 9 ("模考大赛"), not from paperName "模考", and the content line
        // shows mockName.
        assertEquals("模考大赛", text(papers, 0, R.id.ai_view_qbank_tv_title));
        assertEquals("五月模考大赛", text(papers, 0, R.id.ai_view_qbank_tv_content));
        assertEquals("得分86.5分", text(papers, 0, R.id.ai_view_qbank_state));
    }

    /** The class page's report (signed in as user 7, the student given), on the tab at index. */
    static RecyclerView reportTab(StandInServer server, int studentId, int index) throws Exception {
        ClassCourseActivity classPage = ClassCourseActivityTest.openClass(server);
        // As in the first test, the student id goes onto the user that openClass has just
        // installed.
        LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(studentId);
        findText(classPage.getWindow().getDecorView(), "学习报告").performClick();
        LearnReportActivity page = Robolectric.buildActivity(LearnReportActivity.class, shadowOf(classPage).getNextStartedActivity()).setup().get();
        ((android.view.ViewGroup) page.findViewById(R.id.ai_report_indicator)).getChildAt(index).performClick();
        return tab(page, index);
    }

    static Intent nextStarted() throws Exception {
        // Same polling as above; it returns the first intent started since the queue was last
        // drained.
        Intent[] started = new Intent[1];
        AppStart.await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aLectureWatchedForTwoMinutesIsListedInTheVideoHistoryWithItsNamesAndARowPlaysIt() throws Exception {
        StandInServer server = StandInServer.start();
        AppStart.launch();
        duia.duiaapp.login.core.model.UserInfoEntity user = new duia.duiaapp.login.core.model.UserInfoEntity();
        user.setId(7);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // The sku 1 set here is the one the history records are stored under.
        com.evdanix.frame.SkuFacade.setSkuId(RuntimeEnvironment.getApplication(), 1);
        // the signed-in user picks 第2讲 of course 10 in the player's list, watches two minutes and leaves: the record is uploaded
        com.evdanix.videotransfer.VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, 10, 1001, 1, 0);
        org.robolectric.android.controller.ActivityController<com.evdanix.video.VideoPlayActivity> watching =
                Robolectric.buildActivity(com.evdanix.video.VideoPlayActivity.class, nextStarted()).setup();
        android.widget.ListView lectures = watching.get().findViewById(com.evdanix.video.R.id.lv_video);
        // The test waits until playback has started and the lecture list has its adapter before
        // picking an entry.
        AppStart.await(() -> watching.get().videoView.isPlaying() && lectures.getAdapter() != null);
        lectures.performItemClick(null, 2, 0);
        AppStart.await(() -> watching.get().videoView.isPlaying() && watching.get().videoView.getDataSource().contains("lecture1002"));
        // The main looper's clock is moved 121 seconds, so the position shown later is 02:00.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(121, java.util.concurrent.TimeUnit.SECONDS);
        // Pausing is what triggers the upload, which shows up in the server's "history" map under
        // user/lecture "7/1002".
        watching.pause();
        AppStart.await(() -> com.evdanix.standin.StandIn.<Map<String, Map<String, Object>>>get(server.state, "history").containsKey("7/1002"));

        RecyclerView history = reportTab(server, 70, 2); // 第1讲, opened first, is listed after it at 00:00
        AppStart.await(() -> history.getAdapter().getItemCount() == 2);
        history.layout(0, 0, 720, 1280);
        assertEquals(java.util.List.of("课程10", "第1章-第2讲", "观看至02:00"), java.util.List.of(text(history, 0, R.id.ai_view_video_tv_title),
                text(history, 0, R.id.ai_view_video_tv_content), text(history, 0, R.id.ai_view_video_state)));
        // Intents queued by the player are dropped, so nextStarted returns the one from the row
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        history.getLayoutManager().findViewByPosition(0).performClick();
        Intent player = nextStarted();
        assertEquals(com.evdanix.video.VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1002L, player.getLongExtra("id", 0));
        // The player's user record carries the signed-in user id 7.
        assertEquals(7, com.evdanix.video.db.UserVideoInfoDao.getInstence().getUser(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCourseRecordOpensItsReplayOnceTheCourseHasEndedAndItsLiveRoomBefore() throws Exception {
        StandInServer server = StandInServer.start();
        AiClassEndpoints.courseRecords(server, 71).add(row("id", 13, "classId", 801, "classScheduleCourseId", 13, "type", 1,
                "title", "初级会计", "chapterName", "第一章 总论", "courseName", "会计概述", "progress", 10, "maxProgress", 10, "videoLength", 600));
        AiClassEndpoints.courseRecords(server, 71).add(row("id", 14, "classId", 801, "classScheduleCourseId", 14, "type", 1,
                "title", "初级会计", "chapterName", "第一章 总论", "courseName", "会计要素", "progress", 10, "maxProgress", 10, "videoLength", 600));
        ((Map<String, Object>) server.state.computeIfAbsent(AiClassEndpoints.EXTRA_INFOS, k -> new java.util.concurrent.ConcurrentHashMap<>())).putAll(Map.of(
                "13", row("type", 1, "classType", "NET_CLASS", "classDate", "2020-01-01", "endTime", "21:00"),
                "14", row("type", 1, "classType", "NET_CLASS", "classDate", "2099-01-01", "endTime", "21:00")));
        RecyclerView courses = reportTab(server, 71, 0);
        AppStart.await(() -> courses.getAdapter().getItemCount() == 2);
        courses.layout(0, 0, 720, 1280);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Both the queued intents and the recorded jumps are cleared, so jumps.get(1) below is the
        // jump made by the second click.
        com.evdanix.living_export.APPLivingVodHelper.jumps.clear();

        courses.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(duia.living.sdk.record.play.view.RecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        courses.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(duia.living.sdk.living.play.view.LivingActivity.class.getName(), nextStarted().getComponent().getClassName());
        com.evdanix.living_export.APPLivingVodBean live = (com.evdanix.living_export.APPLivingVodBean) com.evdanix.living_export.APPLivingVodHelper.jumps.get(1)[1];
        // The live jump carries user 7, class 801, course 14 and the record's courseName as its
        // title.
        assertEquals(List.of(7, 801, 14, "会计要素"), List.of(live.userID, live.classID, live.courseId, live.title));
    }

    /**
     * Depth-first search that checks the root before its children in child order, and returns the
     * first TextView whose text equals the given string, or null when none does.
     */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
