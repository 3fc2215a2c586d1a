/*
 * Process-wide holder of the app's preferences in a private "config" file: news-update markers,
 * the chosen text size, a per-version like flag, a shortcut flag and daily award markers. Setters
 * write through apply, so later getters see the new value at once while the disk write finishes in
 * the background. The daily markers store today's date as text, and a check is just a comparison
 * with that text.
 */
package net.cybelia.nba.live.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.util.NormalUtils;

/**
 * The app's stored state, over SharedPreferences.
 */
public class Configuration {

    private static final String KEY_UPDATED_OF_NEWS = "updated_of_news";
    private static final String KEY_NEWS_ID = "news_id";
    private static final String KEY_CONTENT_TEXT_SIZE_INDEX = "content_text_size_index";
    private static final String KEY_LIKE_APP_OF_VERSION = "like_app_of_version_";
    private static final String KEY_CREATE_SHORT_CUT = "create_short_cut";
    private static final String KEY_FIRST_AWARD_POINTS = "first_award_points";
    private static final String KEY_CHECK_IN_DATE = "award_points_check_in_date";
    private static final String KEY_CLICK_ADS_DATE = "award_points_click_ads_date";

    private static Configuration mInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private Configuration(Context context) {
        // The application context is held so the singleton keeps no Activity alive.
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls cannot build two instances; the context passed in later
     * calls is ignored.
     */
    public static synchronized Configuration getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Configuration(context);
        }
        return mInstance;
    }

    public boolean getUpdatedOfNews() {
        return mPreferences.getBoolean(KEY_UPDATED_OF_NEWS, false);
    }

    public void setUpdatedOfNews(boolean updated) {
        mPreferences.edit().putBoolean(KEY_UPDATED_OF_NEWS, updated).apply();
    }

    /**
     * Keeps the id of the newest news seen.
     */
    public void setNewsUpdated(String objectId) {
        mPreferences.edit().putString(KEY_NEWS_ID, objectId).apply();
    }

    /**
     * True when id differs from the kept newest news id.
     */
    public boolean checkNewsUpdated(String id) {
        // TextUtils.equals counts two nulls as equal: with nothing stored, a null id gives false
        // and any other id gives true.
        return !TextUtils.equals(id, mPreferences.getString(KEY_NEWS_ID, null));
    }

    /**
     * Defaults to the index of 100 in content_text_size_values.
     */
    public int getContentTextSizeIndex() {
        // With values {80, 100, 120} the default is index 1; with no 100 in the array it stays 0.
        // A stored index is returned without a range check.
        int defIndex = 0;
        int[] values = mContext.getResources().getIntArray(R.array.content_text_size_values);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == 100) {
                defIndex = i;
                break;
            }
        }
        return mPreferences.getInt(KEY_CONTENT_TEXT_SIZE_INDEX, defIndex);
    }

    public void setContentTextSizeIndex(int index) {
        mPreferences.edit().putInt(KEY_CONTENT_TEXT_SIZE_INDEX, index).apply();
    }

    /**
     * Kept per app version code.
     */
    public boolean getLikeAppOfVersion() {
        return mPreferences.getBoolean(getLikeAppKey(), false);
    }

    public void setLikeAppOfVersion(boolean like) {
        mPreferences.edit().putBoolean(getLikeAppKey(), like).apply();
    }

    public boolean getCreateShortCut() {
        return mPreferences.getBoolean(KEY_CREATE_SHORT_CUT, false);
    }

    public void setCreateShortCut(boolean created) {
        mPreferences.edit().putBoolean(KEY_CREATE_SHORT_CUT, created).apply();
    }

    public boolean getFirstAwardPoints() {
        return mPreferences.getBoolean(KEY_FIRST_AWARD_POINTS, false);
    }

    public void setFirstAwardPoints(boolean awarded) {
        mPreferences.edit().putBoolean(KEY_FIRST_AWARD_POINTS, awarded).apply();
    }

    /**
     * True unless setAwardPointsForCheck ran today.
     */
    public boolean getAwardPointsForCheckIn() {
        // With no date stored, the default null never equals today's text, so the very first check
        // returns true.
        return !getToday().equals(mPreferences.getString(KEY_CHECK_IN_DATE, null));
    }

    public void setAwardPointsForCheck() {
        mPreferences.edit().putString(KEY_CHECK_IN_DATE, getToday()).apply();
    }

    /**
     * True unless setAwardPointsForClickAds ran today.
     */
    public boolean getAwardPointsForClickAds() {
        return !getToday().equals(mPreferences.getString(KEY_CLICK_ADS_DATE, null));
    }

    public void setAwardPointsForClickAds() {
        mPreferences.edit().putString(KEY_CLICK_ADS_DATE, getToday()).apply();
    }

    private String getLikeAppKey() {
        // Version code 12 gives the key like_app_of_version_12, so after an upgrade the flag reads
        // false again until it is set anew.
        return KEY_LIKE_APP_OF_VERSION + NormalUtils.getAppVersionCode(mContext);
    }

    private static String getToday() {
        // Locale.US keeps the digits ASCII whatever the device language, so stored and fresh
        // strings compare equal; the date follows the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
