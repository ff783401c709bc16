/*
 * Hosts two tabs of child fragments for order rebates, a DPHuiYuanFanLiFragment and a
 * DPFeiHuiYuanFanLiFragment, placed in R.id.fragment_dingdanfanli. Each tab switch hides whatever
 * children exist, adds a newly built child for the chosen tab in one child transaction, and
 * recolours the two tab labels. Passing true to the constructor makes the second tab show after
 * the first on start.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPIndexActivity;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.view.MyTitleBar;

/**
 * The annotation allows the non-default constructor. When Android recreates the fragment it calls
 * the empty one, so flag is then false and only the first tab opens.
 */
@SuppressLint("ValidFragment")
public class DPDingDanFanLiFragment extends BaseFragment {
	private DPHuiYuanFanLiFragment huiYuanFanLiFragment;
	private DPFeiHuiYuanFanLiFragment feiHuiYuanFanLiFragment;
	private TextView tv_huiyuan, tv_feihuiyuan;
	public static DPIndexActivity indexActivity;
	private boolean flag = false;

	public DPDingDanFanLiFragment() {
	}

	public DPDingDanFanLiFragment(boolean flag) {
		this.flag = flag;
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dingdanfanli, container,
				false);
		return v;
	}

	@Override
	public void initView(View v) {
		myTitleBar = (MyTitleBar) v.findViewById(R.id.mytitlebar);
		
		myTitleBar.setTitle("订单返利");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
		tv_huiyuan = (TextView) v.findViewById(R.id.tv_huiyuan);
		tv_feihuiyuan = (TextView) v.findViewById(R.id.tv_feihuiyuan);

	}

	@Override
	public void objectLogic() {
		// Tab 1 is always built first; with flag true, tab 2 is then added and tab 1 hidden, so
		// both children exist from the start.
		setTabeFragment(1);
		if (flag) {// flag为true时切换到非会员订单页面
			setTabeFragment(2);
		}
	}

	@Override
	public void initEvents() {
		tv_huiyuan.setOnClickListener(this);
		tv_feihuiyuan.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
		if (v == tv_huiyuan) {
			setTabeFragment(1);
		} else if (v == tv_feihuiyuan) {
			setTabeFragment(2);
		}
	}

	/**
	 * Highlights the given label in fx_boutique_tv and greys the other one; any other view leaves
	 * both labels unchanged.
	 */
	public void seTTabeTextView(TextView tv) {
		if (tv == tv_huiyuan) {
			tv_huiyuan.setTextColor(getResources().getColor(R.color.fx_boutique_tv));
			tv_feihuiyuan.setTextColor(getResources().getColor(R.color.aboutme_text));
		} else if (tv == tv_feihuiyuan) {
			tv_huiyuan.setTextColor(getResources().getColor(R.color.aboutme_text));
			tv_feihuiyuan.setTextColor(getResources().getColor(R.color.fx_boutique_tv));
		}
	}

	public void hideFragment(FragmentTransaction transaction) {
		if (huiYuanFanLiFragment != null) {
			transaction.hide(huiYuanFanLiFragment);
		}
		if (feiHuiYuanFanLiFragment != null) {
			transaction.hide(feiHuiYuanFanLiFragment);
		}

	}

	/**
	 * Index 1 or 2 picks the tab. Any other index still commits a transaction that hides both
	 * children, leaving the container blank. Each call builds a new child rather than reusing the
	 * stored one and stores it in the matching field.
	 */
	public void setTabeFragment(int index) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		hideFragment(transaction);
		switch (index) {
		case 1:
			seTTabeTextView(tv_huiyuan);
			huiYuanFanLiFragment = new DPHuiYuanFanLiFragment();
			transaction.add(R.id.fragment_dingdanfanli, huiYuanFanLiFragment);
			break;
		case 2:
			seTTabeTextView(tv_feihuiyuan);
			feiHuiYuanFanLiFragment = new DPFeiHuiYuanFanLiFragment();
			transaction.add(R.id.fragment_dingdanfanli, feiHuiYuanFanLiFragment);
			break;
		}
		transaction.commit();
	}

}
