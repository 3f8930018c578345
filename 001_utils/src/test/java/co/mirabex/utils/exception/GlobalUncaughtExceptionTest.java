/*
 * Runs a thread that throws and checks GlobalUncaughtException in two roles. As a thread's own
 * handler, it logs the throwable once at error level, under a tag starting with "GLOBAL: ". When
 * installed as the default handler, it passes the exception on to the default that was in place
 * before it.
 */
package co.mirabex.utils.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class GlobalUncaughtExceptionTest {

    @Test
    public void logsAnUncaughtExceptionOnceAtError() throws InterruptedException {
        final RuntimeException failure = new RuntimeException("boom");
        Thread thread = new Thread(() -> {
            throw failure;
        });
        thread.setUncaughtExceptionHandler(new GlobalUncaughtException());
        thread.start();
        // join waits until the thread has died and its handler has run, so the log and the list
        // are complete before the assertions.
        thread.join();

        List<LogItem> logged = new ArrayList<>();
        for (LogItem item : ShadowLog.getLogs()) {
            // Only tags with the handler's prefix are counted, so other log output does not change
            // the count of one.
            if (item.tag.startsWith("GLOBAL: ")) {
                logged.add(item);
            }
        }
        assertEquals(1, logged.size());
        assertEquals(Log.ERROR, logged.get(0).type);
        assertEquals("boom", logged.get(0).msg);
        assertSame(failure, logged.get(0).throwable);
    }

    @Test
    public void passesTheExceptionOnToThePreviousDefaultHandler() throws InterruptedException {
        final List<Throwable> received = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler becomes the default before GlobalUncaughtException is created and
        // installed, so it is the previous default that the exception must reach.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> received.add(e));
        try {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalUncaughtException());
            final RuntimeException failure = new RuntimeException("boom");
            Thread thread = new Thread(() -> {
                throw failure;
            });
            thread.start();
            thread.join();
            assertEquals(1, received.size());
            assertSame(failure, received.get(0));
        } finally {
            // Restores the original default so later tests are not routed through this test's
            // handlers.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
