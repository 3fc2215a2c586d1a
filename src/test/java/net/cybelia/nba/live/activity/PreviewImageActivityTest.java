/*
 * Robolectric tests of PreviewImageActivity, which Glide fills from an image URL. One test covers
 * showing the image, saving it once and then answering from the existing file, sharing its URL,
 * and closing on a tap; the other checks that a .gif URL is shown as an animated GifDrawable.
 * Glide is reset before each test so that every load starts fresh.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.util.NormalUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.photoview.PhotoView;

public class PreviewImageActivityTest extends AppTest {

    /**
     * Stub image URL; the saved copy is named after its last path segment.
     */
    private static final String IMAGE = "https://img.example.com/news/1.png";

    @Before
    public void freshGlide() {
        // Glide outlives a test in the sandbox: a load left running by an earlier test would keep its
        // key, and its result, posted after that test, never arrives.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Drops the cached application-level RequestManager so that the next lookup builds one on
        // the freshly set-up Glide.
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
    }

    @Test
    public void showsTheImageSavesItOnceSharesItAndATapCloses() throws Exception {
        PreviewImageActivity preview = open(IMAGE);
        PhotoView photo = preview.findViewById(R.id.imagePhoto);
        // Waits for the load to finish; shown() unwraps any crossfade so the final drawable is
        // compared.
        waitFor(() -> shown(photo) instanceof GlideBitmapDrawable);

        File saved = new File(NormalUtils.getImageRoot(app), "1.png");
        // The file must be absent at first so that the first save takes the download path.
        assertFalse(saved.exists());
        String toast = app.getString(R.string.image_saved, saved.getAbsolutePath());
        preview.findViewById(R.id.btnSave).performClick();
        // The first save finishes asynchronously and is confirmed only by its toast.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes must equal the stub file that the image URL serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/news/1.png")),
                Files.readAllBytes(saved.toPath()));
        // An existing file is toasted at once, with no download in between.
        preview.findViewById(R.id.btnSave).performClick();
        // The second save toasts without waiting, so the toast count is already two.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(IMAGE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));

        // A tap anywhere on the photo closes the preview.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aGifUrlShowsAnAnimatedGif() {
        PhotoView photo = open("https://img.example.com/news/4.gif").findViewById(R.id.imagePhoto);
        waitFor(() -> shown(photo) instanceof GifDrawable);
    }

    private PreviewImageActivity open(String url) {
        // Starts from a bare Activity so the intent comes from PreviewImageActivity.open itself.
        PreviewImageActivity.open(Robolectric.buildActivity(Activity.class).get(), url);
        return next(PreviewImageActivity.class);
    }

    /**
     * While Glide crossfades, the view holds a TransitionDrawable whose layer 1 is the loaded
     * image; any other drawable is returned as it is.
     */
    private static Drawable shown(PhotoView photo) {
        Drawable d = photo.getDrawable();
        return d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
    }
}
