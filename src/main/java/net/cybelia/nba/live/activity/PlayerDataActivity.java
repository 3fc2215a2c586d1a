/*
 * Shows a paged, two-part table of player statistics for one stat type. onCreate reads the title,
 * type and highlighted column from the Intent and, when the network is up, starts LoadDataTask.
 * That task fetches players for mType into mAllData behind a placeholder heading entry. When
 * players come back, the task builds the left and right tables and calls nextPage, which appends
 * up to 20 rows per call. The load-more button calls nextPage again until the list runs out. The
 * first row added holds column labels, every later row holds one player's numbers, and the column
 * chosen by mColumn gets the title style in every row.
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
import net.cybelia.nba.live.data.PlayerList;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.NBAUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class PlayerDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of mIndex that marks the heading row. Because mIndex only grows, only the first row
     * added ever matches it.
     */
    private static final int TOP_CELL = 0;
    /**
     * Rows per page, counted from the start of mAllData, so the first page holds the heading plus
     * 19 players.
     */
    private static final int ITEM_COUNT_PER_PAGE = 20;
    /**
     * Pages already appended. nextPage turns it into the slice of mAllData to render and
     * increments it at the end.
     */
    private int mPage = 0;
    /**
     * Rows actually added across all pages. A null player is skipped without advancing it, so it
     * counts visible rows, not positions in mAllData.
     */
    private int mIndex = 0;
    private String mTitle = null;
    private String mType = "points";
    /**
     * Index into the stat-cell list built in nextPage. Only values 0 to 19 highlight a column; -1
     * and anything larger highlight none.
     */
    private int mColumn = -1;

    private TextView mTextTitle;
    private ImageButton mBtnBack;
    private Button mBtnLoadMore;
    private TextView mTextEmpty;
    private LinearLayout mGroupData;
    /**
     * The left table holds rank and name, the right table the stat columns. Both come from the
     * group_top view in onPostExecute, so nextPage must not run before that, because it inflates
     * rows against them.
     */
    private TableLayout mGroupRight;
    private TableLayout mGroupLeft;
    private View mProgress;

    /**
     * Filled by LoadDataTask. Entry 0 is always the placeholder heading and the players follow. It
     * stays null until the task runs, which turns nextPage into a no-op.
     */
    private List<PlayerList.Player> mAllData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_data);
        mGroupData = (LinearLayout) this.findViewById(R.id.groupData);
        mBtnBack = (ImageButton) this.findViewById(R.id.btnBack);
        mTextTitle = (TextView) this.findViewById(R.id.textTitle);
        mBtnLoadMore = (Button) this.findViewById(R.id.btnLoadMore);
        mTextEmpty = (TextView) this.findViewById(R.id.textEmpty);
        mProgress = this.findViewById(R.id.progress);
        mBtnBack.setOnClickListener(this);
        mBtnLoadMore.setOnClickListener(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("extra_title");
            mType = intent.getStringExtra("extra_type");
            // -1 when the extra is absent, which highlights no column.
            mColumn = intent.getIntExtra("extra_column", -1);
        }
        if (mTitle != null) {
            mTextTitle.setText(mTitle);
        }
        // Without a connection no task starts, mAllData stays null and only the no-network message
        // is shown.
        if (NetworkUtils.isConnected(this.getBaseContext())) {
            loadData();
        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
            mTextEmpty.setText(R.string.no_network);
        }
    }

    private void loadData() {
        new LoadDataTask().execute();
    }

    /**
     * Appends entries start to end-1 of mAllData to both tables and sets the load-more button's
     * visibility. With 45 entries (heading plus 44 players), call 0 renders 0 to 19 and shows the
     * button, call 1 renders 20 to 39, and call 2 renders 40 to 44 and hides the button because 60
     * is not below 45. A fourth call returns at the start check.
     */
    private void nextPage() {
        if (mAllData == null) {
            return;
        }
        int start = mPage * ITEM_COUNT_PER_PAGE;
        int max = mAllData.size();
        // Catches calls after the last page and leaves mPage unchanged.
        if (start >= max) {
            return;
        }
        int end = 0;
        // The strict comparison makes an exact fit the last page. With 40 entries, call 1 finds 40
        // not below 40, so end is 40 and the button is hidden instead of offering an empty page.
        if ((mPage + 1) * ITEM_COUNT_PER_PAGE < max) {
            end = (mPage + 1) * ITEM_COUNT_PER_PAGE;
            mBtnLoadMore.setVisibility(View.VISIBLE);
        } else {
            end = max;
            mBtnLoadMore.setVisibility(View.GONE);
        }
        for (int i = start; i < end; i++) {
            PlayerList.Player player = mAllData.get(i);
            if (player == null) {
                continue;
            }
            // Each row inflates its own left and right item views. Passing the table as parent
            // with attachToRoot false gives the views the table's layout params, and they are
            // added by hand only after they are filled.
            View groupRight = mLayoutInflater.inflate(R.layout.data_item, mGroupRight, false);
            View groupLeft = mLayoutInflater.inflate(R.layout.left_item2, mGroupLeft, false);
            TextView textLeftPlayerRank = (TextView) groupLeft.findViewById(R.id.textLeft1);
            TextView textLeftPlayerName = (TextView) groupLeft.findViewById(R.id.textLeft2);
            TextView textPlayerGamesPlayed = (TextView) groupRight.findViewById(R.id.text1);
            TextView textPlayerGamesStarted = (TextView) groupRight.findViewById(R.id.text2);
            TextView textPlayerMinutes = (TextView) groupRight.findViewById(R.id.text3);
            TextView textPlayerPoints = (TextView) groupRight.findViewById(R.id.text4);
            TextView textPlayerFieldGoals = (TextView) groupRight.findViewById(R.id.text5);
            TextView textPlayerFieldGoalsPct = (TextView) groupRight.findViewById(R.id.text6);
            TextView textPlayerThreePoints = (TextView) groupRight.findViewById(R.id.text7);
            TextView textPlayerThreePointsPct = (TextView) groupRight.findViewById(R.id.text8);
            TextView textPlayerFreeThrows = (TextView) groupRight.findViewById(R.id.text9);
            TextView textPlayerFreeThrowsPct = (TextView) groupRight.findViewById(R.id.text10);
            TextView textPlayerOffensiveRebounds = (TextView) groupRight.findViewById(R.id.text11);
            TextView textPlayerRebounds = (TextView) groupRight.findViewById(R.id.text12);
            TextView textPlayerAssists = (TextView) groupRight.findViewById(R.id.text13);
            TextView textPlayerTurnovers = (TextView) groupRight.findViewById(R.id.text14);
            TextView textPlayerAssistsTurnoverRatio = (TextView) groupRight.findViewById(R.id.text15);
            TextView textPlayerSteals = (TextView) groupRight.findViewById(R.id.text16);
            TextView textPlayerBlocks = (TextView) groupRight.findViewById(R.id.text17);
            TextView textPlayerPersonalFouls = (TextView) groupRight.findViewById(R.id.text18);
            TextView textPlayerExtra1 = (TextView) groupRight.findViewById(R.id.text19);
            TextView textPlayerExtra2 = (TextView) groupRight.findViewById(R.id.text20);
            // The last two stat cells are hidden in every row, which leaves 18 visible stat
            // columns.
            textPlayerExtra1.setVisibility(View.GONE);
            textPlayerExtra2.setVisibility(View.GONE);
            // The heading row shows string labels instead of the placeholder's empty values. Entry
            // 0 is never null, so mIndex 0 always lines up with it.
            if (mIndex == TOP_CELL) {
                textLeftPlayerRank.setText(R.string.rank);
                textLeftPlayerName.setText(R.string.player_name);
                textPlayerGamesPlayed.setText(R.string.games_played);
                textPlayerGamesStarted.setText(R.string.games_started);
                textPlayerMinutes.setText(R.string.minutes);
                textPlayerPoints.setText(R.string.points_for);
                textPlayerFieldGoals.setText(R.string.field_goals);
                textPlayerFieldGoalsPct.setText(R.string.field_goals_pct);
                textPlayerThreePoints.setText(R.string.three_points);
                textPlayerThreePointsPct.setText(R.string.three_points_pct);
                textPlayerFreeThrows.setText(R.string.free_throws);
                textPlayerFreeThrowsPct.setText(R.string.free_throws_pct);
                textPlayerOffensiveRebounds.setText(R.string.offensive_rebounds);
                textPlayerRebounds.setText(R.string.all_rebounds);
                textPlayerAssists.setText(R.string.assists);
                textPlayerTurnovers.setText(R.string.turnovers);
                textPlayerAssistsTurnoverRatio.setText(R.string.assists_turnover_ratio);
                textPlayerSteals.setText(R.string.steals);
                textPlayerBlocks.setText(R.string.blocks);
                textPlayerPersonalFouls.setText(R.string.personal_fouls);
            } else {
                // A player row takes each value straight from its getter, with no formatting
                // except the name, the made-attempted pairs and the percentages.
                textLeftPlayerRank.setText(player.getRank());
                textLeftPlayerName.setText(player.getFirst_name() + "-" + player.getLast_name());
                textPlayerGamesPlayed.setText(player.getGames_played());
                textPlayerGamesStarted.setText(player.getGames_started());
                textPlayerMinutes.setText(player.getMinutes());
                textPlayerPoints.setText(player.getPoints());
                textPlayerFieldGoals.setText(player.getField_goals_made() + "-" + player.getField_goals_att());
                // Percentages arrive as fractions and are shown with up to two decimals. For
                // example, "0.4567" becomes 4567 after scaling by 10000 and rounding, then 45.67
                // and finally "45.67%". An unparsable string leaves 0 and shows "0.0%". An empty
                // or null string skips setText, so the cell keeps the text from the inflated
                // layout.
                String fieldGoalsPct = player.getField_goals_pct();
                if (!TextUtils.isEmpty(fieldGoalsPct)) {
                    float fgPct = 0;
                    try {
                        fgPct = Float.parseFloat(fieldGoalsPct);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textPlayerFieldGoalsPct.setText((Math.round(fgPct * 100 * 100) / 100.0F) + "%");
                }
                textPlayerThreePoints.setText(player.getThree_points_made() + "-" + player.getThree_points_att());
                // Three-point percentage follows the same fraction-to-percent rule as field goals.
                String threePointsPct = player.getThree_points_pct();
                if (!TextUtils.isEmpty(threePointsPct)) {
                    float tpPct = 0;
                    try {
                        tpPct = Float.parseFloat(threePointsPct);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textPlayerThreePointsPct.setText((Math.round(tpPct * 100 * 100) / 100.0F) + "%");
                }
                textPlayerFreeThrows.setText(player.getFree_throws_made() + "-" + player.getFree_throws_att());
                // Free-throw percentage follows the same rule as well.
                String freeThrowsPct = player.getFree_throws_pct();
                if (!TextUtils.isEmpty(freeThrowsPct)) {
                    float ftPct = 0;
                    try {
                        ftPct = Float.parseFloat(freeThrowsPct);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textPlayerFreeThrowsPct.setText((Math.round(ftPct * 100 * 100) / 100.0F) + "%");
                }
                textPlayerOffensiveRebounds.setText(player.getOffensive_rebounds());
                textPlayerRebounds.setText(player.getRebounds());
                textPlayerAssists.setText(player.getAssists());
                textPlayerTurnovers.setText(player.getTurnovers());
                textPlayerAssistsTurnoverRatio.setText(player.getAssists_turnover_ratio());
                textPlayerSteals.setText(player.getSteals());
                textPlayerBlocks.setText(player.getBlocks());
                textPlayerPersonalFouls.setText(player.getPersonal_fouls());
            }
            // Styling is a separate pass from filling in text. The hidden extra cells are styled
            // too, so they match if they are ever shown.
            if (mIndex == TOP_CELL) {
                setStyleOfTitle(textLeftPlayerRank);
                setStyleOfTitle(textLeftPlayerName);
                setStyleOfTitle(textPlayerGamesPlayed);
                setStyleOfTitle(textPlayerGamesStarted);
                setStyleOfTitle(textPlayerMinutes);
                setStyleOfTitle(textPlayerPoints);
                setStyleOfTitle(textPlayerFieldGoals);
                setStyleOfTitle(textPlayerFieldGoalsPct);
                setStyleOfTitle(textPlayerThreePoints);
                setStyleOfTitle(textPlayerThreePointsPct);
                setStyleOfTitle(textPlayerFreeThrows);
                setStyleOfTitle(textPlayerFreeThrowsPct);
                setStyleOfTitle(textPlayerOffensiveRebounds);
                setStyleOfTitle(textPlayerRebounds);
                setStyleOfTitle(textPlayerAssists);
                setStyleOfTitle(textPlayerTurnovers);
                setStyleOfTitle(textPlayerAssistsTurnoverRatio);
                setStyleOfTitle(textPlayerSteals);
                setStyleOfTitle(textPlayerBlocks);
                setStyleOfTitle(textPlayerPersonalFouls);
                setStyleOfTitle(textPlayerExtra1);
                setStyleOfTitle(textPlayerExtra2);
            } else if (mIndex > TOP_CELL) {
                setStyleOfItem(textLeftPlayerRank);
                setStyleOfItem(textLeftPlayerName);
                setStyleOfItem(textPlayerGamesPlayed);
                setStyleOfItem(textPlayerGamesStarted);
                setStyleOfItem(textPlayerMinutes);
                setStyleOfItem(textPlayerPoints);
                setStyleOfItem(textPlayerFieldGoals);
                setStyleOfItem(textPlayerFieldGoalsPct);
                setStyleOfItem(textPlayerThreePoints);
                setStyleOfItem(textPlayerThreePointsPct);
                setStyleOfItem(textPlayerFreeThrows);
                setStyleOfItem(textPlayerFreeThrowsPct);
                setStyleOfItem(textPlayerOffensiveRebounds);
                setStyleOfItem(textPlayerRebounds);
                setStyleOfItem(textPlayerAssists);
                setStyleOfItem(textPlayerTurnovers);
                setStyleOfItem(textPlayerAssistsTurnoverRatio);
                setStyleOfItem(textPlayerSteals);
                setStyleOfItem(textPlayerBlocks);
                setStyleOfItem(textPlayerPersonalFouls);
                setStyleOfItem(textPlayerExtra1);
                setStyleOfItem(textPlayerExtra2);
            }
            // The order of this list sets the column numbers: 0 is games played, 3 is points, 5 is
            // field-goal percentage, and 18 and 19 are the hidden extras. The highlight also
            // applies to the heading row. It is applied after the row style, so it is the last
            // style set on that cell.
            if (mColumn >= 0) {
                List<TextView> textViews = new ArrayList<TextView>();
                textViews.add(textPlayerGamesPlayed);
                textViews.add(textPlayerGamesStarted);
                textViews.add(textPlayerMinutes);
                textViews.add(textPlayerPoints);
                textViews.add(textPlayerFieldGoals);
                textViews.add(textPlayerFieldGoalsPct);
                textViews.add(textPlayerThreePoints);
                textViews.add(textPlayerThreePointsPct);
                textViews.add(textPlayerFreeThrows);
                textViews.add(textPlayerFreeThrowsPct);
                textViews.add(textPlayerOffensiveRebounds);
                textViews.add(textPlayerRebounds);
                textViews.add(textPlayerAssists);
                textViews.add(textPlayerTurnovers);
                textViews.add(textPlayerAssistsTurnoverRatio);
                textViews.add(textPlayerSteals);
                textViews.add(textPlayerBlocks);
                textViews.add(textPlayerPersonalFouls);
                textViews.add(textPlayerExtra1);
                textViews.add(textPlayerExtra2);
                // Values of 20 or more match no cell and are ignored.
                if (mColumn < textViews.size()) {
                    setStyleOfTitle(textViews.get(mColumn));
                }
            }
            // Left and right rows are added in the same order, so each rank and name stays beside
            // its stats.
            mGroupRight.addView(groupRight);
            mGroupLeft.addView(groupLeft);
            mIndex++;
        }
        // Incremented even when every player in the slice was null, so the next call still moves
        // on to the next slice.
        mPage++;
    }

    @Override
    public void onClick(View view) {
        if (mBtnBack == view) {
            finish();
        } else if (mBtnLoadMore == view) {
            // After the last page, nextPage returns early, so extra taps do nothing.
            nextPage();
        }
    }

    /**
     * The type is passed to NBAUtils.getPlayerData to pick the stat list. Pass -1 as column to
     * highlight nothing.
     */
    public static void open(Context context, String title, String type, int column) {
        Intent intent = new Intent(context, PlayerDataActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_column", column);
        context.startActivity(intent);
    }

    /**
     * Fetches the player list and builds the table shell. The Boolean result is true when no
     * players came back.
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
            // mAllData is rebuilt on each run. The placeholder goes in before the fetch so it is
            // entry 0 whatever the result.
            mAllData = new ArrayList<PlayerList.Player>();
            // placeholder entry rendered as the header row
            PlayerList.Player topCell = new PlayerList.Player();
            mAllData.add(topCell);
            List<PlayerList.Player> players = NBAUtils.getPlayerData(getBaseContext(), mType);
            boolean isEmpty = NormalUtils.isEmpty(players);
            if (!isEmpty) {
                mAllData.addAll(players);
            }
            // The placeholder is not counted, so an entry list holding only the heading is
            // reported as empty.
            return isEmpty;
        }

        @Override
        protected void onPostExecute(Boolean isEmpty) {
            super.onPostExecute(isEmpty);
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
            // In the empty case the tables are never created and nextPage is not called, so the
            // load-more button's visibility is never changed.
            if (isEmpty) {
                mTextEmpty.setVisibility(View.VISIBLE);
                mTextEmpty.setText(R.string.no_data);
            } else {
                mTextEmpty.setVisibility(View.GONE);
                View topView = mLayoutInflater.inflate(R.layout.group_top, mGroupData, false);
                TextView textTitle = (TextView) topView.findViewById(R.id.textTitle);
                mGroupRight = (TableLayout) topView.findViewById(R.id.groupRight);
                mGroupLeft = (TableLayout) topView.findViewById(R.id.groupLeft);
                // The shell's own title line is hidden. Only the tables from this view are used.
                textTitle.setVisibility(View.GONE);
                mGroupData.addView(topView);
                displayFunctionPrompt(R.string.left_right_scroll);
                // The first page is rendered only after both tables exist. Later pages come from
                // the load-more button.
                nextPage();
            }
        }

    }

}
