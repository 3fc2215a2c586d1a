/*
 * Shows a drop-down list of icon-and-title entries in a PopupWindow anchored below a view. Items
 * are appended to mItemList, which the inner MenuAdapter reads directly. Adding items does not
 * refresh the list; notifyDataSetChanged does. Width and drop-down offsets come from dimension
 * resources read once in the constructor. Item clicks reach the listener given to
 * setOnItemClickListener, with the item's own id as the id argument.
 */
package net.cybelia.nba.live.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import net.cybelia.nba.live.R;

public class PopupMenu {

	private Context mContext;
	private PopupWindow mPopupWindow;
	private ArrayList<PopMenuItem> mItemList;
	private LayoutInflater mLayoutInflater;
	private ListView mListView;
	private MenuAdapter mAdapter;
	private int mXOff;
	private int mYOff;
	
	public PopupMenu(Context context) {
		this.mContext = context;
		
		int width = mContext.getResources().getDimensionPixelSize(R.dimen.popmenu_width);
		mXOff = mContext.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff);
		mYOff = mContext.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff);
		
		mLayoutInflater = LayoutInflater.from(context);
		mItemList = new ArrayList<PopMenuItem>();

		// Inflated without a parent because the layout becomes the popup's content view.
		View contentView = mLayoutInflater.inflate(R.layout.popup_menu, null);
		mListView = (ListView)contentView.findViewById(R.id.listMenu);
		mAdapter = new MenuAdapter();
		mListView.setAdapter(mAdapter);
		
		mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gives the window a background drawable so PopupWindow can handle outside touches; it is
		// transparent so it adds nothing to the layout's own look.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setAnimationStyle(R.style.popup_menu_anim_style);
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}
	
	/**
	 * Items are appended in array order; a null array throws NullPointerException.
	 */
	public void addItems(PopMenuItem[] items) {
		for (PopMenuItem item : items) {
			mItemList.add(item);
		}
	}

	public void addItem(PopMenuItem item) {
		mItemList.add(item);
	}
	
	public void addItem(long id, int icon, String title) {
		PopMenuItem item = new PopMenuItem(id, icon, title);
		mItemList.add(item);
	}
	
	/**
	 * The title string is resolved when the item is added, not when it is drawn.
	 */
	public void addItem(long id, int icon, int titleResId) {
		PopMenuItem item = new PopMenuItem(id, icon, mContext.getString(titleResId));
		mItemList.add(item);
	}
	
	public void showAsDropDown(View anchor) {
		mPopupWindow.showAsDropDown(anchor, mXOff, mYOff);
		// Focus and outside touch are set after the window is shown, so update() is needed to
		// apply them to the window already on screen.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	private final class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (mItemList != null) {
				return mItemList.size();
			}
			return 0;
		}

		public PopMenuItem get(int position) {
			if (mItemList != null) {
				if (position >= 0 && position < mItemList.size()) {
					return mItemList.get(position);
				}
			}
			return null;
		}

		@Override
		public Object getItem(int position) {
			if (mItemList != null) {
				if (position >= 0 && position < mItemList.size()) {
					return mItemList.get(position);
				}
			}
			return null;
		}

		/**
		 * Returns the menu item's own id, or -1 for a position with no item, so click listeners
		 * receive the id given to addItem rather than the row index.
		 */
		@Override
		public long getItemId(int position) {
			PopMenuItem item = get(position);
			if (item != null) {
				return item.getId();
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.popup_menu_item, parent, false); 
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.textTitle = (TextView)convertView.findViewById(R.id.textTitle);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			PopMenuItem item = get(position);
			if (item != null) {
				viewHolder.textTitle.setText(item.getTitle());
				// An icon of 0 means no left drawable, which also clears one left on a recycled
				// row.
				viewHolder.textTitle.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
			}

			return convertView;
		}

		private final class ViewHolder {
			private TextView textTitle;
		}
	}

	/**
	 * Plain holder of an entry's id, icon resource and title; changes made through the setters
	 * show only after the menu's data set is refreshed.
	 */
	public static final class PopMenuItem {
		private long id;
		private int icon;
		private String title;

		public PopMenuItem(long id, int icon, String title) {
			this.id = id;
			this.icon = icon;
			this.title = title;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
