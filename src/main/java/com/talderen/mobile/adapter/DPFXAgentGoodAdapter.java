/*
 * Lists goods offered for sharing, one row per ManagerGood from agent_good_list_item, with a check
 * box, an image, a name, a price and a commission. setupViewItem finds the views, and fillViewItem
 * fills them, loading the image through the loader and display options that the base adapter
 * provides.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.ManagerGood;

/**
 * 代分享商品
 *
 */
public class DPFXAgentGoodAdapter extends VHAdapter {
	
	public DPFXAgentGoodAdapter(Activity context) {
		super(context);
	}
	
	@Override
	protected View createItemView(int position) {
		
		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.agent_good_list_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		CheckBox box;
		ImageView iv_goods_img;
		TextView tv_goods_name, tv_goods_price, tv_goods_commission;
		LinearLayout goods_admin_goods_view;
		private String share_img;
		public VHMore(){
			
		}
		@Override
		public void setupViewItem(View v, int position) {
			if(v == null){
				mInflater.inflate(R.layout.goods_admin_list_item, null);
			}else{
				box = (CheckBox) v.findViewById(R.id.check_box);
				iv_goods_img = (ImageView)v.findViewById(R.id.iv_goods_img);
				tv_goods_name = (TextView)v.findViewById(R.id.tv_goods_name);
				tv_goods_price = (TextView)v.findViewById(R.id.tv_goods_price);
				tv_goods_commission = (TextView)v.findViewById(R.id.tv_goods_commission);
				goods_admin_goods_view = (LinearLayout)v.findViewById(R.id.goods_admin_goods_view);
				
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(obj != null){
				ManagerGood mDpGoodSort = (ManagerGood)obj;
				// getGoods_image is passed as the image source, together with the adapter-wide
				// display options, to the shared loader.
				loader.displayImage(mDpGoodSort.getGoods_image(), iv_goods_img, options);
				tv_goods_name.setText(mDpGoodSort.getGoods_name());
				// Both amounts get the ￥ prefix and are shown as their getters return them, so a
				// price of 29.9 displays as ￥29.9.
				tv_goods_price.setText("￥"+mDpGoodSort.getGoods_price());
				tv_goods_commission.setText("￥"+mDpGoodSort.getComissionmoney());
			}
		}

	}

}
