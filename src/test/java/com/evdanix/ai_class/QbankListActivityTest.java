package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui_new.list.QbankListActivity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QbankListActivityTest {

    private static Map<String, Object> course(int id, String uuid, int aiStatus, int questions) {
        Map<String, Object> c = new HashMap<>();
        c.put("courseId", id);
        c.put("courseUUID", uuid);
        c.put("courseName", "第" + id + "讲");
        c.put("aiStatus", aiStatus);
        c.put("workNumber", questions);
        return c;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wrongQuestionBookExportsTheChosenCourses() throws Exception {
        AppStart.launch();
        StandInServer server = StandInServer.start();
        Map<String, Object> chapter = new HashMap<>();
        chapter.put("chapterId", 3);
        chapter.put("chapterName", "第一章 总论");
        // Course 31 is plain with 4 questions, 32 has aiStatus 1 with 2 questions, and 33 has no
        // questions.
        chapter.put("courseList", Arrays.asList(course(31, "u31", 0, 4), course(32, "u32", 1, 2), course(33, "u33", 0, 0)));
        AiClassEndpoints.workBook(server, 0, 7, "CT").add(chapter);

        List<Object> requests = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every request posted during the test lands
        // in the list.
        LiveEventBus.get("LiveEventBus-request").observeForever(requests::add);
        LearnParamBean param = new LearnParamBean();
        param.setClassId(7);
        param.setClassName("会计");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankListActivity.class)
                .putExtra("learnParam", param).putExtra("mold", "CT");
        ActivityController<QbankListActivity> controller = Robolectric.buildActivity(QbankListActivity.class, intent).setup();
        QbankListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.class_qbank_list_recyclerview);
        // Polls with the shared helper until the adapter has laid out at least one row.
        TeacherDialogueListActivityTest.waitFor(() -> list.getChildCount() > 0);
        assertEquals("我的错题", ((TextView) activity.findViewById(R.id.class_qbank_list_title)).getText().toString());
        assertEquals("第一章 总论", ((TextView) list.getChildAt(0).findViewById(R.id.class_qbank_list_chapter_name)).getText().toString());

        // The export tap shows the bottom button bar. The wait ensures select-all and confirm are
        // on screen before they are tapped.
        activity.findViewById(R.id.class_qbank_list_export).performClick();
        TeacherDialogueListActivityTest.waitFor(() -> activity.findViewById(R.id.class_qbank_list_cl_bottom_btn).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.class_qbank_list_tv_select_all).performClick();
        activity.findViewById(R.id.class_qbank_list_tv_confirm_export).performClick();

        // Uses the last request, since the page may post others before the export.
        Map<String, Object> request = (Map<String, Object>) requests.get(requests.size() - 1);
        assertEquals(15, request.get("key"));
        Map<String, Object> export = (Map<String, Object>) request.get("value");
        // the empty course is not offered; plain and AI courses go apart
        assertEquals("31", export.get("courseIds"));
        assertEquals("u32", export.get("leNumIds"));
        // The class name sent is "会计" followed by "null", as produced when only className is set
        // on the param.
        assertEquals("会计null", ((Map<String, Object>) export.get("extraData")).get("classname"));

        // The result post must reset the button label to "导出" and hide the bottom bar.
        LiveEventBus.get("LiveEventBus-pdfhomework-result").post("ok");
        TeacherDialogueListActivityTest.waitFor(() -> "导出".contentEquals(((TextView) activity.findViewById(R.id.class_qbank_list_export)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.class_qbank_list_cl_bottom_btn).getVisibility());
    }
}
