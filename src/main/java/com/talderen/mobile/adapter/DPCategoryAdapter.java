/*
 * Lists distribution categories as rows with a name and a check box, built from screen1_list_item.
 * A row shows as selected when its gc_id appears in the static category list of
 * DPBoutiqueSortActivity, which this adapter only reads. fillViewItem writes into the views that
 * setupViewItem found.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.model.DPCategory;

/**
 * 分销分类
 * 
 * 
 */
public class DPCategoryAdapter extends VHAdapter {
	private boolean isSelect = false;

	public DPCategoryAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.screen1_list_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		TextView screen_tv;
		CheckBox cb_screen;
		LinearLayout layout_item;

		public VHMore() {
		}

		@Override
		public void setupViewItem(View v, int position) {
			if (v == null) {
				mInflater.inflate(R.layout.screen_list_item, null);
			} else {
				screen_tv = (TextView) v.findViewById(R.id.screen_tv);
				cb_screen = (CheckBox) v.findViewById(R.id.iv_screen);
				layout_item = (LinearLayout) v.findViewById(R.id.listview_item);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj != null) {
				DPCategory mDpScreen = (DPCategory) obj;
				// The name is trimmed before display, so stray spaces around it never shift the
				// text; a null name throws here.
				screen_tv.setText(mDpScreen.getGc_name().trim());
				// Every row is first reset to the plain text color, the unselected background and
				// an unchecked box, so a row not in the selection never keeps a selected look it
				// showed before.
				screen_tv.setTextColor(mContext.getResources().getColor(R.color.aboutme_text));
				cb_screen.setBackgroundResource(R.mipmap.baise);
				cb_screen.setChecked(false);
				// 已选中的分类显示为勾选状态
				for (int i = 0; i < DPBoutiqueSortActivity.category.size(); i++) {
					if (DPBoutiqueSortActivity.category.get(i).getGc_id().equals(mDpScreen.getGc_id())) {
						cb_screen.setBackgroundResource(R.mipmap.gouxuan_fl);
						cb_screen.setChecked(true);
						screen_tv.setTextColor(mContext.getResources().getColor(R.color.brand_text_color));
					}
				}
			}
		}

	}
}
