/*
 * Tests IntentFactory.jumpToPage, which maps a numeric page code to an activity. Code 61591 with a
 * bundle must start the login activity carrying that bundle under the extra "scheme", and code 1
 * must start nothing. Both tests read the intent recorded on the launched main activity.
 */
package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class IntentFactoryTest {

    @Test
    public void loginCodeOpensTheLoginPageWithItsScheme() throws Exception {
        Activity main = AppStart.launch();
        Bundle bundle = new Bundle();
        bundle.putString("position", "r_jfzc_otherregister");
        IntentFactory.jumpToPage(61591, bundle);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("r_jfzc_otherregister", started.getBundleExtra("scheme").getString("position"));
    }

    @Test
    public void unknownCodeOpensNothing() throws Exception {
        Activity main = AppStart.launch();
        // With an unmatched code and a null bundle, no intent is queued, so getNextStartedActivity
        // returns null.
        IntentFactory.jumpToPage(1, null);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
