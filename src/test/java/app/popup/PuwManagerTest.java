/*
 * Checks that the new-user welfare dialog shows after the home page resumes. The test puts an
 * image address into the server's params and launches the app. It accepts the privacy prompt and
 * waits until the online config holds that value. Then it pauses and resumes the main activity and
 * waits for the dialog fragment tagged "new_user_welfare".
 */
package app.popup;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandIn;
import com.evdanix.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PuwManagerTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void clear() {
        StandIn.<Map<String, String>>get(server.state, "params").clear();
    }

    @Test
    public void newUserWelfareShowsWhenTheHomePageResumes() throws Exception {
        StandIn.<Map<String, String>>get(server.state, "params").put("newUserWelfareImgUrl", server.url() + "welfare.png");
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        AppStart.acceptPrivacy();
        AppStart.await(() -> OnlineConfigManager.getInstance().getConfigValue(main, "newUserWelfareImgUrl").length() > 0);

        // The resume happens only after the config has loaded, so the popup check sees the image
        // address.
        AppStart.controller.pause().resume();
        AppStart.await(() -> main.getSupportFragmentManager().findFragmentByTag("new_user_welfare") != null);
        DialogFragment welfare = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("new_user_welfare");
        assertTrue(welfare.getDialog().isShowing());
    }
}
