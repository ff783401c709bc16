/*
 * Shows the user's three money figures and opens the related pages from them. getUserMoney runs
 * from initView. It sends a GetMoney request, writes the answer into three text views and keeps
 * the same strings in fields, so the click handler can pass each one to the page it opens. A
 * receiver is registered on the host activity in onCreate and removed in onDetach. It reruns the
 * same load whenever an UPDATEMONEY broadcast arrives. While the request is pending a loading
 * dialog is shown, and a failed response hides the content layout behind the no-state view.
 */
package com.talderen.mobile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBuildBankCardActivity;
import com.talderen.mobile.activity.DPTiXianActivity;
import com.talderen.mobile.activity.DPTiXianRecordActivity;
import com.talderen.mobile.activity.DPYonJinRecordActivity;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetMoney;
import com.talderen.mobile.model.DPUserMoney;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;

/**
 * 结算
 */
public class DPSettFragment extends BaseFragment{

	private LinearLayout build_bank;//绑定银行卡
	private RelativeLayout rl_wtx,rl_ytx,rl_yhq;//待发放佣金，已发佣金，已发优惠券
	private TextView tv_freezemoney;//待发放佣金 
	private TextView tv_money;//可提现金额
	private TextView tv_cash;//已提现金额

    /**
     * These three stay null until a response with result OK fills them, so a tap before then puts
     * null extras into the opened page.
     */
    private String freezemoney;
    private String money;
    private String cash;

	private NoStateView noStateView;
	private LinearLayout content_layout;
	private MyUpdateMoneyReceiver updateMoneyReceiver;
	/**
	 * Action that other code broadcasts to make this fragment reload its figures; it is public so
	 * senders can use the same constant.
	 */
	public static final String UPDATEMONEY = "UPDATEMONEY";
	GetMoney getMoney;
	DPUserMoney userMoney;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateMoneyReceiver = new MyUpdateMoneyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATEMONEY);
		// Registered on the activity, not the fragment, so it stays active until onDetach removes
		// it; the two calls must stay paired, since unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		mActivity.registerReceiver(updateMoneyReceiver, filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity.unregisterReceiver(updateMoneyReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout params, and the fragment
		// manager adds the returned view itself.
		View v = inflater.inflate(R.layout.fragment_sett, container,false);
		return v;
	}
	@Override
	public void initView(View v) {
		myTitleBar = (MyTitleBar) v.findViewById(R.id.titleBar);
		rl_wtx = (RelativeLayout) v.findViewById(R.id.rl_wtx);
		rl_ytx = (RelativeLayout) v.findViewById(R.id.rl_ytx);
		rl_yhq = (RelativeLayout) v.findViewById(R.id.rl_yhq);
		build_bank = (LinearLayout) v.findViewById(R.id.build_bank);
		tv_freezemoney = (TextView) v.findViewById(R.id.tv_freezemoney);
		tv_money = (TextView) v.findViewById(R.id.tv_money);
		tv_cash = (TextView) v.findViewById(R.id.tv_cash);
		noStateView = (NoStateView) v.findViewById(R.id.noStateView);
		content_layout = (LinearLayout) v.findViewById(R.id.content_layout);
		setTitle();
		// Must run after the lookups above, because the request callback writes to the text views,
		// noStateView and content_layout.
		getUserMoney();
	}

	private void setTitle() {
		myTitleBar.setTitle(getResources().getString(R.string.index_tv_sett));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void objectLogic() {

	}

	@Override
	public void initEvents() {
		rl_wtx.setOnClickListener(this);
		rl_ytx.setOnClickListener(this);
		rl_yhq.setOnClickListener(this);
		build_bank.setOnClickListener(this);
	}
	
	
	@Override
	public void OnClickEvents(View v) {
		// Views are matched by identity against the fields set in initView; rl_ytx passes money,
		// rl_wtx passes freezemoney and rl_yhq passes cash, each under a key equal to the field
		// name.
		if (v == rl_ytx) {
			//跳转到提现页
			Intent intent_tixian=new Intent(mActivity,DPTiXianActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("money", money);
			intent_tixian.putExtras(bundle);
			startActivity(intent_tixian);
			
		} else if (v == build_bank) {
             //跳转到绑定银行卡页
			startActivity(new Intent(mActivity,DPBuildBankCardActivity.class));
			
		} else if (v == rl_wtx) {
			// 未发佣金
			Intent intent_quxian=new Intent(mActivity,DPYonJinRecordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("freezemoney", freezemoney);
			intent_quxian.putExtras(bundle);
			startActivity(intent_quxian);
			
		} else if (v == rl_yhq) {
			// 已发佣金
			Intent intent_yongjin=new Intent(mActivity,DPTiXianRecordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cash", cash);
			intent_yongjin.putExtras(bundle);
			startActivity(intent_yongjin);
		}
	}

	@Override
	public String getFragmentName() {
		// Returns null.
		return null;
	}

	/**
	 * Each call shows the dialog and builds a fresh GetMoney, so a broadcast-triggered reload
	 * sends a new request rather than reusing the old one.
	 */
	private void getUserMoney() {
		loadDialog.show();
		getMoney = new GetMoney();
		// The user id is set only when the cached value is non-null and non-empty; otherwise the
		// request is sent with no user id set.
		if(CacheConfig.getInstance().getUserId()!=null&&!CacheConfig.getInstance().getUserId().equals("")){
			getMoney.setUserid(CacheConfig.getInstance().getUserId());
		}
		getMoney.setOnEventListener(new HttpTaskRunner.IEventListener(){
			@Override
			public void onFinished(Message msg) {
				// Cancelled before any branch, so the dialog closes on every outcome that reaches
				// this callback.
				loadDialog.cancel();
				// Two checks: responseSuccess decides between content and no-state view, then
				// mResult must equal ApiConstant.OK before the figures change; a successful
				// response with another result keeps the content shown with its previous values
				// and only toasts mHelpMessage.
				if (getMoney.responseSuccess()) {
				   noStateView.setVisibility(View.GONE);
				   content_layout.setVisibility(View.VISIBLE);
				   if(getMoney.mResult == ApiConstant.OK){
						 userMoney = DPUserMoney.getMoney(getMoney.getResultData());
						 tv_freezemoney.setText(userMoney.getFreezemoney());
						 tv_money.setText(userMoney.getMoney());
						 tv_cash.setText(userMoney.getCash());
						 freezemoney=userMoney.getFreezemoney();
						 money=userMoney.getMoney();
						 cash=userMoney.getCash();
					 }
				   else{
					   CommonTools.ToastMessage(mActivity,getMoney.mHelpMessage);
				   }
				} else {
					// On a failed response the content is hidden, the no-state view shown and
					// mErrorInfo toasted.
					noStateView.setVisibility(View.VISIBLE);
					content_layout.setVisibility(View.GONE);
					CommonTools.ToastMessage(mActivity, getMoney.mErrorInfo);
				}
			}
		});

		try {
			getMoney.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only an intent carrying the UPDATEMONEY action triggers a reload.
	 */
	class MyUpdateMoneyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals(UPDATEMONEY)) {
				getUserMoney();
			}
		}
	}
}
