/*
 * Displays one image from a list of URL strings handed over through the fragment arguments, picked
 * by position. Tapping it opens the photo page with the same list and position.
 */
package com.talderen.mobile.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talderen.mobile.R;
import com.talderen.mobile.activity.IDBPhotoShowActivity;
import com.talderen.mobile.base.BaseFragment;

import java.util.ArrayList;

/**
 * Banner内容
 */
public class IDBBannerFragment extends BaseFragment {

	private SimpleDraweeView imageView;

	private ArrayList<String> imageList;

	private int position;
	
	/**
	 * Must be called before objectLogic runs. The list is kept by reference, and position must be
	 * a valid index into it. Both are kept in the arguments, which a recreated fragment gets back.
	 */
	public void setBannerImage(int position,ArrayList<String> arrayList) {
		// A new Bundle is built on each call, replacing any arguments set earlier.
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		arguments.putStringArrayList("imageList", arrayList);
		setArguments(arguments);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the XML root's layout_ attributes have no parent to
		// resolve against.
		View v = inflater.inflate(R.layout.fragment_home_banner, null);
		return v;
	}

	@Override
	public void initView(View v) {
		imageView = (SimpleDraweeView) v.findViewById(R.id.banner_iv);
	}

	@Override
	public void objectLogic() {
		// These fields are also read by the click handler, so a tap forwards what this method
		// loaded.
		position = getArguments().getInt("position");
		imageList = getArguments().getStringArrayList("imageList");
		// The string is parsed into a Uri and handed to the Fresco SimpleDraweeView, which loads
		// the image.
		Uri uri = Uri.parse(imageList.get(position));  
		imageView.setImageURI(uri);
	}

	@Override
	public void initEvents() {
		imageView.setOnClickListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
		if (v == imageView) {
			Intent intent = new Intent(mActivity, IDBPhotoShowActivity.class);
			// The whole list and the tapped index are forwarded so the photo page can open on the
			// same image.
			intent.putExtra("position", position);
			intent.putStringArrayListExtra("imageList", imageList);
			startActivity(intent);
		}
	}

	@Override
	public String getFragmentName() {
		// Returns null.
		return null;
	}

}
