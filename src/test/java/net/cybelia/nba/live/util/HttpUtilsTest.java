/*
 * Checks that getJson throws an IOException whose message starts with "HTTP 404" when the address
 * answers 404, here a file that is not there.
 */
package net.cybelia.nba.live.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import net.cybelia.nba.live.AppTest;

import org.junit.Test;

public class HttpUtilsTest extends AppTest {

    @Test
    public void aMissingPageThrowsWithItsStatus() {
        try {
            HttpUtils.getJson("https://img.example.com/news/missing.png");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("HTTP 404"));
        }
    }
}
