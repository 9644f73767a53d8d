/*
 * Runs the online-config and app-update flow end to end. The test seeds a "warn_msg" parameter and
 * a "2.0" release pointing at the server's app.apk, launches the app and accepts privacy, then
 * waits for the config value and for a showing UpdateDialog. Tapping download must start a service
 * whose intent carries the APK url. The test then builds DownLoadService from that same intent,
 * checks its restart mode, waits for the installer's ACTION_VIEW intent and checks the downloaded
 * file's size. release() afterwards resets the release and clears the seeded parameters.
 */
package com.evdanix.onlineconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.onlineconfig.view.UpdateDialog;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.ShellEndpoints;
import com.evdanix.standin.StandIn;
import com.evdanix.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OnlineUpdateTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts its own server.
     */
    private final StandInServer server = StandInServer.start();

    @After
    public void release() {
        // Puts back a "1.0" release with an empty url and drops the parameters this test added to
        // the server state.
        server.state.put("version", ShellEndpoints.release("1.0", 0, 1, ""));
        StandIn.<Map<String, String>>get(server.state, "params").clear();
    }

    @Test
    public void configIsFetchedAtStartAndANewerReleaseIsOfferedAndDownloaded() throws Exception {
        StandIn.<Map<String, String>>get(server.state, "params").put("warn_msg", "该学习了");
        server.state.put("version", ShellEndpoints.release("2.0", 0, 1, server.url() + "app.apk"));
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launch();
        AppStart.acceptPrivacy();

        // The value can only match after the config fetch that follows privacy acceptance has
        // stored it.
        AppStart.await(() -> "该学习了".equals(OnlineConfigManager.getInstance().getConfigValue(app, "warn_msg")));
        AppStart.await(() -> {
            // Each poll takes the launched activity through pause and resume before looking for a
            // showing UpdateDialog.
            AppStart.controller.pause().resume();
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing());
        });
        UpdateDialog update = (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        // Allows package installs in the shadow package manager before the tap, since the test
        // expects the download tap to start the service directly.
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        update.findViewById(R.id.online_tv_download).performClick();
        ShadowLooper.idleMainLooper();
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        // The service intent carries the release's url under the "apkurl" extra.
        assertEquals(server.url() + "app.apk", service.getStringExtra("apkurl"));

        // the download service fetches the APK, then offers it to the installer
        com.evdanix.onlineconfig.service.DownLoadService download = org.robolectric.Robolectric.buildService(com.evdanix.onlineconfig.service.DownLoadService.class, service).create().get();
        // should the system end it, the service is restarted with the same request
        assertEquals(android.app.Service.START_REDELIVER_INTENT, download.onStartCommand(service, 0, 1));
        // The install intent is peeked rather than taken, so the later assertion can consume it
        // and read its MIME type.
        AppStart.await(() -> {
            Intent install = Shadows.shadowOf(app).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(app).getNextStartedActivity().getType());
        // The file written to FileDirs.getDir() must be exactly 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, new java.io.File(com.evdanix.onlineconfig.util.FileDirs.getDir(), "app.apk").length());
    }
}
