/*
 * Lists the goods in one order's commission detail, one row per DPDingDanDetai from
 * dingdandetai_listview_item. setupViewItem finds the six text views, and fillViewItem fills them:
 * the goods name gets a label, while quantity, unit price, supply cost, line total and commission
 * are shown as bare values.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPDingDanDetai;

/**
 * 订单分润详情
 *
 */
public class DPDingDanFanLiDetailAdapter extends VHAdapter {

	public DPDingDanFanLiDetailAdapter(Activity context) {
		super(context);

	}

	@Override
	protected View createItemView(int position) {
		View v = View.inflate(mContext, R.layout.dingdandetai_listview_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VHMore();
	}

	class VHMore extends VH {
		private TextView tv_num;
		private TextView tv_price;
		private TextView tv_chengben;
		private TextView tv_totleprice;
		private TextView tv_fanyongprice;
		private TextView tv_name;

		@Override
		public void setupViewItem(View v, int position) {
			if (v == null) {
				View inflate = View.inflate(mContext, R.layout.dingdandetai_listview_item, null);
			} else {

				tv_num = (TextView) v.findViewById(R.id.tv_num);
				tv_price = (TextView) v.findViewById(R.id.tv_price);
				tv_chengben = (TextView) v.findViewById(R.id.tv_chengben);
				tv_totleprice = (TextView) v.findViewById(R.id.tv_totleprice);
				tv_fanyongprice = (TextView) v.findViewById(R.id.tv_fanyongprice);
				tv_name = (TextView) v.findViewById(R.id.tv_name);

			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj != null) {
				DPDingDanDetai dingDanDetai = (DPDingDanDetai) obj;
				tv_name.setText("商品名称: " + dingDanDetai.getGoods_name());
				// These three values go to setText exactly as their getters return them, while the
				// total and commission below pass through String.valueOf first, which turns
				// whatever type those getters return into text.
				tv_num.setText(dingDanDetai.getGoods_num());
				tv_price.setText(dingDanDetai.getGoods_price());
				tv_chengben.setText(dingDanDetai.getGoods_whole_price());
				tv_totleprice.setText(String.valueOf(dingDanDetai.getAllprice()));
				tv_fanyongprice.setText(String.valueOf(dingDanDetai.getCommision()));
			}
		}

	}

}
