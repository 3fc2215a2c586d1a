/*
 * Shows a grid of channels fetched in the background by NBAUtils.getChannel. A tap opens
 * NewsActivity with the chosen channel's name and category and logs an analytics event.
 * LoadDataTask shows the progress view and hides the button line before loading. Afterwards it
 * installs a ChannelAdapter and shows the line only when the list is not empty.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ChannelData;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NBAUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class ChannelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private GridView mGridChannel;
    private View mProgress;
    private View mLineOfButton;

    /**
     * Stays null until LoadDataTask receives a non-empty list; onItemClick checks for that.
     */
    private ChannelAdapter mAdapter;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_channel);

        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTextTitle = (TextView) findViewById(R.id.textTitle);
        mGridChannel = (GridView) findViewById(R.id.gridChannel);
        mProgress = findViewById(R.id.progress);
        mLineOfButton = findViewById(R.id.lineOfButton);

        mBtnBack.setOnClickListener(this);
        mGridChannel.setOnItemClickListener(this);

        mTextTitle.setText(R.string.qdxw_label);

        loadData();
    }

    private void loadData() {
        new LoadDataTask().execute();
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            // get returns null for an out-of-range position, so a bad index is ignored rather than
            // opening a screen.
            ChannelData data = mAdapter.get(position);
            if (data != null) {
                String name = data.getName();
                // 打开该频道的新闻页面
                NewsActivity.open(this, name, data.getCategory());

                // 纪录 event
                MobclickAgent.onEvent(getBaseContext(), "team_news_click", name);
            }
        }
    }

    private class LoadDataTask extends AbstractAsyncTask<Void, List<ChannelData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
            // The line below the grid stays hidden unless channels actually load.
            mLineOfButton.setVisibility(View.GONE);
        }

        @Override
        protected List<ChannelData> doInBackground(Void... params) {
            return NBAUtils.getChannel(getBaseContext());
        }

        @Override
        protected void onPostExecute(List<ChannelData> channels) {
            super.onPostExecute(channels);

            // On a null or empty result the grid gets no adapter, and only the progress view is
            // hidden.
            if (!NormalUtils.isEmpty(channels)) {
                mAdapter = new ChannelAdapter(channels);
                mGridChannel.setAdapter(mAdapter);
                mLineOfButton.setVisibility(View.VISIBLE);
            }

            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    private class ChannelAdapter extends BaseAdapter {
        /**
         * Holds the caller's list by reference rather than a copy.
         */
        public List<ChannelData> mAllData;

        public ChannelAdapter(List<ChannelData> lists) {
            mAllData = lists;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mAllData != null ? mAllData.size() : 0;
        }

        /**
         * Bounds-checked typed lookup: with three channels, pos 2 returns the last one and pos 3
         * or -1 returns null. getItem repeats the same check but returns Object for the adapter
         * contract.
         */
        public ChannelData get(int pos) {
            ChannelData data = null;
            if (mAllData != null && pos >= 0 && pos < mAllData.size()) {
                data = mAllData.get(pos);
            }
            return data;
        }

        @Override
        public Object getItem(int pos) {
            Object data = null;
            if (mAllData != null && pos >= 0 && pos < mAllData.size()) {
                data = mAllData.get(pos);
            }
            return data;
        }

        @Override
        public long getItemId(int pos) {
            // The position doubles as the id, so ids are not stable if the list changes.
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup group) {
            final ViewHolder holder;
            // A row view is inflated only when none is recycled; its child views are cached in the
            // tag, so later reuse skips findViewById.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.channel_item, group, false);
                holder = new ViewHolder();
                holder.mImageIcon = (ImageView) view.findViewById(R.id.imgIcon);
                holder.mTextName = (TextView) view.findViewById(R.id.textName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ChannelData data = get(pos);
            // When data is null, a recycled view keeps the previous row's text and icon.
            if (data != null) {
                String name = data.getName();
                // getIcon yields a drawable resource id, which is why setImageResource is used.
                int icon = data.getIcon();
                holder.mTextName.setText(name);
                holder.mImageIcon.setImageResource(icon);
            }
            return view;
        }

        private class ViewHolder {
            private ImageView mImageIcon;
            private TextView mTextName;
        }
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, ChannelActivity.class));
    }
}
