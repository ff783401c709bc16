/*
 * Builds a brand screen with two grids: a category grid of eight items and a hot-brand grid.
 * objectLogic attaches both adapters and their click handlers, and then fills the category grid.
 * It uses the same parallel image and name arrays as the boutique screen. Every category tap opens
 * DPBrandSortActivity, and every hot-brand tap opens DPBrandDetailActivity, whatever item was
 * chosen.
 */
package com.talderen.mobile.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBrandDetailActivity;
import com.talderen.mobile.activity.DPBrandSortActivity;
import com.talderen.mobile.adapter.DPFxFlAdapter;
import com.talderen.mobile.adapter.DPFxHotBrandAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPHomeHotGoods;
import com.talderen.mobile.model.DPMarketFl;
import com.talderen.mobile.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

public class DPFxBrandFragment extends BaseFragment {
    private ViewPager flViewPager;
    private GridView flGridView;
    private GridView mGridView;
    /**
     * Paired by index with fl_names, so fl_names needs at least this many entries or setBoutiqueFl
     * fails with an index error.
     */
    private int[] images = new int[]{R.mipmap.jinrixinpin_fx, R.mipmap.shipin_fx, R.mipmap.shuiguo_fx, R.mipmap.redan_fx, R.mipmap.liren_fx, R.mipmap.shenghuofuwu_fx, R.mipmap.xiuxianyule_fx, R.mipmap.qita_fx};
    private String[] fl_names = new String[]{"今日新品", "食品", "水果", "热单", "丽人", "生活服务", "休闲娱乐", "其他"};
    private int[] barndImages = new int[]{R.mipmap.tupian1_fx, R.mipmap.tupian2_fx, R.mipmap.tupian1_fx, R.mipmap.tupian2_fx};
    private String[] barndNames = new String[]{"韩国汤味 正宗辣白菜116g/桶 拉面", "Apple iPhone 6s (A1700) 64G 金色 移动联通电信4G手机", "韩国汤味 正宗辣白菜116g/桶 拉面", "Apple iPhone 6s (A1700) 64G 金色 移动联通电信4G手机"};
    private DPFxFlAdapter mDPFxFlAdapter;
    private DPFxHotBrandAdapter mDPFxHotBrandAdapter;

    public DPFxBrandFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot set to false, the returned view is added to container by the framework
        // and not here.
        View v = inflater.inflate(R.layout.fragment_brand, container, false);
        return v;
    }

    @Override
    public void initView(View v) {
        flViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        flGridView = (GridView) v.findViewById(R.id.brand_gv);
        mGridView = (GridView) v.findViewById(R.id.hot_brand_gv);


    }


    @Override
    public void objectLogic() {
        mDPFxFlAdapter = new DPFxFlAdapter(getActivity());
        flGridView.setAdapter(mDPFxFlAdapter);
        // The position is not used, and CommonTools.startActivity gets only the target class.
        flGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonTools.startActivity(mActivity, DPBrandSortActivity.class);
            }
        });
        // The hot-brand grid also ignores which item was tapped and always opens the brand detail
        // screen.
        mDPFxHotBrandAdapter = new DPFxHotBrandAdapter(getActivity());
        mGridView.setAdapter(mDPFxHotBrandAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonTools.startActivity(mActivity, DPBrandDetailActivity.class);
            }
        });
        // These calls must come after the adapters are created, since setBoutiqueFl adds items to
        // mDPFxFlAdapter.
        setBoutiqueFl();
        setBrand();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void OnClickEvents(View v) {

    }

    private void setBoutiqueFl() {
        List<DPMarketFl> marketFls = new ArrayList<DPMarketFl>();
        // Creates eight categories, one per image resource, with the name at the same index.
        for (int i = 0; i < images.length; i++) {
            DPMarketFl marketFl = new DPMarketFl();
            marketFl.setFl_image(images[i]);
            marketFl.setFl_name(fl_names[i]);
            marketFls.add(marketFl);
        }

        for (DPMarketFl marketFl : marketFls) {
            // The grid is refreshed after each add, eight times in all.
            mDPFxFlAdapter.add(marketFl);
            mDPFxFlAdapter.notifyDataSetChanged();
        }
    }

    private void setBrand() {
        List<DPHomeHotGoods> dpHomeHotGoods = new ArrayList<DPHomeHotGoods>();
    }

    @Override
    public String getFragmentName() {
        return null;
    }
}
