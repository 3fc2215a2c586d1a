/*
 * Shows the details of one game that arrives in the launching Intent: open() stores the Match as
 * an extra, and onCreate reads it back and calls displayMatch. displayMatch fills a header with
 * status, teams, records and scores, then builds two tables row by row from the away and home team
 * data: per-period scores and stat leaders. Each table is hidden together with its heading when no
 * rows were added. The news, stats and live buttons are hidden when the match lacks the URL they
 * need. onClick turns those URLs into browser pages, and both stats and live take their address
 * from the "id" query parameter of the match's live URL.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.MatchList.Match;
import net.cybelia.nba.live.data.MatchList.MatchLeader;
import net.cybelia.nba.live.data.MatchList.MatchScore;
import net.cybelia.nba.live.data.MatchList.MatchTeam;
import net.cybelia.nba.live.util.NBAUtils;

public class MatchDetailsActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Starts this screen for one match. The extra key here must equal the one read in onCreate;
     * otherwise mMatch stays null and only the title is filled.
     */
    public static void open(Context context, Match match) {
        Intent intent = new Intent(context, MatchDetailsActivity.class);
        intent.putExtra("extra_match", match);
        context.startActivity(intent);
    }

    /**
     * Table of stat-leader rows, one per pair of away and home leaders, filled in displayMatch and
     * hidden with mTextAllTheBest when it has no rows.
     */
    private TableLayout mGroupAllTheBest;
    /**
     * Holds the header view inflated from team_score_item, which is added only after both tables
     * are built.
     */
    private LinearLayout mGroupTeamScore;
    /**
     * Table of per-period score rows, hidden with mTextScoreDetails when it has no rows.
     */
    private TableLayout mGroupScoreDetails;

    private TextView mTextAllTheBest, mTextScoreDetails, mTextTitle;

    private ImageButton mBtnBack;

    /**
     * News is shown only when the match has a news URL, while stats and live share the condition
     * of a non-empty live URL.
     */
    private Button mBtnNews, mBtnStats, mBtnLive;

    /**
     * Match read from the Intent, or null when the extra is absent. In that case displayMatch
     * fills nothing, and each button other than back shows a failure toast in onClick.
     */
    private Match mMatch;

    /**
     * Page templates whose %s receives the "id" query parameter taken from the match's live URL in
     * onClick.
     */
    private static final String URL_LIVE = "http://lives.sina.cn/live/live?match_id=%s";
    private static final String URL_LOOK_SCORE = "https://slamdunk.sports.sina.cn/nano/game?matchid=%s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);

        mGroupTeamScore = (LinearLayout) findViewById(R.id.groupTeamScore);
        mGroupScoreDetails = (TableLayout) findViewById(R.id.groupScoreDetails);
        mGroupAllTheBest = (TableLayout) findViewById(R.id.groupAllTheBest);

        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTextTitle = (TextView) findViewById(R.id.textTitle);

        mTextScoreDetails = (TextView) findViewById(R.id.textScoreDetails);
        mTextAllTheBest = (TextView) findViewById(R.id.textAllTheBest);

        mBtnNews = (Button) findViewById(R.id.btnNews);
        mBtnStats = (Button) findViewById(R.id.btnStats);
        mBtnLive = (Button) findViewById(R.id.btnLive);

        mBtnBack.setOnClickListener(this);

        mBtnNews.setOnClickListener(this);
        mBtnStats.setOnClickListener(this);
        mBtnLive.setOnClickListener(this);

        // displayMatch writes into the view fields bound above, so it must run after every
        // findViewById.
        Intent intent = getIntent();
        if (intent != null) {
            mMatch = (Match) intent.getSerializableExtra("extra_match");
            displayMatch();
        }
        mTextTitle.setText(R.string.details);

        // Paired with destroyNativeAD in onDestroy.
        loadNativeAD();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyNativeAD();
    }

    /**
     * Builds the whole detail screen from mMatch in one pass. It appends rows to the groups
     * without clearing them first, so a second call would add a second copy of every row and of
     * the header.
     */
    private void displayMatch() {
        if (mMatch != null) {
            View view = mLayoutInflater.inflate(R.layout.team_score_item, mGroupScoreDetails, false);

            TextView textStatus = (TextView) view.findViewById(R.id.textStatus);
            TextView textType = (TextView) view.findViewById(R.id.textType);

            ImageView imageTeam1 = (ImageView) view.findViewById(R.id.imageTeam1);
            TextView textTeam1 = (TextView) view.findViewById(R.id.textTeam1);
            TextView textRecord1 = (TextView) view.findViewById(R.id.textRecord1);

            ImageView imageTeam2 = (ImageView) view.findViewById(R.id.imageTeam2);
            TextView textTeam2 = (TextView) view.findViewById(R.id.textTeam2);
            TextView textRecord2 = (TextView) view.findViewById(R.id.textRecord2);

            TextView textScore1 = (TextView) view.findViewById(R.id.textScore1);
            TextView textScore2 = (TextView) view.findViewById(R.id.textScore2);

            // The status text is derived by NBAUtils from the whole match, while the type is shown
            // as the match reports it.
            textStatus.setText(NBAUtils.getStauts(getBaseContext(), mMatch));
            textType.setText(mMatch.getGameType());

            imageTeam1.setImageResource(NBAUtils.getTeamLogoById(mMatch.getTeamId1()));
            textTeam1.setText(mMatch.getTeamName1());

            imageTeam2.setImageResource(NBAUtils.getTeamLogoById(mMatch.getTeamId2()));
            textTeam2.setText(mMatch.getTeamName2());

            // The score strings are what is displayed, but the int scores decide the colors below.
            String teamScore1 = mMatch.getTeamScore1();
            String teamScore2 = mMatch.getTeamScore2();
            int score1 = mMatch.getScore1();
            int score2 = mMatch.getScore2();
            textScore1.setText(teamScore1);
            textScore2.setText(teamScore2);
            // Both scores at zero show both sides gray, and otherwise the higher side gets the
            // content color and the lower side gray: 98 to 102 turns the left score gray and the
            // right one dark. Equal nonzero scores match no branch, so both keep the color from
            // the layout.
            if (score1 == 0 && score2 == 0) {
                textScore1.setTextColor(getResources().getColor(R.color.gray));
                textScore2.setTextColor(getResources().getColor(R.color.gray));
            } else if (score1 > score2) {
                textScore1.setTextColor(getResources().getColor(R.color.default_content_text_color));
                textScore2.setTextColor(getResources().getColor(R.color.gray));
            } else if (score1 < score2) {
                textScore1.setTextColor(getResources().getColor(R.color.gray));
                textScore2.setTextColor(getResources().getColor(R.color.default_content_text_color));
            }

            // The left column (textRecord1, text1) shows the away team and the right column the
            // home team.
            MatchTeam awayTeam = mMatch.getAway();
            MatchTeam homeTeam = mMatch.getHome();
            // Records and both tables need both teams. If either is null, only the header is
            // filled, both tables stay empty, and their sections are hidden below.
            if (awayTeam != null && homeTeam != null) {
                textRecord1.setText(getString(R.string.team_record, awayTeam.getWins(), awayTeam.getLosses()));
                textRecord2.setText(getString(R.string.team_record, homeTeam.getWins(), homeTeam.getLosses()));

                MatchScore awayScoring = awayTeam.getScoring();
                MatchScore homeScoring = homeTeam.getScoring();
                if (awayScoring != null && homeScoring != null) {

                    // At least four regulation rows are built, and a larger quarter number adds
                    // one row per overtime. For example, quarter "6" sets max to 6, giving four
                    // period rows plus overtime rows 1 and 2.
                    int max = 4;

                    String quarter = mMatch.getQuarter();
                    if (!TextUtils.isEmpty(quarter)) {
                        int value = Integer.parseInt(quarter);
                        if (value > max) {
                            max = value;
                        }
                    }

                    for (int i = 1; i <= max; i++) {
                        View itemView = mLayoutInflater.inflate(R.layout.score_item,
                                mGroupScoreDetails, false);

                        TextView text1 = (TextView) itemView.findViewById(R.id.text1);
                        TextView text2 = (TextView) itemView.findViewById(R.id.text2);
                        TextView text3 = (TextView) itemView.findViewById(R.id.text3);

                        // Rows 1 to 4 format the period number into part_format. Later rows append
                        // the overtime count, i - 4, to the overtime string, so row 5 reads as
                        // overtime plus 1.
                        if (i <= 4) {
                            text2.setText(getString(R.string.part_format, i));
                        } else {
                            text2.setText(getString(R.string.overtime) + (i - 4));
                        }
                        text2.setBackgroundColor(getResources().getColor(R.color.window_background));

                        // Each branch reads the i-th period getter from both teams and shows "- -"
                        // for an empty or null value. Only periods 1 to 10 have a getter, so a row
                        // past 10 gets its label but its score cells keep the layout's text.
                        if (i == 1) {
                            String score11 = awayScoring.getScore1();
                            String score12 = homeScoring.getScore1();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 2) {
                            String score11 = awayScoring.getScore2();
                            String score12 = homeScoring.getScore2();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 3) {
                            String score11 = awayScoring.getScore3();
                            String score12 = homeScoring.getScore3();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 4) {
                            String score11 = awayScoring.getScore4();
                            String score12 = homeScoring.getScore4();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 5) {
                            String score11 = awayScoring.getScore5();
                            String score12 = homeScoring.getScore5();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 6) {
                            String score11 = awayScoring.getScore6();
                            String score12 = homeScoring.getScore6();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 7) {
                            String score11 = awayScoring.getScore7();
                            String score12 = homeScoring.getScore7();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 8) {
                            String score11 = awayScoring.getScore8();
                            String score12 = homeScoring.getScore8();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 9) {
                            String score11 = awayScoring.getScore9();
                            String score12 = homeScoring.getScore9();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        } else if (i == 10) {
                            String score11 = awayScoring.getScore10();
                            String score12 = homeScoring.getScore10();

                            score11 = TextUtils.isEmpty(score11) ? "- -" : score11;
                            score12 = TextUtils.isEmpty(score12) ? "- -" : score12;

                            text1.setText(score11);
                            text3.setText(score12);
                        }
                        // Rows are appended in period order, so the table reads top to bottom from
                        // the first period.
                        mGroupScoreDetails.addView(itemView);
                    }
                }
                // Leaders are paired by array index, with the away entry in the left cell and the
                // home entry in the right cell.
                MatchLeader[] awayLeader = awayTeam.getLeader();
                MatchLeader[] homeLeader = homeTeam.getLeader();

                // Both arrays must be non-empty and of equal length. Otherwise no leader row is
                // added at all, and the section is hidden below.
                if (awayLeader != null && awayLeader.length > 0 &&
                        homeLeader != null && homeLeader.length > 0 &&
                        awayLeader.length == homeLeader.length) {
                    int length = awayLeader.length;
                    for (int i = 0; i < length; i++) {
                        MatchLeader leader1 = awayLeader[i];
                        MatchLeader leader2 = homeLeader[i];

                        View itemView = mLayoutInflater.inflate(R.layout.score_item,
                                mGroupAllTheBest, false);

                        TextView text1 = (TextView) itemView.findViewById(R.id.text1);
                        TextView text2 = (TextView) itemView.findViewById(R.id.text2);
                        TextView text3 = (TextView) itemView.findViewById(R.id.text3);

                        String name1 = leader1.getPlayer();
                        String stat1 = leader1.getStat();

                        // "- -" appears only when both the name and the stat are empty; otherwise
                        // the two are joined with a single space.
                        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(stat1)) {
                            text1.setText("- -");
                        } else {
                            text1.setText(name1 + " " + stat1);
                        }

                        // The category label comes from the away leader only. The keys points,
                        // rebounds and assists become localized strings, and any other key is
                        // shown as received.
                        String value = leader1.getItem();
                        if ("points".equals(value)) {
                            value = getString(R.string.points);
                        } else if ("rebounds".equals(value)) {
                            value = getString(R.string.rebounds);
                        } else if ("assists".equals(value)) {
                            value = getString(R.string.assists);
                        }
                        text2.setText(value);
                        text2.setBackgroundColor(getResources().getColor(R.color.window_background));

                        String name2 = leader2.getPlayer();
                        String stat2 = leader2.getStat();
                        if (TextUtils.isEmpty(name2) && TextUtils.isEmpty(stat2)) {
                            text3.setText("- -");
                        } else {
                            text3.setText(name2 + " " + stat2);
                        }
                        mGroupAllTheBest.addView(itemView);
                    }
                }
            }

            // Visibility follows the child counts, so a section and its heading appear only if the
            // loops above added at least one row.
            if (mGroupScoreDetails.getChildCount() > 0) {
                mTextScoreDetails.setVisibility(View.VISIBLE);
                mGroupScoreDetails.setVisibility(View.VISIBLE);
            } else {
                mTextScoreDetails.setVisibility(View.GONE);
                mGroupScoreDetails.setVisibility(View.GONE);
            }
            if (mGroupAllTheBest.getChildCount() > 0) {
                mTextAllTheBest.setVisibility(View.VISIBLE);
                mGroupAllTheBest.setVisibility(View.VISIBLE);
            } else {
                mTextAllTheBest.setVisibility(View.GONE);
                mGroupAllTheBest.setVisibility(View.GONE);
            }
            // The header is attached after the tables are built, whether or not any rows were
            // added.
            mGroupTeamScore.addView(view);

            if (!TextUtils.isEmpty(mMatch.getNews_url())) {
                mBtnNews.setVisibility(View.VISIBLE);
            } else {
                mBtnNews.setVisibility(View.GONE);
            }

            // Stats and live depend on the same live URL because onClick derives both pages from
            // its id parameter.
            if (!TextUtils.isEmpty(mMatch.getLive_url())) {
                mBtnLive.setVisibility(View.VISIBLE);
                mBtnStats.setVisibility(View.VISIBLE);
            } else {
                mBtnLive.setVisibility(View.GONE);
                mBtnStats.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back finishes the screen, and the other three buttons open BrowserActivity. With no match
     * they toast open_failure. With a match but an empty URL or no id parameter, they do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnNews) {
            if (mMatch != null) {
                String url = mMatch.getNews_url();
                if (!TextUtils.isEmpty(url)) {
                    BrowserActivity.open(this, url, true, false);
                }
            } else {
                toast(R.string.open_failure);
            }
        } else if (v == mBtnStats) {
            if (mMatch != null) {
                // A live URL whose query contains id=123 yields URL_LOOK_SCORE with 123 in place
                // of %s. A live URL without an id parameter opens nothing.
                String live_url = mMatch.getLive_url();
                if (live_url != null) {
                    Uri uri = Uri.parse(live_url);
                    String matchId = uri.getQueryParameter("id");
                    if (matchId != null) {
                        String url = String.format(URL_LOOK_SCORE, matchId);
                        if (!TextUtils.isEmpty(url)) {
                            BrowserActivity.open(this, url, true, false);
                        }
                    }
                }
            } else {
                toast(R.string.open_failure);
            }
        } else if (v == mBtnLive) {
            if (mMatch != null) {
                // Same derivation as stats, but the id goes into URL_LIVE instead.
                String live_url = mMatch.getLive_url();
                if (live_url != null) {
                    Uri uri = Uri.parse(live_url);
                    String matchId = uri.getQueryParameter("id");
                    if (matchId != null) {
                        String url = String.format(URL_LIVE, matchId);
                        if (!TextUtils.isEmpty(url)) {
                            BrowserActivity.open(this, url, true, false);
                        }
                    }
                }
            } else {
                toast(R.string.open_failure);
            }
        }
    }

}
