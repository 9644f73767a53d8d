/*
 * Covers registration from the login gate, where the SMS page's register link opens
 * RegisterActivity. Its fragments are walked in order (phone with agreement, then code, then
 * password), each found afresh after the previous step's click and settle. The test ends by
 * checking the new server user and the signed-in session.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void phoneCodePasswordRegistersAndSignsIn() throws Exception {
        LoginActivity login = openLoginGate();
        click(fragment(login, LoginMsgFragment.class).getView(), R.id.tv_msglogin_phoneregister);
        RegisterActivity register = startNext(RegisterActivity.class);

        View phone = fragment(register, RegisterPhoneFragment.class).getView();
        type(phone, R.id.act_register_inputphone, "13800004444");
        ((CheckBox) phone.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(phone, R.id.tv_register_vcodeobtain);

        View code = fragment(register, RegisterVcodeFragment.class).getView();
        // The code is taken from the server's record for the phone entered above.
        type(code, R.id.act_vcodelogin_inputvcode, server().codes.get("13800004444"));
        click(code, R.id.tv_registervcode_next);

        View password = fragment(register, RegisterSetPWFragment.class).getView();
        type(password, R.id.act_registersetpw_inputpw, "abcd1234");
        click(password, R.id.tv_registersetpw_next);

        LoginEndpoints.User user = server().byMobile("13800004444");
        // A new account takes as its user name the phone with its middle four digits masked, so
        // 13800004444 becomes 138****4444.
        assertEquals("138****4444", user.username);
        assertTrue(signedIn());
        // Registration ends signed in as the new account, with the server's id.
        assertEquals(user.id, LoginUserInfoHelper.getInstance().getUserId());
    }
}
