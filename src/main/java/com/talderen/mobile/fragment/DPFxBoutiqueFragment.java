/*
 * Builds a screen with three parts: an endless-looking banner ViewPager, a grid of eight
 * categories and a list of hot goods. objectLogic attaches the adapters first and then fills them.
 * The category grid is built from two parallel arrays, image resources and names, that pair up by
 * index. The banner uses MyPagerAdapter, which reports a very large page count and picks its image
 * by page index modulo the banner array. Every category tap opens DPBoutiqueSortActivity.
 */
package com.talderen.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.adapter.DPFxFlAdapter;
import com.talderen.mobile.adapter.DPHomeHotGoodsAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPHomeHotGoods;
import com.talderen.mobile.model.DPHotGoods;
import com.talderen.mobile.model.DPMarketFl;

import java.util.ArrayList;
import java.util.List;

public class DPFxBoutiqueFragment extends BaseFragment {
    private ViewPager viewpager;
    private GridView mGridView;
    private ListView mListView;
    private int mLastPos;

    /**
     * Parallel to fl_names: setBoutiqueFl pairs the two arrays by index, so fl_names must have at
     * least as many entries as this array or the loop throws ArrayIndexOutOfBoundsException.
     */
    private int[] images = new int[]{
            R.mipmap.jinrixinpin_fx,
            R.mipmap.shipin_fx,
            R.mipmap.shuiguo_fx,
            R.mipmap.redan_fx,
            R.mipmap.liren_fx,
            R.mipmap.shenghuofuwu_fx,
            R.mipmap.xiuxianyule_fx,
            R.mipmap.qita_fx
    };
    private String[] fl_names = new String[]{"今日新品", "食品", "水果", "热单", "丽人", "生活服务", "休闲娱乐", "其他"};
    private DPFxFlAdapter mDPFxFlAdapter;
    private HorizontalScrollView mScrollView;
    private ImageView mImgCover;
    private ImageView mImageView;
    private DPHomeHotGoodsAdapter dpHomeHotGoodsAdapter;
    private boolean isDragging;

    public DPFxBoutiqueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the framework add the view to container itself,
        // while container still supplies the layout params.
        View v = inflater.inflate(R.layout.fragment_boutique, container, false);
        return v;
    }

    @Override
    public void initView(View v) {
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        mGridView = (GridView) v.findViewById(R.id.boutique_gv);
        mListView = (ListView) v.findViewById(R.id.hotgood_lv);

    }

    @Override
    public void initEvents() {
    }

    @Override
    public void objectLogic() {
        mDPFxFlAdapter = new DPFxFlAdapter(getActivity());
        mGridView.setAdapter(mDPFxFlAdapter);
        // The position is ignored, so every category opens the same sort screen with no extras.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DPBoutiqueSortActivity.class);
                startActivity(intent);
            }
        });
        // The hot-goods adapter starts with an empty list.
        dpHomeHotGoodsAdapter = new DPHomeHotGoodsAdapter(mActivity, new ArrayList<DPHotGoods>());
        mListView.setAdapter(dpHomeHotGoodsAdapter);

        // These fill steps come after the adapters are attached, because setBoutiqueFl writes into
        // mDPFxFlAdapter and would throw if it were still null.
        setViewPager();
        setBoutiqueFl();
        setHotGoods();
    }

    @Override
    public void OnClickEvents(View v) {

    }

    private void setViewPager() {
        // The child fragment manager is used because the banner pages are fragments nested inside
        // this fragment.
        FragmentManager fm = getChildFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        viewpager.setAdapter(adapter);
        // 设置viewpager从第一张图的位置处开始展示
        viewpager.setCurrentItem(1000);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the raw selected page index, in the range 0 to 9999, not the banner
                // index.
                mLastPos = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * FragmentStatePagerAdapter only keeps fragment instances for pages near the current one, so
     * the large count does not create thousands of fragments at once.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Four entries that all point to the same resource, so every page currently looks the
         * same.
         */
        private int[] mBanner = new int[]{R.mipmap.banner, R.mipmap.banner,R.mipmap.banner,R.mipmap.banner};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //模拟无限轮播，按位置取模循环使用banner图片
            DPBannerItemFragment fragment = new DPBannerItemFragment();
            // Example: page 1003 gives 1003 % 4 = 3 and uses mBanner[3].
            fragment.setResId(mBanner[position % mBanner.length]);
            return fragment;
        }

        @Override
        public int getCount() {
            //返回一个很大的数量，实现无限轮播
            return 10000;
        }
    }


    private void setBoutiqueFl() {
        List<DPMarketFl> marketFls = new ArrayList<DPMarketFl>();
        // Runs once for each of the eight images and builds one category per image with its name
        // at the same index.
        for (int i = 0; i < images.length; i++) {
            DPMarketFl marketFl = new DPMarketFl();
            marketFl.setFl_image(images[i]);
            marketFl.setFl_name(fl_names[i]);
            marketFls.add(marketFl);
        }

        for (DPMarketFl marketFl : marketFls) {
            // The adapter is notified after every add, so the grid refreshes eight times.
            mDPFxFlAdapter.add(marketFl);
            mDPFxFlAdapter.notifyDataSetChanged();
        }
    }

    private void setHotGoods() {
        List<DPHomeHotGoods> dpHomeHotGoodsList = new ArrayList<>();
        for(int i = 0; i < 5; i++){
            DPHomeHotGoods mDpHomeHotGoods = new DPHomeHotGoods();
            dpHomeHotGoodsList.add(mDpHomeHotGoods);
        }

        for(DPHomeHotGoods goods : dpHomeHotGoodsList){
            dpHomeHotGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getFragmentName() {
        return null;
    }
}
