package net.cybelia.nba.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.cybelia.nba.live.activity.LoadingActivity;
import net.cybelia.nba.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start on the host: mvn -q test -Dtest=Start. Not part of the suite (its name does not end in
 * Test). It starts the launcher activity as a user would, waits for the main screen and prints the
 * text on it: the Match tab with today's matches, on a Chinese phone with a tall screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h900dp")
public class Start {

    @Test
    public void run() throws Exception {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LoadingActivity.PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();

        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        if (next[0] == null) {
            System.out.println("=== the main screen did not open");
            return;
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ListView list = main.findViewById(R.id.listMatch);
        TextView empty = main.findViewById(R.id.textEmpty);
        Host.idleUntil(() -> list.getChildCount() > 0 || empty.isShown(), 15000);

        System.out.println("=== " + main.getClass().getName()
                + (loading.isFinishing() ? " (splash finished)" : ""));
        dump(main.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println(indent + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
