/*
 * Builds a three-spinner date chooser inside the project's AlertDialog and reports the chosen
 * numbers through Callback. The constructor does all the work. It reads integer arrays from
 * resources, turns them into labels with getArray, and wraps labels and values in IntArrayAdapter
 * instances. It then preselects today's date and builds the dialog, whose confirm button reads
 * each spinner's selected position back through that spinner's adapter. show and dismiss only
 * forward to the built dialog.
 */
package net.cybelia.nba.live.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import java.util.Calendar;

import net.cybelia.nba.live.R;

public class DatePickerDialog {

	private Context mContext;
	private AlertDialog mDialog;
	private Callback mCallback;

	private Spinner mSpinnerYear;
	private Spinner mSpinnerMonth;
	private Spinner mSpinnerDay;

	private IntArrayAdapter mYearAdapter;
	private IntArrayAdapter mMonthAdapter;
	private IntArrayAdapter mDayAdapter;

	public DatePickerDialog(Context context, Callback callback) {
		this.mContext = context;
		this.mCallback = callback;

		// Inflated with no parent because the layout becomes the dialog's content view, not part
		// of an existing view hierarchy.
		View root = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, null);
		
		mSpinnerYear = (Spinner)root.findViewById(R.id.spinnerYear);
		mSpinnerMonth = (Spinner)root.findViewById(R.id.spinnerMonth);
		mSpinnerDay = (Spinner)root.findViewById(R.id.spinnerDay);

		Resources res = context.getResources();
		String year = res.getString(R.string.year);
		String month = res.getString(R.string.month);
		String day = res.getString(R.string.day);

		int[] years = res.getIntArray(R.array.year_values);
		int[] months = res.getIntArray(R.array.month_values);
		int[] dates = res.getIntArray(R.array.date_values);
		
		// Each label is the number followed by the localized unit word, while the adapter keeps
		// the raw int at the same position so the confirm handler can return numbers rather than
		// text.
		String[] textYears = getArray(years, year);
		String[] textMonths = getArray(months, month);
		String[] textDays = getArray(dates, day);
		
		mYearAdapter = new IntArrayAdapter(context, textYears, years);
		mMonthAdapter = new IntArrayAdapter(context, textMonths, dates);
		mDayAdapter = new IntArrayAdapter(context, textDays, dates);
		
		mSpinnerYear.setAdapter(mYearAdapter);
		mSpinnerMonth.setAdapter(mMonthAdapter);
		mSpinnerDay.setAdapter(mDayAdapter);
		
		// 当前系统时间
		long currentTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);

		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int currentDay = calendar.get(Calendar.DATE);

		// Positions are found by subtraction, so today is preselected only when each array holds
		// consecutive values: years counting up from years[0], and months and days from 1. For
		// example, with years[0] at 2010 and a current year of 2014, the year spinner selects
		// position 4.
		int yearOffset = currentYear - years[0];
		int monthOffset = currentMonth - 1;
		int dayOffset = currentDay - 1;

		if (monthOffset < 0) {
			monthOffset = 0;
		}
		
		if (dayOffset < 0) {
			dayOffset = 0;
		}
		
		// A current year earlier than the first listed year falls back to the first entry.
		if (yearOffset < 0) {
			yearOffset = 0;
		}

		mSpinnerYear.setSelection(yearOffset);
		mSpinnerMonth.setSelection(monthOffset);
		mSpinnerDay.setSelection(dayOffset);

		mDialog = new AlertDialog.Builder(mContext)
		.setDialogTitle(R.string.select_date)
		.setDialogView(root)
		.setButton1(R.string.cancel, null)
		.setButton2(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mCallback != null) {
					// Values are looked up by the selected position, so each adapter's value array
					// must line up with its label array.
					int year = mYearAdapter.getValue(mSpinnerYear.getSelectedItemPosition());
					int month = mMonthAdapter.getValue(mSpinnerMonth.getSelectedItemPosition());
					int day = mDayAdapter.getValue(mSpinnerDay.getSelectedItemPosition());
					mCallback.callback(year, month, day);
					dismiss();
				}
			}
		}).create();

	}

	/**
	 * Receives the picked year, month and day as plain ints when the user confirms.
	 */
	public interface Callback {
		void callback(int year, int month, int day);
	}

	/**
	 * Both show and dismiss do nothing if no dialog was built.
	 */
	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	/**
	 * Returns one label per element in the same order; for example, 7 with suffix "s" gives "7s".
	 * A null array yields null rather than an empty array.
	 */
	protected String[] getArray(int[] array, String suffix) {
		if (array != null) {
			int size = array.length;
			String[] result = new String[size];
			for (int i = 0; i < size; i++) {
				result[i] = array[i] + suffix;
			}
			return result;
		}
		return null;
	}
}
