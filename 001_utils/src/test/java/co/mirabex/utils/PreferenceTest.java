/*
 * Checks the Preference singleton against the Application's SharedPreferences files. initiate must
 * run before get, and later initiate calls return the first instance whatever file name they pass.
 * Saves, typed reads, removals and clears are verified through the Preference API and by reading
 * the backing files directly.
 */
package co.mirabex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The single instance outlives each test, so the test that sees it built runs first by name, and
 * every test uses the Application that built it, as an app has only one.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PreferenceTest {

    /**
     * Static and set only once, so every test after the first reuses the same Application as the
     * one the singleton was first initiated with.
     */
    private static Context context;

    @Before
    public void useOneApplication() {
        if (context == null) {
            context = RuntimeEnvironment.getApplication();
        }
    }

    /**
     * Opens a preference file directly in private mode, bypassing Preference, so assertions see
     * what actually reached the file.
     */
    private SharedPreferences file(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstInitiateBuildsTheOnlyInstance() throws Exception {
        // get() must throw IllegalAccessException until initiate has run; fail() catches the case
        // where it returns instead.
        try {
            Preference.get();
            fail("get() before initiate");
        } catch (IllegalAccessException expected) {
        }
        Preference preference = Preference.initiate(context);
        assertSame(preference, Preference.get());
        // A second initiate with another name returns the same instance, so the save below lands
        // in default_app_preference and nothing is written to other.
        assertSame(preference, Preference.initiate(context, "other"));

        preference.save("user", "ann");
        assertEquals("ann", file("default_app_preference").getString("user", null));
        assertFalse(file("other").contains("user"));
    }

    @Test
    public void removesAndClearsKeys() {
        Preference preference = Preference.initiate(context);
        // A null key is reported as absent rather than throwing.
        assertFalse(preference.isExists(null));
        assertFalse(preference.isExists("a"));
        preference.save("a", true);
        assertTrue(preference.isExists("a"));
        assertTrue(preference.remove("a"));
        assertFalse(preference.isExists("a"));

        preference.save("b", 1L);
        preference.save("c", 2L);
        preference.remove(new String[]{"b", "c"});
        assertFalse(preference.isExists("b"));
        assertFalse(preference.isExists("c"));

        file("other").edit().putString("x", "y").commit();
        // clear empties a file named by the caller, here one written directly rather than through
        // Preference; clearAll then empties the default file, so d is gone.
        assertTrue(preference.clear(context, "other"));
        assertTrue(file("other").getAll().isEmpty());

        preference.save("d", "e");
        assertTrue(preference.clearAll(context));
        assertFalse(preference.isExists("d"));
    }

    @Test
    public void savesAndReadsTypedValues() {
        Preference preference = Preference.initiate(context);
        assertEquals(Context.MODE_PRIVATE, preference.getMode());
        // Missing keys read back as null, false, 0 and 0.0.
        assertNull(preference.getString("s"));
        assertFalse(preference.getBoolean("b"));
        assertEquals(0L, preference.getLong("l"));
        assertEquals(0.0, preference.getDouble("d"), 0.0);

        preference.save("s", "text");
        preference.save("b", true);
        // Long.MAX_VALUE and 0.1 + 0.2, which is 0.30000000000000004, are compared with zero
        // tolerance, so any rounding or narrowing in storage fails the assertions.
        preference.save("l", Long.MAX_VALUE);
        preference.save("d", 0.1 + 0.2);
        assertEquals("text", preference.getString("s"));
        assertTrue(preference.getBoolean("b"));
        assertEquals(Long.MAX_VALUE, preference.getLong("l"));
        assertEquals(0.1 + 0.2, preference.getDouble("d"), 0.0);

        // The cast picks the String overload; saving null removes the key rather than storing a
        // value.
        preference.save("s", (String) null);
        assertFalse(preference.isExists("s"));
    }
}
