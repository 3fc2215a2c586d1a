/*
 * Shows the about screen: onCreate fills the title, the app name and a version line built from the
 * installed package's version name, and the back button closes the activity. Other screens reach
 * it through open, which needs only a Context.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.cybelia.nba.live.R;

/**
 * 关于: the app's name and version under a title bar with a back button.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mBtnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.about);
        ((TextView) findViewById(R.id.textAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.textVersion)).setText(getString(R.string.version_format, getVersionName()));
    }

    @Override
    public void onClick(View view) {
        // The activity is set as listener on the back button alone, so the identity check is
        // enough.
        if (view == mBtnBack) {
            finish();
        }
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the version line is formatted with an empty string rather
            // than aborting onCreate.
            return "";
        }
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
