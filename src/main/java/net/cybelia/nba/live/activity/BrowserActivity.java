/*
 * Shows either a web URL or a translated local asset in a WebView. onCreate reads the URL,
 * title-visibility and translate flags from the intent that open builds through createIntent. With
 * translate set, TranslateDataTask reads the asset, passes it through TranslateUtils and loads the
 * result; otherwise the URL is loaded directly. The WebViewClient keeps http and https navigation
 * inside the view and hands other schemes and downloads to openBrowser, while the WebChromeClient
 * mirrors load progress and the page title into the bar and title views. Lifecycle callbacks
 * forward pause and resume to the WebView and destroy it on exit.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.TranslateUtils;

/**
 * 浏览器页面
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    private ProgressBar mProgress;
    private WebView mWebContent;
    private RelativeLayout mGroupTitle;
    private ImageButton mBtnBack;
    private TextView mTextTitle;

    /**
     * These keys are shared by createIntent and onCreate, so a key changed on one side silently
     * falls back to the defaults on the other.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_DISPLAY_TITLE = "extra_display_title";
    private static final String EXTRA_TRANSLATE = "extra_translate";

    /**
     * Kept for the activity's life because shouldInterceptRequest and TranslateDataTask read it
     * after onCreate has returned.
     */
    private String mUrl;
    private boolean mDisplayTitle = false;
    private boolean mTranslate = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 开启窗口进度显示
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_browser);

        mProgress = (ProgressBar) findViewById(R.id.progressbar);
        mWebContent = (WebView) findViewById(R.id.webContent);
        mGroupTitle = (RelativeLayout) findViewById(R.id.groupTitle);
        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTextTitle = (TextView) findViewById(R.id.textTitle);

        mWebContent.setWebChromeClient(mWebChromeClient);
        mWebContent.setWebViewClient(mWebViewClient);
        mBtnBack.setOnClickListener(this);

        // 设置是否支持JavaScript
        mWebContent.getSettings().setJavaScriptEnabled(true);
        // 设置是否开启本地DOM存储
        mWebContent.getSettings().setDomStorageEnabled(true);
        // 设置下载监听
        mWebContent.setDownloadListener(new MyDownLoadListener());
        // 设置是否支持按键回退
        mWebContent.setOnKeyListener(mOnKeyListener);

        // Placeholder title, replaced once onProgressChanged reports a non-empty page title.
        mTextTitle.setText(R.string.loading);

        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(EXTRA_URL);
            mDisplayTitle = intent.getBooleanExtra(EXTRA_DISPLAY_TITLE, false);
            mTranslate = intent.getBooleanExtra(EXTRA_TRANSLATE, false);
            // With translate set, mUrl is treated as an asset path for readAsset rather than as a
            // web address.
            if (mTranslate) { // 本地html文件
                translateData();
            } else {
                // A missing URL extra leaves the WebView blank, with the loading title still
                // shown.
                if(mUrl != null) {
                    mWebContent.loadUrl(mUrl);
                }
            }
            mGroupTitle.setVisibility(mDisplayTitle ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mWebContent.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebContent.onResume();
    }

    // http(s)链接在WebView内打开，其他链接交给外部浏览器
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    openBrowser(url);
                }
            }
            // Returning true for every URL, null included, means the WebView never navigates on
            // its own: http(s) links are reloaded through loadUrl, and any other scheme leaves the
            // app through openBrowser.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only on pages whose own URL contains the given host, requests matching either ad
            // marker get a blank PNG from assets instead of network content. If the asset can't be
            // opened, the request falls through to default loading.
            if (mUrl.contains("pgyer.com") && !TextUtils.isEmpty(url) &&
                    (url.contains("googleads.g.doubleclick.net") || url.contains("adAdsense.js"))) {

                // 加载指定的无效图片
                try {
                    return new WebResourceResponse("image/png", "utf-8", getAssets().open("blank_picture.png"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(view, url);
        }
    };

    // 设置Title and Progress等信息
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onCloseWindow(WebView window) {
            // Clears the cache and history when the page asks to close its window.
            mWebContent.clearCache(true);
            mWebContent.clearHistory();
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgress.setProgress(newProgress);
            // Window progress uses a 0 to 10000 scale while WebView reports 0 to 100, hence the
            // factor; for example, 42 becomes 4200.
            setProgress(newProgress * 100);
            // 设置网页的标题
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
                mTextTitle.setText(title);
            }
            // The bar hides only at exactly 100, so a new load that restarts below 100 shows it
            // again.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
            }
        }
    };

    // DowLoadListener for download
    private class MyDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are passed to openBrowser by URL only; the MIME type, size and other
            // arguments are ignored.
            openBrowser(url);
        }
    }

    // 重写按键事件
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back is consumed only on key down and only while the WebView has history;
                // returning false lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebContent.canGoBack()) {
                    mWebContent.goBack();
                    return true;
                }
            }
            return false;
        }
    };

    private void translateData() {
        new TranslateDataTask().execute();
    }

    private class TranslateDataTask extends AbstractAsyncTask<Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Reads the asset named by mUrl and returns its translated text, which onPostExecute
            // then hands to loadWeb.
            String content = readAsset(mUrl);
            return TranslateUtils.translate(getBaseContext(), content);
        }

        @Override
        protected void onPostExecute(String content) {
            super.onPostExecute(content);
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
            loadWeb(mWebContent, content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps a second pass here from touching a destroyed
        // WebView.
        if (mWebContent != null) {
            // 清除缓存
            mWebContent.clearCache(true);
            mWebContent.clearHistory();
            mWebContent.destroy();
            mWebContent = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (mBtnBack == view) {
            finish();
        }
    }

    private static Intent createIntent(Context context, String url, boolean displayTitle, boolean translate) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_DISPLAY_TITLE, displayTitle);
        intent.putExtra(EXTRA_TRANSLATE, translate);
        return intent;
    }

    /**
     * Any failure to start the activity is printed and swallowed, so callers get no signal.
     */
    public static void open(Context context, String url, boolean displayTitle, boolean translate) {
        Intent intent = createIntent(context, url, displayTitle, translate);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
