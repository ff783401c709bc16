/*
 * Shows one membership-fee rebate record per row: member name, commission, time, total commission,
 * percentage and the 拓展商 field, each after a Chinese label. setupViewItem looks up the row's text
 * views and fillViewItem writes one record into them.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPhuiYuanFanLi;

public class DPHuiYuanFeiFanLiAdapter extends VHAdapter {

	public DPHuiYuanFeiFanLiAdapter(Activity c) {
		super(c);
	}
    
	@Override
	protected View createItemView(int position) {
		
		// The row layout is inflated with no parent.
		View v = View.inflate(mContext, R.layout.huiyuanfeifanli_listview_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VHMore();
	}

	class VHMore extends VH {

		private TextView tv_tuozhanshang;
		private TextView tv_bili;
		private TextView tv_zongfenyong;
		private TextView tv_time;
		private TextView tv_yongjin;
		private TextView tv_name;
		
		@Override
		public void setupViewItem(View v, int pos) {
			if (v == null) {
                View view = View.inflate(mContext, R.layout.huiyuanfeifanli_listview_item, null);
            }else {
				// The views are looked up only when a row view is given. fillViewItem then writes
				// into these fields.
				tv_name=(TextView) v.findViewById(R.id.tv_name);
				tv_yongjin=(TextView) v.findViewById(R.id.tv_yongjin);
				tv_time=(TextView) v.findViewById(R.id.tv_time);
				tv_zongfenyong=(TextView) v.findViewById(R.id.tv_zongfenyong);
				tv_bili=(TextView) v.findViewById(R.id.tv_bili);
				tv_tuozhanshang=(TextView) v.findViewById(R.id.tv_tuozhanshang);
            }

		}

		@Override
		public void fillViewItem(Object obj, int position) {
			// A null record leaves the row's previous text in place.
			if (obj != null) {
				DPhuiYuanFanLi huiYuanFeiFanLi=(DPhuiYuanFanLi) obj;
				
				tv_name.setText("会员名:"+huiYuanFeiFanLi.getDrpname());
				tv_yongjin.setText("佣金:"+huiYuanFeiFanLi.getCommision());
				tv_time.setText("时间:"+huiYuanFeiFanLi.getCd());
				tv_zongfenyong.setText("总分佣:"+huiYuanFeiFanLi.getAllcommision());
				// The percentage is followed by a percent sign. For example, 5 shows as "比例:5%".
				tv_bili.setText("比例:"+huiYuanFeiFanLi.getCommisionpercent()+"%");
				tv_tuozhanshang.setText("拓展商:"+huiYuanFeiFanLi.getMember());
			}
		}
	}
	
}
