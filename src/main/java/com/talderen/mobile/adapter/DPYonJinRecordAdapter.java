/*
 * Fills commission-record rows. The row is inflated from the record layout, VhMore caches the
 * amount and time views, and fillViewItem fills them from a DPComRecord, skipping null items.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPComRecord;

public class DPYonJinRecordAdapter extends VHAdapter{
	
	public DPYonJinRecordAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View infalte = inflate.inflate(R.layout.yonjin_record_item, null);
		return  infalte;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VhMore();
	}

	
	private class VhMore extends VH{
		
		
		public TextView mTextView_jine;
		public TextView mTextView_time;
		

		@Override
		public void setupViewItem(View v, int position) {
			if(v == null){
				mInflater.inflate(R.layout.yonjin_record_item, null);
			}else{
				// These ids share their names with the withdrawal row, so the commission layout
				// must declare tixian_jine and tixian_time.
				mTextView_jine = (TextView) v.findViewById(R.id.tixian_jine);
				mTextView_time = (TextView) v.findViewById(R.id.tixian_time);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(null != obj){
				DPComRecord model = (DPComRecord) obj;
				// The amount gets a full-width yuan-sign prefix, so an affectmoney of 12.50 shows
				// as ￥12.50. The time is shown as the raw string.
				mTextView_jine.setText("￥"+model.getAffectmoney()+"");
				mTextView_time.setText(model.getCd());
			}
		}
	}

}
