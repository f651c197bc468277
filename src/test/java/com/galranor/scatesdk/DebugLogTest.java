/*
 * Checks that GalranorCoreSDK.log appends lines to galranor_logs.txt in the app's external files
 * folder only after init has stored a context, each line ending in " - " plus the message and a
 * newline, with init logging its own line.
 */
package com.galranor.scatesdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
    @Test
    public void logLinesAreAppendedOnceInitStoredTheContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logged while no context exists, so the file must not contain it.
        GalranorCoreSDK.log("before init");
        GalranorCoreSDK.init("app-1", app);
        GalranorCoreSDK.log("after init");

        String log = Files.readString(new File(app.getExternalFilesDir(null), "galranor_logs.txt").toPath());
        assertTrue(log, log.contains(" - GalranorSDK initialized\n"));
        assertTrue(log, log.endsWith(" - after init\n"));
        assertTrue(log, !log.contains("before init"));
    }
}
