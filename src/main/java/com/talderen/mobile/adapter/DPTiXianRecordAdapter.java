/*
 * Shows withdrawal and transfer records in a list built on VHAdapter. createItemView inflates the
 * row layout and createViewHolder supplies a VhMore. The holder caches the row's text views in
 * setupViewItem, then writes a DPWithCash record into them in fillViewItem. fillViewItem writes
 * through those cached fields, so it depends on setupViewItem having run with a non-null view.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPWithCash;

public class DPTiXianRecordAdapter extends VHAdapter{

	public DPTiXianRecordAdapter(Activity context) {
		super(context);
	}
	
	@Override
	protected View createItemView(int position) {
		// The row is inflated with no parent, so the root layout params of the row XML are not
		// resolved against a container.
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View infalte = inflate.inflate(R.layout.tixian_record_item, null);
		return infalte;
		
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VhMore();
	}

	/**
	 * setupViewItem looks up only name, num, amount, time, description and status; mTextView_se,
	 * mImageView_icon and mTextView_sqje are never assigned here.
	 */
	private class VhMore extends VH{
		
		public TextView mTextView_name;
		public TextView mTextView_num;
		public TextView mTextView_jine;
		public TextView mTextView_se;
		public ImageView mImageView_icon;
		public TextView mTextView_sl;
		public TextView mTextView_time;
		public TextView mTextView_sqje;
		public TextView stutasTv;
		
		
		@Override
		public void setupViewItem(View v, int position) {
			if(null == v){
				mInflater.inflate(R.layout.tixian_record_item, null);
				
			}else{
				mTextView_name = (TextView) v.findViewById(R.id.bank_name_tv);
				mTextView_num = (TextView) v.findViewById(R.id.num);
				mTextView_jine = (TextView) v.findViewById(R.id.tixian_jine);
				mTextView_time = (TextView) v.findViewById(R.id.tixian_time);
				mTextView_sl = (TextView) v.findViewById(R.id.sl_tv);
				stutasTv = (TextView) v.findViewById(R.id.status);
				
			}
			
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(null != obj){
				DPWithCash model = (DPWithCash) obj;
				// getType() is parsed as a decimal integer, and a non-numeric value makes
				// Integer.valueOf throw NumberFormatException. Types 1 to 7 each map to one fixed
				// Chinese label; for example, 3 picks the member-expansion label. Any other value
				// leaves the name view's text unchanged.
				int type = Integer.valueOf(model.getType());
				if(type==1){
					mTextView_name.setText("取现");
				}
				if(type==2){
					mTextView_name.setText("转账");
				}
				if(type==3){
					mTextView_name.setText("会员拓展");
				}
				if(type==4){
					mTextView_name.setText("会员消费");
				}
				if(type==5){
					mTextView_name.setText("微商拓展");
				}
				if(type==6){
					mTextView_name.setText("微商销售");
				}
				if(type==7){
					mTextView_name.setText("网站消费");
				}
				
				// Time, amount and description are shown exactly as the model's strings, with no
				// caption or formatting.
				mTextView_time.setText(model.getCd());
				mTextView_jine.setText(model.getAffectmoney());
				mTextView_sl.setText(model.getDesc());
				
			}
			
		}

		
	}
	
}
