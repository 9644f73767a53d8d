/*
 * Walks the settings screen from the main activity. Each test launches the app, taps the "me" tab
 * and builds the settings activity from the intent that tap started. It then taps one settings row
 * and builds the page that row starts. The first test checks the offline cache page's default
 * check boxes, and that tapping its two rows flips the stored preferences. The second checks that
 * the contact page shows its heading text and finishes when its back button is tapped.
 */
package com.evdanix.qbankapp.appqbank.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AQbankOfflineSettingActivityTest {

    @Test
    public void settingsOpenTheOfflineCachePageWhoseRowsSwitchTheCacheRules() throws Exception {
        android.app.Activity main = AppStart.launch();
        main.findViewById(R.id.aqbank_main_tab_ll_me).performClick();
        // getNextStartedActivity pops the intent the tab click recorded. Building the activity
        // from it with setup() runs create, start and resume, so its views exist before they are
        // looked up.
        AQbankSettingActivity settings = Robolectric.buildActivity(AQbankSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.aqbank_setting_offline).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AQbankOfflineSettingActivity.class.getName(), next.getComponent().getClassName());

        AQbankOfflineSettingActivity offline = Robolectric.buildActivity(AQbankOfflineSettingActivity.class, next).setup().get();
        // Before any tap, app auto-cache is on and mobile-data cache is off. The two row clicks
        // below toggle one each, so the preference reads at the end are the reverse of these
        // boxes.
        assertTrue(((CheckBox) offline.findViewById(R.id.cb_app_cache)).isChecked());
        assertFalse(((CheckBox) offline.findViewById(R.id.cb_234g_cache)).isChecked());
        offline.findViewById(R.id.rl_234g).performClick();
        offline.findViewById(R.id.rl_appcache).performClick();
        assertTrue(AppPreferences.isOpen234GCache());
        assertFalse(AppPreferences.isOpenAppAutoCache());
    }

    @Test
    public void settingsOpenTheContactPageWhoseBackCloses() throws Exception {
        android.app.Activity main = AppStart.launch();
        main.findViewById(R.id.aqbank_main_tab_ll_me).performClick();
        AQbankSettingActivity settings = Robolectric.buildActivity(AQbankSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.aqbank_setting_contact).performClick();
        AQbankContactWayActivity contact = Robolectric.buildActivity(AQbankContactWayActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.texts(contact.getWindow().getDecorView()).contains("客服联系方式"));
        contact.findViewById(R.id.aqbank_title_iv_back).performClick();
        assertTrue(contact.isFinishing());
    }
}
