/*
 * Shows the goods rows for one distributor grade. Each row is inflated from the goods item layout,
 * and VHMore keeps its image and name views. fillViewItem builds an image URL by putting a fixed
 * host in front of the model's head-picture path. It then hands that URL, the image view and the
 * inherited options to the inherited loader.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPFxGradeDetail;

/**
 * 商品适配器
 */
public class DPXiaYouGoodsAdapter extends VHAdapter {


	public DPXiaYouGoodsAdapter(Activity context) {
		super(context);
	}
	
	

	@Override
	protected View createItemView(int position) {
		//获取LayoutInflater实例
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//解析xml布局文件
		View view = inflate.inflate(R.layout.xiayou_goods_listview_item, null);
		return view;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VHMore();
	}

	class VHMore extends VH{

		public ImageView mImageView;
		public TextView mTextView ;
		
		@Override
		public void setupViewItem(View v, int position) {
			if(null == v){
				mInflater.inflate(R.layout.xiayou_goods_listview_item, null);
			}else{
				//找到控件
				mImageView = (ImageView) v.findViewById(R.id.imageview_icon);
				mTextView = (TextView) v.findViewById(R.id.textview_name);
			}
		}
		@Override
		public void fillViewItem(Object obj, int position) {
			// The item is cast directly, so every element given to this adapter must be a
			// DPFxGradeDetail.
			final DPFxGradeDetail good = (DPFxGradeDetail)obj;
			// getHeadpic() is concatenated unchanged. A value such as /img/a.jpg becomes the host
			// followed by /img/a.jpg, so the path needs its own leading slash.
			String url = ("http://shop.example" + good.getHeadpic());
			loader.displayImage(url,mImageView,options);
			
			
			//设置商品名称
			if(!TextUtils.isEmpty(good.getName())){
				mTextView.setText(good.getName());
			}
			
		}
	}

}
