package co.mirabex.utils.exception;

import android.util.Log;

public class GlobalUncaughtException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "GLOBAL: ";

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only logs the exception; no other handler receives it.
        Log.e(TAG + Thread.currentThread().getStackTrace()[2], ex.getLocalizedMessage(), ex);
    }
}
