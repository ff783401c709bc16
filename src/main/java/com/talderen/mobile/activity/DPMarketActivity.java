/*
 * Shows one of two fragments in R.id.content, chosen at start by the intent's "flag" extra and
 * afterwards by the two centre listeners of the title bar. Unlike the index screen, each fragment
 * is created once and is afterwards only hidden and shown, so its state survives tab switches.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.DPConstants;
import com.talderen.mobile.fragment.DPFxBoutiqueFragment;
import com.talderen.mobile.fragment.DPFxBrandFragment;
import com.talderen.mobile.view.MyTitleBar;

/**
 * Two-tab market screen. The tabs are FX_BOUTIQUE and FX_BRAND, switched from the title bar's
 * centre view.
 */
public class DPMarketActivity extends BaseActivity{
	/**
	 * initView's setTabSelect dereferences these buttons, so they must be found in setTitleView
	 * before initView runs.
	 */
	private TextView btn_boutique,btn_brand;
	private FragmentManager fm;
	private DPFxBoutiqueFragment mDPFxBoutiqueFragment;
	private DPFxBrandFragment mDPFxBrandFragment;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_market);
		fm = getSupportFragmentManager();
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		btn_boutique=(TextView) findViewById(R.id.btn_boutique);
		btn_brand=(TextView) findViewById(R.id.btn_brand);
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The first listener selects FX_BOUTIQUE and the second selects FX_BRAND.
		myTitleBar.setCenterView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabSelect(DPConstants.FX_BOUTIQUE);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabSelect(DPConstants.FX_BRAND);
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}

	}


	/**
	 * Only FX_BOUTIQUE and FX_BRAND show a fragment. Other values reset both buttons and hide both
	 * fragments.
	 */
	private void setTabSelect(int index) {
		resetBtn();
		FragmentTransaction ft = fm.beginTransaction();
		// Both fragments are hidden here and the chosen one is shown again below in the same
		// transaction, so after commit at most one is visible.
		hideFragments(ft);
		switch (index) {
			case DPConstants.FX_BOUTIQUE: // 精选爆品
				btn_boutique.setBackgroundResource(R.drawable.jingxuanbaopin_fx_cli);
				btn_boutique.setTextColor(getResources().getColor(R.color.fx_boutique_tv));

				// Null means first selection: the fragment is added, which also makes it visible,
				// and later selections only show it.
				if (mDPFxBoutiqueFragment == null) {
					mDPFxBoutiqueFragment = new DPFxBoutiqueFragment();
					ft.add(R.id.content,mDPFxBoutiqueFragment);
				}else{
					ft.show(mDPFxBoutiqueFragment);
				}

				break;
			case DPConstants.FX_BRAND: // 品牌分销
				btn_brand.setBackgroundResource(R.drawable.pinpaifenxiao_fx_cli);
				btn_brand.setTextColor(getResources().getColor(R.color.fx_boutique_tv));

				if (mDPFxBrandFragment == null) {
					mDPFxBrandFragment =new DPFxBrandFragment();
					ft.add(R.id.content,mDPFxBrandFragment);
				}else{
					ft.show(mDPFxBrandFragment);
				}

				break;
		}
		ft.commit();
	}

	private void hideFragments(FragmentTransaction ft){
		if(mDPFxBoutiqueFragment!=null){
			ft.hide(mDPFxBoutiqueFragment);
		}
		if(mDPFxBrandFragment!=null){
			ft.hide(mDPFxBrandFragment);
		}
	}
	private void resetBtn(){
		btn_boutique.setBackgroundResource(R.drawable.jingxuanbaopin_fx_nor);
		btn_brand.setBackgroundResource(R.drawable.pinpaifenxiao_fx_nor);
		// Unselected buttons use white text; the selected one gets the fx_boutique_tv color in
		// setTabSelect.
		btn_boutique.setTextColor(getResources().getColor(R.color.white));
		btn_brand.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void initView() {
		// getStringExtra returns null when "flag" is absent, so the starting intent must always
		// carry it; any value other than "pingpai" opens the boutique tab.
		if(getIntent().getStringExtra("flag").equals("pingpai")){
			setTabSelect(DPConstants.FX_BRAND);
		}else{
			setTabSelect(DPConstants.FX_BOUTIQUE);
		}
	}

	@Override
	public void initEvents() {
	}

	@Override
	public void objectLogic() {
	}

	@Override
	public void onClickEvent(View v) {

	}
}
