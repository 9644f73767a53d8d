/*
 * Opens QbankListActivity for class 7 in mold "CT" against a StandInServer whose work book holds
 * one chapter with one course, then checks that the export control is visible. AppStart.launch
 * runs first, so the app's start-up registrations exist before the activity is built.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui_new.list.QbankListActivity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AQbankAiBasicsCallBackTest {

    /** The app registers its answers at start: its question bank exports, so the wrong-question book offers export. */
    @Test
    public void wrongQuestionBookOffersExportAsTheAppAnswers() throws Exception {
        AppStart.launch();
        Map<String, Object> course = new HashMap<>();
        course.put("courseId", 31);
        course.put("workNumber", 4);
        Map<String, Object> chapter = new HashMap<>();
        chapter.put("chapterName", "第一章 总论");
        chapter.put("courseList", Arrays.asList(course));
        // The chapter is added under 0, 7 and "CT"; 7 and "CT" are the class id and mold that the
        // intent below carries, so the screen's request finds this chapter.
        AiClassEndpoints.workBook(StandInServer.start(), 0, 7, "CT").add(chapter);
        LearnParamBean param = new LearnParamBean();
        param.setClassId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankListActivity.class)
                .putExtra("learnParam", param).putExtra("mold", "CT");
        // setup() drives the activity through create, start and resume, so its first load has
        // already been issued when this returns.
        QbankListActivity activity = Robolectric.buildActivity(QbankListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.class_qbank_list_recyclerview);
        // Rows arrive asynchronously, so visibility is checked only after the list holds at least
        // one row.
        TeacherDialogueListActivityTest.waitFor(() -> list.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_qbank_list_export).getVisibility());
    }
}
