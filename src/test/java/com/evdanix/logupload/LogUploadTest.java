/*
 * Tapping feedback in the settings screen uploads the logs under the device's unique id and opens
 * the feedback page. Privacy is accepted before the screen is built. A 300-byte database file is
 * written so that the upload has content. The test then waits until the server records an upload
 * and checks its user and file size fields.
 */
package com.evdanix.logupload;

import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;
import com.evdanix.standin.StandIn;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void feedbackUploadsTheLogsUnderTheDeviceIdThenOpensTheFeedbackPage() throws Exception {
        StandInServer server = StandInServer.start();
        AppStart.launch();
        AppStart.acceptPrivacy(); // the device id is read once the privacy policy is accepted
        AQbankSettingActivity settings = Robolectric.buildActivity(AQbankSettingActivity.class).setup().get();
        File db = settings.getDatabasePath("duia_ai_class.db");
        db.getParentFile().mkdirs();
        // 300 zero bytes give the database file a nonzero length, which the file.size check below
        // relies on.
        Files.write(db.toPath(), new byte[300]);

        settings.findViewById(R.id.aqbank_setting_feedback).performClick();
        // The feedback page counts as opened right after the click, while the upload arrives later
        // and is awaited.
        assertEquals(1, FeedbackAPI.opened);
        List<Map<String, String>> uploads = StandIn.get(server.state, "uploads");
        AppStart.await(() -> !uploads.isEmpty());
        String device = com.evdanix.unique_id.DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
        // A non-empty id keeps the next equality from passing on two empty strings.
        assertEquals(false, device.isEmpty());
        assertEquals(device, uploads.get(0).get("user"));
        assertEquals(true, Integer.parseInt(uploads.get(0).get("file.size")) > 0);
    }
}
