/*
 * Shows the two registration gift dialogs from the export helper over the host activity and
 * follows their buttons. An empty UserInfoEntity is set first as the user info. The before dialog
 * then shows 50 and its button starts LoginActivity with scene "home_page". The success dialog
 * also shows 50 and its button asks the host callback for the points centre.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterGiftDialogTest {

    /**
     * The dialog arrives as Object and is cast, so any getter result is accepted, but a
     * non-DialogFragment fails at the cast. settle() runs before the view is read.
     */
    private View show(FragmentActivity main, Object dialog) throws Exception {
        ((DialogFragment) dialog).show(main.getSupportFragmentManager(), "gift");
        IntegralTestSupport.settle();
        return ((DialogFragment) dialog).getView();
    }

    @Test
    public void beforeRegisteringTheGiftLeadsToLoginAndAfterwardsToThePointsCenter() throws Exception {
        IntegralTestSupport.HostCallBack host = new IntegralTestSupport.HostCallBack();
        FragmentActivity main = IntegralTestSupport.start(host);
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());

        View before = show(main, IntegralAExportHelper.getInstance().getIntegralRegisterBeforeDialog());
        assertTrue(AppStart.texts(before).contains("50"));
        before.findViewById(com.evdanix.integral.R.id.intg_register_before_dialog_go_login).performClick();
        // The login intent is read from the application's queue of started activities, not the
        // host activity's.
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("home_page", login.getStringExtra("scene"));

        View after = show(main, IntegralAExportHelper.getInstance().getIntegralRegisterSucDialog());
        assertTrue(AppStart.texts(after).contains("50"));
        after.findViewById(com.evdanix.integral.R.id.intg_register_suc_dialog_go_center).performClick();
        // Exactly one host entry, "center false", is logged, so the login click in the before
        // dialog made no host call.
        assertEquals("[center false]", host.calls.toString());
    }
}
