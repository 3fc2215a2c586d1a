/*
 * Reads and writes app-wide values in one private SharedPreferences file named settings, kept in a
 * static field that init sets. Every accessor goes through that field, and writes use commit and
 * return its result.
 */
package net.cybelia.nba.live.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings. NBAApplication calls init before any other method is used.
 */
public class SettingsUtils {

    private static SharedPreferences mPreferences;

    /**
     * Calling init again only replaces the handle. The file name stays the same, so stored values
     * persist.
     */
    public static void init(Context context) {
        mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String key) {
        return mPreferences.contains(key);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * Returns whether the write was committed.
     */
    public static boolean putBoolean(String key, boolean value) {
        // commit writes to storage before returning, so it blocks the calling thread;
        // PointsManager uses its boolean result.
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }
}
