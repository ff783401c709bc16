/*
 * Shows a product's detail page as three swipeable pages (an HTML page, parameters, description),
 * each built from the same goodDetail. The pages live in fragmentList, which the inner adapter
 * fills and then reads from. Tapping a tab header and swiping a page both end in updateState,
 * which highlights the chosen tab and greys the other two. initView must run before objectLogic
 * and initEvents, because both use the views it looks up.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPGood;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品主页面
 */

@SuppressLint("ValidFragment")
public class IDBGoodImageFragment extends BaseFragment  {

	/**
	 * Pager that shows the three pages; its adapter is created in objectLogic.
	 */
	private ViewPager viewPager;
	
	/**
	 * Shared with MyPagerAdpter: its constructor fills this list, and getItem and getCount read
	 * from it, so index 0, 1 and 2 are the page order.
	 */
	private List<Fragment>fragmentList=new ArrayList<Fragment>();

	/**
	 * Tab headers; clicking one moves the pager to the matching page.
	 */
	private RelativeLayout image_layout, param_layout, shuom_layout;
	private TextView image_tv, param_tv, shuom_tv;

	/**
	 * Indicator bars under each tab; the selected one takes the highlight color and the others
	 * become transparent.
	 */
	private View image_state, param_state, shuom_state;

	/**
	 * The product passed in through the constructor; each page fragment receives this same object.
	 */
	private DPGood goodDetail;

	public IDBGoodImageFragment(DPGood goodDetail) {
		this.goodDetail = goodDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_good_image, null);

		return view;
	}

	@Override
	public void initView(View v) {
		viewPager=(ViewPager) v.findViewById(R.id.viewPager);
		image_layout = (RelativeLayout) v.findViewById(R.id.image_layout);
		image_tv = (TextView) v.findViewById(R.id.image_tv);
		image_state = v.findViewById(R.id.image_state);
		param_layout = (RelativeLayout) v.findViewById(R.id.param_layout);
		param_tv = (TextView) v.findViewById(R.id.param_tv);
		param_state = v.findViewById(R.id.param_state);
		shuom_layout = (RelativeLayout) v.findViewById(R.id.shuom_layout);
		shuom_tv = (TextView) v.findViewById(R.id.shuom_tv);
		shuom_state = v.findViewById(R.id.shuom_state);

	}

	@Override
	public void objectLogic() {
	  // Child fragment manager, because the pages are nested fragments owned by this fragment;
	  // each call builds a new adapter, which refills fragmentList.
	  viewPager.setAdapter(new MyPagerAdpter(getChildFragmentManager()));
	  // updateState is not called here, so until the first swipe or click the tab colors are the
	  // ones set in the layout.
	  viewPager.setCurrentItem(0);
	  // Keeps the tab highlight in step when the user swipes instead of tapping a header.
	  viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			updateState(position);
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	});

	}

	@Override
	public void initEvents() {
		// The three headers share one listener; OnClickEvents tells them apart by object identity.
		image_layout.setOnClickListener(this);
		param_layout.setOnClickListener(this);
		shuom_layout.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {

		if (v == image_layout) {
			viewPager.setCurrentItem(0);
			// Called directly as well, since onPageSelected does not fire when the page is already
			// current; if it also fires, the repeated call sets the same colors again.
			updateState(0);
		} else if (v == param_layout) {
			viewPager.setCurrentItem(1);
			updateState(1);
		} else if (v == shuom_layout) {
			viewPager.setCurrentItem(2);
			updateState(2);
		}

	}

	/**
	 * Each case gives the selected tab's label and indicator the sales-price color, the other
	 * labels home_tv_extra and the other indicators translent; a pos outside 0 to 2 changes
	 * nothing. It needs mActivity, so it only works while the fragment is attached.
	 */
	private void updateState(int pos) {
		switch (pos) {
		case 0:
			image_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_recommend_goods_tv_sales_price));
			image_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.home_recommend_goods_tv_sales_price));
			param_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_tv_extra));
			param_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.translent));
			shuom_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_tv_extra));
			shuom_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.translent));
			break;
		case 1:
			param_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_recommend_goods_tv_sales_price));
			param_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.home_recommend_goods_tv_sales_price));
			image_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_tv_extra));
			
			image_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.translent));
			shuom_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_tv_extra));
			shuom_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.translent));
			break;
		case 2:
			shuom_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_recommend_goods_tv_sales_price));
			shuom_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.home_recommend_goods_tv_sales_price));
			param_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_tv_extra));
			param_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.translent));
			image_tv.setTextColor(mActivity.getResources().getColor(
					R.color.home_tv_extra));
			image_state.setBackgroundColor(mActivity.getResources().getColor(
					R.color.translent));
			break;
		}

	}

	/**
	 * Returns null, while the sibling page fragments return their class names.
	 */
	@Override
	public String getFragmentName() {
		return null;
	}
	
	
	
     /**
      * Inner (non-static) class so that it can reach fragmentList and goodDetail of the enclosing
      * fragment.
      */
     class MyPagerAdpter extends FragmentStatePagerAdapter{

		public MyPagerAdpter(FragmentManager fm) {
			
			super(fm);
			// The pages of an earlier view of this fragment are replaced
			fragmentList.clear();
			// Pages are created eagerly in tab order: 0 HTML, 1 parameters, 2 description.
			IDBGoodHtmlFragment htmlFragment =new IDBGoodHtmlFragment(goodDetail);
			IDBGoodParamsFragment paramsFragment=new IDBGoodParamsFragment(goodDetail);
			IDBGoodShuomFragment shuomFragment=new IDBGoodShuomFragment(goodDetail);
			fragmentList.add(htmlFragment);
			fragmentList.add(paramsFragment);
			fragmentList.add(shuomFragment);
			
		}

		@Override
		public Fragment getItem(int position) {
		 
			// position must be 0 to 2; any other value makes the list throw
			// IndexOutOfBoundsException.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			// Always 3 once the constructor has run.
			return fragmentList.size();
		}
    	 
     }

}
