/*
 * Backs a Spinner with two parallel arrays, display labels and the int values they stand for,
 * indexed by the same position. getCount follows the label array, so the value array must be at
 * least as long or getValue and getItem throw. Both row methods reuse recycled views through a
 * ViewHolder kept in the view tag. getView uses the layout and text ids given to the constructor,
 * while getDropDownView always uses the fixed drop-down layout.
 */
package net.cybelia.nba.live.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.cybelia.nba.live.R;

public class IntArrayAdapter extends BaseAdapter {

	private String[] mOptions;
	private int[] mValues;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private int mLayoutId;
	private int mTextId;
	
	/**
	 * Uses the default spinner_item layout and its textTitle view for the closed spinner row.
	 */
	public IntArrayAdapter(Context context, String[] options, int[] values) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mOptions = options;
		this.mValues = values;
		this.mLayoutId = R.layout.spinner_item;
		this.mTextId = R.id.textTitle;
	}
	
	public IntArrayAdapter(Context context, String[] options, int[] values, int layoutId, int textId) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mOptions = options;
		this.mValues = values;
		this.mLayoutId = layoutId;
		this.mTextId = textId;
	}
	
	public String getOption(int position) {
		return mOptions[position];
	}
	
	public int getValue(int position) {
		return mValues[position];
	}
	
	@Override
	public int getCount() {
		return mOptions.length;
	}

	/**
	 * Returns the boxed int value rather than the label, so code that reads the selected item gets
	 * the number.
	 */
	@Override
	public Object getItem(int position) {
		return mValues[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(mLayoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textTitle = (TextView)convertView.findViewById(mTextId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// A null label leaves whatever text the recycled view last showed.
		String option = getOption(position);

		if (option != null) {
			viewHolder.textTitle.setText(option);
			viewHolder.textTitle.setCompoundDrawablePadding(5);
		}
		
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			// The drop-down layout and text id are fixed, whatever custom ids were given to the
			// second constructor.
			convertView = mLayoutInflater.inflate(R.layout.spinner_drop_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textTitle = (TextView)convertView.findViewById(R.id.textTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		String option = getOption(position);

		if (option != null) {
			viewHolder.textTitle.setText(option);
			viewHolder.textTitle.setCompoundDrawablePadding(5);
		}
		
		return convertView;
	}
	
	
	public class ViewHolder {
		public TextView textTitle;
	}
}
