package net.cybelia.nba.live;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: the NBA-data stand-in server, the network
 * setting that sends the app's http(s) URLs to it, and the Bmob stand-in's tables.
 */
public final class Host {

    public static void start() throws IOException {
        NbaServer.start();
        UrlRedirect.install();
        System.setProperty("bmob.data", "stubs/data");
    }

    /** Runs the paused main looper, and lets background threads post to it, until done holds. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.nanoTime() / 1000000 + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() / 1000000 > end) {
                return false;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
