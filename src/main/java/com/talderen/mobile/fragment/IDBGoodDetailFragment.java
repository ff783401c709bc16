/*
 * Shows the main product panel for a DPGood given to the constructor. It includes an image pager
 * with one indicator dot per image, the name, the normal and member prices, and the origin name,
 * icon and shipping type. objectLogic builds the banner first, then fills the text fields. In the
 * banner, the goods_image JSON is parsed into goodImageList; the pager adapter's constructor
 * copies each image's getLevelC() value into imageList, and each page fragment receives that list.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPGoodsDetailsActivity;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPGood;
import com.talderen.mobile.model.IDBGoodImage;
import com.talderen.mobile.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class IDBGoodDetailFragment extends BaseFragment {

    private ViewPager viewPager;
    private ViewGroup viewGroup;
    private DPGoodsDetailsActivity goodsDetailsActivity;
    private ImageView[] top_imageViews;
    private List<IDBGoodImage> goodImageList;
    private TopViewPagerAdapter topViewPagerAdapter;
    private TextView good_name, good_price, huiyuanjia;
    private DPGood goodDetail;
    private boolean isCollection;
    private SimpleDraweeView product_icon;//产品产地
    private TextView product_address;//产品产地
    private TextView inaddress;//发货方式


    /**
     * goodDetail must be non-null; objectLogic and initBanner read goods_info and goods_image from
     * it without checks.
     */
    public IDBGoodDetailFragment(DPGood goodDetail) {
        this.goodDetail = goodDetail;
    }

    /**
     * Filled by the TopViewPagerAdapter constructor with one getLevelC() value per image, in
     * goodImageList order.
     */
    private ArrayList<String> imageList;
    private TextView cuxiao_guiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good_main, null);
        return view;
    }

    @Override
    public void initView(View v) {
        goodsDetailsActivity = (DPGoodsDetailsActivity) getActivity();
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        viewGroup = (ViewGroup) v.findViewById(R.id.viewGroup);
        good_name = (TextView) v.findViewById(R.id.good_name);
        good_price = (TextView) v.findViewById(R.id.good_price);
        huiyuanjia = (TextView) v.findViewById(R.id.huiyuanjia);
        product_icon = (SimpleDraweeView) v.findViewById(R.id.product_icon);
        product_address = (TextView) v.findViewById(R.id.product_address);
        inaddress = (TextView) v.findViewById(R.id.inaddress);


        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        good_name = (TextView) v.findViewById(R.id.good_name);
        good_price = (TextView) v.findViewById(R.id.good_price);
        huiyuanjia = (TextView) v.findViewById(R.id.huiyuanjia);
        product_address = (TextView) v.findViewById(R.id.product_address);
        inaddress = (TextView) v.findViewById(R.id.inaddress);
    }

    @Override
    public void objectLogic() {
        // Runs before the text fields are set and is the only place where goodImageList and
        // imageList get filled.
        initBanner();

        good_name.setText(goodDetail.getGoods_info().getGoods_name());
        // Both prices are shown with a ￥ prefix followed by the raw value from goods_info.
        good_price.setText("￥" + goodDetail.getGoods_info().getGoods_price());

        huiyuanjia.setText("￥" + goodDetail.getGoods_info().getGoods_vip_price());
        //设置产地
        product_address.setText(goodDetail.getGoods_info().getOrigin_name()+"");
        inaddress.setText( goodDetail.getGoods_info().getSend_type());
        // The origin image string is parsed as a URI and loaded by the drawee view.
        Uri uri = Uri.parse(goodDetail.getGoods_info().getOriginImage());
        product_icon.setImageURI(uri);

    }


    private void initBanner() {
        // The toString() of goods_image is parsed as a JSON array of IDBGoodImage, so that text
        // must be a JSON list.
        goodImageList = new Gson().fromJson(goodDetail.getGoods_image().toString(), new TypeToken<List<IDBGoodImage>>() {
        }.getType());
        // goodImageList must be set before this line, because the adapter's constructor reads it
        // to build imageList.
        topViewPagerAdapter = new TopViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(topViewPagerAdapter);
        top_imageViews = new ImageView[goodImageList.size()];
        LinearLayout.LayoutParams linearParams;
        // Adds one indicator per image with a 4.5 dp left margin; only the first starts
        // highlighted, matching page 0.
        for (int i = 0; i < goodImageList.size(); i++) {
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(CommonTools.Dp2Px(mActivity, 4.5f), 0, 0, 0);
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            top_imageViews[i] = imageView;

            if (i == 0) {
                top_imageViews[i].setBackgroundResource(R.mipmap.qipai_cli_sy);
            } else {
                top_imageViews[i].setBackgroundResource(R.mipmap.qipao_nor_sy);
            }
            viewGroup.addView(top_imageViews[i], linearParams);
        }
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // getCount equals the image count, so i is already below it and the modulo leaves
                // it unchanged. With three images, selecting page 1 highlights dot 1 and resets
                // dots 0 and 2.
                int pos = i % goodImageList.size();
                for (int j = 0; j < goodImageList.size(); j++) {
                    if (pos == j) {
                        top_imageViews[pos].setBackgroundResource(R.mipmap.qipai_cli_sy);
                    } else {
                        top_imageViews[j].setBackgroundResource(R.mipmap.qipao_nor_sy);
                    }
                }
            }
        });
    }


    @Override
    public void initEvents() {
    }

    @Override
    public void OnClickEvents(View v) {
    }

    @Override
    public String getFragmentName() {
        return "IDBGoodDetailFragment";
    }

    /**
     * Pages one image per entry of goodImageList.
     */
    class TopViewPagerAdapter extends FragmentPagerAdapter {
        public TopViewPagerAdapter(FragmentManager fm) {
            super(fm);

            imageList = new ArrayList<>();
            for (IDBGoodImage goodImage : goodImageList) {
                imageList.add(goodImage.getLevelC());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new IDBBannerFragment given its own index and the full URL list.
            IDBBannerFragment idbBannerFragment = new IDBBannerFragment();
            idbBannerFragment.setBannerImage(position % imageList.size(), imageList);
            return idbBannerFragment;
        }

        @Override
        public int getCount() {
            return goodImageList.size();
        }
    }

}
