/*
 * Shows a category list with one highlighted row, built directly on BaseAdapter over a list the
 * caller supplies. getView recycles convertView using a ViewHolder stored in its tag and writes
 * the trimmed category name. It then colours the row by comparing its position with currentItem.
 * setSeletedItemColor changes that index and invalidates the list, so the visible rows are redrawn
 * with the new highlight.
 */
package com.talderen.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBCategory;

import java.util.List;

public class IDBCategoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<IDBCategory> categoryList;
	/**
	 * This defaults to 0, so the first row is highlighted until setSeletedItemColor is called.
	 */
	private int currentItem;// 当前条目：点击那条默认选中

	public IDBCategoryAdapter(Context mContext, List<IDBCategory> categoryList) {
		this.mContext = mContext;
		// The list is stored by reference, so changes the caller makes to it appear here; the
		// caller should notify the adapter after making them.
		this.categoryList = categoryList;
	}

	public void setSeletedItemColor(int position) {
		this.currentItem = position;
		// Invalidating makes the list call getView again, which repaints both the previously
		// selected row and the newly selected one.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1.复用原则
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.category_list_item,
					null);
			// 2.记录对象
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.goodName = (TextView) convertView
					.findViewById(R.id.good_name);
			// 3.保存到converView中
			convertView.setTag(viewHolder);
		}

		// 4.从converView中获取viewHolder
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// 5.获取当前条目的对象
		IDBCategory category = categoryList.get(position);
		// 6.设置数据
		viewHolder.goodName.setText(category.getGc_name().trim());

		// Both branches set the background and the text colour. Recycled views carry over their
		// old colours, so a formerly selected row has to be reset to white explicitly.
		if (position == currentItem) {
			convertView
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.bg_content_color));
			viewHolder.goodName.setTextColor(mContext.getResources().getColor(
					R.color.index_bottom_tv_cli));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
			viewHolder.goodName.setTextColor(mContext.getResources().getColor(
					R.color.home_tv_extra));
		}

		return convertView;
	}

	class ViewHolder {
		TextView goodName;
	}

}
