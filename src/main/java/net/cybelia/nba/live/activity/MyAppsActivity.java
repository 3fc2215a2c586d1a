/*
 * Lists recommended apps in a ListView. onCreate starts a background task that gathers entries
 * from the bundled my_apps XML resource and, when SHOW_3RD_PART_APPS is set, from AppsAdsUtils.
 * onPostExecute wraps the result in a new MyAppAdapter and hides the progress view. The adapter
 * draws bundled entries from an icon resource and remote entries through GlideDisplayUtils, and
 * tapping a row opens that entry's URL in BrowserActivity.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.ad.data.AbstractAdData;
import net.cybelia.nba.live.ad.data.AppAdData;
import net.cybelia.nba.live.ad.data.MyAppAdData;
import net.cybelia.nba.live.ad.util.AppsAdsUtils;
import net.cybelia.nba.live.ad.util.MyAppsAdsUtils;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.GlideDisplayUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class MyAppsActivity extends BaseActivity implements
        View.OnClickListener {

    private View mProgress;

    private ListView mListApps;
    private MyAppAdapter mAdapter;

    private TextView mTextTitle;

    private ImageButton mBtnBack;

    /**
     * Gates the third-party entries in doInBackground. As a static boolean with no initializer it
     * starts false, and no code in this class assigns it.
     */
    private static boolean SHOW_3RD_PART_APPS;

    /**
     * Looks up the tapped entry through the adapter's bounds-checked get, so an out-of-range
     * position yields null and the tap is ignored. An entry without a URL shows a failure toast
     * instead of opening.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            AbstractAdData ad = mAdapter.get(position);
            if (ad != null) {
                String url = ad.getUrl();
                if (url != null) {
                    BrowserActivity.open(MyAppsActivity.this, url, true, false);
                } else {
                    toast(R.string.open_failure);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apps);

        mProgress = findViewById(R.id.progress);
        mListApps = (ListView) findViewById(R.id.listApps);
        mTextTitle = (TextView) findViewById(R.id.textTitle);

        mListApps.setOnItemClickListener(mOnItemClickListener);

        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);

        mTextTitle.setText(R.string.recommend);

        loadData();
    }

    /**
     * Each call runs a new task, and each finishing task replaces the adapter with its own list.
     */
    private void loadData() {
        LoadAppsAsyncTask task = new LoadAppsAsyncTask();
        task.execute();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    private ArrayList<AppAdData> getAdApps() {
        return AppsAdsUtils.getInstance(getBaseContext()).getAppsAds();
    }

    /**
     * Gathers the entries off the main thread and installs them on it. The progress view is shown
     * before the work starts and hidden after the list is set.
     */
    private class LoadAppsAsyncTask extends
            AbstractAsyncTask<Void, ArrayList<AbstractAdData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<AbstractAdData> doInBackground(Void... params) {
            ArrayList<AbstractAdData> data = new ArrayList<AbstractAdData>();

            // Bundled entries are added first, so they lead the list ahead of any third-party
            // ones.
            ArrayList<MyAppAdData> myAds = MyAppsAdsUtils.getMyAppsAds(
                    getBaseContext(), R.xml.my_apps);
            if (myAds != null) {
                data.addAll(myAds);
            }

            if (SHOW_3RD_PART_APPS) {
                ArrayList<AppAdData> apps = getAdApps();
                if (apps != null) {
                    // Null entries are skipped. Each kept entry has translate called with the
                    // context before it is added, still on the background thread.
                    for (AppAdData app : apps) {
                        if (app != null) {
                            app.translate(getBaseContext());
                            data.add(app);
                        }
                    }
                }
            }

            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<AbstractAdData> result) {
            super.onPostExecute(result);

            // A fresh adapter is built for every result rather than updating the old one, so the
            // list shows exactly this result.
            mAdapter = new MyAppAdapter(result);
            mListApps.setAdapter(mAdapter);

            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read-only adapter over the task's list, where a null list counts as empty.
     */
    private final class MyAppAdapter extends BaseAdapter {

        private ArrayList<AbstractAdData> mAllData;

        public MyAppAdapter(ArrayList<AbstractAdData> data) {
            mAllData = data;
        }

        @Override
        public int getCount() {
            if (mAllData != null) {
                return mAllData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mAllData != null && position >= 0
                    && position < mAllData.size()) {
                return mAllData.get(position);
            }
            return null;
        }

        /**
         * Typed twin of getItem with the same bounds check, used by the click listener and by
         * getView.
         */
        public AbstractAdData get(int position) {
            if (mAllData != null && position >= 0
                    && position < mAllData.size()) {
                return mAllData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated, and its views cached in a ViewHolder tag, only
            // when no convertView is passed in.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.my_apps_item,
                        parent, false);

                holder = new ViewHolder();
                holder.imageIcon = (ImageView) convertView
                        .findViewById(R.id.imageIcon);
                holder.textName = (TextView) convertView
                        .findViewById(R.id.textName);
                holder.textDesc = (TextView) convertView
                        .findViewById(R.id.textDesc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AbstractAdData item = get(position);
            if (item != null) {
                // Bundled entries supply a drawable resource id, while third-party entries supply
                // an image URL.
                if (item instanceof MyAppAdData) {
                    MyAppAdData myAd = (MyAppAdData) item;
                    holder.imageIcon.setImageResource(myAd.getIcon());
                } else if (item instanceof AppAdData) {
                    AppAdData app = (AppAdData) item;
                    String imageUrl = app.getImage();
                    // When NormalUtils.displayImage returns false, the URL is cleared.
                    // GlideDisplayUtils then receives null together with my_app_default for both
                    // drawable arguments.
                    if (!NormalUtils.displayImage(getBaseContext())) {
                        imageUrl = null;
                    }
                    GlideDisplayUtils.display(
                            getBaseContext(),
                            holder.imageIcon,
                            imageUrl,
                            R.drawable.my_app_default,
                            R.drawable.my_app_default);
                }

                // Name and description are set the same way for both kinds of entry.
                holder.textName.setText(item.getName());
                holder.textDesc.setText(item.getDesc());
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView imageIcon;
            private TextView textName, textDesc;
        }
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, MyAppsActivity.class);
        context.startActivity(intent);
    }
}
