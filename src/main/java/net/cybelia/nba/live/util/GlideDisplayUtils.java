/*
 * The two helpers differ only in asGif, which makes Glide decode the URL as an animated GIF.
 */
package net.cybelia.nba.live.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images through Glide: loadingRes while loading, defaultRes on error or for a null URL.
 */
public class GlideDisplayUtils {

    public static void display(Context context, ImageView view, String url, int defaultRes, int loadingRes) {
        // A null URL skips Glide and shows defaultRes at once, so loadingRes never appears in that
        // case.
        if (url == null) {
            view.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(loadingRes).error(defaultRes).into(view);
    }

    public static void displayAsGif(Context context, ImageView view, String url, int defaultRes, int loadingRes) {
        if (url == null) {
            view.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).asGif().placeholder(loadingRes).error(defaultRes).into(view);
    }
}
