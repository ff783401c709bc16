/*
 * Shows the details of one commission order. The order object passed in the intent fills the
 * header text views, and a request keyed by that order's id loads its line items into a list.
 * setContentLayout reads the extras, initView binds the views and calls initData, and objectLogic
 * creates the adapter and starts the request. The extras must therefore be read and the views
 * bound before objectLogic runs, because initData and getData both read dingDanFanLi and getData's
 * callback writes into the adapter.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPDingDanFanLiDetailAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.OrderCommisionDetailRequest;
import com.talderen.mobile.model.DPDingDanDetai;
import com.talderen.mobile.model.DPDingDanFanLi;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DPDingDanFanLiDetailActivity extends BaseActivity {
	private DPDingDanFanLiDetailAdapter dingDanFanLiDetailAdapter;
	private TextView tv_orderid,tv_status,tv_fenyong,tv_time,tv_tuozhanshang, tv_total,
	tv_zonggonghuojia,tv_bili,tv_name;
	private ListView lv;
	/**
	 * Order passed under the key "dingDanFanLi"; its fields fill the header and its id selects
	 * which line items are fetched.
	 */
	private DPDingDanFanLi dingDanFanLi;
	List<DPDingDanDetai> dingDanDetais = new ArrayList<DPDingDanDetai>();
	OrderCommisionDetailRequest orderCommisionDetailRequest;
	/**
	 * Read with Bundle.getInt, so an intent without "type" leaves it 0, and initData then writes
	 * no name label.
	 */
	private int type;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dingdanxiangqing);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dingDanFanLi = (DPDingDanFanLi) bundle.get("dingDanFanLi");
			type = bundle.getInt("type");
		}
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.mytitleBar);
		myTitleBar.setTitle("订单详情");
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		lv = (ListView) findViewById(R.id.listview);
		tv_orderid = (TextView) findViewById(R.id.tv_orderid);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_fenyong = (TextView) findViewById(R.id.tv_fenyong);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_tuozhanshang = (TextView) findViewById(R.id.tv_tuozhanshang);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_zonggonghuojia = (TextView) findViewById(R.id.tv_zonggonghuojia);
		tv_bili = (TextView) findViewById(R.id.tv_bili);
		tv_name = (TextView) findViewById(R.id.tv_name);
		
		initData();
	}

	public void initData() {
		tv_orderid.setText("订单号: "+dingDanFanLi.getOrderid());
		tv_fenyong.setText("订单分佣金额: "+dingDanFanLi.getCommision());
		tv_time.setText("时间："+dingDanFanLi.getCd());
		tv_tuozhanshang.setText("拓展商: "+dingDanFanLi.getDrpname());
		tv_total.setText("商品总金额： "+dingDanFanLi.getProductmoney());
		tv_zonggonghuojia.setText("总供货价： "+dingDanFanLi.getWholeprice());
		tv_bili.setText("分佣比例: "+dingDanFanLi.getCommisionpercent()+"%");
		// Only the codes "1" and "2" set a status text; any other code leaves tv_status as the
		// layout set it.
		if (dingDanFanLi.getStatus().equals("1")) {
			tv_status.setText("待分佣");
		}else if (dingDanFanLi.getStatus().equals("2")) {
			tv_status.setText("已分佣");
		}
		// Type 1 prefixes the member with "会员: " and type 2 with "用户: "; any other type leaves
		// tv_name untouched.
		if (type == 1) {
			tv_name.setText("会员: "+dingDanFanLi.getMember());

		}else if (type == 2) {
			tv_name.setText("用户: "+dingDanFanLi.getMember());

		}
		
	}
	
	/**
	 * Fetches the line items of the order with the given id and appends each parsed item to the
	 * adapter, so objectLogic must create dingDanFanLiDetailAdapter before calling this. The
	 * loading dialog shown here is dismissed in onFinished whether or not the response succeeded.
	 */
	public void getData(String id) {
		loadDialog.show();
		orderCommisionDetailRequest = new OrderCommisionDetailRequest();
		orderCommisionDetailRequest.setId(id);
		orderCommisionDetailRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
			
			@Override
			public void onFinished(Message msg) {
				if (orderCommisionDetailRequest.responseSuccess()) {
					if (orderCommisionDetailRequest.mResult == ApiConstant.OK) {
						// Replaces the field with the parsed list; a null result adds nothing to
						// the adapter.
						dingDanDetais = DPDingDanDetai.getDPDingDanDetai(orderCommisionDetailRequest.getResultData());
						if (dingDanDetais !=null) {
							for (DPDingDanDetai d : dingDanDetais) {
								dingDanFanLiDetailAdapter.add(d);
								dingDanFanLiDetailAdapter.notifyDataSetChanged();
							}
						}
					}
					
				}
				loadDialog.dismiss();
			}
		});
		try {
			orderCommisionDetailRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void initEvents() {

	}

	@Override
	public void objectLogic() {
		// The adapter must exist before getData, since the request callback adds rows into it.
		dingDanFanLiDetailAdapter = new DPDingDanFanLiDetailAdapter(mActThis);
		lv.setAdapter(dingDanFanLiDetailAdapter);
		getData(dingDanFanLi.getId());
	}

	@Override
	public void onClickEvent(View v) {

	}

}
