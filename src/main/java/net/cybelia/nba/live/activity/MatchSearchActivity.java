/*
 * Lets the user pick a date and list that day's games in an embedded MatchFragment. The chosen
 * date lives in mYear, mMonth and mDay, with mMonth counted from 1. onCreate sets these to today,
 * labels the date button, and creates the fragment seeded with that date. Picking a date in the
 * dialog only updates the fields and the label; the fragment reloads only when the search button
 * is pressed.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.app.DatePickerDialog;
import net.cybelia.nba.live.fragment.MatchFragment;

public class MatchSearchActivity extends BaseActivity implements
        View.OnClickListener {

    public static void open(Context context) {
        Intent intent = new Intent(context, MatchSearchActivity.class);
        context.startActivity(intent);
    }

    private ImageButton mBtnBack, mBtnSearch;
    private Button mBtnDate;

    private DatePickerDialog mDatePickerDialog;
    private TextView mTextTitle;

    private MatchFragment mMatchFragment;

    /**
     * The selected date, where mMonth is 1-based (January is 1), unlike Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;

    /**
     * Stores the picked date and refreshes the button label without loading anything. displayDate
     * treats the month as 1-based, so the dialog's month is read the same way.
     */
    private DatePickerDialog.Callback mCallback = new DatePickerDialog.Callback() {

        @Override
        public void callback(int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;

            displayDate();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_search);

        mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        mBtnDate = (Button) findViewById(R.id.btnDate);
        mBtnSearch = (ImageButton) findViewById(R.id.btnSearch);
        mTextTitle = (TextView) findViewById(R.id.textTitle);

        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnDate.setOnClickListener(this);

        mDatePickerDialog = new DatePickerDialog(this, mCallback);

        mTextTitle.setText(R.string.search_match);

        // The date fields must be set before displayDate and displayData read them.
        getTodayDate();
        displayDate();

        displayData();

    }

    /**
     * Replaces any fragment in matchContent with a new one seeded with the current date. search
     * relies on the mMatchFragment set here.
     */
    private void displayData() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        mMatchFragment = new MatchFragment();
        mMatchFragment.setArguments(mYear, mMonth, mDay);

        fragmentTransaction.replace(R.id.matchContent, mMatchFragment);
        fragmentTransaction.commit();
    }

    private void search() {
        mMatchFragment.loadMatchByDate(mYear, mMonth, mDay);
    }

    private void getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added here, and displayDate subtracts it again.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Rebuilds a Calendar from the fields and formats it with the localized date_format pattern.
     * For example, mMonth 3 becomes Calendar month 2, which is March.
     */
    private void displayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        CharSequence text = DateFormat.format(getString(R.string.date_format),
                calendar);
        mBtnDate.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            search();
        } else if (v == mBtnDate) {
            if (mDatePickerDialog != null) {
                mDatePickerDialog.show();
            }
        }
    }
}
