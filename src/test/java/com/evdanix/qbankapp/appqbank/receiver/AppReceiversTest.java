/*
 * Sends local broadcasts through LocalBroadcastManager, after AppStart.launch has registered the
 * app's receivers, and checks the effects. A video-menu broadcast and a notice broadcast must each
 * start a web page activity. A logout broadcast must clear the signed-in user.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;

/** The local broadcasts the modules send reach the shell's receivers registered at start. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {

    @Test
    public void videoNoticeAndLogoutBroadcastsAreActedOn() throws Exception {
        Activity main = AppStart.launch();
        // a page that the manifest does not declare cannot be opened
        org.robolectric.Shadows.shadowOf(main.getApplication()).checkActivities(true);
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(main);
        // Drains the activity starts made during launch, so the containsAll check below sees only
        // the starts the broadcasts caused.
        QbankReceiverTest.started();
        // Menu value 7 carrying an ad URL is expected to open NormalWebViewActivity.
        local.sendBroadcast(new Intent(main.getPackageName() + ".videoReceiver.action")
                .putExtra("broadcastMeun", 7).putExtra("adbannerUrl", "https://m.example.invalid/ad"));
        // A type 2 message whose content is a URL is stored under id 31. The notice broadcast
        // below names it by id, as the string "31", so the receiver has to load it from storage.
        JpushMessageEntity message = new JpushMessageEntity();
        message.setId(31L);
        message.setType(2);
        message.setTypeContent("https://m.example.invalid/notice");
        NoticeManager.getInstance().getJpushMessageEntityDao2(main).insertOrReplace(message);
        // The action of this broadcast is NoticeManager's package name.
        local.sendBroadcast(new Intent(NoticeManager.getInstance().getPackageName()).putExtra("notice_id", "31"));
        ShadowLooper.idleMainLooper();
        // containsAll ignores order, so either broadcast may start its page first.
        assertTrue(QbankReceiverTest.started().containsAll(java.util.Arrays.asList(
                NormalWebViewActivity.class.getName(), H5WebViewActivity.class.getName())));

        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        // A user with id 7 makes isLogin true before the logout broadcast, so the false result
        // below comes from the broadcast.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        local.sendBroadcast(new Intent("duia.login.outside.logout.success"));
        ShadowLooper.idleMainLooper();
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
    }
}
