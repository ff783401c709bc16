/*
 * Shows a list of brands built from brand_admin_list_item, each row with an image, a name, two
 * numeric figures and a check box. Check state is kept outside the rows, in two static tables
 * keyed by list position and shared by every instance of the adapter. setupViewItem registers each
 * row's check box and restores its stored state, then fillViewItem writes the brand's data into
 * the views found there.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPBrandSort;

import java.util.Hashtable;

/**
 * 代分享商家
 * 
 *
 */
public class DPBrandAdminAdapter extends VHAdapter {
	
	/**
	 * Maps a position to the check box of the row most recently set up for it; being static, it
	 * outlives any one adapter and is shared across instances.
	 */
	public static Hashtable<Integer, View> allCheckBox_brand = new Hashtable<>();
	/**
	 * Maps a position to its checked flag; it must hold an entry for every position before that
	 * row is set up, since a missing entry unboxes null and throws.
	 */
	public static Hashtable<Integer, Boolean> isCheckList_brand = new Hashtable<>();
	
	public DPBrandAdminAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.brand_admin_list_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		TextView brand_name, brand_rq, brand_xl;
		ImageView brand_image;
		CheckBox box;
		Button btn_cancel_fx, btn_share_brand;
		public VHMore(){
			
		}
		@Override
		public void setupViewItem(View v, int position) {
			if(v == null){
				mInflater.inflate(R.layout.brand_admin_list_item, null);
			}else{
				box = (CheckBox) v.findViewById(R.id.check_box);
				allCheckBox_brand.put(position, box);
				// The stored flag decides the box's state, so a row shown again for the same
				// position comes back checked or unchecked as before.
				if (isCheckList_brand.get(position)) {
					box.setChecked(true);
					isCheckList_brand.put(position, true);
				} else {
					box.setChecked(false);
					isCheckList_brand.put(position, false);
				}
				brand_name = (TextView)v.findViewById(R.id.tv_brand_name);
				brand_rq = (TextView)v.findViewById(R.id.tv_brand_rq);
				brand_xl = (TextView)v.findViewById(R.id.tv_brand_xl);
				brand_image = (ImageView)v.findViewById(R.id.iv_brand_img);
				btn_cancel_fx = (Button)v.findViewById(R.id.btn_cancel_fx);
				btn_share_brand = (Button)v.findViewById(R.id.btn_share_brand);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(obj != null){
				DPBrandSort mDpBrandSort = (DPBrandSort)obj;
				brand_image.setImageResource(mDpBrandSort.getBrand_image());
				brand_name.setText(mDpBrandSort.getBarnd_name());
				// Concatenating "" makes both figures Strings, so setText shows them as text and
				// never takes a number as a string resource id.
				brand_rq.setText(mDpBrandSort.getBrand_rq()+"");
				brand_xl.setText(mDpBrandSort.getBrand_xl()+"");
				
			}
		}

	}

}
