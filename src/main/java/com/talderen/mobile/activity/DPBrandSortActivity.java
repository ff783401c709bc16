/*
 * Shows a grid of brand cells built from fixed parallel arrays of images and names. Tapping any
 * cell opens DPBrandDetailActivity. The adapter must be attached in objectLogic before setBrand
 * adds the six entries to it.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPBrandSortAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.model.DPBrandSort;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DPBrandSortActivity extends BaseActivity {
    private GridView mGridView;
    private RelativeLayout btn_new,btn_sales,btn_pay;
    private DPBrandSortAdapter mDPBrandSortAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_brand_sort);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitleBar.setTitle(getResources().getString(R.string.fx_brand));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        // Only the grid is looked up. The three layout fields are never assigned in the shown
        // code.
        mGridView = (GridView) findViewById(R.id.brand_gv);
    }

    @Override
    public void initEvents() {

    }
    @Override
    public void objectLogic() {
        // The adapter must exist before setBrand, which adds to it.
        mDPBrandSortAdapter = new DPBrandSortAdapter(mActThis);
        mGridView.setAdapter(mDPBrandSortAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The intent carries no extras, so every cell opens the same detail screen
                // whichever position i was tapped.
                startActivity(new Intent(mActThis,DPBrandDetailActivity.class));
            }
        });
        setBrand();
    }

    private void setBrand() {
        // The two arrays are parallel, six entries each, with the same three image and name pairs
        // repeated twice. brand_names must be at least as long as images, since the loop runs to
        // images.length.
        int[] images = new int[]{R.mipmap.jpg_tupian1_ppfx,R.mipmap.jpg_2_ppfx,R.mipmap.jpg_3_ppfx, R.mipmap.jpg_tupian1_ppfx,R.mipmap.jpg_2_ppfx,R.mipmap.jpg_3_ppfx};
        String[] brand_names = new String[]{"三叶草 ", "New Balance","彪马","三叶草 ", "New Balance","彪马"};
        List<DPBrandSort> mBrandSortList = new ArrayList<DPBrandSort>();
        for (int i = 0; i < images.length; i++) {
            DPBrandSort mDpBrandSort = new DPBrandSort();
            mDpBrandSort.setBarnd_name(brand_names[i]);
            mDpBrandSort.setBrand_image(images[i]);
            mBrandSortList.add(mDpBrandSort);
        }
        for (DPBrandSort mDpBrandSort : mBrandSortList) {
            mDPBrandSortAdapter.add(mDpBrandSort);
            // Each add is followed by a refresh, so the grid re-reads the adapter as items arrive.
            mDPBrandSortAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClickEvent(View v) {

    }
}
