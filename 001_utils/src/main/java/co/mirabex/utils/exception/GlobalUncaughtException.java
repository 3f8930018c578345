package co.mirabex.utils.exception;

import android.util.Log;

public class GlobalUncaughtException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "GLOBAL: ";
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs the exception, then passes it on to the default handler that was in place before.
        Log.e(TAG + Thread.currentThread().getStackTrace()[2], ex.getLocalizedMessage(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
