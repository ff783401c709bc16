/*
 * Shows one home banner image with Fresco's SimpleDraweeView. setBannerImage must be called before
 * the view is set up, because objectLogic reads the banner at position from the stored list and
 * parses its image string as a URI.
 */
package com.talderen.mobile.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.IDBHomeBanner;

import java.util.ArrayList;
import java.util.List;

public class IDBHomeBannerFragment extends BaseFragment {

	private SimpleDraweeView imageView;

	/**
	 * Index into idbHomeBanners; it must lie in 0 to size-1, or get throws.
	 */
	private int position;
	
	/**
	 * The caller's list reference is kept as is, so the caller's later changes to the list are
	 * visible here.
	 */
	List<IDBHomeBanner>idbHomeBanners;

	public void setBannerImage(int position,ArrayList<IDBHomeBanner>idbHomeBanners) {
		this.position = position;
		this.idbHomeBanners = idbHomeBanners;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_banner, null);
		return v;
	}

	@Override
	public void initView(View v) {
		imageView = (SimpleDraweeView) v.findViewById(R.id.banner_iv);

	}

	@Override
	public void objectLogic() {
		// Fetch the image URI

		Uri uri = Uri.parse(idbHomeBanners.get(position).getImage());
		// Set the URI on a simple drawee view
		imageView.setImageURI(uri);
	}

	@Override
	public void initEvents() {
		// A click listener is registered, but OnClickEvents has an empty body.
		imageView.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
	}

	@Override
	public String getFragmentName() {
		// Returns null, while the product page fragments return their class names.
		return null;
	}

}
