/*
 * Shows a menu of three rebate entries. Each tap checks at that moment whether cached user info
 * exists. If none exists it shows a toast and opens the login page, otherwise it opens the page
 * for that entry.
 */
package com.talderen.mobile.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPCengJiGuanXiActivity;
import com.talderen.mobile.activity.DPHuiYuanFanLiActivity;
import com.talderen.mobile.activity.DPLoginActivity;
import com.talderen.mobile.activity.DPWeiShangFanliActivity;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

/**
 * 拓展返利
 *
 */
public class DPTuoZhanFragment extends BaseFragment{
	private LinearLayout layout_cengji,layout_huiyuan,layout_weishang;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout_ attributes on the XML root are not resolved
		// against a parent.
		View v = inflater.inflate(R.layout.fragment_tuozhan, null);
		return v;
	}

	@Override
	public void initView(View v) {
		myTitleBar = (MyTitleBar) v.findViewById(R.id.titleBar);
		// The title is set from a literal string here rather than from a string resource.
		myTitleBar.setTitle("拓展返利");
		layout_cengji=(LinearLayout) v.findViewById(R.id.layout_cengji);
		layout_huiyuan=(LinearLayout) v.findViewById(R.id.layout_huiyuanfanli);
		layout_weishang=(LinearLayout) v.findViewById(R.id.layout_weishangfanli);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void objectLogic() {
		
	}

	@Override
	public void initEvents() {
		// All three rows go to OnClickEvents through this fragment as listener.
		layout_cengji.setOnClickListener(this);
		layout_huiyuan.setOnClickListener(this);
		layout_weishang.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
		// The login check is repeated in each branch and read at tap time, so logging in takes
		// effect on the next tap without recreating the fragment.
		if (v == layout_cengji) {
			//用户未登录先登录
			if(CacheConfig.getInstance().getDPUserInfo()==null) {
				CommonTools.ToastMessage(mActivity, "请先登录");
				// Only the login page opens here; the user has to tap the entry again afterwards
				// to reach the target page.
				CommonTools.startActivity(mActivity, DPLoginActivity.class);
			}
			else{
				startActivity(new Intent(mActivity, DPCengJiGuanXiActivity.class));
			}
			
		}
		else if (v == layout_huiyuan) {
			//用户未登录先登录
			if(CacheConfig.getInstance().getDPUserInfo()==null) {
				CommonTools.ToastMessage(mActivity, "请先登录");
				CommonTools.startActivity(mActivity, DPLoginActivity.class);
			}
			else{
				startActivity(new Intent(mActivity,DPHuiYuanFanLiActivity.class));
			}
			
		}
		else if (v == layout_weishang) {
			//用户未登录先登录
			if(CacheConfig.getInstance().getDPUserInfo()==null) {
				CommonTools.ToastMessage(mActivity, "请先登录");
				CommonTools.startActivity(mActivity, DPLoginActivity.class);
			}
			else{
				startActivity(new Intent(mActivity,DPWeiShangFanliActivity.class));
			}
			
		}
		
	}

	@Override
	public String getFragmentName() {
		// Returns null.
		return null;
	}

}
