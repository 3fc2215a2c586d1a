/*
 * Shows a list of options picked by the integer passed in the fragment's arguments, then opens a
 * screen for whichever item is tapped. A background task fetches the ItemData list through
 * NormalUtils.getItmes and binds it to an ItemAdapter. A tap clears that item's "new" flag and may
 * show a rating prompt for ids in mHashMapOfForce. Otherwise it logs an analytics event and, by
 * the item's id, opens an activity or a bundled HTML asset page. Static helpers keep the "new"
 * flags and the rating-gate flag in SettingsUtils. When the prompt is accepted, the next onPause
 * stores false so the gate stops.
 */
package net.cybelia.nba.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.AboutActivity;
import net.cybelia.nba.live.activity.BaseActivity;
import net.cybelia.nba.live.activity.BrowserActivity;
import net.cybelia.nba.live.activity.ChannelActivity;
import net.cybelia.nba.live.activity.MatchSearchActivity;
import net.cybelia.nba.live.activity.MyAppsActivity;
import net.cybelia.nba.live.activity.OptionActivity;
import net.cybelia.nba.live.activity.PlayerDataActivity;
import net.cybelia.nba.live.activity.RecentScheduleActivity;
import net.cybelia.nba.live.activity.TeamDataActivity;
import net.cybelia.nba.live.activity.TeamRankingActivity;
import net.cybelia.nba.live.app.ItemAdapter;
import net.cybelia.nba.live.data.ItemData;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NormalUtils;
import net.cybelia.nba.live.util.SettingsUtils;

public class OptionFragment extends Fragment {

	private Context mContext;
	private ListView mListOptions;
	private View mProgress;
	private int mOption;

	/**
	 * Key for the stored flag that turns the rating gate on; getForceLikeApp treats a missing
	 * value as true.
	 */
	private static final String KEY_FORCE_LIKE_APP = "key_force_like_app";// 强制评论应用
	/**
	 * Prefix for per-version, per-id "new" flag keys built in getNew and setNew.
	 */
	private static final String KEY_DISPLAY_NEW_FLAG = "key_display_new_flag";// 显示新功能标志

	/**
	 * One of the five conditions the click handler checks before showing the rating prompt.
	 */
	private static boolean SHOW_FORCE_RATING = true;
	private boolean mForceLikeApp = false;
	/**
	 * Fallback "new" flags by item id. setNew only writes for ids mapped to true here, and getNew
	 * reads this when nothing is stored.
	 */
	public static SparseBooleanArray mHashMapOfNew = new SparseBooleanArray();
	/**
	 * Item ids whose tap is blocked by the rating prompt while the stored gate flag is still true.
	 */
	public static SparseBooleanArray mHashMapOfForce = new SparseBooleanArray();
	static {
		mHashMapOfForce.append(R.id.id_team_conference, true);

		mHashMapOfForce.append(R.id.id_points_top, true);
		mHashMapOfForce.append(R.id.id_points_top2, true);

		mHashMapOfForce.append(R.id.id_assists_top, true);
		mHashMapOfForce.append(R.id.id_assists_top2, true);

		mHashMapOfForce.append(R.id.id_blocks_top, true);
		mHashMapOfForce.append(R.id.id_blocks_top2, true);

		mHashMapOfForce.append(R.id.id_three_points_pct_top, true);
		mHashMapOfForce.append(R.id.id_three_points_pct_top2, true);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// mAdapter is only set once LoadDataTask finishes, so taps can only reach items that
			// have been loaded.
			ItemData item = mAdapter.get(position);
			if (null != item) {
				int res = item.getId();
				// Passing false clears the item's "new" flag. The call returns true only for ids
				// marked in mHashMapOfNew whose write succeeded, and only then is the list redrawn
				// so the badge goes away.
				if (setNew(mContext, res, false)) {
					mAdapter.notifyDataSetChanged();
				}
				
				String title = item.getName();
				
				final FragmentActivity activity = getActivity();
				
				// All five conditions must hold. For example, tapping id_points_top while the
				// stored flag still has its default of true, ads are on and the host is a
				// BaseActivity shows the prompt and returns without opening anything. Tapping
				// id_rebounds_top skips the gate, because that id is not in mHashMapOfForce.
				boolean result1 = forceLikeApp(res);
				boolean result2 = getForceLikeApp();
				if (result1 && result2 && SHOW_FORCE_RATING && BaseActivity.mOnlineDisplayAds && activity instanceof BaseActivity) {
					((BaseActivity) activity).evaluateApp(R.string.unlock_new_function_message, R.string.encourage_label,
							R.string.refuse_label, mEncourage, null);
					return;
				}
				
				// Logged for every tap that gets past the gate, with the item's title as the
				// value.
				MobclickAgent.onEvent(mContext, "data_top", title);
				
				// Ids with no case fall to default and do nothing. The team and player versions of
				// the same stat pass the same key but different integers, for example 5 and 3 for
				// points.
				switch (res) {
				case R.id.id_team_conference:
					TeamRankingActivity.open(activity, title, false);
					break;
				case R.id.id_team_division:
					TeamRankingActivity.open(activity, title, true);
					break;
				case R.id.id_recent_game:
					RecentScheduleActivity.open(activity);
					break;
				case R.id.id_channel:
					ChannelActivity.open(activity);
					break;
				case R.id.id_match_search:
					MatchSearchActivity.open(activity);
					break;
				case R.id.id_qq_live:
					BrowserActivity.open(activity, "http://kbs.sports.qq.com/#nba", true, false);
					break;

				case R.id.id_points_top:
					TeamDataActivity.open(activity, title, "points", 5);
					break;
				case R.id.id_points_top2:
					PlayerDataActivity.open(activity, title, "points", 3);
					break;
				case R.id.id_rebounds_top:
					TeamDataActivity.open(activity, title, "rebounds", 13);
					break;
				case R.id.id_rebounds_top2:
					PlayerDataActivity.open(activity, title, "rebounds", 11);
					break;
				case R.id.id_assists_top:
					TeamDataActivity.open(activity, title, "assists", 14);
					break;
				case R.id.id_assists_top2:
					PlayerDataActivity.open(activity, title, "assists", 12);
					break;
				case R.id.id_blocks_top:
					TeamDataActivity.open(activity, title, "blocks", 18);
					break;
				case R.id.id_blocks_top2:
					PlayerDataActivity.open(activity, title, "blocks", 16);
					break;
				case R.id.id_steals_top:
					TeamDataActivity.open(activity, title, "steals", 17);
					break;
				case R.id.id_steals_top2:
					PlayerDataActivity.open(activity, title, "steals", 15);
					break;
				case R.id.id_turnovers_top:
					TeamDataActivity.open(activity, title, "turnovers", 15);
					break;
				case R.id.id_turnovers_top2:
					PlayerDataActivity.open(activity, title, "turnovers", 13);
					break;
				case R.id.id_field_goals_pct_top:
					TeamDataActivity.open(activity, title, "field_goals_pct", 7);
					break;
				case R.id.id_field_goals_pct_top2:
					PlayerDataActivity.open(activity, title, "field_goals_pct", 5);
					break;
				case R.id.id_three_points_pct_top:
					TeamDataActivity.open(activity, title, "three_points_pct", 9);
					break;
				case R.id.id_three_points_pct_top2:
					PlayerDataActivity.open(activity, title, "three_points_pct", 7);
					break;
				case R.id.id_free_throws_pct_top:
					TeamDataActivity.open(activity, title, "free_throws_pct", 11);
					break;
				case R.id.id_free_throws_pct_top2:
					PlayerDataActivity.open(activity, title, "free_throws_pct", 9);
					break;
					
				case R.id.id_my_apps:
					MyAppsActivity.open(activity);
					break;
				case R.id.id_like_app:
					// Opens the market page for this app's own package.
					NormalUtils.installAppOnMarket(activity, "net.cybelia.nba.live");
					break;
				case R.id.id_about:
					AboutActivity.open(activity);
					break;
					
				// The ic_nba_data, ic_nba_record and ic_nba_rule parent ids open another
				// OptionActivity with an XML option list. Their numbered children open a bundled
				// HTML page from the app's assets in BrowserActivity.
				case R.id.ic_nba_data:
					OptionActivity.open(activity, title, R.xml.nba_data_options);
					break;
				case R.id.ic_nba_data1:
					BrowserActivity.open(activity, "file:///android_asset/data/data1.html", true, false);
					break;
				case R.id.ic_nba_data2:
					BrowserActivity.open(activity, "file:///android_asset/data/data2.html", true, false);
					break;
				case R.id.ic_nba_data3:
					BrowserActivity.open(activity, "file:///android_asset/data/data3.html", true, false);
					break;
				case R.id.ic_nba_data4:
					BrowserActivity.open(activity, "file:///android_asset/data/data4.html", true, false);
					break;
				case R.id.ic_nba_data5:
					BrowserActivity.open(activity, "file:///android_asset/data/data5.html", true, false);
					break;
				case R.id.ic_nba_data6:
					BrowserActivity.open(activity, "file:///android_asset/data/data6.html", true, false);
					break;
				case R.id.ic_nba_data7:
					BrowserActivity.open(activity, "file:///android_asset/data/data7.html", true, false);
					break;
				case R.id.ic_nba_data8:
					BrowserActivity.open(activity, "file:///android_asset/data/data8.html", true, false);
					break;
				case R.id.ic_nba_data9:
					BrowserActivity.open(activity, "file:///android_asset/data/data9.html", true, false);
					break;

				case R.id.ic_nba_record:
					OptionActivity.open(activity, title, R.xml.nba_record_options);
					break;
				case R.id.ic_nba_record1:
					BrowserActivity.open(activity, "file:///android_asset/record/record1.html", true, false);
					break;
				case R.id.ic_nba_record2:
					BrowserActivity.open(activity, "file:///android_asset/record/record2.html", true, false);
					break;
				case R.id.ic_nba_record3:
					BrowserActivity.open(activity, "file:///android_asset/record/record3.html", true, false);
					break;
				case R.id.ic_nba_record4:
					BrowserActivity.open(activity, "file:///android_asset/record/record4.html", true, false);
					break;
				case R.id.ic_nba_record5:
					BrowserActivity.open(activity, "file:///android_asset/record/record5.html", true, false);
					break;
				case R.id.ic_nba_record6:
					BrowserActivity.open(activity, "file:///android_asset/record/record6.html", true, false);
					break;
				case R.id.ic_nba_record7:
					BrowserActivity.open(activity, "file:///android_asset/record/record7.html", true, false);
					break;
				case R.id.ic_nba_record8:
					BrowserActivity.open(activity, "file:///android_asset/record/record8.html", true, false);
					break;
				case R.id.ic_nba_record9:
					BrowserActivity.open(activity, "file:///android_asset/record/record9.html", true, false);
					break;

				case R.id.ic_nba_rule:
					OptionActivity.open(activity, title, R.xml.nba_rule_options);
					break;
				case R.id.ic_nba_rule1:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule1.html", true, false);
					break;
				case R.id.ic_nba_rule2:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule2.html", true, false);
					break;
				case R.id.ic_nba_rule3:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule3.html", true, false);
					break;
				case R.id.ic_nba_rule4:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule4.html", true, false);
					break;
				case R.id.ic_nba_rule5:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule5.html", true, false);
					break;
				case R.id.ic_nba_rule6:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule6.html", true, false);
					break;
				case R.id.ic_nba_rule7:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule7.html", true, false);
					break;
				case R.id.ic_nba_rule8:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule8.html", true, false);
					break;
				case R.id.ic_nba_rule9:
					BrowserActivity.open(activity, "file:///android_asset/rule/rule9.html", true, false);
					break;
				default:
					break;
				}
			}
		}

	};

	/**
	 * Runs when the user picks the encourage button on the rating prompt; the refuse button gets a
	 * null callback. It marks that the gate should be cleared on the next onPause, then opens the
	 * market page.
	 */
	private BaseActivity.Callback mEncourage = new BaseActivity.Callback() {

		@Override
		public void callback() {
			mForceLikeApp = true;
			NormalUtils.installAppOnMarket(getActivity(), "net.cybelia.nba.live");
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for the background load, the adapter, analytics and settings calls made later.
		mContext = getActivity().getBaseContext();

		View view = inflater.inflate(R.layout.fragment_option, container, false);

		mListOptions = (ListView) view.findViewById(R.id.listOptions);
		mProgress = view.findViewById(R.id.progress);

		mListOptions.setOnItemClickListener(mOnItemClickListener);

		// With no arguments, or with an option of -1, nothing is loaded and the list keeps no
		// adapter.
		Bundle arguments = getArguments();

		if (null != arguments) {
			mOption = arguments.getInt("extra_option", -1);

			if (-1 != mOption) {
				loadData();
			}
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// The stored flag is only cleared after the user accepted the prompt. After a refusal it
		// stays true and the gate shows again on the next gated tap.
		if (mForceLikeApp) {
			setForceLikeApp(false);
		}
	}

	/**
	 * Must be called before the fragment is added, because Fragment rejects new arguments once it
	 * is active. The key matches the one read in onCreateView.
	 */
	public void setArguments(int option) {
		Bundle args = new Bundle();
		args.putInt("extra_option", option);
		setArguments(args);
	}

	/**
	 * Creates a fresh task for each load rather than reusing one.
	 */
	private void loadData() {
		LoadDataTask task = new LoadDataTask();
		task.execute();
	}

	/**
	 * Shows the progress view, fetches the list off the main thread, then binds the list and hides
	 * the progress view.
	 */
	private class LoadDataTask extends AbstractAsyncTask<Void, ArrayList<ItemData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (mProgress != null) {
				mProgress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected ArrayList<ItemData> doInBackground(Void... args) {
			// mContext and mOption are both set in onCreateView before execute is called, so the
			// background thread reads settled values.
			return NormalUtils.getItmes(mContext, mOption);
		}

		@Override
		protected void onPostExecute(ArrayList<ItemData> list) {
			super.onPostExecute(list);

			// Replaces any earlier adapter, and the click handler uses this new one.
			mAdapter = new ItemAdapter(mContext, list);

			mListOptions.setAdapter(mAdapter);

			if (mProgress != null) {
				mProgress.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Stays null until the first load finishes.
	 */
	private ItemAdapter mAdapter;

	/**
	 * The key joins the prefix, the app version code and the id. For example, version 12 and id 7
	 * give "key_display_new_flag_12_7", so a flag cleared in one version shows again after the
	 * version code changes. If nothing is stored, the map is used, and ids missing from it read as
	 * false.
	 */
	public static boolean getNew(Context context, int id) {
		final String key = KEY_DISPLAY_NEW_FLAG + "_" + NormalUtils.getAppVersionCode(context) + "_" + id;
		if (SettingsUtils.hasKey(key)) {
			return SettingsUtils.getBoolean(key);
		} else {
			return mHashMapOfNew.get(id);
		}
	}

	/**
	 * Writes only for ids marked true in mHashMapOfNew, and returns the result of putBoolean. Any
	 * other id is a no-op that returns false, so callers skip the redraw.
	 */
	public static boolean setNew(Context context, int id, boolean value) {
		final String key = KEY_DISPLAY_NEW_FLAG + "_" + NormalUtils.getAppVersionCode(context) + "_" + id;
		if (mHashMapOfNew.get(id)) {
			return SettingsUtils.putBoolean(key, value);
		} else {
			return false;
		}
	}

	/**
	 * Ids missing from the map read as false, so only the ids added in the static block are gated.
	 */
	public static boolean forceLikeApp(int resource) {
		return mHashMapOfForce.get(resource);
	}

	/**
	 * Called from onPause with false once the prompt is accepted. That turns the gate off for
	 * every item.
	 */
	public static boolean setForceLikeApp(boolean value) {
		return SettingsUtils.putBoolean(KEY_FORCE_LIKE_APP, value);
	}

	/**
	 * Defaults to true, so the gate is on until false is first stored.
	 */
	public static boolean getForceLikeApp() {
		return SettingsUtils.getBoolean(KEY_FORCE_LIKE_APP, true);
	}

}
