/*
 * Password sign-in, where passwordPage opens the login gate, fills the password fragment and ticks
 * the agreement, and each test then clicks login. One test fails five times and then needs a
 * captcha dialog before the right password takes effect. The other adds a second device to the
 * user, so the sign-in instead goes through an SMS identity check across two further activities.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginIdentityVerifyActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginVerifyCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginPwTest {

    /**
     * Returns the password fragment's root view with the fields filled, so callers only have to
     * click. The account may be a phone number or a user name.
     */
    private View passwordPage(String account, String password) throws Exception {
        LoginActivity login = openLoginGate();
        View page = fragment(login, LoginPWFragment.class).getView();
        type(page, R.id.act_pwlogin_inputacount, account);
        type(page, R.id.act_pwlogin_inputpw, password);
        ((CheckBox) page.findViewById(R.id.cb_login_agreement)).setChecked(true);
        return page;
    }

    @Test
    public void passwordSignsInAfterCaptchaOnceFiveFailed() throws Exception {
        LoginEndpoints.User user = server().add("13800002222", "学员甲", "secret1");
        View page = passwordPage("13800002222", "wrong");
        // Five wrong attempts in a row, each giving the wrong-credentials toast. Every click
        // settles for about 1.1 s of real time (20 rounds of 55 ms), which keeps the clicks apart.
        for (int i = 0; i < 5; i++) {
            click(page, R.id.tv_login_pwlogin_login);
            assertEquals("账号或密码错误", toast());
        }
        type(page, R.id.act_pwlogin_inputpw, "secret1");
        click(page, R.id.tv_login_pwlogin_login);
        // After five failures the correct password alone does not sign in; a captcha dialog
        // appears instead.
        assertFalse(signedIn());
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) Shadows.shadowOf(captcha).getView();
        // The dialog's title is typed into its input, since the test expects the answer to match
        // the title shown.
        input.setText(Shadows.shadowOf(captcha).getTitle());
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the login request answer after the captcha is confirmed.
        settle();
        assertTrue(signedIn());
        assertEquals(user.id, LoginUserInfoHelper.getInstance().getUserId());
    }

    @Test
    public void newDeviceAsksForSmsIdentityCheck() throws Exception {
        LoginEndpoints.User user = server().add("13800003333", "学员乙", "secret2");
        // A device on the user's list other than this one. With it, the test expects the password
        // login to stop short of signing in.
        user.devices.add("another-phone");
        // Signs in by user name rather than by phone.
        click(passwordPage("学员乙", "secret2"), R.id.tv_login_pwlogin_login);
        assertFalse(signedIn());
        LoginIdentityVerifyActivity identity = startNext(LoginIdentityVerifyActivity.class);
        assertEquals("获取验证码", ((android.widget.TextView) identity.findViewById(R.id.tv_login_status_verify)).getText().toString());
        click(identity.getWindow().getDecorView(), R.id.tv_login_status_verify);
        LoginVerifyCodeActivity verify = startNext(LoginVerifyCodeActivity.class);
        // Typing the code alone completes the check: no button is clicked, and settle lets the
        // request run.
        type(verify.getWindow().getDecorView(), R.id.act_verifyvcode_inputvcode, server().codes.get("13800003333"));
        settle();
        assertTrue(signedIn());
    }
}
