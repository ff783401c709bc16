/*
 * One banner page, built in code as an ImageView that shows the drawable resource set through
 * setResId, scaled to fill and crop.
 */
package com.talderen.mobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 轮播图的一页：显示 setResId 给出的图片
 */
public class DPBannerItemFragment extends Fragment {

    /**
     * Must be set before onCreateView. It is kept only in this field, not in the fragment's
     * arguments, so an instance recreated by the system starts with 0.
     */
    private int resId;

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);
        return imageView;
    }
}
