/*
 * Shows NBA team standings as grouped tables, one group for each key of a map fetched in the
 * background. open builds the launching Intent with a title and a division flag. onCreate reads
 * them back and shows the title. It starts the load only when the network is connected; otherwise
 * it shows the no-network message. The background task picks division or conference standings by
 * that flag, and onPostExecute either shows the no-data message or passes the map to addTeams.
 * addTeams puts a blank header entry at the front of each group, and addTeam builds one row per
 * entry across a left table and a right table.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.TeamRanking;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NBAUtils;
import net.cybelia.nba.live.util.NetworkUtils;

public class TeamRankingActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mGroupData;
	private ImageButton mBtnBack;
	private TextView mTextEmpty;
	private TextView mTextTitle;
	private View mProgress;

	private String mTitle = null;
	/**
	 * Both are set from the launching Intent in onCreate; mDivision stays false when the extra is
	 * absent, so conference standings are the default.
	 */
	private boolean mDivision = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_ranking);
		mGroupData = (LinearLayout) findViewById(R.id.groupData);
		mBtnBack = (ImageButton) findViewById(R.id.btnBack);
		mTextTitle = (TextView) findViewById(R.id.textTitle);
		mTextEmpty = (TextView) findViewById(R.id.textEmpty);
		mProgress = findViewById(R.id.progress);
		mBtnBack.setOnClickListener(this);

		// The extra keys must match the ones written in open, or the title stays unset and
		// conference standings are loaded.
		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra("extra_title");
			mDivision = intent.getBooleanExtra("extra_division", false);
		}
		if (mTitle != null) {
			mTextTitle.setText(mTitle);
		}

		// Without a connection no task is started, so the progress view is never shown and no
		// tables are built.
		boolean connected = NetworkUtils.isConnected(getBaseContext());
		if (connected) {
			loadData();
		} else {
			mTextEmpty.setVisibility(View.VISIBLE);
			mTextEmpty.setText(R.string.no_network);
		}
	}

	private void loadData() {
		new LoadDatacTask().execute();
	}

	/**
	 * Groups follow the map's own key iteration order, and each key becomes a group title. The
	 * blank TeamRanking added first is never read for data, because addTeam turns whatever row
	 * lands at index 0 into the column header row.
	 */
	private void addTeams(Map<String, List<TeamRanking>> teamRankings) {
		Set<String> keys = teamRankings.keySet();
		if (keys != null) {
			for (String key : keys) {
				List<TeamRanking> trs = new ArrayList<TeamRanking>();
				// Head
				trs.add(new TeamRanking());
				// Data
				trs.addAll(teamRankings.get(key));
				addTeam(key, trs);
			}
		}
	}

	private void addTeam(String title, List<TeamRanking> trs) {
		// Inflated without attaching, so the group is added to mGroupData only once, after all its
		// rows are built.
		View group = mLayoutInflater.inflate(R.layout.group_top, mGroupData,
				false);
		TextView textTitle = (TextView) group.findViewById(R.id.textTitle);
		TableLayout tableRight = (TableLayout) group
				.findViewById(R.id.groupRight);
		TableLayout tableLeft = (TableLayout) group.findViewById(R.id.groupLeft);

		textTitle.setText(title);
		textTitle.setTypeface(Typeface.DEFAULT_BOLD);

		// index counts only the rows actually added, so a skipped null entry does not shift which
		// row becomes the header.
		int index = 0;
		for (TeamRanking tr : trs) {
			if (tr == null) {
				continue;
			}
			// Each entry yields a pair of rows: one in the left table for rank and team name, and
			// one in the right table for statistics. Both are added together at the end of the
			// loop, so the two tables keep the same row count and line up.
			View item = mLayoutInflater.inflate(R.layout.data_item,
					tableRight, false);
			View itemLeft = mLayoutInflater.inflate(R.layout.left_item2,
					tableLeft, false);
			TextView textLeft1 = (TextView) itemLeft
					.findViewById(R.id.textLeft1);
			TextView textLeft2 = (TextView) itemLeft
					.findViewById(R.id.textLeft2);
			TextView text1 = (TextView) item.findViewById(R.id.text1);
			TextView text2 = (TextView) item.findViewById(R.id.text2);
			TextView text3 = (TextView) item.findViewById(R.id.text3);
			TextView text4 = (TextView) item.findViewById(R.id.text4);
			TextView text5 = (TextView) item.findViewById(R.id.text5);
			TextView text6 = (TextView) item.findViewById(R.id.text6);
			TextView text7 = (TextView) item.findViewById(R.id.text7);
			TextView text8 = (TextView) item.findViewById(R.id.text8);
			TextView text9 = (TextView) item.findViewById(R.id.text9);
			TextView text10 = (TextView) item.findViewById(R.id.text10);
			TextView text11 = (TextView) item.findViewById(R.id.text11);
			TextView text12 = (TextView) item.findViewById(R.id.text12);
			TextView text13 = (TextView) item.findViewById(R.id.text13);
			TextView text14 = (TextView) item.findViewById(R.id.text14);
			TextView text15 = (TextView) item.findViewById(R.id.text15);
			TextView text16 = (TextView) item.findViewById(R.id.text16);
			TextView text17 = (TextView) item.findViewById(R.id.text17);
			TextView text18 = (TextView) item.findViewById(R.id.text18);
			TextView text19 = (TextView) item.findViewById(R.id.text19);
			TextView text20 = (TextView) item.findViewById(R.id.text20);

			// Only text1 to text13 carry values on this screen, so the remaining columns of the
			// shared row layout are hidden.
			text14.setVisibility(View.GONE);
			text15.setVisibility(View.GONE);
			text16.setVisibility(View.GONE);
			text17.setVisibility(View.GONE);
			text18.setVisibility(View.GONE);
			text19.setVisibility(View.GONE);
			text20.setVisibility(View.GONE);

			if (index == 0) {
				textLeft1.setText(R.string.rank);
				textLeft2.setText(R.string.team_name);
				text1.setText(R.string.wins);
				text2.setText(R.string.losses);
				text3.setText(R.string.win_pct);
				text4.setText(R.string.games_behind);
				text5.setText(R.string.points_for);
				text6.setText(R.string.points_against);
				text7.setText(R.string.point_diff);
				text8.setText(R.string.home_wins_losses);
				text9.setText(R.string.road_wins_losses);
				text10.setText(R.string.conference_wins_losses);
				text11.setText(R.string.division_wins_losses);
				text12.setText(R.string.last_10_wins_losses);
				text13.setText(R.string.streak_wins_losses);
			} else {
				textLeft1.setText(tr.getRank());
				textLeft2.setText(tr.getTeam_name());
				text1.setText(tr.getWins());
				text2.setText(tr.getLosses());
				// win_pct is a fraction turned into a percent with up to two decimals. For
				// example, "0.5" gives 0.5*100*100 = 5000, rounds to 5000, and divided by 100f
				// becomes 50.0, shown as "50.0%"; "0.6667" shows as "66.67%". An unparsable value
				// leaves rate at 0, and an empty value leaves text3 unset.
				String win_pct = tr.getWin_pct();
				if (!TextUtils.isEmpty(win_pct)) {
					float rate = 0;
					try {
						rate = Float.parseFloat(win_pct);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					float percent = Math.round(rate * 100 * 100) / 100f;
					text3.setText(percent + "%");
				}
				text4.setText(tr.getGames_behind());
				text5.setText(tr.getPoints_for());
				text6.setText(tr.getPoints_against());
				text7.setText(tr.getPoint_diff());
				// Each record column is shown as a wins and losses pair through the
				// wins_losses_format string resource.
				text8.setText(getString(R.string.wins_losses_format,
						tr.getHome_wins(), tr.getHome_losses()));
				text9.setText(getString(R.string.wins_losses_format,
						tr.getRoad_wins(), tr.getRoad_losses()));
				text10.setText(getString(R.string.wins_losses_format,
						tr.getConference_wins(), tr.getConference_losses()));
				text11.setText(getString(R.string.wins_losses_format,
						tr.getDivision_wins(), tr.getDivision_losses()));
				text12.setText(getString(R.string.wins_losses_format,
						tr.getLast_10_wins(), tr.getLast_10_losses()));

				// The streak kind is compared as an exact string, so any other value, including
				// null, shows "--".
				String winOrLoss = tr.getStreak_kind();
				if ("win".equals(winOrLoss)) {
					text13.setText(getString(R.string.streak_win,
							tr.getStreak_length()));
				} else if ("loss".equals(winOrLoss)) {
					text13.setText(getString(R.string.streak_loss,
							tr.getStreak_length()));
				} else {
					text13.setText("--");
				}
			}

			// The same index test picks the style: header cells get the title style and data cells
			// the item style, hidden columns included.
			if (index == 0) {
				setStyleOfTitle(textLeft1);
				setStyleOfTitle(textLeft2);
				setStyleOfTitle(text1);
				setStyleOfTitle(text2);
				setStyleOfTitle(text3);
				setStyleOfTitle(text4);
				setStyleOfTitle(text5);
				setStyleOfTitle(text6);
				setStyleOfTitle(text7);
				setStyleOfTitle(text8);
				setStyleOfTitle(text9);
				setStyleOfTitle(text10);
				setStyleOfTitle(text11);
				setStyleOfTitle(text12);
				setStyleOfTitle(text13);
				setStyleOfTitle(text14);
				setStyleOfTitle(text15);
				setStyleOfTitle(text16);
				setStyleOfTitle(text17);
				setStyleOfTitle(text18);
				setStyleOfTitle(text19);
				setStyleOfTitle(text20);
			} else {
				setStyleOfItem(textLeft1);
				setStyleOfItem(textLeft2);
				setStyleOfItem(text1);
				setStyleOfItem(text2);
				setStyleOfItem(text3);
				setStyleOfItem(text4);
				setStyleOfItem(text5);
				setStyleOfItem(text6);
				setStyleOfItem(text7);
				setStyleOfItem(text8);
				setStyleOfItem(text9);
				setStyleOfItem(text10);
				setStyleOfItem(text11);
				setStyleOfItem(text12);
				setStyleOfItem(text13);
				setStyleOfItem(text14);
				setStyleOfItem(text15);
				setStyleOfItem(text16);
				setStyleOfItem(text17);
				setStyleOfItem(text18);
				setStyleOfItem(text19);
				setStyleOfItem(text20);
			}
			tableRight.addView(item);
			tableLeft.addView(itemLeft);
			index++;
		}
		mGroupData.addView(group);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, in onCreate.
		if (v == mBtnBack) {
			finish();
		}
	}

	/**
	 * Runs the standings fetch off the UI thread; mProgress is shown before the fetch and hidden
	 * after it, and is null-checked each time.
	 */
	private class LoadDatacTask extends
			AbstractAsyncTask<Void, Map<String, List<TeamRanking>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mProgress != null) {
				mProgress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Map<String, List<TeamRanking>> doInBackground(Void... params) {
			Map<String, List<TeamRanking>> data = null;
			if (mDivision) {
				data = NBAUtils.getTeamDivision(getBaseContext());
			} else {
				data = NBAUtils.getTeamConference(getBaseContext());
			}
			return data;
		}

		@Override
		protected void onPostExecute(Map<String, List<TeamRanking>> result) {
			super.onPostExecute(result);
			// A null map and an empty map are handled the same way, as no data.
			if (result == null || result.isEmpty()) {
				mTextEmpty.setVisibility(View.VISIBLE);
				mTextEmpty.setText(R.string.no_data);
			} else {
				mTextEmpty.setVisibility(View.GONE);
				addTeams(result);
			}
			if (mProgress != null) {
				mProgress.setVisibility(View.GONE);
			}
			// The prompt is shown whether or not data arrived.
			displayFunctionPrompt(R.string.left_right_scroll);
		}
	}

	/**
	 * Entry point for callers; the extras written here are the ones onCreate reads back.
	 */
	public static void open(Context context, String title, boolean division) {
		Intent intent = new Intent(context, TeamRankingActivity.class);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_division", division);
		context.startActivity(intent);
	}
}
