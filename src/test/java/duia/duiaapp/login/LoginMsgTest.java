package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;

@RunWith(RobolectricTestRunner.class)
public class LoginMsgTest {

    @Test
    public void codeSentToPhoneSignsItIn() throws Exception {
        LoginActivity login = openLoginGate();
        View page = fragment(login, LoginMsgFragment.class).getView();
        type(page, R.id.act_vcodelogin_inputphone, "13800001111");
        click(page, R.id.tv_vcodelogin_vcodeobtain);
        String code = server().codes.get("13800001111");
        // Picks a six-digit value that differs from the issued code. If the issued code is 000000
        // the test sends 000001; otherwise it sends 000000.
        type(page, R.id.act_vcodelogin_inputvcode, code.equals("000000") ? "000001" : "000000");
        ((android.widget.CheckBox) page.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(page, R.id.tv_vcodelogin_login);
        assertEquals("验证码错误", toast());
        assertFalse(signedIn());

        // The same page is reused: only the code field changes, and the agreement box stays ticked
        // from before.
        type(page, R.id.act_vcodelogin_inputvcode, code);
        click(page, R.id.tv_vcodelogin_login);
        assertTrue(signedIn());
        assertEquals("13800001111", LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
        // The signed-in id must match the server's record for this phone, looked up by mobile.
        assertEquals(server().byMobile("13800001111").id, LoginUserInfoHelper.getInstance().getUserId());
    }
}
