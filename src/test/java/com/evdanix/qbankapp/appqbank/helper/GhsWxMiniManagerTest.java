/*
 * Checks GhsWxMiniManager.updateDailyCount: with no one signed in it leaves no cached data. For
 * signed-in user 7 it resets an entry from an earlier day to a count of 1 dated today, then adds
 * one on the next call that day.
 */
package com.evdanix.qbankapp.appqbank.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.bean.GhsWxMiniEntity;
import com.evdanix.tool_core.utils.DateFormatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

@RunWith(RobolectricTestRunner.class)
public class GhsWxMiniManagerTest {

    @Test
    public void miniProgramPromptIsCountedPerSignedInUserAndDay() throws Exception {
        AppStart.launch();
        GhsWxMiniManager.INSTANCE.updateDailyCount();
        assertNull(GhsWxMiniManager.INSTANCE.getCachedData());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // The date is an earlier day and the count is 5, so the next update starts a new day at 1
        // rather than reaching 6.
        GhsWxMiniManager.INSTANCE.setCachedData(new GhsWxMiniEntity("2000-01-01", 5, true, false));
        GhsWxMiniManager.INSTANCE.updateDailyCount();
        assertEquals(1, GhsWxMiniManager.INSTANCE.getCachedData().getNum());
        assertEquals(DateFormatHelper.getTodayTime(), GhsWxMiniManager.INSTANCE.getCachedData().getTime());
        GhsWxMiniManager.INSTANCE.updateDailyCount();
        assertEquals(2, GhsWxMiniManager.INSTANCE.getCachedData().getNum());
    }
}
