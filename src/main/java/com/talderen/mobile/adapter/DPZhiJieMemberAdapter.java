/*
 * Fills direct-member order rows, each showing an avatar, the member's name, an order count and an
 * order total. VHMore caches the four views in setupViewItem. fillViewItem builds the avatar URL
 * by putting a fixed host in front of the member's avatar path, passes it to the inherited loader,
 * and then writes the texts.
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
import com.talderen.mobile.model.DPZhijieMember;

public class DPZhiJieMemberAdapter extends VHAdapter{

	public DPZhiJieMemberAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.zhijie_member_listview_item, null);
		return view;
	}

	@Override
	protected VH createViewHolder(int position) {
		
		return new VHMore();
	}

	class VHMore extends VH{
		
		ImageView iv_headpic;
		TextView tv_member_name;
		TextView tv_orders_num;
		TextView tv_orders_money;
		
		@Override
		public void setupViewItem(View v, int position) {
			if (v==null) {
				mInflater.inflate(R.layout.zhijie_member_listview_item, null);
			}
			else {
				iv_headpic = (ImageView) v.findViewById(R.id.headpic);
				tv_member_name = (TextView) v.findViewById(R.id.tv_member_name);
				tv_orders_num = (TextView) v.findViewById(R.id.tv_orders_num);
				tv_orders_money = (TextView) v.findViewById(R.id.tv_orders_money);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if (obj!=null) {
				DPZhijieMember member = (DPZhijieMember)obj;
				// The host prefix ends without a slash, so getMember_avatar() must start with one
				// for the joined URL to be well formed.
				String pic_headpic = "http://shop.example" + member.getMember_avatar();
				loader.displayImage(pic_headpic, iv_headpic, options);
				tv_member_name.setText(member.getMember_name());
				// The order count and amount are written only when non-empty; otherwise each view
				// keeps its previous text. The amount gets a ￥ prefix, so 30 shows as ￥30.
				if (!TextUtils.isEmpty(member.getOrder())) {
					tv_orders_num.setText(member.getOrder());
				}
				if (!TextUtils.isEmpty(member.getMoney())) {
					tv_orders_money.setText("￥" + member.getMoney());
				}
			}
		}
		
	}

}
