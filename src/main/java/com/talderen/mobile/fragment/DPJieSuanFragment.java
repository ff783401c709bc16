/*
 * Settlement screen that shows the user's account amounts and lets them transfer money by type.
 * objectLogic paints the TextViews from the cached DPUserInfo when logged in, then always asks the
 * server for fresh data through getMemberInfo, which writes the result back to CacheConfig and
 * repaints. Tapping one of four rows opens a JieSuanDialog tagged with a type "1" to "4"; the
 * dialog reports its input through getMoney, and the positive button checks that amount and calls
 * jiesuan, which refetches member info on success. The other rows open activities or switch tabs
 * through the static indexActivity.
 */
package com.talderen.mobile.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPHuiYuanFanLiActivity;
import com.talderen.mobile.activity.DPIndexActivity;
import com.talderen.mobile.activity.DPTiXianActivity;
import com.talderen.mobile.activity.DPTiXianRecordActivity;
import com.talderen.mobile.activity.DPWeiShangFanliActivity;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.constant.DPConstants;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetInfoRequest;
import com.talderen.mobile.http.account.TransferRequest;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.JieSuanDialog;
import com.talderen.mobile.view.MyTitleBar;

public class DPJieSuanFragment extends BaseFragment implements
		JieSuanDialog.GetMoneyListener {
	private TextView tv_huiyuantuozhan, tv_weishangtuozhan,
			tv_huiyuanxiaofei, tv_weishangxiaoshou, tv_tixian,
			tv_huiyuantuozhanjine, tv_weishangtuozhanjine,
			tv_huiyuanxiaofeijine, tv_weishangxiaoshoujine, tv_yue;
	private TextView tv_huiyuantuozhanmx, tv_weishangtuozhanmx,
			tv_huiyuanxiaofeimx, tv_weishangxiaoshoumx, tv_zijinjilu;// 详情
	private TextView tv_huiyuanxiaofeidongjie, tv_weishangxiaoshoudongjie,
			tv_yuedongjie;
	/**
	 * Created once in initView and reused; initDialog replaces its button listeners on every call.
	 */
	private JieSuanDialog.Builder builder;
	/**
	 * Last amount reported by the dialog through getMoney; null until the dialog first reports.
	 */
	private String money;
	/**
	 * Latest server copy of the account; objectLogic uses a local of the same name instead.
	 */
	DPUserInfo userInfo;
	GetInfoRequest getInfoRequest;
	TransferRequest transferRequest;
	/**
	 * Static and assigned by other code; it must be set before the two order-detail rows are
	 * clicked.
	 */
	public static DPIndexActivity indexActivity;

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_jiesuan, null);
		return v;
	}

	@Override
	public void initView(View v) {
		myTitleBar = (MyTitleBar) v.findViewById(R.id.mytitlebar);
		myTitleBar.setTitle("结算");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// android 4.4 设置沉入式状态栏
			myTitleBar.setTitleMargnTop();
		}
		tv_huiyuantuozhan = (TextView) v.findViewById(R.id.tv_huiyuantuozhan);
		tv_weishangtuozhan = (TextView) v
				.findViewById(R.id.tv_weishangtuozhan);
		tv_huiyuanxiaofei = (TextView) v.findViewById(R.id.tv_huiyuanxiaofei);
		tv_weishangxiaoshou = (TextView) v
				.findViewById(R.id.tv_weishangxiaoshou);
		tv_tixian = (TextView) v.findViewById(R.id.tv_tixian);
		tv_huiyuantuozhanjine = (TextView) v
				.findViewById(R.id.tv_huiyuantuozhanjine);
		tv_weishangtuozhanjine = (TextView) v
				.findViewById(R.id.tv_weishangtuozhanjine);
		tv_huiyuanxiaofeijine = (TextView) v
				.findViewById(R.id.tv_huiyuanxiaofeijine);
		tv_weishangxiaoshoujine = (TextView) v
				.findViewById(R.id.tv_weishangxiaoshoujine);
		tv_yue = (TextView) v.findViewById(R.id.tv_yue);
		tv_huiyuanxiaofeidongjie = (TextView) v.findViewById(R.id.tv_huiyuanxiaofeidongjie);
		tv_weishangxiaoshoudongjie = (TextView) v.findViewById(R.id.tv_weishangxiaoshoudongjie);
		tv_yuedongjie = (TextView) v.findViewById(R.id.tv_yuedongjie);
		// Built here because initEvents registers this fragment as its money listener, so initView
		// must run before initEvents.
		builder = new JieSuanDialog.Builder(mActivity);
		tv_huiyuantuozhanmx = (TextView) v.findViewById(R.id.tv_huiyuantuozhanmx);
		tv_weishangtuozhanmx = (TextView) v.findViewById(R.id.tv_weishangtuozhanmx);
		tv_huiyuanxiaofeimx = (TextView) v.findViewById(R.id.tv_huiyuanxiaofeimx);
		tv_weishangxiaoshoumx = (TextView) v.findViewById(R.id.tv_weishangxiaoshoumx);
		tv_zijinjilu = (TextView) v.findViewById(R.id.tv_zijinjilu);
	}

	@Override
	public void objectLogic() {
		// Cached values are painted first so the screen is filled while the request runs;
		// getMemberInfo is called whether or not the user is logged in.
		if (CacheConfig.getInstance().isLogin()) {
			DPUserInfo userInfo = CacheConfig.getInstance().getDPUserInfo();
			tv_huiyuantuozhanjine.setText(userInfo.getMdamoney());
			tv_weishangtuozhanjine.setText(userInfo.getMbdmoney());
			tv_huiyuanxiaofeijine.setText(userInfo.getMcamoney());
			tv_weishangxiaoshoujine.setText(userInfo.getMbsmoney());
			tv_yue.setText(userInfo.getMoney());
			tv_huiyuanxiaofeidongjie.setText("冻结: "+userInfo.getMcafreeze()+"元");
			tv_weishangxiaoshoudongjie.setText("冻结: "+userInfo.getMbsfreeze()+"元");
			tv_yuedongjie.setText("冻结: "+userInfo.getFreezemoney()+"元");
		}
		getMemberInfo(CacheConfig.getInstance().getUserId());
	}

	@Override
	public void initEvents() {
		tv_huiyuantuozhan.setOnClickListener(this);
		tv_weishangtuozhan.setOnClickListener(this);
		tv_huiyuanxiaofei.setOnClickListener(this);
		tv_weishangxiaoshou.setOnClickListener(this);
		tv_tixian.setOnClickListener(this);
		builder.setMoneyListener(this);
		tv_huiyuantuozhanmx.setOnClickListener(this);
		tv_weishangtuozhanmx.setOnClickListener(this);
		tv_huiyuanxiaofeimx.setOnClickListener(this);
		tv_weishangxiaoshoumx.setOnClickListener(this);
		tv_zijinjilu.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
		// Each amount row passes its own type code, which jiesuan sends as the transfer type.
		if (v == tv_huiyuantuozhan) {
			initDialog("1");
		} else if (v == tv_weishangtuozhan) {
			initDialog("2");
		} else if (v == tv_huiyuanxiaofei) {
			initDialog("3");
		} else if (v == tv_weishangxiaoshou) {
			initDialog("4");
		} else if (v == tv_tixian) {
			startActivity(new Intent(mActivity,DPTiXianActivity.class));
		} else if(v==tv_huiyuantuozhanmx){
			startActivity(new Intent(mActivity,DPHuiYuanFanLiActivity.class));
		} else if(v==tv_weishangtuozhanmx){
			startActivity(new Intent(mActivity,DPWeiShangFanliActivity.class));
		} else if(v==tv_huiyuanxiaofeimx){
			// Both detail rows open the order tab and differ only in the boolean passed.
			indexActivity.setTabSelect(DPConstants.INDEX_ORDER,false);
		} else if(v==tv_weishangxiaoshoumx){
			indexActivity.setTabSelect(DPConstants.INDEX_ORDER,true);
		} else if(v==tv_zijinjilu){
			startActivity(new Intent(mActivity,DPTiXianRecordActivity.class));
		}

	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Binds both buttons for this type and shows a new dialog from the shared builder; the
	 * listener captures type, so the later click uses the row that opened it.
	 */
	public void initDialog(final String type) {
		builder.setPositiveButtOnClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// money comes from getMoney, which the builder calls through the listener set in
				// initEvents. "0" and "." are caught by the text test, while "0.00" is only caught
				// by the numeric one, because Double.valueOf gives 0.0, which is <= 0.
				if (!money.equals("") && !money.equals("0") && !money.equals(".")
						&& !(Double.valueOf(money) <= 0)) {
					jiesuan(CacheConfig.getInstance().getUserId(), money, type);
					// The dialog is dismissed only for a valid amount; an invalid one shows a
					// toast and keeps it open for correction.
					dialog.dismiss();
				} else {
					CommonTools
							.ToastMessage(mActivity, "您输入的金额必须大于零");
				}
			}
		});

		builder.setNegativeButtOnClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// create builds a new dialog each time, using the listeners just set.
		builder.create().show();
	}

	/**
	 * Shows the loading dialog, sends the transfer, and dismisses the dialog in the callback in
	 * every case. On an OK result it toasts and reloads the balances; on another result it toasts
	 * the server's mHelpMessage; if the response itself failed nothing is shown.
	 */
	public void jiesuan(String uid, String money, String type) {
		loadDialog.show();
		transferRequest = new TransferRequest();
		transferRequest.setUid(uid);
		transferRequest.setType(type);
		transferRequest.setMoney(money);
		transferRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				if (transferRequest.responseSuccess()) {
					if (transferRequest.mResult == ApiConstant.OK) {
						CommonTools.ToastMessage(mActivity,
								"操作成功");
						getMemberInfo(CacheConfig.getInstance()
								.getUserId());
					} else {
						CommonTools.ToastMessage(mActivity,
								transferRequest.mHelpMessage);
					}
				}
				loadDialog.dismiss();
			}

		});
		try {
			// Exceptions from execute are only printed.
			transferRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getMoney(String money) {
		// Stored as entered; all checks happen when the positive button is pressed.
		this.money = money;
	}

	// 获取账户信息
	public void getMemberInfo(String memberid) {
		// A new request on each call; the callback reads the field, so it checks the most recent
		// request.
		getInfoRequest = new GetInfoRequest();
		getInfoRequest.setMemberid(memberid);
		getInfoRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				if (getInfoRequest.responseSuccess()) {
					if (getInfoRequest.mResult == ApiConstant.OK) {
						userInfo = DPUserInfo.getUserInfo(getInfoRequest
								.getResultData());
						// Saved to the cache so the next objectLogic paints these values before
						// its own request returns.
						CacheConfig.getInstance().setUserInfo(userInfo);
						// Repaints the same eight views as objectLogic, with the frozen amounts
						// shown as "冻结: x元".
						tv_huiyuantuozhanjine.setText(userInfo.getMdamoney());
						tv_weishangtuozhanjine.setText(userInfo.getMbdmoney());
						tv_huiyuanxiaofeijine.setText(userInfo.getMcamoney());
						tv_weishangxiaoshoujine.setText(userInfo.getMbsmoney());
						tv_yue.setText(userInfo.getMoney());
						tv_huiyuanxiaofeidongjie.setText("冻结: "+userInfo.getMcafreeze()+"元");
						tv_weishangxiaoshoudongjie.setText("冻结: "+userInfo.getMbsfreeze()+"元");
						tv_yuedongjie.setText("冻结: "+userInfo.getFreezemoney()+"元");
					}
				}
			}
		});
		try {
			getInfoRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
