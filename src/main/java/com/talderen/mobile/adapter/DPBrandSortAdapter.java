/*
 * Renders brand category rows from brand_list_item, each showing a brand's image and name. The
 * holder looks up both views in setupViewItem, and fillViewItem, which needs those fields set,
 * fills them from a DPBrandSort; a null item leaves the row as it was.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPBrandSort;

/**
 * 品牌分类
 *
 */
public class DPBrandSortAdapter extends VHAdapter {
	
	public DPBrandSortAdapter(Activity context) {
		super(context);
	}
	
	@Override
	protected View createItemView(int position) {
		
		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.brand_list_item, null);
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
				mInflater.inflate(R.layout.brand_list_item, null);
			}else{
				brand_image = (ImageView)v.findViewById(R.id.brand_image);
				brand_name = (TextView)v.findViewById(R.id.brand_name);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(obj != null){
				DPBrandSort mDpBrandSort = (DPBrandSort)obj;
				// getBrand_image must be a drawable resource id, since setImageResource loads it
				// from the app's own resources.
				brand_image.setImageResource(mDpBrandSort.getBrand_image());
				brand_name.setText(mDpBrandSort.getBarnd_name());
			}
		}

	}
}
