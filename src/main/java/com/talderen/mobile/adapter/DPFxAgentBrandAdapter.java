/*
 * Builds brand rows from agent_brand_list_item, each with an image, a name, a popularity view and
 * a sales view found in setupViewItem. fillViewItem expects each item to be a DPHomeHotGoods and
 * skips null items.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPHomeHotGoods;

public class DPFxAgentBrandAdapter extends VHAdapter {

	public DPFxAgentBrandAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.agent_brand_list_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		TextView brand_name, brand_populority, brand_sale;
		ImageView brand_image;

		public VHMore() {

		}

		@Override
		public void setupViewItem(View v, int position) {
			if (v == null) {
				mInflater.inflate(R.layout.agent_brand_list_item, null);
			} else {
				brand_image = (ImageView) v.findViewById(R.id.brand_image);
				brand_name = (TextView) v.findViewById(R.id.brand_name);
				brand_populority = (TextView) v.findViewById(R.id.popularity_tv);
				brand_sale = (TextView) v.findViewById(R.id.sale_tv);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj != null) {
				// This cast throws ClassCastException if the list holds any other type, so the
				// data given to this adapter must be DPHomeHotGoods.
				DPHomeHotGoods mHotGood = (DPHomeHotGoods) obj;
			}
		}

	}

}
