/*
 * Tracks whether any activity of the app is visible or in the foreground by counting lifecycle
 * callbacks: each start is matched by a stop and each resume by a pause, so a surplus of starts or
 * resumes means some activity is still on screen. The counters only move once an instance receives
 * these callbacks, and the static helpers read whichever instance is stored in mInstance.
 */
package co.mirabex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static LifecycleHandler mInstance;

    private int resumed;
    private int paused;
    private int started;
    private int stopped;

    public LifecycleHandler() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    /**
     * With two activities started and one stopped, 2 > 1 gives true.
     */
    public boolean isApplicationVisible() {
        return started > stopped;
    }

    public boolean isApplicationForeground() {
        return resumed > paused;
    }

    public static LifecycleHandler getInstance() {
        return mInstance;
    }

    public static void setInstance(LifecycleHandler mInstance) {
        LifecycleHandler.mInstance = mInstance;
    }

    /**
     * When no instance was set, a fresh one with all counters at zero is stored, so this returns
     * false.
     */
    public static boolean isVisible() {
        if (mInstance == null) {
            mInstance = new LifecycleHandler();
        }
        return mInstance.isApplicationVisible();
    }

    public static boolean isForeground() {
        if (mInstance == null) {
            mInstance = new LifecycleHandler();
        }
        return mInstance.isApplicationForeground();
    }
}
