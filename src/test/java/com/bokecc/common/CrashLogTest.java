/*
 * Checks that LogConfig's init installs a default uncaught-exception handler that writes the crash
 * into "bokecc/log/crashlog" under the app's files directory and then forwards the same throwable
 * to the handler that was the default before init.
 */
package com.bokecc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bokecc.common.config.LogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The CC SDK's log setup installs its crash handler: a crash is written to the crash log, then passed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void crashIsLoggedThenPassedToThePreviousHandler() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before init, so this recording lambda is the handler that init finds and
        // forwards to; passedOn shows whether the forward happened.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            LogConfig.getInstance().init(RuntimeEnvironment.getApplication(), true, false);
            IllegalStateException crash = new IllegalStateException("boom");
            // The handler is called directly with a thread that is never started; its name
            // "player" is what the log must hold between ampersands.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("player"), crash);
            String log = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bokecc/log/crashlog").toPath()));
            assertTrue(log, log.contains("&player&") && log.contains("IllegalStateException: boom"));
            assertEquals(crash, passedOn.get(0));
        } finally {
            // The default handler is global to the JVM, so it is restored even when an assertion
            // fails, and later tests do not inherit the crash logger.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
