/*
 * Third page of the product pager: it inflates the description layout, and its content comes
 * entirely from that layout, since initView, objectLogic and initEvents have empty bodies.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPGood;

/**
 * 商品说明
 */
@SuppressLint("ValidFragment")
public class IDBGoodShuomFragment extends BaseFragment {


	
	/**
	 * Same product instance that the pager adapter passes to the other two pages.
	 */
	private DPGood goodDetail;
	

	/**
	 * Non-default constructor, for which the ValidFragment lint warning is suppressed on the
	 * class.
	 */
	public IDBGoodShuomFragment(DPGood goodDetail) {
		
		this.goodDetail = goodDetail;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_good_shuom, null);

		
		return view;
	}

	@Override
	public void initView(View v) {
	

	}

	@Override
	public void objectLogic() {
	
	}

	@Override
	public void initEvents() {
		
	}

	@Override
	public void OnClickEvents(View v) {

	}

	@Override
	public String getFragmentName() {
		return "IDBGoodShuomFragment";
	}

}
