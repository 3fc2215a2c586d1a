/*
 * Shows one news item passed in through the launching Intent: its title, time and source go into
 * text views and its content into a WebView whose text zoom follows a stored size index. onCreate
 * sets up the views, web clients and popup menu before it reads the News extra, so displayNews
 * runs only after the WebView is configured. The top-right button opens a popup menu with share
 * and text-size entries, and the text-size dialog calls back into mCallback to apply the zoom
 * again. Displaying an item also starts a background task that records it as read and reports a
 * read event to analytics.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.app.PopupMenu;
import net.cybelia.nba.live.bmob.News;
import net.cybelia.nba.live.litepal.NewsReadingRecord;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NormalUtils;

import org.litepal.crud.DataSupport;

public class ReadNewsActivity extends BaseWebActivity implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Menu item ids that onItemClick compares against its id argument, so the two must stay
     * distinct.
     */
    private static final int ID_SHARE = 0;
    private static final int ID_TEXT_SIZE = 1;
    private ProgressBar mProgressBar;
    private ImageButton mBtnBack;
    private ImageButton mBtnRight;
    private TextView mTextTitle;
    private TextView mTextNewsTitle;
    private TextView mTextNewsTime;
    private TextView mTextNewsSource;
    private WebView mWebContent;
    private PopupMenu mPopupMenu;
    private News mNews;

    /**
     * Zoom percentages from a resource array, indexed by the stored content text size index; that
     * index must stay within the array's bounds.
     */
    private int[] mContentTextSizeValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTextTitle = (TextView) findViewById(R.id.textTitle);
        mTextNewsTitle = (TextView) findViewById(R.id.textNewsTitle);
        mTextNewsTime = (TextView) findViewById(R.id.textNewsTime);
        mTextNewsSource = (TextView) findViewById(R.id.textNewsSource);
        mWebContent = (WebView) findViewById(R.id.webContent);
        mWebContent.setBackgroundColor(getResources().getColor(R.color.window_background));
        mWebContent.setWebViewClient(mWebViewClient);
        mWebContent.setWebChromeClient(mWebChromeClient);
        mWebContent.getSettings().setJavaScriptEnabled(true);
        mWebContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        mContentTextSizeValues = getResources().getIntArray(R.array.content_text_size_values);
        int contentTextSizeIndex = mConfig.getContentTextSizeIndex();
        // The stored index picks the zoom value, e.g. index 1 picks the second array entry; an
        // index past the end of the array throws here.
        mWebContent.getSettings().setTextZoom(mContentTextSizeValues[contentTextSizeIndex]);

        mBtnRight = (ImageButton) findViewById(R.id.btnRight);
        mBtnRight.setImageResource(R.drawable.ic_statusbar_menu);
        mBtnRight.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mWebContent.setOnLongClickListener(this);
        mTextTitle.setText(R.string.details);
        previewWebImage(this, mWebContent);
        initMenu();
        Intent intent = getIntent();
        // Without an Intent or a News extra nothing is displayed, the save task never starts and
        // mNews stays null, which the share action checks for.
        if (intent != null) {
            mNews = (News) intent.getSerializableExtra("extra_data");
            if (mNews != null) {
                displayNews();
            }
        }
    }

    private void initMenu() {
        mPopupMenu = new PopupMenu(this);
        PopupMenu.PopMenuItem item = new PopupMenu.PopMenuItem(ID_SHARE, R.drawable.ic_menu_share, getString(R.string.share_label));
        PopupMenu.PopMenuItem item2 = new PopupMenu.PopMenuItem(ID_TEXT_SIZE, R.drawable.ic_menu_text_size, getString(R.string.content_text_size));
        mPopupMenu.addItem(item);
        mPopupMenu.addItem(item2);
        mPopupMenu.setOnItemClickListener(mPopMenuClickListener);
    }

    private AdapterView.OnItemClickListener mPopMenuClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The shared text is the title and the URL joined by one space, and the menu is
            // dismissed after any item, whether or not an action ran.
            if (ID_SHARE == id) {
                if (mNews != null) {
                    String shareText = mNews.getTitle() + " " + mNews.getUrl();
                    share(shareText);
                }
            } else if (ID_TEXT_SIZE == id) {
                displayContentTextSizeOptionsDialog(mCallback);
            }
            mPopupMenu.dismiss();
        }
    };

    private BaseActivity.Callback mCallback = new BaseActivity.Callback() {
        @Override
        public void callback() {
            // Reads the index again instead of receiving it, so the zoom matches whatever the
            // config holds once the dialog calls back.
            int contentTextSizeIndex = mConfig.getContentTextSizeIndex();
            mWebContent.getSettings().setTextZoom(mContentTextSizeValues[contentTextSizeIndex]);
        }
    };

    private void displayNews() {
        String title = mNews.getTitle();
        String content = mNews.getContent();
        String updatedAt = mNews.getUpdatedAt();
        String source = mNews.getSource();
        // The title is parsed as HTML, so markup in it is rendered rather than shown; a null or
        // empty title shows the not-available string, while time and source are set as given.
        if (!TextUtils.isEmpty(title)) {
            mTextNewsTitle.setText(Html.fromHtml(title));
        } else {
            mTextNewsTitle.setText(R.string.not_available);
        }
        mTextNewsTime.setText(updatedAt);
        mTextNewsSource.setText(source);
        loadWeb(mWebContent, content);
        loadNativeAD();
        // The read-record task runs on every display; duplicate records are prevented inside the
        // task.
        saveStatus();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onCloseWindow(WebView window) {
            mWebContent.clearCache(true);
            mWebContent.clearHistory();
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
            // Activity.setProgress takes a range of 0 to 10000, so the WebView's 0 to 100 progress
            // is scaled by 100, e.g. 45 becomes 4500.
            setProgress(newProgress * 100);
            // The bar is hidden only when progress reaches exactly 100.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not navigate when a link in the content is
            // followed.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page load, so the image click handling applies to the
            // content that was loaded.
            setWebImageClick(view);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyNativeAD();
    }

    @Override
    public boolean onLongClick(View v) {
        // Only long presses on the web content open the image menu, and its result decides whether
        // the press is consumed.
        if (mWebContent == v) {
            return displayWebImageMenu(mWebContent);
        }
        return false;
    }



    @Override
    public void onClick(View v) {
        if (mBtnBack == v) {
            finish();
        } else if (mBtnRight == v) {
            if (mPopupMenu != null) {
                mPopupMenu.showAsDropDown(mBtnRight);
            }

        }
    }

    private void saveStatus() {
        SaveStatusTask task = new SaveStatusTask();
        task.execute();
    }



    public static void open(Context context, News news) {
        Intent intent = new Intent(context, ReadNewsActivity.class);
        // The key "extra_data" must match the one onCreate reads back.
        intent.putExtra("extra_data", news);
        context.startActivity(intent);
    }

    private class SaveStatusTask extends AbstractAsyncTask<Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Looks up an existing record by objectId, so reading the same item again does not add
            // a second row.
            boolean isExist = DataSupport.isExist(NewsReadingRecord.class, "objectId = ?", mNews.getObjectId());
            if (!isExist) {
                NewsReadingRecord record = new NewsReadingRecord(mNews.getTitle(), mNews.getObjectId());
                record.save();
            }
            String channel = NormalUtils.getChannel(getBaseContext());
            // A null or empty channel is reported as "unknow", so the event always carries a
            // value.
            if (TextUtils.isEmpty(channel)) {
                channel = "unknow";
            }
            MobclickAgent.onEvent(getBaseContext(), "news_read", channel);
            return null;
        }
    }
}
