/*
 * Renders a list of ItemData as option rows. Rows whose id equals R.id.id_title_top are drawn as
 * gray section headers without an icon. Each row gets its name and icon, plus a flag drawable to
 * the right of the text when OptionFragment.getNew reports true for the item id. Because list rows
 * are recycled, every branch resets background, padding, text colour and icon visibility instead
 * of relying on the inflated defaults.
 */
package net.cybelia.nba.live.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ItemData;
import net.cybelia.nba.live.fragment.OptionFragment;

public class ItemAdapter extends BaseAdapter {

	private ArrayList<ItemData> mAllItems;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private Resources mRes;
	
	private int mItemPadding;
	private int mTitlePadding;
	
	public ItemAdapter(Context context, ArrayList<ItemData> items) {
		this.mContext = context;
		this.mAllItems = items;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mRes = mContext.getResources();
		// Both paddings are read once as pixel sizes and applied to all four sides of a row.
		this.mTitlePadding = mRes.getDimensionPixelSize(R.dimen.title_padding);
		this.mItemPadding = mRes.getDimensionPixelSize(R.dimen.item_padding);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		if (mAllItems != null) {
			return mAllItems.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mAllItems != null) {
			if (position >= 0 && position < mAllItems.size()) {
				return mAllItems.get(position);
			}
		}
		return null;
	}

	/**
	 * Typed twin of getItem: an out-of-range position or a null list gives null instead of
	 * throwing.
	 */
	public ItemData get(int position) {
		if (mAllItems != null) {
			if (position >= 0 && position < mAllItems.size()) {
				return mAllItems.get(position);
			}
		}
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.option_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image1 = (ImageView)convertView.findViewById(R.id.image1);
			viewHolder.text1 = (TextView)convertView.findViewById(R.id.text1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		ItemData data = get(position);
		// When get returns null, the recycled view is returned with its previous content.
		if (data != null) {
			int id = data.getId();
			int stateIcon = 0;
			// A stateIcon of 0 clears any flag left on a recycled row.
			if (OptionFragment.getNew(mContext, id)) {
				stateIcon = R.drawable.ic_flag_new;
			}
			int icon = data.getIcon();
			viewHolder.text1.setText(data.getName());
			viewHolder.image1.setImageResource(icon);
			viewHolder.text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, stateIcon, 0);
			
			// Header rows use the pressed background and title padding and always hide the image;
			// other rows show the image only when the icon resource is non-zero.
			if (id == R.id.id_title_top) {
				convertView.setBackgroundResource(R.drawable.item_bottom_pressed);
				convertView.setPadding(mTitlePadding, mTitlePadding, mTitlePadding, mTitlePadding);
				viewHolder.text1.setTextColor(mRes.getColor(R.color.gray));				
				viewHolder.image1.setVisibility(View.GONE);
			} else {
				convertView.setBackgroundResource(R.drawable.item_bottom_selector);
				convertView.setPadding(mItemPadding, mItemPadding, mItemPadding, mItemPadding);				
				viewHolder.text1.setTextColor(mRes.getColor(R.color.default_content_text_color));				
				if (icon == 0) {
					viewHolder.image1.setVisibility(View.GONE);
				} else {
					viewHolder.image1.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return convertView;
	}

	private final static class ViewHolder {
		private TextView text1;
		private ImageView image1;
	}
}
