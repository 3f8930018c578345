/*
 * Counts activity lifecycle transitions across the whole app and tells whether any activity is
 * visible or in the foreground by comparing paired counters. Static queries read one shared
 * instance.
 */
package co.mirabex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static LifecycleHandler mInstance;
    /**
     * These counters only increase; state comes from comparing each start/stop and resume/pause
     * pair.
     */
    private int resumed;
    private int paused;
    private int started;
    private int stopped;

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
        ++started;
    }

    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isApplicationVisible() {
        // Visible while some started activity is not yet stopped: two starts and one stop give 2 >
        // 1.
        return started > stopped;
    }

    public boolean isApplicationForeground() {
        // True while a resumed activity has not yet been paused.
        return resumed > paused;
    }

    public static boolean isVisible() {
        if (mInstance == null) {
            // A new instance starts with all counters at zero, so it reports false until it
            // receives callbacks.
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

    /**
     * Getters and Setters
     */

    public static LifecycleHandler getInstance() {
        return mInstance;
    }

    /**
     * Replaces the instance that the static isVisible and isForeground calls read.
     */
    public static void setInstance(LifecycleHandler instance) {
        LifecycleHandler.mInstance = instance;
    }
}
