/*
 * Shows a table of team statistics for one stat type, taking its title, the type and a highlight
 * column from the launching intent. When the network is up, a background task fills mAllData with
 * a blank placeholder followed by the fetched teams. Its completion on the UI thread inflates the
 * table container, keeps its two tables and calls nextPage for the first page. nextPage then
 * appends rows twenty entries at a time into two parallel tables, tracking progress in mPage and
 * mIndex, and the load-more button calls it again for each further page.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.TeamList;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NBAUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.NormalUtils;

/**
 * One listener serves both the back button and the load-more button; onClick tells them apart by
 * comparing the view reference.
 */
public class TeamDataActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextTitle;
    private ImageButton mBtnBack;
    private LinearLayout mGroupData;
    private TableLayout mGroupLeft;
    private TableLayout mGroupRight;
    private Button mBtnLoadMore;
    private TextView mTextEmpty;
    private View mProgress;
    /**
     * Count of pages already appended; it advances only when nextPage actually adds rows, so mPage
     * * 20 is always the mAllData index of the next entry to show.
     */
    private int mPage = 0;
    /**
     * Rows appended so far across all pages; zero means the next row is the header, which is why
     * the placeholder at index 0 of mAllData gets column titles instead of its own fields.
     */
    private int mIndex = 0;
    private String mTitle = null;
    /**
     * Replaced in onCreate by the extra whenever an intent is present.
     */
    private String mType = "points";
    /**
     * Zero-based index into the twenty stat cells text1 to text20 whose cell gets the title style
     * on every row; -1 highlights nothing, and values of 20 or more are ignored.
     */
    private int mColumn = -1;
    /**
     * Set by the background task and read by nextPage; element 0 is the blank header placeholder,
     * so its size is the number of fetched teams plus one.
     */
    private List<TeamList.Team> mAllData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_data);

        mGroupData = (LinearLayout) findViewById(R.id.groupData);
        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTextTitle = (TextView) findViewById(R.id.textTitle);
        mBtnLoadMore = (Button) findViewById(R.id.btnLoadMore);
        mTextEmpty = (TextView) findViewById(R.id.textEmpty);
        mProgress = findViewById(R.id.progress);

        mBtnBack.setOnClickListener(this);
        mBtnLoadMore.setOnClickListener(this);

        // These keys match the ones open writes; a missing int extra falls back to -1, meaning no
        // highlighted column.
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("extra_title");
            mType = intent.getStringExtra("extra_type");
            mColumn = intent.getIntExtra("extra_column", -1);
        }

        if (null != mTitle) {
            mTextTitle.setText(mTitle);
        }

        // Without a connection no task starts and mAllData stays null, so nextPage's null guard
        // turns any later call into a no-op.
        if (NetworkUtils.isConnected(getBaseContext())) {
            loadData();
        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
            mTextEmpty.setText(R.string.no_network);
        }
    }

    private void loadData() {
        LoadDataTask task = new LoadDataTask();
        task.execute();
    }

    /**
     * Fetches on a background thread and returns true when the fetch produced no teams, which
     * onPostExecute turns into the no_data message.
     */
    private class LoadDataTask extends AbstractAsyncTask<Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A fresh list on each run with the placeholder added first, so index 0 is the header
            // row however many teams come back.
            mAllData = new ArrayList<>();
            // Empty first entry stands for the header row
            TeamList.Team titles = new TeamList.Team();
            mAllData.add(titles);

            List<TeamList.Team> teams = NBAUtils.getTeamData(getBaseContext(), mType);

            // Only the fetched list is tested, so the placeholder alone never counts as data.
            boolean isEmpty = NormalUtils.isEmpty(teams);
            if (!isEmpty) {
                mAllData.addAll(teams);
            }
            return isEmpty;
        }

        @Override
        protected void onPostExecute(Boolean isEmpty) {
            super.onPostExecute(isEmpty);
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
            if (isEmpty) {
                mTextEmpty.setVisibility(View.VISIBLE);
                mTextEmpty.setText(R.string.no_data);
            } else {
                mTextEmpty.setVisibility(View.GONE);
                // Inflated without attaching, then added explicitly; the two tables looked up here
                // are what nextPage appends to, so nextPage must run after these assignments.
                View groupView = mLayoutInflater.inflate(R.layout.group_top, mGroupData, false);
                TextView textTitle = (TextView) groupView.findViewById(R.id.textTitle);
                mGroupRight = (TableLayout) groupView.findViewById(R.id.groupRight);
                mGroupLeft = (TableLayout) groupView.findViewById(R.id.groupLeft);
                textTitle.setVisibility(View.GONE);
                mGroupData.addView(groupView);
                displayFunctionPrompt(R.string.left_right_scroll);
                nextPage();
            }
        }
    }

    /**
     * Appends entries [mPage*20, min((mPage+1)*20, size)) to both tables, for example with 31
     * entries (header plus 30 teams), the first call shows 0 to 19 and keeps load-more visible,
     * and the second shows 20 to 30 and hides it.
     */
    private void nextPage() {
        if (mAllData == null) {
            return;
        }
        int start = mPage * 20;
        int end;
        int len = mAllData.size();
        // Once every entry has been shown, start is at or past len, nothing is added and mPage is
        // left unchanged, so repeated calls change nothing.
        if (start < len) {
            // Strict less-than hides the button when a page ends exactly at the last entry: with
            // 40 entries, page 1 gives 40 < 40 false, so end is 40 and load-more is hidden.
            if ((mPage + 1) * 20 < len) {
                end = (mPage + 1) * 20;
                mBtnLoadMore.setVisibility(View.VISIBLE);
            } else {
                end = len;
                mBtnLoadMore.setVisibility(View.GONE);
            }

            for (int i = start; i < end; i++) {
                TeamList.Team data = mAllData.get(i);

                // A null entry is skipped without advancing mIndex, so the next non-null entry
                // takes its place in the header check.
                if (data == null) {
                    continue;
                }

                // Each entry yields one row in each table, appended in the same order, so row n of
                // the left table (rank and name) lines up with row n of the right table (the stat
                // columns).
                View viewRight = mLayoutInflater.inflate(R.layout.data_item, mGroupRight, false);
                View viewLeft = mLayoutInflater.inflate(R.layout.left_item2, mGroupLeft, false);
                TextView textLeft1 = (TextView) viewLeft.findViewById(R.id.textLeft1);
                TextView textLeft2 = (TextView) viewLeft.findViewById(R.id.textLeft2);
                TextView text1 = (TextView) viewRight.findViewById(R.id.text1);
                TextView text2 = (TextView) viewRight.findViewById(R.id.text2);
                TextView text3 = (TextView) viewRight.findViewById(R.id.text3);
                TextView text4 = (TextView) viewRight.findViewById(R.id.text4);
                TextView text5 = (TextView) viewRight.findViewById(R.id.text5);
                TextView text6 = (TextView) viewRight.findViewById(R.id.text6);
                TextView text7 = (TextView) viewRight.findViewById(R.id.text7);
                TextView text8 = (TextView) viewRight.findViewById(R.id.text8);
                TextView text9 = (TextView) viewRight.findViewById(R.id.text9);
                TextView text10 = (TextView) viewRight.findViewById(R.id.text10);
                TextView text11 = (TextView) viewRight.findViewById(R.id.text11);
                TextView text12 = (TextView) viewRight.findViewById(R.id.text12);
                TextView text13 = (TextView) viewRight.findViewById(R.id.text13);
                TextView text14 = (TextView) viewRight.findViewById(R.id.text14);
                TextView text15 = (TextView) viewRight.findViewById(R.id.text15);
                TextView text16 = (TextView) viewRight.findViewById(R.id.text16);
                TextView text17 = (TextView) viewRight.findViewById(R.id.text17);
                TextView text18 = (TextView) viewRight.findViewById(R.id.text18);
                TextView text19 = (TextView) viewRight.findViewById(R.id.text19);
                TextView text20 = (TextView) viewRight.findViewById(R.id.text20);


                // Only the first rendered row takes this branch; its data object is the blank
                // placeholder, whose fields are ignored in favour of the column title strings.
                if (mIndex == 0) {
                    textLeft1.setText(R.string.rank);
                    textLeft2.setText(R.string.team_name);
                    text1.setText(R.string.games_played);
                    text2.setText(R.string.wins);
                    text3.setText(R.string.losses);
                    text4.setText(R.string.win_pct);
                    text5.setText(R.string.minutes);
                    text6.setText(R.string.points);
                    text7.setText(R.string.field_goals);
                    text8.setText(R.string.field_goals_pct);
                    text9.setText(R.string.three_points);
                    text10.setText(R.string.three_points_pct);
                    text11.setText(R.string.free_throws);
                    text12.setText(R.string.free_throws_pct);
                    text13.setText(R.string.offensive_rebounds);
                    text14.setText(R.string.all_rebounds);
                    text15.setText(R.string.assists);
                    text16.setText(R.string.turnovers);
                    text17.setText(R.string.assists_turnover_ratio);
                    text18.setText(R.string.steals);
                    text19.setText(R.string.blocks);
                    text20.setText(R.string.personal_fouls);
                } else {
                    textLeft1.setText(data.getRank());
                    textLeft2.setText(data.getTeam_name());
                    text1.setText(data.getGames());
                    text2.setText(data.getWins());
                    text3.setText(data.getLosses());
                    // Percent fields are parsed as fractions and shown with two decimals, for
                    // example "0.4567" gives 0.4567 * 10000 = 4567, then 4567 / 100.0f = 45.67,
                    // shown as "45.67%"; an unparsable value shows "0.0%", and an empty one leaves
                    // the cell untouched.
                    String win_pct = data.getWin_pct();
                    if (!TextUtils.isEmpty(win_pct)) {
                        float f;
                        try {
                            f = Float.parseFloat(win_pct);
                        } catch (Exception e) {
                            e.printStackTrace();
                            f = 0.0f;
                        }
                        // Math.round returns an int here, and dividing by the float 100.0f is what
                        // brings back the two decimal places.
                        text4.setText(Math.round(f * 100.0f * 100.0f) / 100.0f + "%");
                    }
                    text5.setText(data.getMinutes());
                    text6.setText(data.getPoints());
                    // Made and attempted counts are joined with a hyphen, for example 38 and 84
                    // give "38-84".
                    text7.setText(data.getField_goals_made() + "-" + data.getField_goals_att());
                    String field_goals_pct = data.getField_goals_pct();
                    if (!TextUtils.isEmpty(field_goals_pct)) {
                        float f;
                        try {
                            f = Float.parseFloat(field_goals_pct);
                        } catch (Exception e) {
                            e.printStackTrace();
                            f = 0.0f;
                        }
                        text8.setText(Math.round(f * 100.0f * 100.0f) / 100.0f + "%");
                    }
                    text9.setText(data.getThree_points_made() + "-" + data.getThree_points_att());
                    String three_points_pct = data.getThree_points_pct();
                    if (!TextUtils.isEmpty(three_points_pct)) {
                        float f;
                        try {
                            f = Float.parseFloat(three_points_pct);
                        } catch (Exception e) {
                            e.printStackTrace();
                            f = 0.0f;
                        }
                        text10.setText(Math.round(f * 100.0f * 100.0f) / 100.0f + "%");
                    }
                    text11.setText(data.getFree_throws_made() + "-" + data.getFree_throws_att());
                    String free_throws_pct = data.getFree_throws_pct();
                    if (!TextUtils.isEmpty(free_throws_pct)) {
                        float f;
                        try {
                            f = Float.parseFloat(free_throws_pct);
                        } catch (Exception e) {
                            e.printStackTrace();
                            f = 0.0f;
                        }
                        text12.setText(Math.round(f * 100.0f * 100.0f) / 100.0f + "%");
                    }
                    text13.setText(data.getOffensive_rebounds());
                    text14.setText(data.getRebounds());
                    text15.setText(data.getAssists());
                    text16.setText(data.getTurnovers());
                    text17.setText(data.getAssists_turnover_ratio());
                    text18.setText(data.getSteals());
                    text19.setText(data.getBlocks());
                    text20.setText(data.getPersonal_fouls());
                }

                // Header cells and data cells get different styles; the highlight step below runs
                // after this so that it overrides the item style on the chosen column.
                if (mIndex == 0) {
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
                } else if (mIndex > 0) {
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

                // The list order maps mColumn to a cell, for example mColumn 5 selects text6, the
                // points column, and it is restyled on the header and on every team row so the
                // whole column stands out.
                if (mColumn >= 0) {
                    List<TextView> list = new ArrayList<>();
                    list.add(text1);
                    list.add(text2);
                    list.add(text3);
                    list.add(text4);
                    list.add(text5);
                    list.add(text6);
                    list.add(text7);
                    list.add(text8);
                    list.add(text9);
                    list.add(text10);
                    list.add(text11);
                    list.add(text12);
                    list.add(text13);
                    list.add(text14);
                    list.add(text15);
                    list.add(text16);
                    list.add(text17);
                    list.add(text18);
                    list.add(text19);
                    list.add(text20);
                    if (mColumn < list.size()) {
                        setStyleOfTitle(list.get(mColumn));
                    }
                }

                mGroupRight.addView(viewRight);
                mGroupLeft.addView(viewLeft);
                // Counted only for rows actually appended, so after the first row mIndex is above
                // zero for every later row, on this page and on the following ones.
                mIndex++;
            }
            // Moves to the next page only after rows were added, keeping mPage * 20 aligned with
            // the next unshown entry.
            mPage++;
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison is enough because both buttons were registered with this same
        // listener in onCreate.
        if (mBtnBack == v) {
            finish();
        } else if (mBtnLoadMore == v) {
            nextPage();
        }
    }

    /**
     * Starts this activity with the three extras onCreate reads; column selects which stat column
     * to highlight, and a negative value highlights none.
     */
    public static void open(Context context, String title, String type, int column) {
        Intent i = new Intent(context, TeamDataActivity.class);
        i.putExtra("extra_title", title);
        i.putExtra("extra_type", type);
        i.putExtra("extra_column", column);
        context.startActivity(i);
    }
}
