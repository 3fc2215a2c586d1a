/*
 * Checks that translate leaves simplified text unchanged in the default locale and passes null
 * through. Once the qualifiers select zh-rTW or the BCP 47 zh-Hant form, it converts the text to
 * traditional characters.
 */
package net.cybelia.nba.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.cybelia.nba.live.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TranslateUtilsTest extends AppTest {

    @Test
    public void onlyTraditionalLocalesConvertAndNullStaysNull() {
        assertEquals("篮球联赛", TranslateUtils.translate(app, "篮球联赛"));
        assertNull(TranslateUtils.translate(app, null));
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("籃球聯賽", TranslateUtils.translate(app, "篮球联赛"));
        RuntimeEnvironment.setQualifiers("b+zh+Hant");
        assertEquals("籃球聯賽", TranslateUtils.translate(app, "篮球联赛"));
    }
}
