/*
 * Runs the main screen: four bottom-bar entries each map to a DPConstants index, and setTabSelect
 * restyles the bar and shows that tab's fragment in R.id.content. Clicks arrive through
 * onClickEvent. It opens the order and settlement tabs only when CacheConfig holds user info, and
 * otherwise sends the user to DPLoginActivity. The settlement and order fragment classes hold this
 * activity in static fields from setContentLayout until onDestroy. On start the home tab is
 * selected and a version update check runs.
 */
package com.talderen.mobile.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.DPConstants;
import com.talderen.mobile.fragment.DPDingDanFanLiFragment;
import com.talderen.mobile.fragment.DPHomeFragment;
import com.talderen.mobile.fragment.DPJieSuanFragment;
import com.talderen.mobile.fragment.DPTuoZhanFragment;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.VersionUpdateUtils;

public class DPIndexActivity extends BaseActivity {

	/**
	 * Each tab has a clickable container, a label and an icon; resetBtn and setTabSelect always
	 * restyle the label and icon of a tab together.
	 */
	private RelativeLayout index_bottom_home, index_bottom_dp, index_bottom_order, index_bottom_sett;
	private TextView index_tv_home, index_tv_dp, index_tv_order, index_tv_sett;
	private ImageView index_iv_home, index_iv_dp, index_iv_order, index_iv_sett;
	/*Fragment*/
	private FragmentManager fm;
	/**
	 * Each holds the most recently created fragment for its tab, or null until that tab is first
	 * chosen; hideFragments uses them to hide whatever is currently added.
	 */
	private DPHomeFragment dpHomeFragment;
	private DPTuoZhanFragment dpTuoZhanFragment;
	private DPDingDanFanLiFragment dpDingDanFanLiFragment;
	private DPJieSuanFragment dpJieSuanFragment;
	public int position; 		//fragement控制器位置标记

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_index);
		// fm is set here because setTabSelect builds every transaction from it.
		fm = getSupportFragmentManager();

		// The two fragments reach back to this activity through these static fields, and onDestroy
		// clears them.
		DPJieSuanFragment.indexActivity =this;
		DPDingDanFanLiFragment.indexActivity =this;
	}

	@Override
	public void setTitleView() {}

	@Override
	public void initView() {
		index_bottom_home = (RelativeLayout) findViewById(R.id.index_bottom_home);
		index_bottom_dp = (RelativeLayout) findViewById(R.id.index_bottom_dp);
		index_bottom_order = (RelativeLayout) findViewById(R.id.index_bottom_order);
		index_bottom_sett = (RelativeLayout) findViewById(R.id.index_bottom_settlement);
		index_tv_home = (TextView) findViewById(R.id.index_tv_home);
		index_tv_dp = (TextView) findViewById(R.id.index_tv_dp);
		index_tv_order = (TextView) findViewById(R.id.index_tv_order);
		index_tv_sett = (TextView) findViewById(R.id.index_tv_sett);
		index_iv_home = (ImageView) findViewById(R.id.index_iv_home);
		index_iv_dp = (ImageView) findViewById(R.id.index_iv_dp);
		index_iv_order = (ImageView) findViewById(R.id.index_iv_order);
		index_iv_sett = (ImageView) findViewById(R.id.index_iv_sett);
	}

	@Override
	public void initEvents() {
		// All four containers report to this activity, which tells them apart by reference in
		// onClickEvent.
		index_bottom_home.setOnClickListener(this);
		index_bottom_dp.setOnClickListener(this);
		index_bottom_order.setOnClickListener(this);
		index_bottom_sett.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {
		// Starts on the home tab. A failure in the update check is only logged, so the home tab
		// still shows.
		setTabSelect(DPConstants.INDEX_HOME,false);
		try {
			VersionUpdateUtils.update(mActThis, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * index is INDEX_HOME to INDEX_SETT. Any other value resets all tabs, hides every fragment and
	 * commits an empty transaction. flag only reaches the order fragment (INDEX_ORDER).
	 */
	public void setTabSelect(int index,boolean flag) {
		// Every button is first restyled to its normal look, so only the matching branch below
		// marks one as selected.
		resetBtn();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding runs before the switch reassigns a field, so the fragment currently shown is
		// hidden rather than the new one.
		hideFragments(ft);
		switch (index) {
			case DPConstants.INDEX_HOME: // 首页
				index_iv_home.setBackgroundResource(R.mipmap.sy_cli);
				index_tv_home.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));
				// A fresh fragment is added on each selection, even for a tab chosen before;
				// earlier instances stay in the manager, hidden.
				dpHomeFragment = new DPHomeFragment();
				ft.add(R.id.content, dpHomeFragment);
				break;
			case DPConstants.INDEX_DP: // 分销
				index_iv_dp.setBackgroundResource(R.mipmap.fx_cli);
				index_tv_dp.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));
				dpTuoZhanFragment = new DPTuoZhanFragment();
				ft.add(R.id.content, dpTuoZhanFragment);
				break;
			case DPConstants.INDEX_ORDER: // 订单
				index_iv_order.setBackgroundResource(R.mipmap.dd_cli);
				index_tv_order.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));

				// flag goes to the order fragment's constructor; every call within this class
				// passes false.
				dpDingDanFanLiFragment = new DPDingDanFanLiFragment(flag);
				ft.add(R.id.content, dpDingDanFanLiFragment);
				break;
			case DPConstants.INDEX_SETT: // 结算
				index_iv_sett.setBackgroundResource(R.mipmap.js_cli);
				index_tv_sett.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));
				dpJieSuanFragment = new DPJieSuanFragment();
				ft.add(R.id.content, dpJieSuanFragment);
				break;
		}
		// commit schedules the transaction, so the new fragment appears after this method returns
		// rather than during it.
		ft.commit();
	}

	/*
	 * 重置按钮
	 */
	private void resetBtn() {
		index_iv_home.setBackgroundResource(R.mipmap.sy_nor);
		index_iv_dp.setBackgroundResource(R.mipmap.fx_nor);
		index_iv_order.setBackgroundResource(R.mipmap.dd_nor);
		index_iv_sett.setBackgroundResource(R.mipmap.js_nor);
		index_tv_home.setTextColor(getResources().getColor(R.color.index_bottom_tv_nor));
		index_tv_dp.setTextColor(getResources().getColor(R.color.index_bottom_tv_nor));
		index_tv_order.setTextColor(getResources().getColor(R.color.index_bottom_tv_nor));
		index_tv_sett.setTextColor(getResources().getColor(R.color.index_bottom_tv_nor));
	}
	/*
	 * 隐藏Fragment
	 */
	private void hideFragments(FragmentTransaction ft) {
		if(dpHomeFragment!=null){
			ft.hide(dpHomeFragment);
		}
		if(dpTuoZhanFragment!=null){
			ft.hide(dpTuoZhanFragment);
		}
		if(dpDingDanFanLiFragment!=null){
			ft.hide(dpDingDanFanLiFragment);
		}
		if(dpJieSuanFragment!=null){
			ft.hide(dpJieSuanFragment);
		}
	}

	@Override
	public void onClickEvent(View v) {
		// Views are matched by reference; a click from any other view does nothing.
		if (v == index_bottom_home) {
			setTabSelect(DPConstants.INDEX_HOME,false);
		} else if (v == index_bottom_dp) {
			setTabSelect(DPConstants.INDEX_DP,false);
		} else if (v == index_bottom_order) {
			// Without cached user info the tab bar is left unchanged and the login screen opens
			// instead.
			if(CacheConfig.getInstance().getDPUserInfo() == null){
				CommonTools.ToastMessage(mActThis,"请先登录");
				CommonTools.startActivity(mActThis,DPLoginActivity.class);
			}else{
				setTabSelect(DPConstants.INDEX_ORDER,false);
			}
		} else if (v == index_bottom_sett) {
			if(CacheConfig.getInstance().getDPUserInfo()==null){
				CommonTools.ToastMessage(mActThis,"请先登录");
				CommonTools.startActivity(mActThis,DPLoginActivity.class);
			}else{
				setTabSelect(DPConstants.INDEX_SETT,false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The two fragments' static fields let go of this activity with it
		DPJieSuanFragment.indexActivity = null;
		DPDingDanFanLiFragment.indexActivity = null;
		super.onDestroy();
	}

}
