/*
 * Fills rows of the direct-member list. VHMore caches five text views of a row inflated from the
 * direct-member layout. fillViewItem writes a DPZhiJieHuiYuan into them with Chinese captions and
 * picks the status text from a status code.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPZhiJieHuiYuan;

//直接会员
public class DPZhiJieHuiYuanAdapter extends VHAdapter{
	
	public DPZhiJieHuiYuanAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		View view = View.inflate(mContext, R.layout.zhijiehuiyuan_listview_item, null);
		return view;
	}

	@Override
	protected com.talderen.mobile.adapter.VHAdapter.VH createViewHolder(
			int position) {
		return new VHMore();
	}
	
	class VHMore extends VH{

		private TextView tv_name;
		private TextView tv_idnum;
		private TextView tv_jihuotime;
		private TextView tv_huiyuanzhuangtai;
		private TextView tv_daoqitime;
		
		@Override
		public void setupViewItem(View v, int position) {
			if (v==null) {
				   View.inflate(mContext, R.layout.zhijiehuiyuan_listview_item, null);
			}
			else {
				 // The views are cached only when a non-null row is passed; fillViewItem writes
				 // through these fields without checking them.
				 tv_name = (TextView) v.findViewById(R.id.tv_name);
				 tv_idnum = (TextView) v.findViewById(R.id.tv_idnum);
				 tv_jihuotime = (TextView) v.findViewById(R.id.tv_jihuotime);
				 tv_huiyuanzhuangtai = (TextView) v.findViewById(R.id.tv_huiyuanzhuangtai);
				 tv_daoqitime = (TextView) v.findViewById(R.id.tv_daoqitime);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj!=null) {
				DPZhiJieHuiYuan hget = (DPZhiJieHuiYuan)obj;
				tv_name.setText("会员名:  " + hget.getMember());
				tv_idnum.setText("会员卡号:  " + hget.getCardnumber());
				tv_jihuotime.setText("激活时间:  " + hget.getCd());
				// Status "20" shows the valid-until caption and "10" shows the member caption; any
				// other code leaves the status view untouched. getStatus() must be non-null,
				// because equals is called on it.
				if (hget.getStatus().equals("20")) {
					tv_huiyuanzhuangtai.setText("会员状态:  有效期到");
				}
				else if (hget.getStatus().equals("10")) {
					tv_huiyuanzhuangtai.setText("会员状态:  会员");
				}
				// The expiry is always shown as the end of that day, so a validity date string D
				// is displayed as D followed by 23:59:59.
				tv_daoqitime.setText("到期时间： " + hget.getValiditydate()+ " 23:59:59");
			}
		}
		
	}
	
}
