/*
 * Shows a news list screen. open packs a title and an integer category into an Intent. onCreate
 * reads them back, puts the title in the header and hosts a NewsFragment for that category inside
 * R.id.content. The back button only finishes the activity.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.fragment.NewsFragment;

public class NewsActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private String mTitle = null;
    private int mCategory = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        mTextTitle = (TextView) this.findViewById(R.id.textTitle);
        mBtnBack = (ImageButton) this.findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("extra_title");
            // A missing category extra falls back to 0, and a missing title gives null, which is
            // what goes into the header text.
            mCategory = intent.getIntExtra("extra_category", 0);
            mTextTitle.setText(mTitle);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            NewsFragment fragment = new NewsFragment();
            // The category is handed over before the transaction is committed, so the fragment has
            // it before it is attached.
            fragment.setArguments(mCategory);
            // replace removes any fragment already in R.id.content instead of stacking a second
            // one on top.
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            finish();
        }
    }

    /**
     * The extra keys written here must match the ones onCreate reads, or the screen gets the
     * defaults.
     */
    public static void open(Context context, String title, int category) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_category", category);
        context.startActivity(intent);
    }

}
