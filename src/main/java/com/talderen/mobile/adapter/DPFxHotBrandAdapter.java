/*
 * Shows best-selling brand rows from fx_brand_list_item, each with a brand image view and a name
 * view found in setupViewItem. fillViewItem takes DPHomeHotGoods items and skips nulls.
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

/**
 * 热销品牌
 *
 */
public class DPFxHotBrandAdapter extends VHAdapter {
	
	public DPFxHotBrandAdapter(Activity context) {
		super(context);
	}
	
	@Override
	protected View createItemView(int position) {
		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.fx_brand_list_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		TextView brand_name;
		ImageView brand_image;
		
		public VHMore(){
			
		}
		@Override
		public void setupViewItem(View v, int position) {
			if(v == null){
				mInflater.inflate(R.layout.fx_brand_list_item, null);
			}else{
				brand_image = (ImageView)v.findViewById(R.id.brand_image);
				brand_name = (TextView)v.findViewById(R.id.brand_name);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(obj != null){
				// Any non-null item that is not a DPHomeHotGoods makes this cast throw
				// ClassCastException.
				DPHomeHotGoods mHotGood = (DPHomeHotGoods)obj;
			}
		}

	}

}
