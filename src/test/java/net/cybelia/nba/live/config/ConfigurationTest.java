/*
 * Checks three things about Configuration: a news id reads as updated until setNewsUpdated stores
 * it, null never reads as updated, and the default content text size index selects the value 100.
 */
package net.cybelia.nba.live.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class ConfigurationTest extends AppTest {

    @Test
    public void newestNewsIdAndDefaultTextSize() {
        Configuration config = Configuration.getInstance(app);
        assertTrue(config.checkNewsUpdated("news000001"));
        assertFalse(config.checkNewsUpdated(null));
        config.setNewsUpdated("news000001");
        assertFalse(config.checkNewsUpdated("news000001"));
        // After "news000001" is stored, a different id reads as updated again.
        assertTrue(config.checkNewsUpdated("news000002"));

        int[] sizes = app.getResources().getIntArray(R.array.content_text_size_values);
        assertEquals(100, sizes[config.getContentTextSizeIndex()]);
    }
}
