package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ui_new.teacher_dialogue.TeacherDialogueListActivity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TeacherDialogueListActivityTest {

    /**
     * Polls up to 100 times, sleeping 30 ms then idling the main looper so UI work posted from
     * network threads runs. On timeout it returns quietly, and the caller's next assertion reports
     * the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void listsTheClassTalksAndSubscribes() throws Exception {
        AppStart.launch();
        StandInServer server = StandInServer.start();
        Map<String, Object> talk = new HashMap<>();
        talk.put("id", 501);
        talk.put("classId", 7);
        talk.put("name", "冲刺串讲");
        // Dates the talk at the current time, with start and end times of 19:00 and 20:30.
        talk.put("classDate", System.currentTimeMillis());
        talk.put("classStartTime", "19:00");
        talk.put("classEndTime", "20:30");
        talk.put("states", 0);
        AiClassEndpoints.dialogues(server, 7).add(talk);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDialogueListActivity.class)
                .putExtra("classId", 7).putExtra("skuId", 1);
        TeacherDialogueListActivity activity = Robolectric.buildActivity(TeacherDialogueListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_tdl_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("冲刺串讲", ((TextView) row.findViewById(R.id.tv_td_course_name)).getText().toString());
        assertEquals("0预约", ((TextView) row.findViewById(R.id.tv_td_sub_num)).getText().toString());

        row.findViewById(R.id.v_td_content).performClick();
        Set<?> subs = (Set<?>) server.state.get(AiClassEndpoints.SUBSCRIPTIONS);
        waitFor(() -> subs != null && !subs.isEmpty() && "1预约".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_td_sub_num)).getText().toString()));
        // Reads the state again after the wait, so the check sees the set as the server now holds
        // it.
        assertTrue(((Set<?>) server.state.get(AiClassEndpoints.SUBSCRIPTIONS)).contains("0:501"));
        assertEquals("1预约", ((TextView) list.getChildAt(0).findViewById(R.id.tv_td_sub_num)).getText().toString());
    }
}
