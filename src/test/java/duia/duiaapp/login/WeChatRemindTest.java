/*
 * Checks the WeChat study-remind page reached from the AI-class module. open signs the user in,
 * calls that module's callback to jump to the remind page, settles it and returns it. A user with
 * a wechat third key has the remind switched on by one tap, and the button is relabelled. A user
 * without one keeps remind at 1 and is shown a two-button dialog.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.ui.wechat.WeChatRemindActivity;

@RunWith(RobolectricTestRunner.class)
public class WeChatRemindTest {

    private WeChatRemindActivity open(LoginEndpoints.User user) throws Exception {
        startSignedIn(user);
        // the AI-class module asks its host for the remind page
        new com.evdanix.qbankapp.appqbank.helper.AQbankAiBasicsCallBack().jumpWxRemindAction();
        WeChatRemindActivity remind = startNext(WeChatRemindActivity.class);
        // The page is settled once before any test taps its button.
        settle();
        return remind;
    }

    @Test
    public void remindIsTurnedOnForAFollowedAccount() throws Exception {
        LoginEndpoints.User user = server().add("13800006060", "学员癸", "pass1234");
        // The wechat entry in thirdKeys is what separates this case from the unfollowed one.
        user.thirdKeys.put("wechat", "union-6");
        WeChatRemindActivity remind = open(user);
        click(remind.getWindow().getDecorView(), R.id.tv_wechat_btn);
        // On the server, one tap moves remind to 0 for this account.
        assertEquals("0", user.remind);
        assertEquals("关闭学习提醒", ((TextView) remind.findViewById(R.id.tv_wechat_btn)).getText().toString());
    }

    @Test
    public void unfollowedAccountIsAskedToFollowFirst() throws Exception {
        LoginEndpoints.User user = server().add("13800007070", "学员子", "pass1234");
        WeChatRemindActivity remind = open(user);
        click(remind.getWindow().getDecorView(), R.id.tv_wechat_btn);
        assertEquals("1", user.remind);
        // Exactly one TwoBtTitleDialog must be among the activity's fragments, so a repeated
        // dialog would fail the count.
        assertEquals(1, remind.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evdanix.tool_core.dialog.TwoBtTitleDialog).count());
    }
}
