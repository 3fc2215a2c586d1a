/*
 * Shows news of one category as a paged list of 20 items per page, with a progress footer while
 * more may follow. Each page is first read from the local LocalNews table by LoadNewsTask; an
 * empty local page is asked of Bmob instead, and what Bmob returns is saved locally and then
 * shown. Scrolling to the end while idle loads the next page unless one is loading or paging has
 * ended. refresh() bumps mRefreshCount, resets paging and deletes every LocalNews row, and any
 * load begun before it compares its saved count and discards its result. Read titles are grayed
 * using NewsReadingRecord entries and clicks, kept in mMapOfStatus.
 */
package net.cybelia.nba.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.BrowserActivity;
import net.cybelia.nba.live.activity.ReadNewsActivity;
import net.cybelia.nba.live.bmob.News;
import net.cybelia.nba.live.config.Configuration;
import net.cybelia.nba.live.litepal.LocalNews;
import net.cybelia.nba.live.litepal.NewsReadingRecord;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.GlideDisplayUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.NormalUtils;

import org.litepal.crud.DataSupport;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	/**
	 * Category 0 leaves the Bmob query unfiltered, yet local reads still match category 0, which
	 * is what insertData stamps on saved rows in that case; only this category records its newest
	 * item with setNewsUpdated.
	 */
	private static final int DEFAULT_CATEGORY = 0;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 是否还有更多数据
	 */
	private boolean mAlsoHasData = true;
	/**
	 * 新闻列表
	 */
	private ListView mListNews;
	private NewsAdapter mAdapter;
	/**
	 * true:表示点击后去内置浏览器
	 * false：表示点击后去另外一个ReadNewsActivity
	 */
	private boolean mToBrowser = false;
	private TextView mTextEmpty;
	/**
	 * Maps objectId to read; only true is ever stored, so a missing key means unread.
	 */
	private HashMap<String, Boolean> mMapOfStatus = null;
	private LayoutInflater mLayoutInflater;
	/**
	 * Counts items shown since the last refresh; 0 marks the very first one.
	 */
	private int mIndex = 0;
	/**
	 * Zero-based page number; the local offset and the Bmob skip are both mPage*20.
	 */
	private int mPage= 0;
	/**
	 * 是否正在加载一页：加载完之前，滑动到最后不再加载下一页
	 */
	private boolean mLoading = false;
	/**
	 * 刷新次数：刷新前开始的加载，其结果不再显示和缓存
	 */
	private int mRefreshCount = 0;
	private View mProgress;
	private Configuration mConfig;
	private int mCategory = DEFAULT_CATEGORY;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		mContext = getActivity().getBaseContext();
		mConfig = Configuration.getInstance(mContext);
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		mListNews = (ListView) view.findViewById(R.id.listNews);
		mTextEmpty = (TextView) view.findViewById(R.id.textEmpty);
		mProgress = inflater.inflate(R.layout.custom_progress_color, mListNews, false);
		mAdapter = new NewsAdapter();
		// The footer counts as the last list position, which the end-of-list check in
		// onScrollStateChanged relies on and which item clicks can also hit.
		mListNews.addFooterView(mProgress);
		mListNews.setAdapter(mAdapter);
		mListNews.setOnItemClickListener(this);
		mListNews.setOnScrollListener(this);
		// Created before loadData so displayNewsList and getView can use it.
		mMapOfStatus = new HashMap<String, Boolean>();
		//获取当前新闻的种类
		Bundle data = getArguments();
		if(data != null) {
			mCategory = data.getInt("extra_category",DEFAULT_CATEGORY);
		}
		loadData();
		return view;
	}
	
	public void setArguments(int category) {
		Bundle data = new Bundle();
		data.putInt("extra_category", category);
		setArguments(data);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void refresh() {
		// Bumped first so every task and Bmob callback already in flight sees a different count
		// and drops its page.
		mRefreshCount++;
		mIndex = 0;
		mPage = 0;
		mAlsoHasData = true;
		if(mMapOfStatus != null) {
			mMapOfStatus.clear();
		}
		if(mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		// Removes local rows of every category, not only this one, so the next pages for any
		// category come from Bmob again.
		deleteAllNews();
		loadData();
	}
	private int deleteAllNews() {
		return DataSupport.deleteAll(LocalNews.class);
	}
	private void loadData() {
		// Cleared by displayNewsList; while true, reaching the end does not start another page.
		mLoading = true;
		new LoadNewsTask().execute();
	}
	
	/**
	 * Asks Bmob for one page of 20: page 2 skips 40 rows and returns rows 41 to 60 at most.
	 */
	private void loadDataFromBmob(final int page) {
		BmobQuery<News> bmobQuery = new BmobQuery<News>();
		//只能查询发布后得新闻
		bmobQuery.addWhereEqualTo("visibility", 1);
		//查询某类别下新闻
		if(mCategory > 0) {
			bmobQuery.addWhereEqualTo("category", mCategory);
		}
		//按照最后一次修改时间排序
		bmobQuery.order("-updatedAt");
		//每页的数据
		bmobQuery.setLimit(20);
		//起始位置，分页用到
		bmobQuery.setSkip(page*20);
		final int refreshCount = mRefreshCount;
		bmobQuery.findObjects(new FindListener<News>() {

			@Override
			public void done(List<News> newsList, BmobException e) {
				if(refreshCount != mRefreshCount) {
					// A page asked for before a refresh is not shown.
					return;
				}
				// Both calls accept a null or empty list. For display, such a list ends paging,
				// unless it comes from a failed request.
				insertData(newsList);
				displayNewsList(newsList);
				if(e != null) {
					// A failed request does not end paging: the next scroll to the end asks for
					// this page again.
					mPage = page - 1;
					mAlsoHasData = true;
					mProgress.setVisibility(View.VISIBLE);
				}
			}
			
		});
	}
	/**
	 * 显示新闻列表
	 */
	private void displayNewsList(List<News> newsList) {
		mLoading = false;
		if(!NormalUtils.isEmpty(newsList)) {
			mAdapter.addAll(newsList);
			mAdapter.notifyDataSetChanged();
			//当获取的新闻完全不足每页应有的数量就表示已经是最后一页，
			if(newsList.size() < 20) {
				// A page of 13 items ends paging here; a full page of 20 keeps it open, and an
				// empty next page ends it in the else branch.
				mAlsoHasData = false;
			}
			for(News news : newsList) {
				String objectId = news.getObjectId();
				boolean exist = DataSupport.isExist(NewsReadingRecord.class, "objectId = ?",objectId);
				if(exist) {
					mMapOfStatus.put(objectId, exist);
				}
				// Only the first item since a refresh, in the default category, is passed to
				// setNewsUpdated; mIndex keeps counting for the rest.
				if(mIndex == 0 && mCategory == DEFAULT_CATEGORY) {
					mConfig.setNewsUpdated(objectId);
				}
				mIndex++;
			}
		} else {
			//不再有更多的数据了
			mAlsoHasData = false;
		}
		if(!mAlsoHasData) {
			//隐藏加载进度
			mProgress.setVisibility(View.GONE);
		}
		// The empty message depends on the whole list, not this page, so an empty later page keeps
		// earlier items on screen.
		if(mAdapter == null || mAdapter.getCount() == 0) {
			if(NetworkUtils.isConnected(mContext)) {
				mTextEmpty.setText(R.string.no_data);
			} else {
				mTextEmpty.setText(R.string.no_network);
			}
			mTextEmpty.setVisibility(View.VISIBLE);
		} else {
			mTextEmpty.setVisibility(View.GONE);
		}
	}
	/**
	 * 向本地数据库添加
	 */
	private void insertData(List<News> data) {
		// Null entries are skipped and each row is stamped with this fragment's category, which is
		// what the local read filters on.
		if(data != null && data.size() > 0) {
			List<LocalNews> localNewsList = new ArrayList<LocalNews>();
			for(News news : data) {
				if(news != null) {
					LocalNews localNews = new LocalNews(news);
					localNews.setCategory(mCategory);
					localNewsList.add(localNews);
				}
			}
			DataSupport.saveAll(localNewsList);
		}
	}
	private void display(Context context,ImageView imageView,String url) {
		GlideDisplayUtils.display(mContext, imageView, url, R.drawable.ic_news_default, R.drawable.ic_news_loading);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click on the footer row gives a position one past the data, for which get returns
		// null, so nothing opens.
		News news = mAdapter.get(position);
		if(news != null) {
			String url = news.getUrl();
			if(mToBrowser) {
				//到内置浏览器
				BrowserActivity.open(getActivity(), url, true, false);
			} else {
				//到阅读界面
				ReadNewsActivity.open(getActivity(), news);
			}
			// Grays the clicked row at once; the map entry keeps it gray when getView redraws or
			// recycles the row.
			if(view.getTag() != null) {
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.textTitle.setTextColor(getResources().getColor(R.color.gray));
			}
			mMapOfStatus.put(news.getObjectId(), true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE) {
			// The last visible position includes the footer progress row. Reaching it while more
			// data remains and no page is loading loads the next page.
			if(view.getLastVisiblePosition() == view.getCount()-1) {
				//滑动到了最后
				if(mAlsoHasData && !mLoading) {
					// Advanced before loading; a failed Bmob request moves it back.
					mPage++;
					loadData();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	private class ViewHolder {
		private ImageView imgIcon;
		private TextView textTitle;
		private TextView textBrief;
	}

	private class NewsAdapter extends BaseAdapter {

		/**
		 * Holds every page shown since the last refresh, in the order they were added.
		 */
		private ArrayList<News> mAllData;
		
		public NewsAdapter() {
			mAllData = new ArrayList<News>();
		}

		public void addAll(List<News> newsList) {
			if(mAllData == null) {
				mAllData = new ArrayList<News>();
			}
			if(newsList != null) {
				mAllData.addAll(newsList);
			}
		}
		/**
		 * Returns null outside the data, which covers the footer position.
		 */
		public News get(int position) {
			if(mAllData != null && position>=0 && position<mAllData.size()) {
				return mAllData.get(position);
			}
			return null;
		}
		@Override
		public int getCount() {
			if(mAllData != null) {
				return mAllData.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(mAllData != null && position>=0 && position<mAllData.size()) {
				return mAllData.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void clear(){
			if(mAllData != null) {
				mAllData.clear();
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.news_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
				viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
				viewHolder.textBrief = (TextView) convertView.findViewById(R.id.textBrief);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			News news = get(position);
			if(news != null) {
				String title = news.getTitle();
				String brief = news.getBrief();
				String iconUrl = news.getThumbnail();
				Boolean status = mMapOfStatus.get(news.getObjectId());
				if(status != null && status) {
					//已读取
					viewHolder.textTitle.setTextColor(getResources().getColor(R.color.gray));
				} else {
					viewHolder.textTitle.setTextColor(getResources().getColor(R.color.title_item_color));
				}
				if(!TextUtils.isEmpty(title)) {
					// Title and brief are read as HTML, so markup in them is rendered rather than
					// shown as text.
					viewHolder.textTitle.setText(Html.fromHtml(title));
				} else {
					viewHolder.textTitle.setText(R.string.not_available);
				}
				if(!TextUtils.isEmpty(brief)) {
					viewHolder.textBrief.setText(Html.fromHtml(brief));
				} else {
					viewHolder.textBrief.setText(R.string.not_available);
				}
				display(mContext,viewHolder.imgIcon,iconUrl);
			}
			return convertView;
		}
		
	}
	private class LoadNewsTask extends AbstractAsyncTask<Void, List<News>> {
		/**
		 * Captured when loadData creates the task, so a refresh during the read makes
		 * onPostExecute skip the page.
		 */
		private int mRefresh = mRefreshCount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress.setVisibility(View.VISIBLE);
			mTextEmpty.setVisibility(View.GONE);
		}
		@Override
		protected List<News> doInBackground(Void... params) {
			List<News> newsList = null;
			int offset = mPage * 20;
			// Newest updatedAt first, matching the Bmob order.
			List<LocalNews> localNewsList = DataSupport
					.where("category = ?", String.valueOf(mCategory))
					.order("updatedAt desc")
					.limit(20)
					.offset(offset)
					.find(LocalNews.class);
			if(localNewsList != null && localNewsList.size() > 0) {
				newsList = new ArrayList<News>();
				for(LocalNews news : localNewsList) {
					if(news != null) {
						newsList.add(new News(news));
					}
				}
			}
			return newsList;
		}
		@Override
		protected void onPostExecute(List<News> result) {
			super.onPostExecute(result);
			if(mRefresh != mRefreshCount) {
				// A page read before a refresh is not shown.
				return;
			}
			// A non-empty local page is shown as is, even when shorter than 20, which ends paging;
			// only an empty local page goes to Bmob.
			if(!NormalUtils.isEmpty(result)) {
				displayNewsList(result);
			} else {
				//本地数据为空，则读取在线数据
				loadDataFromBmob(mPage);
			}
		}
		
		
	}
}
