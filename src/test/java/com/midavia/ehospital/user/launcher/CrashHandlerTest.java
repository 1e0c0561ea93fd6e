/*
 * Tests CrashHandler, which MApplication installs as the default uncaught-exception handler. Each
 * test calls the handler directly with a wrapped exception and reads the first file it finds in
 * the Log folder under the cache directory. CommonConfig.init must run first, because the test
 * takes that folder from CommonConfig.getCacheDir. In the expected text, the cause line comes
 * right after the version line, which ends with CRLF, and the cause's first stack frame follows on
 * a tab-indented line when the cause has frames.
 */
package com.midavia.ehospital.user.launcher;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.midavia.ehospital.common.CommonConfig;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * MApplication installs the handler; a crash is logged with its cause first and the version.
     * Only the debug build goes on after the log (System.exit of the release build would end the test JVM).
     */
    @Test
    public void crashIsLoggedWithItsCause() throws Exception {
        // A check of identity: the handler must already be installed when the app starts, not by
        // this test.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before the crash, so that getCacheDir below points at the folder where the
        // log is expected.
        CommonConfig.init(app, app.getPackageName(), true);

        CrashHandler.getInstance().uncaughtException(Thread.currentThread(),
                new RuntimeException("page failed", cause()));
        // The test reads the first listed file; if the Log folder does not exist, listFiles
        // returns null and the test fails on the next line.
        File[] logs = new File(CommonConfig.getCacheDir(), "Log").listFiles();
        String log = FileUtils.readFileToString(logs[0], StandardCharsets.UTF_8);
        assertTrue(log, log.contains("APP Version:1.0.0\r\nCaused by: java.lang.IllegalStateException: no user\n\tat "));
    }

    /** A cause with fewer than three lines is logged too. */
    @Test
    public void crashWithAShortCauseIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonConfig.init(app, app.getPackageName(), true);
        Exception cause = cause();
        // With an empty stack trace the cause prints as a single line, so only the header line is
        // expected and no frame follows it.
        cause.setStackTrace(new StackTraceElement[0]);

        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new RuntimeException("page failed", cause));
        File[] logs = new File(CommonConfig.getCacheDir(), "Log").listFiles();
        String log = FileUtils.readFileToString(logs[0], StandardCharsets.UTF_8);
        assertTrue(log, log.contains("APP Version:1.0.0\r\nCaused by: java.lang.IllegalStateException: no user"));
    }

    private static Exception cause() {
        return new IllegalStateException("no user");
    }
}
