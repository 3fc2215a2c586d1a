/*
 * Lists matches for a ListView, one row per MatchList.Match, showing both teams' logos, names and
 * scores plus the game type and a status string from NBAUtils. The adapter holds the list it is
 * given rather than a copy, so set, add, clear and remove change that same list object. None of
 * them calls notifyDataSetChanged, so the view refreshes only when the caller does. Positions are
 * range-checked in get and getItem but not in remove.
 */
package net.cybelia.nba.live.app;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.MatchList;
import net.cybelia.nba.live.util.NBAUtils;

public class MatchAdapter extends BaseAdapter {

	private List<MatchList.Match> mAllData;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public MatchAdapter(Context context, List<MatchList.Match> allData) {
		this.mContext = context;
		this.mAllData = allData;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * The framework's observable throws on a null observer, so a null argument is ignored here
	 * instead.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Null is replaced by a new empty list, so later add and getCount calls work on an empty list
	 * rather than on null.
	 */
	public void set(List<MatchList.Match> allData) {
		if (allData == null) {
			mAllData = new ArrayList<MatchList.Match>();
		} else {
			mAllData = allData;
		}
	}
	
	/**
	 * Creates the backing list lazily if none was ever set.
	 */
	public void add(MatchList.Match data) {
		if (mAllData == null) {
			mAllData = new ArrayList<MatchList.Match>();
		}
		mAllData.add(data);
	}

	/**
	 * Empties the current list in place, which also empties the list object a caller passed in.
	 */
	public void clear() {
		if (mAllData != null) {
			mAllData.clear();
		}
	}

	public MatchList.Match get(int position) {
		if (mAllData != null) {
			if (position >= 0 && position < mAllData.size()) {
				return mAllData.get(position);
			}
		}
		return null;
	}

	/**
	 * Unlike get, there is no range check: an out-of-range location throws
	 * IndexOutOfBoundsException from the list, and a null list gives null.
	 */
	public MatchList.Match remove(int location) {
		if (mAllData != null) {
			return mAllData.remove(location);
		}
		return null;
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
		if (mAllData != null) {
			if (position >= 0 && position < mAllData.size()) {
				return mAllData.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.match_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageTeam1 = (ImageView)convertView.findViewById(R.id.imageTeam1);
			viewHolder.textTeam1 = (TextView)convertView.findViewById(R.id.textTeam1);
			viewHolder.imageTeam2 = (ImageView)convertView.findViewById(R.id.imageTeam2);
			viewHolder.textTeam2 = (TextView)convertView.findViewById(R.id.textTeam2);
			viewHolder.textGame = (TextView)convertView.findViewById(R.id.textGame);
			viewHolder.textStatus = (TextView)convertView.findViewById(R.id.textStatus);
			viewHolder.textScore1 = (TextView)convertView.findViewById(R.id.textScore1);
			viewHolder.textScore2 = (TextView)convertView.findViewById(R.id.textScore2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// A position with no match leaves whatever the recycled view last displayed.
		MatchList.Match data = get(position);

		if (data != null) {
			String teamId1 = data.getTeamId1();
			String teamId2 = data.getTeamId2();
			String teamName1 = data.getTeamName1();
			String teamName2 = data.getTeamName2();
			// Scores are read twice: the string forms are shown as text, while the int forms only
			// decide the colours below.
			String teamScore1 = data.getTeamScore1();
			String teamScore2 = data.getTeamScore2();
			
			int score1 = data.getScore1();
			int score2 = data.getScore2();

			String game = data.getGameType();
			String stauts = NBAUtils.getStauts(mContext, data);
			
			// Logos are looked up from the team ids, while names are shown as given.
			viewHolder.imageTeam1.setImageResource(NBAUtils.getTeamLogoById(teamId1));
			viewHolder.textTeam1.setText(teamName1);
			viewHolder.imageTeam2.setImageResource(NBAUtils.getTeamLogoById(teamId2));
			viewHolder.textTeam2.setText(teamName2);

			viewHolder.textGame.setText(game);
			viewHolder.textStatus.setText(stauts);

			viewHolder.textScore1.setText(teamScore1);
			viewHolder.textScore2.setText(teamScore2);
			
			// A 0-0 score shows both sides gray. Otherwise the higher score uses the content
			// colour and the lower one gray, e.g. 98-95 highlights team 1; any other tie shows
			// both in the content colour.
			if (score1 == 0 && score2 == 0) {
				viewHolder.textScore1.setTextColor(mContext.getResources().getColor(R.color.gray));
				viewHolder.textScore2.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else if (score1 > score2) {
				viewHolder.textScore1.setTextColor(mContext.getResources().getColor(R.color.default_content_text_color));
				viewHolder.textScore2.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else if (score1 < score2) {
				viewHolder.textScore1.setTextColor(mContext.getResources().getColor(R.color.gray));
				viewHolder.textScore2.setTextColor(mContext.getResources().getColor(R.color.default_content_text_color));
			} else {
				viewHolder.textScore1.setTextColor(mContext.getResources().getColor(R.color.default_content_text_color));
				viewHolder.textScore2.setTextColor(mContext.getResources().getColor(R.color.default_content_text_color));
			}
			
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public ImageView imageTeam1;
		public ImageView imageTeam2;
		public TextView textTeam1;
		public TextView textTeam2;
		public TextView textGame;
		public TextView textStatus;
		public TextView textScore1;
		public TextView textScore2;
	}
}
