/*
 * Adds image handling to WebView screens. previewWebImage registers a JavaScript bridge named
 * previewImageObject, whose previewImage(url) opens PreviewImageActivity. setWebImageClick loads a
 * script read from assets into the page so page images can call that bridge. displayWebImageMenu
 * checks what was pressed and, for images, shows a four-item dialog that saves, previews, shares
 * or copies the image URL.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.app.AlertDialog;
import net.cybelia.nba.live.util.ClipboardUtils;

/**
 * 基类
 */
public class BaseWebActivity extends BaseActivity {
    protected void previewWebImage(final Context context, WebView webView) {
        // 给WebView添加预览图片方法的JS接口
        webView.addJavascriptInterface(new PreviewImageInterface() {
            @JavascriptInterface
            @Override
            public void previewImage(String url) {
                PreviewImageActivity.open(context, url);
            }
        }, "previewImageObject");
    }

    protected void setWebImageClick(WebView webView) {
        // 执行JS设置点击图片方法，执行之后可以回调App预览图片方法
        String action = readAsset("file:///android_asset/js/preview_image.js");
        webView.loadUrl(action);
    }

    /**
     * Returns true only for a plain image or an image inside a link, so the caller can tell
     * whether the event was handled; any other hit type leaves the dialog unshown and returns
     * false.
     */
    protected boolean displayWebImageMenu(WebView webView) {
        boolean returnValue = false;
        WebView.HitTestResult result = webView.getHitTestResult();
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 点击的是图片
            final String url = result.getExtra();
            // 显示对话框
            displayImageOptionsDialog(url);
            returnValue = true;
        }
        return returnValue;
    }

    protected void displayImageOptionsDialog(final String url) {
        new AlertDialog.Builder(this).setDialogItems(R.array.browser_image_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the item index in R.array.browser_image_options, so that array's order
                // must stay 0 save, 1 preview, 2 share, 3 copy; any other index does nothing.
                if (which == 0) {
                    saveImageToSdcard(url);
                } else if (which == 1) {
                    PreviewImageActivity.open(BaseWebActivity.this, url);
                } else if (which == 2) {
                    share(url);
                } else if (which == 3) {
                    ClipboardUtils.copy(getBaseContext(), url);
                    toast(R.string.copy_success);
                }
            }
        }).show();
    }

    // 提供预览图片的JS接口
    private interface PreviewImageInterface {
        public void previewImage(String url);
    }
}
