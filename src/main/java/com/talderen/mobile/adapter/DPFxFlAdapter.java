/*
 * Shows distribution category tiles from fx_boutique_list_item, each an icon and a name taken from
 * a DPMarketFl. setupViewItem finds the two views and fillViewItem fills them; a null item leaves
 * the row unchanged.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPMarketFl;

/**
 * 分销分类
 * 
 * 
 */
public class DPFxFlAdapter extends VHAdapter {

	public DPFxFlAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.fx_boutique_list_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		ImageView fl_img;
		TextView fl_tv;

		public VHMore() {
		}

		@Override
		public void setupViewItem(View v, int position) {
			if (v == null) {
				mInflater.inflate(R.layout.fx_boutique_list_item, null);
			} else {
				fl_img = (ImageView) v.findViewById(R.id.fl_image);
				fl_tv = (TextView) v.findViewById(R.id.fl_tv);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj != null) {
				DPMarketFl mDpFl = (DPMarketFl) obj;
				// getFl_image must be a drawable resource id, since setImageResource loads it from
				// the app's resources rather than from a URL.
				fl_img.setImageResource(mDpFl.getFl_image());
				fl_tv.setText(mDpFl.getFl_name());
			}
		}

	}

}
