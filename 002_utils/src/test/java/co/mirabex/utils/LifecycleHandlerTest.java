/*
 * Checks that a registered LifecycleHandler keeps the app visible while switching from one
 * activity to another. Pausing the last activity ends foreground but leaves the app visible, and
 * stopping it ends visibility.
 */
package co.mirabex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHandlerTest {

    @Test
    public void staysVisibleAcrossActivitiesUntilTheLastStops() {
        LifecycleHandler handler = new LifecycleHandler();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(handler);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(handler.isApplicationForeground());

        // The second activity is set up before the first stops, so visibility has no gap during
        // the switch.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertTrue(handler.isApplicationVisible());

        second.pause();
        assertFalse(handler.isApplicationForeground());
        assertTrue(handler.isApplicationVisible());
        second.stop();
        assertFalse(handler.isApplicationVisible());
    }
}
