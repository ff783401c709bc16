/*
 * Fills level rows, each showing a level name with its member, distributor and order counts.
 * VHMore caches the text views of a row inflated from the level layout, and fillViewItem copies
 * the name and counts from a DPCengJi.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPCengJi;

//层级
public class DpCengJiAdapter extends VHAdapter{

	public DpCengJiAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		View view = View.inflate(mContext, R.layout.cengji_listview_item, null);
		return view;
	}

	@Override
	protected com.talderen.mobile.adapter.VHAdapter.VH createViewHolder(
			int position) {
		return new VHMore();
	}
	
	class VHMore extends VH{

		private TextView tv_name;
		private TextView tv_huiyuan;
		private TextView tv_weishang;
		private TextView tv_dingdan;
		private TextView tv_gadle;
		
		@Override
		public void setupViewItem(View v, int position) {
			if (v==null) {
				View.inflate(mContext, R.layout.cengji_listview_item, null);
			}
			else {
				// The views are cached only for a non-null row; fillViewItem relies on these
				// fields being set.
				tv_name = (TextView) v.findViewById(R.id.tv_name);
				tv_huiyuan = (TextView) v.findViewById(R.id.tv_huiyuan);
				tv_weishang = (TextView) v.findViewById(R.id.tv_weishang);
				tv_dingdan = (TextView) v.findViewById(R.id.tv_dingdan);
				tv_gadle = (TextView) v.findViewById(R.id.tv_gadle);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj!=null) {
				DPCengJi cengji = (DPCengJi)obj;
				tv_name.setText(cengji.getName());
				// Each count is passed to setText exactly as DPCengJi returns it, with no caption
				// or formatting, so any labels must come from the row layout.
				tv_huiyuan.setText(cengji.getMembercount());
				tv_weishang.setText(cengji.getUsercount());
				tv_dingdan.setText(cengji.getOrdercount());
			}
		}
		
	}
	
}
