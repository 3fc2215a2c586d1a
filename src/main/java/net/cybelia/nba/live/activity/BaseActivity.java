/*
 * Shared base of the app's screens. onCreate caches a tag, the Configuration singleton, an
 * inflater and the fragment manager, and refreshes the static online ad switch, so subclasses must
 * call super.onCreate before touching those fields. The protected helpers cover toasts, asset
 * pages shown in a WebView, image saving, sharing and links, stat table styling, and the rating,
 * block-ads and text-size dialogs. Ads go through loadNativeAD, which consults both static
 * switches to pick between the online and house ad managers, with destroyNativeAD as its
 * counterpart.
 */
package net.cybelia.nba.live.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.ad.MyNativeAdManager;
import net.cybelia.nba.live.ad.NativeAdManager;
import net.cybelia.nba.live.app.AlertDialog;
import net.cybelia.nba.live.config.Configuration;
import net.cybelia.nba.live.download.DownloadManager;
import net.cybelia.nba.live.util.NormalUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Stripped from paths in readAsset and used as the WebView base URL in loadWeb, so relative
     * links inside asset HTML resolve to the assets folder.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Local switch for ads; the block-ads dialog turns it off for this run.
     */
    protected static boolean mDisplayAds = true;
    /**
     * The online config's "display_ads" switch: "false" turns it off.
     */
    public static boolean mOnlineDisplayAds = true;

    protected String mTag;
    protected Configuration mConfig;
    protected LayoutInflater mLayoutInflater;
    protected FragmentManager mFragmentManager;

    /**
     * Both ad managers are created on first use in loadNativeAD and reused by later loads in the
     * same activity.
     */
    private NativeAdManager mNativeAdManager;
    private MyNativeAdManager mMyNativeAdManager;

    public interface Callback {
        void callback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getClass().getSimpleName();
        mConfig = Configuration.getInstance(this);
        mLayoutInflater = LayoutInflater.from(this);
        mFragmentManager = getSupportFragmentManager();
        // Only the exact string "false" turns online ads off; a null result, as when the parameter
        // is absent, or any other text keeps them on. This runs in every onCreate, so the static
        // follows the latest value the agent returns.
        String displayAds = OnlineConfigAgent.getInstance().getConfigParams(this, "display_ads");
        mOnlineDisplayAds = !"false".equals(displayAds);
    }

    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads an asset, given as file:///android_asset/…, as UTF-8 text. Null when it cannot be read.
     */
    protected String readAsset(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(ASSET_PREFIX.length());
        InputStream in = null;
        try {
            in = getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1, writing only len bytes so a short
            // last chunk adds no stale buffer bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps a multi-byte UTF-8 character that straddles two
            // chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when open itself failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void loadWeb(WebView webView, String html) {
        webView.loadDataWithBaseURL(ASSET_PREFIX, html, "text/html", "utf-8", null);
    }

    /**
     * Saves the image under NormalUtils.getImageRoot; a toast shows the saved path or the failure.
     */
    protected void saveImageToSdcard(String url) {
        // An image already downloaded is not fetched again; the toast shows its existing path.
        if (DownloadManager.isDownload(this, url)) {
            toast(getString(R.string.image_saved, DownloadManager.getFilePathByUrl(this, url)));
            return;
        }
        DownloadManager.download(this, url, new AjaxCallBack<File>() {
            @Override
            public void onSuccess(File file) {
                toast(getString(R.string.image_saved, file.getAbsolutePath()));
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // errorNo and strMsg are ignored; every failure shows the same message.
                toast(R.string.image_save_failure);
            }
        });
    }

    protected void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share_label)));
    }

    protected void openBrowser(String url) {
        try {
            // ActivityNotFoundException comes when no installed app handles the URI, for example
            // no browser for an http link; a toast replaces the crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            toast(R.string.open_failure);
        }
    }

    /**
     * Header-cell look of the stat tables.
     */
    protected void setStyleOfTitle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.title_text_color));
        textView.setBackgroundColor(getResources().getColor(R.color.title_background));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Body-cell look of the stat tables.
     */
    protected void setStyleOfItem(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.default_content_text_color));
        textView.setBackgroundColor(getResources().getColor(R.color.item_background));
        textView.setTypeface(Typeface.DEFAULT);
    }

    protected void displayFunctionPrompt(int resId) {
        toast(resId);
    }

    /**
     * The online ad when the online switch allows it, otherwise a house ad. Nothing while ads are
     * blocked.
     */
    protected void loadNativeAD() {
        // mDisplayAds is checked first, so once the block-ads dialog clears it, neither the online
        // nor the house ad loads.
        if (!mDisplayAds) {
            return;
        }
        if (mOnlineDisplayAds) {
            if (mNativeAdManager == null) {
                mNativeAdManager = new NativeAdManager(this);
            }
            mNativeAdManager.loadAD();
        } else {
            if (mMyNativeAdManager == null) {
                mMyNativeAdManager = new MyNativeAdManager(this);
            }
            mMyNativeAdManager.loadAD();
        }
    }

    protected void destroyNativeAD() {
        // Only the online manager is torn down here, and only while the local switch is on.
        if (mDisplayAds && mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
    }

    public void evaluateApp(Callback encourage, Callback complain) {
        // Default wording: the rating message, with encourage as the positive button and complain
        // as the negative one.
        evaluateApp(R.string.rating_message, R.string.encourage_label, R.string.complain_label,
                encourage, complain);
    }

    /**
     * A rating dialog: negative on the left, positive on the right. A null callback just closes it.
     */
    public void evaluateApp(int message, int positive, int negative, Callback positiveCallback,
                            Callback negativeCallback) {
        // The wrapper's button 1 takes the negative text and callback, button 2 the positive ones.
        new AlertDialog.Builder(this)
                .setDialogMessage(getString(message))
                .setButton1(negative, toListener(negativeCallback))
                .setButton2(positive, toListener(positiveCallback))
                .show();
    }

    /**
     * On confirm, the market opens and ads stay off for the rest of this run.
     */
    protected void displayBlockAdsOptionsDialog() {
        new AlertDialog.Builder(this)
                .setDialogMessage(getString(R.string.block_ads_message))
                .setButton1(R.string.cancel, null)
                .setButton2(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A static field, so every screen stops showing ads; it is not stored, so
                        // a new process starts with it true again.
                        mDisplayAds = false;
                        NormalUtils.installAppOnMarket(BaseActivity.this, getPackageName());
                    }
                })
                .show();
    }

    protected void shareApp() {
        share(getString(R.string.share_app_format, getString(R.string.app_name),
                "market://details?id=" + getPackageName()));
    }

    /**
     * Puts a launcher shortcut to LoadingActivity, then marks it as created.
     */
    protected void createShortCut(boolean duplicate) {
        Intent launch = new Intent(this, LoadingActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        // The launcher's install-shortcut broadcast; the duplicate extra tells the launcher
        // whether a second shortcut with the same name is allowed.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra("duplicate", duplicate);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, getApplicationInfo().icon));
        sendBroadcast(shortcut);
        // Recorded as soon as the broadcast is sent; sendBroadcast gives no reply, so this does
        // not confirm that a launcher created the shortcut.
        mConfig.setCreateShortCut(true);
    }

    /**
     * Single choice of the text-size labels; stores the chosen index, then calls back.
     */
    protected void displayContentTextSizeOptionsDialog(final Callback callback) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.content_text_size)
                .setSingleChoiceItems(R.array.content_text_size_labels,
                        mConfig.getContentTextSizeIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is a position in content_text_size_labels and is stored as
                                // is, so that array and content_text_size_values must list sizes
                                // in the same order.
                                mConfig.setContentTextSizeIndex(which);
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.callback();
                                }
                            }
                        })
                .show();
    }

    private DialogInterface.OnClickListener toListener(final Callback callback) {
        // Returning null rather than a do-nothing listener relies on the platform builder, which
        // dismisses the dialog for a button with no listener.
        if (callback == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.callback();
            }
        };
    }
}
