/*
 * Robolectric tests of ReadNewsActivity, opened by tapping the first row of NewsActivity's list.
 * They check the title, time, source and WebView content, that a reading record is saved once per
 * news item even when it is read twice, the share and text-size menu (with the size kept in
 * Configuration for the next opening), and the long-press menu offered on images. The first row's
 * title turns gray after the tap, which marks it as read.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.config.Configuration;
import net.cybelia.nba.live.litepal.NewsReadingRecord;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ReadNewsActivityTest extends AppTest {

    /**
     * Image URL that the stub news body contains and that the long-press actions use.
     */
    private static final String IMAGE = "https://img.example.com/news/1.png";

    @Test
    public void tappedNewsShowsItsContentAndIsRecordedOnce() {
        ReadNewsActivity read = openFirstNews();
        assertEquals("雄鹿加时险胜猛龙", text(read, R.id.textNewsTitle));
        assertEquals("2019-03-28 22:00:00", text(read, R.id.textNewsTime));
        assertEquals("新浪体育", text(read, R.id.textNewsSource));
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) read.findViewById(R.id.webContent))
                .getLastLoadDataWithBaseURL();
        // The body is loaded into the WebView as data, beginning with the article text and
        // including the image URL.
        assertTrue(load.data.startsWith("<p>字母哥砍下34分14篮板") && load.data.contains(IMAGE));

        // The reading record is saved in the background, so the test waits for its row.
        waitFor(() -> DataSupport.isExist(NewsReadingRecord.class, "objectId = ?", "news000001"));
        // Reads the same news a second time with the same intent.
        launch(ReadNewsActivity.class, read.getIntent());
        AtomicBoolean saved = new AtomicBoolean();
        // Runs after the second reading's record task, on AsyncTask's serial executor.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> saved.set(true));
        // Once the flag is set, the second record task has finished, so the count below is final.
        waitFor(saved::get);
        // Still one record: reading the same item twice does not duplicate it.
        assertEquals(1, DataSupport.where("objectId = ?", "news000001").find(NewsReadingRecord.class).size());
    }

    @Test
    public void menuSharesTheNewsAndTextSizeZoomsAtOnceAndIsKept() {
        ReadNewsActivity read = openFirstNews();
        WebView web = read.findViewById(R.id.webContent);
        // With no saved size, the text zoom starts at 100.
        assertEquals(100, web.getSettings().getTextZoom());

        clickMenu(read, 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the news title, a space, then the news URL.
        assertEquals("雄鹿加时险胜猛龙 https://news.example.com/nba/1.html", send.getStringExtra(Intent.EXTRA_TEXT));

        clickMenu(read, 1);
        // Size item 4 gives a 130 text zoom at once and is stored as index 4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle();
        assertEquals(130, web.getSettings().getTextZoom());
        assertEquals(4, Configuration.getInstance(app).getContentTextSizeIndex());
        // A new ReadNewsActivity reads the stored index and starts at 130.
        WebView reopened = launch(ReadNewsActivity.class, read.getIntent()).findViewById(R.id.webContent);
        assertEquals(130, reopened.getSettings().getTextZoom());
    }

    @Test
    public void longPressOnAnImageOffersItsActionsCopyAndPreview() {
        ReadNewsActivity read = openFirstNews();
        WebView web = read.findViewById(R.id.webContent);
        // A long press that hits nothing known returns false and shows no menu.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertFalse(shadowOf(web).getOnLongClickListener().onLongClick(web));
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, IMAGE));

        // A long press on an image consumes the event and offers four image actions.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[]{"保存图片", "查看大图", "分享图片", "复制图片链接"},
                shadowOf(menu).getItems());
        // Item 3 copies the image URL to the clipboard and toasts success.
        shadowOf(menu).clickOnItem(3);
        idle();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(IMAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Item 1 opens PreviewImageActivity with the image URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(IMAGE, next(PreviewImageActivity.class).getIntent().getStringExtra("extra_url"));
    }

    /**
     * Waits for more than 20 news rows, scrolls back to the top, waits until row 0 is laid out,
     * taps it and returns the ReadNewsActivity it started.
     */
    private ReadNewsActivity openFirstNews() {
        ListView list = launch(NewsActivity.class, new Intent()).findViewById(R.id.listNews);
        waitFor(() -> list.getCount() > 20);
        list.setSelection(0);
        waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        TextView title = list.getChildAt(0).findViewById(R.id.textTitle);
        // The tapped row's title is shown gray, marking it as read.
        assertEquals(app.getResources().getColor(R.color.gray), title.getCurrentTextColor());
        return next(ReadNewsActivity.class);
    }

    private void clickMenu(ReadNewsActivity read, int position) {
        read.findViewById(R.id.btnRight).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = popup.getContentView().findViewById(R.id.listMenu);
        // Passes no view; the click goes by position and id, and the popup must be closed
        // afterwards.
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        assertFalse(popup.isShowing());
    }

    private static String text(ReadNewsActivity read, int id) {
        return ((TextView) read.findViewById(id)).getText().toString();
    }
}
