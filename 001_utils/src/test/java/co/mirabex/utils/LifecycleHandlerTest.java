/*
 * Drives Robolectric activity lifecycles against a LifecycleHandler registered on the test
 * Application and checks its foreground and visible flags. It checks them both on the instance and
 * through the static accessors, which read whichever instance was last set. Foreground follows a
 * resumed activity, while visibility lasts until the last started activity stops.
 */
package co.mirabex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHandlerTest {

    /**
     * Registers a fresh handler before any activity is built, so it receives the create, start and
     * resume callbacks of every activity the test sets up afterwards.
     */
    private static LifecycleHandler registered() {
        LifecycleHandler handler = new LifecycleHandler();
        Application application = RuntimeEnvironment.getApplication();
        application.registerActivityLifecycleCallbacks(handler);
        return handler;
    }

    @Test
    public void staysVisibleAcrossActivitiesUntilTheLastStops() {
        LifecycleHandler handler = registered();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(handler.isApplicationForeground());
        assertTrue(handler.isApplicationVisible());

        // Pausing the first activity, then setting up the second, and only then stopping the first
        // mirrors a real activity switch: the second is started while the first is still started,
        // so visibility never drops between them.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertTrue(handler.isApplicationForeground());
        assertTrue(handler.isApplicationVisible());

        second.pause();
        assertFalse(handler.isApplicationForeground());
        assertTrue(handler.isApplicationVisible());
        second.stop();
        assertFalse(handler.isApplicationVisible());
    }

    @Test
    public void staticApiFollowsTheInstanceSet() {
        // Clearing the instance first makes the static getters report false on their own, instead
        // of depending on an instance left by another test.
        LifecycleHandler.setInstance(null);
        assertFalse(LifecycleHandler.isVisible());
        assertFalse(LifecycleHandler.isForeground());

        LifecycleHandler handler = registered();
        LifecycleHandler.setInstance(handler);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertSame(handler, LifecycleHandler.getInstance());
        assertTrue(LifecycleHandler.isVisible());
        assertTrue(LifecycleHandler.isForeground());

        activity.pause().stop();
        assertFalse(LifecycleHandler.isForeground());
        assertFalse(LifecycleHandler.isVisible());
    }
}
