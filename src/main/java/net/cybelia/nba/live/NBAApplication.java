package net.cybelia.nba.live;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import net.cybelia.nba.live.util.SettingsUtils;

import org.litepal.LitePal;

/**
 * Sets up what the app's static helpers need: settings, the local database and feedback.
 */
public class NBAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SettingsUtils.init(this);
        LitePal.initialize(this);
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
    }
}
