/*
 * Wraps one SharedPreferences file behind a process-wide singleton: initiate builds the instance
 * once from a context and file name, and get hands it out afterwards. Every read and write reopens
 * the file by the stored name in private mode, and the methods are synchronized on the instance.
 * Doubles are kept as strings because the editor has no double type.
 */
package co.mirabex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public final class Preference {

    @SuppressLint("StaticFieldLeak")
    private static class InstanceHolder {

        private static Preference INSTANCE;

        /**
         * Only the first call builds the instance; later calls return it unchanged, so a different
         * context or name passed then has no effect.
         */
        private static Preference initialize(Context context, String name) {
            if (INSTANCE == null) {
                INSTANCE = new Preference(context, name);
            }
            return INSTANCE;
        }

        private static Preference initialize(Context context) {
            return initialize(context, null);
        }

        /**
         * Throws until initiate has been called at least once.
         */
        private static Preference getInstance() throws IllegalAccessException {
            if (INSTANCE == null) {
                throw new IllegalAccessException("Initialize Preference before accessing.");
            }
            return INSTANCE;
        }
    }

    private Context context;

    private final int MODE;
    private final String NAME;

    private Preference(Context context) {
        this(context, null);
    }

    private Preference(Context context, String name) {
        this.context = context;
        MODE = Context.MODE_PRIVATE;
        // A null name falls back to a fixed default file name.
        NAME = name != null ? name : "default_app_preference";
    }

    public static Preference initiate(Context context) {
        return InstanceHolder.initialize(context);
    }

    public static Preference initiate(Context context, String name) {
        return InstanceHolder.initialize(context, name);
    }

    public static Preference get() throws IllegalAccessException {
        return InstanceHolder.getInstance();
    }

    public synchronized int getMode() {
        return MODE;
    }

    public synchronized void save(String key, @Nullable String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public synchronized void save(String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public synchronized void save(String key, long value) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * For example, 2.5 is stored as the string "2.5" and read back by getDouble.
     */
    public synchronized void save(String key, double value) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /**
     * Missing keys give null here, false from getBoolean and 0 from getLong.
     */
    public synchronized String getString(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        return sharedPref.getString(key, null);
    }

    public synchronized boolean getBoolean(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        return sharedPref.getBoolean(key, false);
    }

    public synchronized long getLong(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        return sharedPref.getLong(key, 0L);
    }

    /**
     * Missing keys parse from "0" to 0.0; a value not in number form makes Double.valueOf throw
     * NumberFormatException.
     */
    public synchronized double getDouble(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        return Double.valueOf(sharedPref.getString(key, "0"));
    }

    public synchronized boolean isExists(String key) {
        if (key == null) {
            return false;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        return sharedPref.contains(key);
    }

    /**
     * commit writes synchronously and returns whether it succeeded, unlike the array overload,
     * which applies one edit per key in the background and reports nothing.
     */
    public synchronized boolean remove(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        return sharedPref.edit().remove(key).commit();
    }

    public synchronized void remove(String[] keys) {
        SharedPreferences sharedPref = context.getSharedPreferences(NAME, MODE);
        for (String key : keys) {
            sharedPref.edit().remove(key).apply();
        }
    }

    /**
     * Clears the file with the given name through the passed context, not the stored one; only the
     * mode is taken from this instance.
     */
    public synchronized boolean clear(Context context, String name) {
        SharedPreferences sharedUserPref = context.getSharedPreferences(name, MODE);
        return sharedUserPref.edit().clear().commit();
    }

    /**
     * Same as clear, but for this instance's own file name.
     */
    public synchronized boolean clearAll(Context context) {
        SharedPreferences sharedUserPref = context.getSharedPreferences(NAME, MODE);
        return sharedUserPref.edit().clear().commit();
    }

}
