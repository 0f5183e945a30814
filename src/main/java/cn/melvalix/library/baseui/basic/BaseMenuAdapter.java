/*
 * List adapter that shows one row per string in menuArray and reuses each row's views through a
 * ViewHolder kept in the row's tag. A tap on a row reports its position to the listener given by
 * setListener. A divider is drawn under every row except the last.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;

/**
 * 
 * 
 * 描述 菜单 Adapter
 * 
 */

public class BaseMenuAdapter extends BaseAdapter {
	private String[] menuArray;
	private Context mContext;
	private OnMenuSignleListener mListener;

	public BaseMenuAdapter(Context mContext, String[] menuArray) {
		super();
		this.mContext = mContext;
		this.menuArray = menuArray;
	}

	public void setListener(OnMenuSignleListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return menuArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the menu string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.view_dialog_list_item_menu, null);
			viewHolder.tv_menu_name = (TextView) convertView
					.findViewById(R.id.tv_menu_name);
			viewHolder.view_line = convertView.findViewById(R.id.view_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_menu_name.setText(menuArray[position]);
		// The listener is set again on every bind so a recycled row reports its current position;
		// with no listener set, taps do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onMenuSingleClick(position);
				}
			}
		});
		// Hides the divider only on the last row: with three items, positions 0 and 1 show it and
		// position 2 hides it.
		viewHolder.view_line.setVisibility(position < menuArray.length - 1 ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_menu_name;
		View view_line;
	}
}
