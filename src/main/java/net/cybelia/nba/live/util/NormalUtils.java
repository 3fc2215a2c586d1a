/*
 * Static helpers on the app's Context that keep no state. They read package information, build the
 * picture folder path, open a store page and turn an option-list XML resource into ItemData
 * objects. Failures fall back instead of throwing: 0 or null for package lookups, a toast when no
 * store app is installed, and a partial list for bad XML.
 */
package net.cybelia.nba.live.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ItemData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NormalUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // Null and empty count alike, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /**
     * The manifest versionCode, or 0 when it cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The manifest meta-data UMENG_CHANNEL, or null.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest without any meta-data leaves info.metaData null, and that returns null
            // instead of throwing.
            return metaData != null ? metaData.getString("UMENG_CHANNEL") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The folder where pictures are saved. It is not created here; DownloadManager creates it.
     */
    public static File getImageRoot(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. The app's
        // internal files folder is then used, and pictures goes under whichever folder was chosen.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "pictures");
    }

    public static void installAppOnMarket(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.open_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whether to load network images: true while connected.
     */
    public static boolean displayImage(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * Reads an option-list XML: every item tag gives its id, icon and the text of its name.
     */
    public static ArrayList<ItemData> getItmes(Context context, int xmlRes) {
        ArrayList<ItemData> result = new ArrayList<ItemData>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only start tags named item produce entries. Other tags, text and end tags are
                // stepped over by next().
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // Each attribute is read as a resource reference, so a missing id or icon
                    // becomes 0. Name must be present, because its resource is then looked up with
                    // getString.
                    int id = parser.getAttributeResourceValue(null, "id", 0);
                    int icon = parser.getAttributeResourceValue(null, "icon", 0);
                    String name = context.getString(parser.getAttributeResourceValue(null, "name", 0));
                    result.add(new ItemData(id, icon, name));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The parser is closed in every case, after success or either error.
            parser.close();
        }
        return result;
    }
}
