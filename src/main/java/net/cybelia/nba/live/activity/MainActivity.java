/*
 * Hosts the app's main tabbed screen: a ViewPager of body fragments kept in step with a RadioGroup
 * of tabs, plus search, menu and refresh buttons above them. onCreate builds the fragment list,
 * which the private pager adapter serves, and sets the static ITEM_ID_ page positions that
 * onCheckedChanged, onPageSelected and onClick all use. Tab checks move the pager, and page swipes
 * check the tab. A second back press within two seconds closes the screen, and the first press may
 * show a one-time rating prompt. The overflow menu sends each item id to its own action.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import java.util.ArrayList;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.app.PopupMenu;
import net.cybelia.nba.live.fragment.MatchFragment;
import net.cybelia.nba.live.fragment.NewsFragment;
import net.cybelia.nba.live.fragment.OptionFragment;
import net.cybelia.nba.live.util.NormalUtils;
import net.cybelia.nba.live.view.FlagRadioButton;

import yiqicai.example.webdgo.YQCUtils;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final int ID_FEEDBACK = 1;
    private static final int ID_RECOMMEND = 2;
    private static final int ID_BLOCK_ADS = 3;
    private static final int ID_SHARE_APP = 4;
    private static final int ID_LIKE_APP = 5;
    private static final int ID_ABOUT = 6;

    /**
     * Page positions, not view ids. They are static and reassigned in onCreate, because the news
     * page exists only when online ads are shown.
     */
    private static int ITEM_ID_MATCH = 0;
    private static int ITEM_ID_DATA = 1;
    private static int ITEM_ID_NEWS = 2;
    private static int ITEM_ID_MORE = 3;

    /**
     * Time of the last back press that showed the exit hint, in milliseconds. Zero makes the first
     * press always give the hint.
     */
    private long mExitTime = 0;

    /**
     * Keeps the rating prompt to one showing per activity instance, even if the stored flag is
     * still false.
     */
    private boolean mLikeApp = false;
    /**
     * Both rating answers store the liked flag, so onBackPressed never offers the prompt again
     * after either one is chosen.
     */
    private Callback mEncourage = new Callback() {
        @Override
        public void callback() {
            NormalUtils.installAppOnMarket(MainActivity.this, "net.cybelia.nba.live");
            mConfig.setLikeAppOfVersion(true);
        }
    };
    private Callback mComplain = new Callback() {
        @Override
        public void callback() {
            FeedbackAPI.openFeedbackActivity();
            mConfig.setLikeAppOfVersion(true);
        }
    };

    private RadioGroup mGroupTabs;
    private RadioButton mBtnMatch;
    private ViewPager mViewPager;
    private RadioButton mBtnData;
    private FlagRadioButton mBtnNews;
    private RadioButton mBtnMore;
    private ImageButton mBtnMenu;
    private ImageButton mBtnSearch;
    private ImageButton mBtnRefresh;

    private PopupMenu mPopMenu;
    private ArrayList<Fragment> mBodyFragments;
    private BodyFragmentPagerAdapter mBodyPagerAdapter;
    private MatchFragment mMatchFragment;
    private NewsFragment mNewsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        YQCUtils.splashAction(this);

        mViewPager = (ViewPager) findViewById(R.id.bodyPager);

        mBtnSearch = (ImageButton) findViewById(R.id.btnSearch);
        mBtnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
        mBtnMenu = (ImageButton) findViewById(R.id.btnMenu);

        mGroupTabs = (RadioGroup) findViewById(R.id.groupTabs);
        mBtnMatch = (RadioButton) findViewById(R.id.btnMatch);
        mBtnData = (RadioButton) findViewById(R.id.btnData);
        mBtnNews = (FlagRadioButton) findViewById(R.id.btnNews);
        mBtnMore = (RadioButton) findViewById(R.id.btnMore);

        mGroupTabs.setOnCheckedChangeListener(this);
        mBtnMenu.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnRefresh.setOnClickListener(this);

        // Pages are added in display order, so each list index must match its ITEM_ID_ value.
        mBodyFragments = new ArrayList<Fragment>(4);

        mMatchFragment = new MatchFragment();
        mBodyFragments.add(mMatchFragment);

        OptionFragment dataFragment = new OptionFragment();
        dataFragment.setArguments(R.xml.data_options);
        mBodyFragments.add(dataFragment);

        // With ads on, the layout is match 0, data 1, news 2, more 3. With ads off it is match 0,
        // data 1, more 2, and news is -1, a position no page has, so no news branch below can
        // fire.
        if (mOnlineDisplayAds) {
            ITEM_ID_NEWS = 2;
            ITEM_ID_MORE = 3;

            mNewsFragment = new NewsFragment();
            mBodyFragments.add(mNewsFragment);
        } else {
            ITEM_ID_MORE = 2;
            ITEM_ID_NEWS = -1;

            mBtnNews.setVisibility(View.GONE);
        }

        OptionFragment moreFragment = new OptionFragment();
        moreFragment.setArguments(R.xml.more_options);
        mBodyFragments.add(moreFragment);

        mBodyPagerAdapter = new BodyFragmentPagerAdapter(mFragmentManager);

        // The limit equals the page count, so every fragment stays alive off screen and is not
        // rebuilt when tabs change.
        mViewPager.setOffscreenPageLimit(mBodyFragments.size());
        mViewPager.setAdapter(mBodyPagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        // Checking this tab fires onCheckedChanged, which selects page 0.
        mBtnMatch.setChecked(true);

        setUpdatedOfNews(mConfig.getUpdatedOfNews());
        initMenu();
        // The shortcut is created only while the stored flag says it hasn't been made yet.
        if (!mConfig.getCreateShortCut()) {
            createShortCut(false);
        }
    }

    /**
     * Has the same effect as setUpdatedOfNews: it sets the new-content marker on the news tab.
     */
    public void setHasNews(boolean hasNews) {
        mBtnNews.setNew(hasNews);
    }

    /**
     * Items appear in the order they are added, so "like" comes first. Each item's ID_ constant is
     * what the click listener compares against.
     */
    private void initMenu() {
        mPopMenu = new PopupMenu(this);
        PopupMenu.PopMenuItem itemFeedback = new PopupMenu.PopMenuItem(ID_FEEDBACK, R.drawable.ic_menu_feedback, getString(R.string.feedback));
        PopupMenu.PopMenuItem itemShare = new PopupMenu.PopMenuItem(ID_SHARE_APP, R.drawable.ic_menu_share, getString(R.string.share_app));
        PopupMenu.PopMenuItem itemLikeApp = new PopupMenu.PopMenuItem(ID_LIKE_APP, R.drawable.ic_menu_star, getString(R.string.like_the_version_app));
        PopupMenu.PopMenuItem itemAbout = new PopupMenu.PopMenuItem(ID_ABOUT, R.drawable.ic_menu_about, getString(R.string.about));

        mPopMenu.addItem(itemLikeApp);
        mPopMenu.addItem(itemFeedback);
        mPopMenu.addItem(itemShare);
        mPopMenu.addItem(itemAbout);

        mPopMenu.setOnItemClickListener(mPopMenuClickListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btnMatch) {
            mViewPager.setCurrentItem(ITEM_ID_MATCH);
        } else if (checkedId == R.id.btnData) {
            mViewPager.setCurrentItem(ITEM_ID_DATA);
        } else if (checkedId == R.id.btnNews) {
            mViewPager.setCurrentItem(ITEM_ID_NEWS);
        } else if (checkedId == R.id.btnMore) {
            mViewPager.setCurrentItem(ITEM_ID_MORE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == ITEM_ID_MATCH) {
            mBtnMatch.setChecked(true);
            mBtnRefresh.setVisibility(View.VISIBLE);
        } else if (position == ITEM_ID_DATA) {
            mBtnData.setChecked(true);
            mBtnRefresh.setVisibility(View.GONE);
        } else if (position == ITEM_ID_NEWS) {
            mBtnNews.setChecked(true);
            mBtnRefresh.setVisibility(View.VISIBLE);

            // Opening the news page clears the stored "updated" flag and the tab marker together.
            // The check avoids a write when nothing is pending.
            if (mConfig.getUpdatedOfNews()) {
                mConfig.setUpdatedOfNews(false);
                setUpdatedOfNews(false);
            }
        } else if (position == ITEM_ID_MORE) {
            mBtnMore.setChecked(true);
            mBtnRefresh.setVisibility(View.GONE);
        }
    }

    public void setUpdatedOfNews(boolean isUpdated) {
        mBtnNews.setNew(isUpdated);
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            toast(R.string.exit_again);
            mExitTime = System.currentTimeMillis();
            // The rating prompt needs all three: not yet liked in config, not yet shown this
            // session, and online ads enabled.
            if (!mConfig.getLikeAppOfVersion() && !mLikeApp && mOnlineDisplayAds) {
                evaluateApp(mEncourage, mComplain);
                mLikeApp = true;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSearch) {
            MatchSearchActivity.open(this);
        } else if (v == mBtnMenu) {
            if (null != mPopMenu) {
                mPopMenu.showAsDropDown(mBtnMenu);
            }
        } else if (v == mBtnRefresh) {
            // Only the match and news pages refresh. With ads off, ITEM_ID_NEWS is -1 and never
            // equals a real position, so the null mNewsFragment is never reached.
            int curItem = mViewPager.getCurrentItem();

            if (curItem == ITEM_ID_MATCH) {
                mMatchFragment.refresh();
            } else if (curItem == ITEM_ID_NEWS) {
                mNewsFragment.refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the inherited mDisplayAds flag is set back to true.
        mDisplayAds = true;
    }

    public static void open(Context cxt) {
        Intent intent = new Intent(cxt, MainActivity.class);
        cxt.startActivity(intent);
    }

    /**
     * Serves pages straight from mBodyFragments. The adapter holds no list of its own, so it sees
     * the same fragments as the activity.
     */
    private class BodyFragmentPagerAdapter extends FragmentPagerAdapter {
        public BodyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside the list, or a list not yet built, gives null instead of throwing.
            if (mBodyFragments != null && position >= 0 && position < mBodyFragments.size()) {
                return mBodyFragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Reports zero pages until onCreate has built the list.
            if (mBodyFragments != null) {
                return mBodyFragments.size();
            }
            return 0;
        }
    }

    /**
     * Dispatches on the id the menu reports for the clicked row, then always closes the popup,
     * whichever branch ran.
     */
    private AdapterView.OnItemClickListener mPopMenuClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ID_FEEDBACK == id) {
                FeedbackAPI.openFeedbackActivity();
            } else if (ID_RECOMMEND == id) {
                MyAppsActivity.open(MainActivity.this);
            } else if (ID_BLOCK_ADS == id) {
                displayBlockAdsOptionsDialog();
            } else if (ID_SHARE_APP == id) {
                shareApp();
            } else if (ID_LIKE_APP == id) {
                NormalUtils.installAppOnMarket(MainActivity.this, "net.cybelia.nba.live");
            } else if (ID_ABOUT == id) {
                AboutActivity.open(MainActivity.this);
            }
            mPopMenu.dismiss();
        }
    };

}
