/*
 * Fills customer rows for a list of DPZjkh items. The row is inflated from its item layout, and
 * VHMore caches a head image and three text views. fillViewItem writes only the head image, taken
 * from the model.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPZjkh;

public class DPZjkhAdapter extends VHAdapter{

	public DPZjkhAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.zjkh_list_item, null);
		return view;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VHMore();
	}

	class VHMore extends VH{
		
		
		ImageView kehu_head;
		TextView kehu_name;
		TextView order_numb;
		TextView order_price;
		@Override
		public void setupViewItem(View v, int position) {
			if (v==null) {
				mInflater.inflate(R.layout.zjkh_list_item, null);
			}
			else {
				kehu_head = (ImageView) v.findViewById(R.id.kehu_head);
				kehu_name = (TextView) v.findViewById(R.id.kehu_name);
				order_numb = (TextView) v.findViewById(R.id.order_numb);
				order_price = (TextView) v.findViewById(R.id.order_price);
			}
			
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			
			if (obj!=null) {
				DPZjkh zjkh = (DPZjkh)obj;
				// getImage() is passed to setImageResource, so it must return a drawable resource
				// id from the app's resources, not a URL or a path.
				kehu_head.setImageResource(zjkh.getImage());
				
			}
		}
		
	}

}
