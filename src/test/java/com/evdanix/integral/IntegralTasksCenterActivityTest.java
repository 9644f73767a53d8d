/*
 * Opens IntegralTasksCenterActivity the way a points web page does, through
 * IntegralJsBridge.jumpToTaskList on an IntegralWebActivity, and then works the task list. The
 * first test prepares finished tasks through ReuseCoreApi and expects a WarmPromptDialog on
 * opening. It then claims the nickname task for 10 points and checks that two other tasks send the
 * host to its pages. The second test asks the presenter to claim task 11 and expects a refusal
 * toast with no points added.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.dialog.WarmPromptDialog;
import com.evdanix.integral.ui.view.IntegralTasksCenterActivity;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.web.IntegralJsBridge;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.tool_core.api.ReuseCoreApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralTasksCenterActivityTest {

    /**
     * host is not used here, because start already installed it. The bridge call records a start
     * of the task center, which startNext builds.
     */
    private IntegralTasksCenterActivity open(IntegralTestSupport.HostCallBack host) throws Exception {
        IntegralWebActivity web = Robolectric.buildActivity(IntegralWebActivity.class).setup().get();
        // The bridge is built with the web activity twice, a null third argument and an empty
        // string; only jumpToTaskList is called.
        new IntegralJsBridge(web, web, null, "").jumpToTaskList();
        return IntegralTestSupport.startNext(IntegralTasksCenterActivity.class);
    }

    @Test
    public void finishedTaskIsClaimedForItsPointsAndOthersLeadToTheirPages() throws Exception {
        IntegralTestSupport.HostCallBack host = new IntegralTestSupport.HostCallBack();
        IntegralTestSupport.start(host);
        // 6 and -1 are passed as they stand; the nickname row below is then expected to offer a
        // claim.
        ReuseCoreApi.completeTasks(IntegralTestSupport.UID, 6, -1);
        IntegralTasksCenterActivity tasks = open(host);
        assertNotNull(IntegralTestSupport.dialog(tasks, WarmPromptDialog.class));
        RecyclerView list = tasks.findViewById(com.evdanix.integral.R.id.rv_integral_task);

        View nick = IntegralTestSupport.row(list, "修改昵称");
        assertTrue(AppStart.texts(nick).contains("领取"));
        // The claim is made by clicking the row's state area, not the row itself.
        nick.findViewById(com.evdanix.integral.R.id.rl_integral_state).performClick();
        IntegralTestSupport.settle();
        // After settle the balance, read here through LoginFacade.getUserId2, is 10, and the row
        // is looked up again to show 10.
        assertEquals(10, IntegralTestSupport.server().points(LoginFacade.getUserId2()));
        assertTrue(AppStart.texts(IntegralTestSupport.row(list, "修改昵称")).contains("10"));

        IntegralTestSupport.row(list, "上传头像").findViewById(com.evdanix.integral.R.id.rl_integral_state).performClick();
        IntegralTestSupport.row(list, "观看直播").findViewById(com.evdanix.integral.R.id.rl_integral_state).performClick();
        // The avatar task asks the host for the user info page and the live task asks for home tab
        // 1, in that order and with no other host call.
        assertEquals("[userInfo, setHomeTab 1]", host.calls.toString());
    }

    @Test
    public void unfinishedTaskCannotBeClaimed() throws Exception {
        IntegralTestSupport.HostCallBack host = new IntegralTestSupport.HostCallBack();
        IntegralTestSupport.start(host);
        IntegralTasksCenterActivity tasks = open(host);
        // Passes position 0 and an entity parsed from JSON that holds only id 11 straight to the
        // presenter, without going through the list.
        new com.evdanix.integral.web.TaskCenterPresenter(tasks).receiveTaskIntegral(0, new com.google.gson.Gson().fromJson("{\"id\":11}", com.evdanix.integral.entity.UserTaskEntity.class));
        IntegralTestSupport.settle();
        assertEquals("任务未完成", IntegralTestSupport.lastToast());
        assertEquals(0, IntegralTestSupport.server().points(IntegralTestSupport.UID));
    }
}
