package net.cybelia.nba.live.util;

/**
 * The user's points, kept in SettingsUtils.
 */
public class PointsManager {

    private static final String KEY_POINTS = "key_points";

    private static PointsManager mInstance;

    public static synchronized PointsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PointsManager();
        }
        return mInstance;
    }

    /**
     * Adds points to the stored total. Returns whether the new total was stored.
     */
    public synchronized boolean awardPoints(int points) {
        int total = SettingsUtils.getInt(KEY_POINTS, 0);
        return SettingsUtils.putInt(KEY_POINTS, total + points);
    }
}
