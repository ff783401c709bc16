/*
 * Shows a portrait screen with a translucent, tinted status bar, a back button and a two-tab strip
 * that swaps two fragments in one shared container. objectLogic shows the direct-member fragment
 * first, then builds the tabs, and its listener turns tab positions 0 and 1 into fragment numbers
 * 1 and 2 for setTabeFragment. Each fragment is created on its first selection and is afterwards
 * only hidden or shown, so it keeps its state between switches. initView must run before
 * initEvents and objectLogic, since both use the views it looks up.
 */
package com.talderen.mobile.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.fragment.DPCengJiFragment;
import com.talderen.mobile.fragment.DPZhiJieHuiYuanFragment;
import com.talderen.mobile.utils.ScreenUtils;
import com.talderen.mobile.utils.SystemBarTintManager;
import com.talderen.mobile.view.MyTabView;

import java.util.ArrayList;
import java.util.List;

public class DPCengJiGuanXiActivity extends BaseActivity {
	private MyTabView tabView;
	private RelativeLayout layout_title,btn_left;
	private TextView tv_zhijiehuiyuan,tv_cengji;
	List<String> texts = new ArrayList<String>();
	private DPZhiJieHuiYuanFragment zhiJieHuiYuanFragment;
	private DPCengJiFragment cengJiFragment;
	@Override
	public void setContentLayout() {
		// Translucent status and navigation bars (API 19 and up) let the layout draw underneath
		// them, so setTitleMargnTop later pushes the title down by the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Paints the area behind the translucent status bar in the title colour so it blends with
		// the title bar.
		SystemBarTintManager tintManager = new SystemBarTintManager(this); 
		tintManager.setStatusBarTintEnabled(true); 
		tintManager.setTintColor(getResources().getColor(R.color.title_bg));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | 
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_cengjiguanxi);
	}

	@Override
	public void setTitleView() {
		
	}

	@Override
	public void initView() {
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		tabView = (MyTabView) findViewById(R.id.tabview);
		// Must come after layout_title is found, because setTitleMargnTop reads its layout params.
		setTitleMargnTop();
	}

	@Override
	public void initEvents() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {
		// The first fragment is shown before the tab strip exists so the container is never empty,
		// and updateTabState(0) then highlights the matching first tab.
		setTabeFragment(1);
		texts.add("直接会员");
		texts.add("层级");
		tabView.addTab(texts,false);
		tabView.updateTabState(0);
		tabView.setUpdateTabDataListener(new MyTabView.UpdateTabDataListener() {
			@Override
			public void selectTabItem(int position) {
				Log.e("选择",position+"");
				// Tab positions are zero-based but setTabeFragment takes 1 or 2; for example,
				// tapping the second tab gives position 1 and calls setTabeFragment(2). Any other
				// position changes nothing.
				if (position == 0) {
					setTabeFragment(1);
				} else if (position == 1) {
					setTabeFragment(2);
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		if (v == btn_left) {
			finish();
		}
	}

	/**
	 * Only fragments that were already created and added are hidden; a null field means that tab
	 * was never opened.
	 */
	public void hideFragment(FragmentTransaction fragmentTransaction) {
		if (zhiJieHuiYuanFragment != null) {
			fragmentTransaction.hide(zhiJieHuiYuanFragment);
		}
		if (cengJiFragment != null) {
			fragmentTransaction.hide(cengJiFragment);
		}
	}
	
	/**
	 * Hides both fragments and then adds or shows the requested one, all in one transaction
	 * committed at the end, so only one is visible after the commit. A value other than 1 or 2
	 * leaves both hidden.
	 */
	public void setTabeFragment(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragment(fragmentTransaction);
		switch (position) {
		case 1:
			if (zhiJieHuiYuanFragment == null) {
				zhiJieHuiYuanFragment = new DPZhiJieHuiYuanFragment();
				fragmentTransaction.add(R.id.fg_cengjiguanxi,zhiJieHuiYuanFragment);
			} else {
				fragmentTransaction.show(zhiJieHuiYuanFragment);
			}
			break;

		case 2:
			if (cengJiFragment == null) {
				cengJiFragment = new DPCengJiFragment();
				fragmentTransaction.add(R.id.fg_cengjiguanxi,cengJiFragment);
			} else {
				fragmentTransaction.show(cengJiFragment);
			}
			break;
		}
		fragmentTransaction.commit();
	}
	
	/**
	 * The given tab gets a white background with fx_boutique_tv text and the other tab gets the
	 * reverse; a view that is neither tab changes nothing.
	 */
	public void setTabeTextView(TextView tv) {
		if (tv == tv_zhijiehuiyuan) {
			tv_zhijiehuiyuan.setTextColor(getResources().getColor(R.color.fx_boutique_tv));
			tv_zhijiehuiyuan.setBackgroundColor(getResources().getColor(R.color.white));
			tv_cengji.setTextColor(getResources().getColor(R.color.white));
			tv_cengji.setBackgroundColor(getResources().getColor(R.color.fx_boutique_tv));
		}
		if (tv == tv_cengji) {
			tv_cengji.setTextColor(getResources().getColor(R.color.fx_boutique_tv));
			tv_cengji.setBackgroundColor(getResources().getColor(R.color.white));
			tv_zhijiehuiyuan.setTextColor(getResources().getColor(R.color.white));
			tv_zhijiehuiyuan.setBackgroundColor(getResources().getColor(R.color.fx_boutique_tv));
		}
	}
	
	public void setTitleMargnTop() {
		// The cast requires the title's parent to be a LinearLayout, and the top margin equals the
		// status bar height so the title sits below the translucent bar.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_title.getLayoutParams();
		params.topMargin = ScreenUtils.getStatusHeight(mActThis);
		layout_title.setLayoutParams(params);
	}
}
