/*
 * Puts StandInServer's clock one day ahead (86,400,000 ms) and expects ServerTimeSync's time to
 * end up more than 86,000,000 ms past the device clock.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeSyncTest {

    @Test
    public void theFirstReadingSyncsAndLaterOnesFollowTheServersClock() throws Exception {
        StandInServer.start().state.put("clock.offset", 86_400_000L);
        AppStart.launch();
        // This first reading sets the sync going; the await then polls until a later reading
        // carries the offset.
        ServerTimeSync.getCurrentTimeMillis();
        AppStart.await(() -> ServerTimeSync.getCurrentTimeMillis() - System.currentTimeMillis() > 86_000_000L);
    }
}
