/*
 * Entry screen for the distribution features: it sets the title and adjusts the title bar on
 * KitKat and later, then sends taps on the rows to their activities. Each handled row first runs
 * the same login check, which treats a null cached DPUserInfo as logged out, shows a toast, opens
 * the login activity and returns without opening the target screen.
 */
package com.talderen.mobile.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.activity.DPFxGradeActivity;
import com.talderen.mobile.activity.DPLoginActivity;
import com.talderen.mobile.activity.DPMyGoodsAdminActivity;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

public class DPMarketFragment extends BaseFragment{
	private RelativeLayout jxbpLayout;//精选拍品
	private RelativeLayout fxspglLayout;//分销商品管理
	private RelativeLayout mLayout_uplevel;//上游
	private RelativeLayout mLayout_downlevel;//下游
	private TextView agent_name;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against container without attaching it, leaving the fragment manager to add the
		// view.
		View v  = inflater.inflate(R.layout.fragment_dp, container, false);
		return v;
	}

	@Override
	public void initView(View v) {
		myTitleBar = (MyTitleBar)v.findViewById(R.id.titleBar);
		myTitleBar.setTitle("分销");
		jxbpLayout = (RelativeLayout)v.findViewById(R.id.jxbp_layout);
		fxspglLayout = (RelativeLayout)v.findViewById(R.id.fxspgl_layout);
		mLayout_uplevel = (RelativeLayout)v.findViewById(R.id.layout_uplevel);
		mLayout_downlevel = (RelativeLayout) v.findViewById(R.id.xiayou_layout);
		agent_name = (TextView)v.findViewById(R.id.agent_name);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android 4.4 设置沉入式状态栏 
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void objectLogic() {
		DPUserInfo userInfo = CacheConfig.getInstance().getDPUserInfo();
		if(userInfo != null){
		}
	}

	@Override
	public void initEvents() {
		jxbpLayout.setOnClickListener(this);
		fxspglLayout.setOnClickListener(this);
		mLayout_uplevel.setOnClickListener(this);
		mLayout_downlevel.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
		// The checks are separate ifs, but a view matches at most one, so at most one screen opens
		// per tap.
		if(v==jxbpLayout){
			if(CacheConfig.getInstance().getDPUserInfo()==null){
				CommonTools.ToastMessage(mActivity, "请先登录");
				CommonTools.startActivity(mActivity, DPLoginActivity.class);
				return;
			}
			Intent intent = new Intent(mActivity,DPBoutiqueSortActivity.class);
			startActivity(intent);
		}
		// Same login check as above, then opens goods management.
		if(v == fxspglLayout){
			if(CacheConfig.getInstance().getDPUserInfo()==null){
				CommonTools.ToastMessage(mActivity, "请先登录");
				CommonTools.startActivity(mActivity, DPLoginActivity.class);
				return;
			}
			startActivity(new Intent(mActivity,DPMyGoodsAdminActivity.class));
		}
		// Same login check again, then opens DPFxGradeActivity.
		if(v==mLayout_downlevel){
			if(CacheConfig.getInstance().getDPUserInfo()==null){
				CommonTools.ToastMessage(mActivity, "请先登录");
				CommonTools.startActivity(mActivity, DPLoginActivity.class);
				return;
			}
			startActivity(new Intent(mActivity,DPFxGradeActivity.class));
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
