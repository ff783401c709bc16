/*
 * Fills rows of the distributor-rebate list. The row view comes from the member-rebate item
 * layout. VHMore caches six text views in setupViewItem, and fillViewItem writes a DPhuiYuanFanLi
 * record into them, putting a Chinese caption in front of each value.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPhuiYuanFanLi;

//微商返利
public class DPWeiShangFanLiAdapter extends VHAdapter{

	public DPWeiShangFanLiAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		// With a null root, View.inflate returns the inflated row itself rather than attaching it
		// to a parent.
		View view = View.inflate(mContext, R.layout.huiyuanfeifanli_listview_item, null);
		return view;
	}

	@Override
	protected com.talderen.mobile.adapter.VHAdapter.VH createViewHolder(
			int position) {
		return new VHMore();
	}

	class VHMore extends VH{

		private TextView tv_name;
		private TextView tv_yongjin;
		private TextView tv_time;
		private TextView tv_zongfenyong;
		private TextView tv_bili;
		private TextView tv_tuozhanshang;

		@Override
		public void setupViewItem(View v, int position) {
			if (v==null) {
				  View.inflate(mContext, R.layout.weishangfanli_listview_item, null);
			}
			else {
				 // These ids must exist in the row layout. A missing id gives null here, and the
				 // matching setText in fillViewItem would then throw.
				 tv_name = (TextView) v.findViewById(R.id.tv_name);
				 tv_yongjin = (TextView) v.findViewById(R.id.tv_yongjin);
				 tv_time = (TextView) v.findViewById(R.id.tv_time);
				 tv_zongfenyong = (TextView) v.findViewById(R.id.tv_zongfenyong);
				 tv_bili = (TextView) v.findViewById(R.id.tv_bili);
				 tv_tuozhanshang = (TextView) v.findViewById(R.id.tv_tuozhanshang);
			}
			
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj!=null) {
				DPhuiYuanFanLi hyfl = (DPhuiYuanFanLi)obj;
				tv_name.setText("微商:" + hyfl.getDrpname());
				tv_yongjin.setText("佣金:" + hyfl.getCommision());
				tv_time.setText("时间:" + hyfl.getCd());
				tv_zongfenyong.setText("总分佣:" + hyfl.getAllcommision());
				// The percent sign is appended as text, so a commisionpercent of 5 shows as the
				// ratio caption followed by 5%.
				tv_bili.setText("比例:" + hyfl.getCommisionpercent() + "%");
				tv_tuozhanshang.setText("拓展商:" + hyfl.getMember());
			}
		}
		
	}
	

}
