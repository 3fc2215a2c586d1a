/*
 * Checks that getNameByUrl returns the text after a URL's last slash, and null both for a bare
 * name with no slash and for null.
 */
package net.cybelia.nba.live.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.cybelia.nba.live.AppTest;

import org.junit.Test;

public class DownloadManagerTest extends AppTest {

    @Test
    public void fileNameIsTheUrlsLastSegment() {
        assertEquals("1.png", DownloadManager.getNameByUrl(app, "https://img.example.com/news/1.png"));
        assertNull(DownloadManager.getNameByUrl(app, "1.png"));
        assertNull(DownloadManager.getNameByUrl(app, null));
    }
}
