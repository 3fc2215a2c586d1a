package net.cybelia.nba.live.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings. NBAApplication calls init before any other method is used.
 */
public class SettingsUtils {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String key) {
        return sPreferences.contains(key);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    /**
     * Returns whether the write was committed.
     */
    public static boolean putBoolean(String key, boolean value) {
        return sPreferences.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        return sPreferences.edit().putInt(key, value).commit();
    }
}
