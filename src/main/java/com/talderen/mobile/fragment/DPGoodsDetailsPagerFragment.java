/*
 * Creates one image page for a goods-detail ViewPager and shows the image that imageRes names
 * through the inherited loader. onCreateView calls initView itself, and initView reads imageRes,
 * so setResId has to run before the view is created. The root view is kept so that OnClickEvents
 * can recognize clicks on the whole page.
 */
package com.talderen.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseFragment;

/**
 * 商品详情页的viewpager item Fragment
 */

public class DPGoodsDetailsPagerFragment extends BaseFragment {
	private int position;
	/**
	 * The value passed as-is to loader.displayImage; it is null if setResId was never called.
	 */
	private String imageRes;
	private ImageView mImageView;
	private View inflate;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field so that OnClickEvents can tell whether the click came from the page's
		// root view.
		inflate = inflater.inflate(R.layout.fragment_viewpager_item, container, false);
		initView(inflate);
		return inflate;
	}

	@Override
	public void initView(View v) {
		mImageView = (ImageView) v.findViewById(R.id.imageView);
			// It reads imageRes when the view is built, so a later setResId call does not change
			// the image already on screen.
			loader.displayImage(imageRes, mImageView);
		v.setOnClickListener(this);


	}

	@Override
	public void initEvents() {

	}

	@Override
	public void objectLogic() {

	}
	@Override
	public void OnClickEvents(View v) {
		if(v == inflate){
		}
	}

	/**
	 * Must be called before the fragment's view is created, usually right after construction, for
	 * the image to appear.
	 */
	public void setResId(String imageRes) {
		this.imageRes = imageRes;
	}

	public void setPosition(int pos){
		this.position = pos;
	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
