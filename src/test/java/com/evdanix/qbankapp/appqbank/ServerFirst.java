package com.evdanix.qbankapp.appqbank;

import com.evdanix.standin.StandInServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it creates the manifest's Application for a test: the stand-in
 * server is up by then, as the API servers are before the app starts on a phone.
 */
public final class ServerFirst implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInServer.start();
    }
}
