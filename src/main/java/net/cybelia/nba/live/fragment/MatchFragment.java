/*
 * Shows the matches of one day kept in mMatchCalendar: either a fixed date passed as arguments, or
 * a day that starts today and moves with the previous, next and today controls. Every load runs
 * LoadDataTask, which first records on the UI thread the connection state, whether the day is
 * today and a copy of the day. It then fetches and sorts that day's list in the background while
 * flagging matches not started, in progress or at halftime, and finally drops the result if the
 * day has since changed, or shows the list or a message. For today, a flagged match makes it post
 * another load after REFRESH_MATCH_INTERVAL; each new load and onDestroyView remove a pending one.
 */
package net.cybelia.nba.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.MatchDetailsActivity;
import net.cybelia.nba.live.app.MatchAdapter;
import net.cybelia.nba.live.data.MatchList.Match;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NBAUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class MatchFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * 间隔20秒自动刷新数据
	 */
	public static final long REFRESH_MATCH_INTERVAL = 20000;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 是否需要刷新
	 */
	private boolean mRefreshMatch = false;
	/**
	 * true就按日期加载，否则就加载当天
	 */
	private boolean mLoadMatchByDate = false;
	/**
	 * 用于刷新比赛数据
	 */
	private Handler mHandler = new Handler();
	/**
	 * Orders by ascending getIndex(); when either side is null the two compare equal.
	 */
	private Comparator<Match> mMatchComparator = new Comparator<Match>() {

		/**
		 * 比赛按照index升序排列
		 */
		@Override
		public int compare(Match lhs, Match rhs) {
			if(lhs != null && rhs != null) {
				return lhs.getIndex() - rhs.getIndex();
			}
			return 0;
		}
		
	};
	private MatchAdapter mAdapter;
	private ListView mListMatch;
	private TextView mBtnToday;
	private TextView mTextEmpty;
	private TextView mTextDate;
	private ImageButton mBtnNext;
	private ImageButton mBtnPrevious;
	private View mProgress;
	private View mGroupDate;
	/**
	 * The day being shown; the day buttons and the arguments change it, and each load works on its
	 * own copy.
	 */
	private Calendar mMatchCalendar;
	
	/**
	 * 按时间自动刷新比赛
	 */
	private Runnable mRefreshMatchesTask = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
		
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity().getBaseContext();
		View view = inflater.inflate(R.layout.fragment_match, container, false);
		mGroupDate = view.findViewById(R.id.groupDate);
		mBtnPrevious = (ImageButton) view.findViewById(R.id.btnPrevious);
		mBtnNext = (ImageButton) view.findViewById(R.id.btnNext);
		mListMatch = (ListView) view.findViewById(R.id.listMatch);
		mTextDate = (TextView) view.findViewById(R.id.textDate);
		mBtnToday = (TextView) view.findViewById(R.id.btnToday);
		mTextEmpty = (TextView) view.findViewById(R.id.textEmpty);
		mProgress = view.findViewById(R.id.progress);
		mBtnPrevious.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnToday.setOnClickListener(this);
		mListMatch.setOnItemClickListener(this);
		mMatchCalendar = Calendar.getInstance();
		//获取参数，如果为空就直接获取今天的，否则获取传入的日期
		Bundle data = getArguments();
		if(data != null) {
			String action = data.getString("extra_action");
			// Only this action, as written by setArguments(int,int,int), selects a fixed date;
			// missing arguments or any other action load today.
			if("net.cybelia.nba.live.action.ACTION_MATCH_BY_DATE".equals(action)) {
				//按日期加载
				mLoadMatchByDate = true;
				int year = data.getInt("extra_year");
				int month = data.getInt("extra_month");
				int day = data.getInt("extra_day");
				loadMatchByDate(year, month, day);
			} else {
				loadTodayMatch();
			}
		}else {
			loadTodayMatch();
		}
		if(mLoadMatchByDate) {
			mGroupDate.setVisibility(View.GONE);
		} else {
			mGroupDate.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Writes the action and date keys that onCreateView reads; month is 1-12 as loadMatchByDate
	 * expects.
	 */
	public void setArguments(int year,int month,int day) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_action", "net.cybelia.nba.live.action.ACTION_MATCH_BY_DATE");
		bundle.putInt("extra_year", year);
		bundle.putInt("extra_month", month);
		bundle.putInt("extra_day", day);
		setArguments(bundle);
	}
	public void refresh() {
		loadData();
	}
	/**
	 * Resets the day to the current time, which also makes isToday true for the load.
	 */
	private void loadTodayMatch() {
		long time = System.currentTimeMillis();
		mMatchCalendar.setTimeInMillis(time);
		loadData();
	}
	/**
	 * 按日期加载比赛
	 * @param monthOfYear 1-12
	 */
	public void loadMatchByDate(int year,int monthOfYear,int dayOfMonth) {
		mMatchCalendar.set(Calendar.YEAR, year);
		// Calendar.MONTH counts from 0, so monthOfYear 3 is stored as 2, which is March. Only the
		// date fields change; the time of day is kept from before.
		mMatchCalendar.set(Calendar.MONTH, monthOfYear-1);
		mMatchCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		loadData();
	}
	
	private void loadPreviousDayMatch() {
		// add carries over month and year: January 1 minus one day is December 31 of the year
		// before.
		mMatchCalendar.add(Calendar.DATE, -1);
		loadData();
	}
	
	private void loadNextDayMatch() {
		mMatchCalendar.add(Calendar.DATE, 1);
		loadData();
	}
	
	private void loadData() {
		// Each call starts a new task even if one is running; overlapping results are sorted out
		// in onPostExecute by comparing day copies.
		new LoadDataTask().execute();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandler.removeCallbacks(mRefreshMatchesTask);
	}
	
	/**
	 * Today means both days give the same text under the date_format resource; it is false while
	 * the fragment is not added.
	 */
	private boolean isToday() {
		if(isAdded()) {
			String dateFormat = getString(R.string.date_format);
			CharSequence dateOfTimeLine = DateFormat.format(dateFormat,mMatchCalendar);
			CharSequence dateOfToday = DateFormat.format(dateFormat,System.currentTimeMillis());
			if(dateOfTimeLine != null && dateOfToday != null) {
				return dateOfToday.equals(dateOfTimeLine);
			}
		}
		return false;
	}
	
	/**
	 * 显示日期
	 */
	private void displayDate() {
		if(isAdded()) {
			String format = getString(R.string.date_format2);
			CharSequence date = DateFormat.format(format, mMatchCalendar);
			mTextDate.setText(date);
		}
	}
	/**
	 * 加载比赛数据
	 */
	private class LoadDataTask extends AbstractAsyncTask<Void, List<Match>> {
		private boolean mConnected;
		private boolean mToday;
		private Calendar mCalendar;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mConnected = NetworkUtils.isConnected(mContext);
			mToday = isToday();
			// The day is copied here too, since the day buttons change mMatchCalendar while
			// doInBackground runs.
			mCalendar = (Calendar) mMatchCalendar.clone();
			// Cleared before each load; doInBackground then ORs in each match's live state, so
			// only the latest list decides on auto-refresh.
			mRefreshMatch = false;
			mTextEmpty.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			// Drops a reload posted by an earlier load, since this load will decide again whether
			// to post one.
			mHandler.removeCallbacks(mRefreshMatchesTask);
			displayDate();
			if(mToday) {
				mBtnToday.setVisibility(View.GONE);
			} else {
				mBtnToday.setVisibility(View.VISIBLE);
			}
		}
		@Override
		protected List<Match> doInBackground(Void... params) {
			List<Match> matches = null;
			// With no connection nothing is fetched, so the list stays null and onPostExecute
			// shows no_network.
			if(mConnected) {
				if(mToday) {
					//当天的比赛
					matches = NBAUtils.getTodayMatcheList(mContext);
				} else {
					//其它日期的比赛
					matches = NBAUtils.getMatchListByDate(mContext, mCalendar);
				}
			}
			if(!NormalUtils.isEmpty(matches)) {
				//排序
				Collections.sort(matches, mMatchComparator);
				for(Match match : matches) {
					if(match != null) {
						boolean isProgress = match.isProgress();
						boolean isCreated = match.isCreated();
						/*
						 * 如果当前有比赛未开始、正在进行或中场休息就赋值true，以便刷新
						 */
						boolean state = isProgress | isCreated | match.isHalftime();
						// A match that is only created, not started, already makes state true, and
						// one true state makes mRefreshMatch true for the whole list.
						mRefreshMatch |= state;
					}
				}
			}
			return matches;
		}
		
		@Override
		protected void onPostExecute(List<Match> result) {
			super.onPostExecute(result);
			// For example, pressing next twice quickly leaves the first load's copy one day behind
			// mMatchCalendar, so its list is dropped.
			if(!mCalendar.equals(mMatchCalendar)) {
				// The day buttons have left this day since the load began, so the load of the day
				// now shown follows and shows its own list.
				return;
			}
			// A null or empty result shows a message instead: no_match when connected and
			// no_network otherwise, using the connection state taken before the load.
			if(!NormalUtils.isEmpty(result)) {
				mAdapter = new MatchAdapter(mContext, result);
				mListMatch.setAdapter(mAdapter);
				mListMatch.setVisibility(View.VISIBLE);
				mTextEmpty.setVisibility(View.GONE);
			} else {
				if(mConnected) {
					mTextEmpty.setText(R.string.no_match);
				} else {
					mTextEmpty.setText(R.string.no_network);
				}
				mListMatch.setVisibility(View.GONE);
				mTextEmpty.setVisibility(View.VISIBLE);
			}
			// The posted task calls loadData again, so while today has a flagged match the list
			// reloads every 20 seconds; once none is flagged, the cycle stops.
			if(mToday) {
				//只有当天才支持自动刷新
				if(mRefreshMatch) {
					mHandler.postDelayed(mRefreshMatchesTask, REFRESH_MATCH_INTERVAL);
				}
			}
			mProgress.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mAdapter stays null until a non-empty list has been shown, so clicks before that do
		// nothing.
		if(mAdapter != null) {
			Match m = mAdapter.get(position);
			if(m != null) {
				MatchDetailsActivity.open(getActivity(),m);
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v == mBtnPrevious) {
			//上一天
			loadPreviousDayMatch();
		} else if(v == mBtnNext) {
			//下一天
			loadNextDayMatch();
		} else if(v == mBtnToday) {
			//今天
			loadTodayMatch();
		}
	}
}
