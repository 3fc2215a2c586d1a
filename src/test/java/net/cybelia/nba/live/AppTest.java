package net.cybelia.nba.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import net.cybelia.nba.live.config.Configuration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        ReflectionHelpers.setStaticField(Configuration.class, "sInstance", null);
        app = RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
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
}
