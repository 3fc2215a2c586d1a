/*
 * Drives BrowserActivity through Robolectric's ShadowWebView, calling the clients and listeners
 * the activity registered directly. It covers opening a page, reporting progress, following a web
 * link, handing other links and downloads to other apps, and going back through history with the
 * back key.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class BrowserActivityTest extends AppTest {

    private static final String PAGE = "https://sports.example.com/nba/news/G102.html";
    private static final String LINK = "https://sports.example.com/nba/news/G103.html";

    @Test
    public void pageLoadsFollowsTitleAndProgressKeepsWebLinksAndGoesBackThenLeaves() {
        // A bare Activity starts the browser, so next() can check the started intent and relaunch
        // it as the system would.
        BrowserActivity.open(Robolectric.buildActivity(Activity.class).get(), PAGE, true, false);
        BrowserActivity browser = next(BrowserActivity.class);
        WebView web = browser.findViewById(R.id.webContent);
        ShadowWebView shadow = shadowOf(web);
        TextView title = browser.findViewById(R.id.textTitle);
        ProgressBar progress = browser.findViewById(R.id.progressbar);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.groupTitle).getVisibility());
        assertEquals(app.getString(R.string.loading), title.getText().toString());

        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The first progress report switches the title from the loading text to the URL.
        assertEquals(PAGE, title.getText().toString());

        shadow.performSuccessfulPageLoadClientCallbacks();
        WebViewClient client = shadow.getWebViewClient();
        // A true result means the activity takes the link over; it then loads the web link itself,
        // which idle() lets run.
        assertTrue(client.shouldOverrideUrlLoading(web, LINK));
        idle();
        assertEquals(LINK, shadow.getLastLoadedUrl());
        assertEquals(LINK, title.getText().toString());
        assertEquals(LINK, browser.getTitle().toString());
        // Once the page has finished loading, the progress bar is hidden.
        assertEquals(View.GONE, progress.getVisibility());

        // A tel: link is taken over too, but it does not load in the WebView and leaves as an
        // ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(LINK, shadow.getLastLoadedUrl());
        assertView("tel:10086");
        shadow.getDownloadListener().onDownloadStart("https://dl.example.com/app.apk", "", "", "", 1);
        assertView("https://dl.example.com/app.apk");

        // ShadowWebView keeps history only through pushEntryToHistory.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(LINK);
        // The back-key listener is read from the View's private listener field, since no public
        // method returns it.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, back returns to PAGE and is consumed. With only PAGE left it
        // returns false, so the key passes on to the activity.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(PAGE, web.getUrl());
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
    }

    private void assertView(String url) {
        // Takes the next started intent off the queue, so each call consumes one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
