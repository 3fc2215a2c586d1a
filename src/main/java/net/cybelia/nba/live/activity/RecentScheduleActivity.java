/*
 * Shows recent games as a series of date groups, each holding a pair of tables: the left one lists
 * each game's time and season label, the right one its teams, score, status and TV channels.
 * onCreate checks connectivity and either starts LoadDataTask or shows the no-network message
 * without loading anything. The task fetches the matches in doInBackground, then either builds the
 * rows with addSchedules or shows the no-data message, hides the progress view and shows a prompt
 * about horizontal scrolling.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ScheduleList;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NBAUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class RecentScheduleActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Progress view shown while the task runs; the task checks it for null before each use.
     */
    private View mProgress;
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    /**
     * Container that receives one inflated group view per date.
     */
    private LinearLayout mGroupData;
    private TextView mTextEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_schedule);
        mGroupData = (LinearLayout) findViewById(R.id.groupData);
        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTextTitle = (TextView) findViewById(R.id.textTitle);
        mTextEmpty = (TextView) findViewById(R.id.textEmpty);
        mTextTitle.setText(R.string.recent_game);
        mProgress = findViewById(R.id.progress);
        mBtnBack.setOnClickListener(this);

        // When offline no task is started and the empty text shows the no-network message; nothing
        // here retries later.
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
     * Builds rows in list order, opening a new group whenever a match's date is non-null and
     * differs from the previous group's date. Grouping relies on matches with the same date being
     * adjacent: dates A, A, B, A give three groups, with the last A on its own. A match with a
     * null date joins the current group, or is dropped when no group exists yet. Null matches are
     * skipped.
     */
    private void addSchedules(List<ScheduleList.ScheduleMatch> matches) {
        // These three carry the current group across iterations; preDate starts null, so the first
        // non-null date always opens a group.
        String preDate = null;
        TableLayout groupRight = null;
        TableLayout groupLeft = null;
        for (ScheduleList.ScheduleMatch match : matches) {
            if (match != null) {
                String date = match.getDate();
                boolean firstOfGroup = date != null && !date.equals(preDate);
                if (firstOfGroup) {
                    View groupView = mLayoutInflater.inflate(R.layout.group_top,
                            mGroupData, false);
                    TextView textTitle = (TextView) groupView
                            .findViewById(R.id.textTitle);
                    groupRight = (TableLayout) groupView
                            .findViewById(R.id.groupRight);
                    groupLeft = (TableLayout) groupView
                            .findViewById(R.id.groupLeft);
                    textTitle.setText(date);
                    textTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    mGroupData.addView(groupView);
                    preDate = date;
                }
                // Both tables come from the same group view, so they are null together, and only
                // before the first group is opened.
                if (groupRight != null && groupLeft != null) {
                    View itemView = mLayoutInflater.inflate(
                            R.layout.data_item, groupRight, false);
                    View itemView2 = mLayoutInflater.inflate(
                            R.layout.left_item2, groupLeft, false);
                    TextView textLeft1 = (TextView) itemView2
                            .findViewById(R.id.textLeft1);
                    TextView textLeft2 = (TextView) itemView2
                            .findViewById(R.id.textLeft2);
                    TextView text1 = (TextView) itemView
                            .findViewById(R.id.text1);
                    TextView text2 = (TextView) itemView
                            .findViewById(R.id.text2);
                    TextView text3 = (TextView) itemView
                            .findViewById(R.id.text3);
                    TextView text4 = (TextView) itemView
                            .findViewById(R.id.text4);
                    TextView text5 = (TextView) itemView
                            .findViewById(R.id.text5);
                    TextView text6 = (TextView) itemView
                            .findViewById(R.id.text6);
                    TextView text7 = (TextView) itemView
                            .findViewById(R.id.text7);
                    TextView text8 = (TextView) itemView
                            .findViewById(R.id.text8);
                    TextView text9 = (TextView) itemView
                            .findViewById(R.id.text9);
                    TextView text10 = (TextView) itemView
                            .findViewById(R.id.text10);
                    TextView text11 = (TextView) itemView
                            .findViewById(R.id.text11);
                    TextView text12 = (TextView) itemView
                            .findViewById(R.id.text12);
                    TextView text13 = (TextView) itemView
                            .findViewById(R.id.text13);
                    TextView text14 = (TextView) itemView
                            .findViewById(R.id.text14);
                    TextView text15 = (TextView) itemView
                            .findViewById(R.id.text15);
                    TextView text16 = (TextView) itemView
                            .findViewById(R.id.text16);
                    TextView text17 = (TextView) itemView
                            .findViewById(R.id.text17);
                    TextView text18 = (TextView) itemView
                            .findViewById(R.id.text18);
                    TextView text19 = (TextView) itemView
                            .findViewById(R.id.text19);
                    TextView text20 = (TextView) itemView
                            .findViewById(R.id.text20);
                    textLeft1.setText(match.getTime());
                    // Season and type are joined with no separator.
                    textLeft2.setText(match.getSeason() + match.getType());
                    text1.setText(match.getAway_name());
                    // The away score comes first, e.g. away 98 and home 102 give "98 - 102".
                    text2.setText(match.getAway_score() + " - "
                            + match.getHome_score());
                    text3.setText(match.getHome_name());
                    text4.setText(match.getStatus());
                    String[] tv = match.getTv();
                    // Channels are joined with a full-width comma and no trailing separator, e.g.
                    // {"A","B","C"} gives "A，B，C"; a null or empty array shows the not-available
                    // string.
                    StringBuffer sb = new StringBuffer();
                    if (tv != null && tv.length > 0) {
                        for (int i = 0; i < tv.length; i++) {
                            sb.append(tv[i]);
                            if (i < tv.length - 1) {
                                sb.append("，");
                            }
                        }
                        text5.setText(sb.toString());
                    } else {
                        text5.setText(R.string.not_available);
                    }
                    // The shared row layout has twenty cells; this screen fills only the first
                    // five and hides the other fifteen.
                    text6.setVisibility(View.GONE);
                    text7.setVisibility(View.GONE);
                    text8.setVisibility(View.GONE);
                    text9.setVisibility(View.GONE);
                    text10.setVisibility(View.GONE);
                    text11.setVisibility(View.GONE);
                    text12.setVisibility(View.GONE);
                    text13.setVisibility(View.GONE);
                    text14.setVisibility(View.GONE);
                    text15.setVisibility(View.GONE);
                    text16.setVisibility(View.GONE);
                    text17.setVisibility(View.GONE);
                    text18.setVisibility(View.GONE);
                    text19.setVisibility(View.GONE);
                    text20.setVisibility(View.GONE);
                    // The first match of each group is styled as the title row and later matches
                    // as plain item rows, even though every row carries match data.
                    if (firstOfGroup) {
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
                    // Rows go into both tables in the same order, so the nth left row lines up
                    // with the nth right row.
                    groupRight.addView(itemView);
                    groupLeft.addView(itemView2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mBtnBack == v) {
            finish();
        }
    }

    /**
     * The fetch happens in doInBackground, while views are changed only in onPreExecute and
     * onPostExecute.
     */
    private class LoadDataTask extends AbstractAsyncTask<Void, List<ScheduleList.ScheduleMatch>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<ScheduleList.ScheduleMatch> doInBackground(Void... params) {
            // Whatever NBAUtils returns is passed unchanged to onPostExecute.
            List<ScheduleList.ScheduleMatch> matches = NBAUtils.getRecentSchedule();
            return matches;
        }

        @Override
        protected void onPostExecute(List<ScheduleList.ScheduleMatch> matches) {
            super.onPostExecute(matches);
            // An empty result shows the no-data message instead of rows.
            if (!NormalUtils.isEmpty(matches)) {
                mTextEmpty.setVisibility(View.GONE);
                addSchedules(matches);
            } else {
                mTextEmpty.setVisibility(View.VISIBLE);
                mTextEmpty.setText(R.string.no_data);
            }
            // The progress view is hidden on both branches.
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
            // The scroll prompt is shown after every load, with or without data.
            displayFunctionPrompt(R.string.left_right_scroll);
        }

    }

    /**
     * No extras are passed, because the screen fetches its own data.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, RecentScheduleActivity.class);
        context.startActivity(intent);
    }
}
