/*
 * Drives the forgotten-password flow under Robolectric by clicking and typing into real views.
 * Each test starts at the login gate, follows the forgotten-password link into the retrieve
 * activity and works through its phone, code and password pages. askCode holds the shared first
 * half of the flow. The tests read the issued code from the server's codes map and check the
 * server's user object at the end. Each page's fragment is looked up only after the click that
 * moves the flow to it.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

@RunWith(RobolectricTestRunner.class)
public class RetrieveTest {

    /** From the login gate's forgotten-password link: the phone asks for a code. */
    private static RetrievePhoneActivity askCode(String mobile) throws Exception {
        LoginActivity login = openLoginGate();
        click(fragment(login, LoginPWFragment.class).getView(), R.id.tv_pwlogin_forgetpw);
        // The retrieve activity is taken only after the forgotten-password click has started it.
        // Later steps look up the code and password fragments from this same activity.
        RetrievePhoneActivity retrieve = startNext(RetrievePhoneActivity.class);
        View phone = fragment(retrieve, RetrievePhoneFragment.class).getView();
        // The mobile must already be registered with server() for the code request to go through.
        // unknownPhoneGetsNoCode covers the unregistered case.
        type(phone, R.id.act_bindphone_inputphone, mobile);
        click(phone, R.id.tv_bindphone_vcodeobtain);
        return retrieve;
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        // add registers the account with an old password and returns the server's user. The final
        // assertion reads that user, so the reset is checked against server state rather than the
        // screen.
        LoginEndpoints.User user = server().add("13800005555", "学员丙", "oldpass1");
        RetrievePhoneActivity retrieve = askCode("13800005555");
        View code = fragment(retrieve, RetrieveVcodeFragment.class).getView();
        // The typed code is the one the server recorded for this mobile in codes, so the test
        // never needs to know how codes are made.
        type(code, R.id.act_bindvcode_inputvcode, server().codes.get("13800005555"));
        click(code, R.id.tv_bindvcode_next);
        View password = fragment(retrieve, RetrieveSetPWFragment.class).getView();
        type(password, R.id.act_registersetpw_inputpw, "newpass12");
        click(password, R.id.tv_registersetpw_next);

        assertEquals("newpass12", user.password);
    }

    @Test
    public void aResentCodeLeavesTheStepsLocked() throws Exception {
        server().add("13800005556", "学员丁", "oldpass1");
        RetrievePhoneActivity retrieve = askCode("13800005556");
        // Idling 61 simulated seconds lets any countdown started by the first code request run out
        // before the resend is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        click(fragment(retrieve, RetrieveVcodeFragment.class).getView(), R.id.tv_bindvcode_vcodeobtain);
        // Item 0 of the latest alert dialog is chosen as the answer to the resend. The test
        // expects the resend click to have opened such a dialog.
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        androidx.viewpager.widget.ViewPager pager = retrieve.findViewById(R.id.viewpager_bindphone);
        // Page index 1 is the code step, and the pager must still be on it after the resend.
        assertEquals(1, pager.getCurrentItem());
        // the user cannot swipe on to the password step without the code
        assertEquals(false, pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        LoginActivity login = openLoginGate();
        click(fragment(login, LoginPWFragment.class).getView(), R.id.tv_pwlogin_forgetpw);
        View phone = fragment(startNext(RetrievePhoneActivity.class), RetrievePhoneFragment.class).getView();
        // The number was never added to server(), so the code request must fail with the
        // unregistered-number toast.
        type(phone, R.id.act_bindphone_inputphone, "13900000000");
        click(phone, R.id.tv_bindphone_vcodeobtain);
        assertEquals("该手机号未注册", toast());
    }
}
