package net.cybelia.nba.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import net.cybelia.nba.live.app.ItemAdapter;
import net.cybelia.nba.live.config.Configuration;
import net.cybelia.nba.live.fragment.OptionFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared set-up of the tests: the host (stand-in server, network setting, Bmob tables) and an app
 * that starts as a new process would, on a Chinese phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h900dp")
public abstract class AppTest {

    protected Application app;

    @Before
    public void startHost() throws Exception {
        Host.start();
        System.clearProperty("onlineconfig.display_ads");
        // A singleton outlives a test in Robolectric's sandbox, unlike in a new process.
        ReflectionHelpers.setStaticField(Configuration.class, "mInstance", null);
        app = RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Turns the running activity's screen, as a user turns the phone. */
    protected static <T extends Activity> T rotate(ActivityController<T> controller) {
        RuntimeEnvironment.setQualifiers("+land");
        return controller.configurationChange().get();
    }

    /** The activity that the app started last, started as the system would. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.toString(), intent.getComponent().getClassName().equals(cls.getName()));
        return launch(cls, intent);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", Host.idleUntil(done, 15000));
    }

    /** Clicks the item itemId in the activity's OptionFragment that lists option (an R.xml). */
    protected static void clickOption(FragmentActivity activity, int option, int itemId) {
        ListView[] list = {null};
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof OptionFragment && f.getView() != null
                        && f.getArguments().getInt("extra_option") == option) {
                    list[0] = f.getView().findViewById(R.id.listOptions);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        ItemAdapter adapter = (ItemAdapter) list[0].getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.get(i).getId() == itemId) {
                list[0].performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no item " + itemId);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
