/*
 * Builds the home screen's hot-goods list. Each row shows a category name with an icon chosen by
 * that name, a nested grid of the category's goods and a "more" button. The outer getView reuses
 * row holders through the view tag and gives the grid a new HomeCategroyGoodGvAdapter over the
 * category's goods on every bind. The "more" button opens IDBHomeMoreGoodActivity with the class
 * id, the class name and isCategory=true. Tapping a grid cell opens DPGoodsDetailsActivity with
 * that good's id. getName maps six fixed category names to icon resources.
 */
package com.talderen.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPGoodsDetailsActivity;
import com.talderen.mobile.activity.IDBHomeMoreGoodActivity;
import com.talderen.mobile.model.DPHotGoods;

import java.util.List;

public class DPHomeHotGoodsAdapter extends BaseAdapter {


    private Context context;
    /**
     * The list of categories backs getCount and getItem directly, so it must be non-null. An
     * item's id is just its position.
     */
    private List<DPHotGoods> idbHomeRecommendGoods;

    public DPHomeHotGoodsAdapter(Context context, List<DPHotGoods> idbHomeRecommendGoods) {
        this.context = context;
        this.idbHomeRecommendGoods = idbHomeRecommendGoods;
    }

    @Override
    public int getCount() {
        return idbHomeRecommendGoods.size();
    }

    @Override
    public Object getItem(int i) {
        return idbHomeRecommendGoods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        VH vh;
        // A new row gets its holder stored in its tag, and a recycled row takes the holder back
        // from the tag instead of searching for the views again.
        if (convertView == null) {
            vh = new VH();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_recommend_good_list_item, null);
            vh.categroy_name_tv = (TextView) convertView.findViewById(R.id.home_recommend_good_tv);
            vh.home_recommend_gv = (GridView) convertView.findViewById(R.id.home_recommend_gv);
            vh.btn_more = (TextView) convertView.findViewById(R.id.btn_more);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }

        DPHotGoods idbHomeRecommendGood = idbHomeRecommendGoods.get(position);

        // setCompoundDrawables uses the drawable's current bounds, which is why getName sets them.
        // An unknown category gives null, and the text then has no left icon.
        vh.categroy_name_tv.setCompoundDrawables(getName(context,idbHomeRecommendGood.getGc_name()), //左图
                null, null, null);
        vh.categroy_name_tv.setText(idbHomeRecommendGood.getGc_name());
        // Each bind creates a new grid adapter, so a recycled row shows the goods of its new
        // category.
        HomeCategroyGoodGvAdapter homeCategroyGoodGvAdapter = new HomeCategroyGoodGvAdapter(idbHomeRecommendGood.getGoods());
        vh.home_recommend_gv.setAdapter(homeCategroyGoodGvAdapter);
        // The category rides on the button's tag, so the click handler reads whichever category
        // the row holds at click time.
        vh.btn_more.setTag(idbHomeRecommendGood);
        vh.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DPHotGoods idbHomeRecommendGood = (DPHotGoods) v.getTag();
                Intent intent =new Intent(context, IDBHomeMoreGoodActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("classId",idbHomeRecommendGood.getGc_id());
                bundle.putString("className",idbHomeRecommendGood.getGc_name());
                bundle.putBoolean("isCategory",true);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        vh.home_recommend_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The good is read from the grid's own adapter at the tapped cell's position.
                DPHotGoods.GoodsEntity goodsInfo = (DPHotGoods.GoodsEntity) parent.getAdapter().getItem(position);

                Intent intent =new Intent(context, DPGoodsDetailsActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("goodsId", goodsInfo.getGoods_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 根据分类名获取显示在text左边的图标
     */
    public static Drawable getName(Context context, String goodClass) {
        // goodClass must match one of six names exactly, and any other name returns null.
        // Switching on a null String throws NullPointerException.
        Drawable drawable = null;

        // The order of the icons follows the order of the cases below.
        int[] images ={R.mipmap.muyingyongpin_sy,R.mipmap.gehumeizhuang_sy,R.mipmap.yingyongbaojian_sy,R.mipmap.quanqiumeishi_sy,R.mipmap.shenghuojiaju_sy,R.mipmap.fushixiangbao_sy};

            switch (goodClass) {
                case"妈咪宝贝":
                    drawable = context.getResources().getDrawable(images[0]);
                    // The bounds are set to the drawable's minimum size from the origin. A 48×48
                    // minimum, for example, gives bounds (0, 0, 48, 48).
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case"个护美妆":
                    drawable = context.getResources().getDrawable(images[1]);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case"营养保健":
                    drawable = context.getResources().getDrawable(images[2]);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case"全球美食":
                    drawable = context.getResources().getDrawable(images[3]);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case"生活家居":
                    drawable = context.getResources().getDrawable(images[4]);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case"服装箱包":
                    drawable = context.getResources().getDrawable(images[5]);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
            }
        return drawable;
    }
    /**
     * The grid adapter for one category's goods. It uses the outer adapter's context to inflate
     * its cells.
     */
    class HomeCategroyGoodGvAdapter extends BaseAdapter {
        private List<DPHotGoods.GoodsEntity> goodsList;

        public HomeCategroyGoodGvAdapter(List<DPHotGoods.GoodsEntity> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            GoodVH goodVH;
            // Same tag-based holder reuse as the outer rows, applied to each grid cell.
            if (convertView == null) {
                goodVH = new GoodVH();
                convertView = LayoutInflater.from(context).inflate(R.layout.home_categroy_good_gv_list_item, null);
                goodVH.good_img = (SimpleDraweeView) convertView.findViewById(R.id.home_recommend_good_img);
                goodVH.good_production = (SimpleDraweeView) convertView.findViewById(R.id.home_recommend_good_iv_production);
                goodVH.good_content = (TextView) convertView.findViewById(R.id.home_recommend_good_tv_name);
                goodVH.good_sales_price = (TextView) convertView.findViewById(R.id.home_recommend_good_sales_price);
                goodVH.good_member_price = (TextView) convertView.findViewById(R.id.home_recommend_good_member_price);
                convertView.setTag(goodVH);
            } else {
                goodVH = (GoodVH) convertView.getTag();
            }

            DPHotGoods.GoodsEntity goodsInfo = goodsList.get(position);

            // The image URLs are parsed into Uris so the SimpleDraweeView cells can load them.
            // Uri.parse throws on a null string.
            Uri good_img = Uri.parse(goodsInfo.getGoods_image());
            Uri production_img = Uri.parse(goodsInfo.getOriginimage());
            goodVH.good_img.setImageURI(good_img);
            goodVH.good_production.setImageURI(production_img);
            goodVH.good_content.setText(goodsInfo.getGoods_name());
            goodVH.good_sales_price.setText("¥"+goodsInfo.getGoods_price());
            // The member price is shown as "会员价¥" followed by the value, next to the plain "¥"
            // sales price.
            goodVH.good_member_price.setText("会员价¥"+goodsInfo.getGoods_vip_price());
            return convertView;

        }
    }

    /**
     * Holder for one outer row's category label, goods grid and "more" button.
     */
    class VH {
        GridView home_recommend_gv;
        TextView categroy_name_tv;
        TextView btn_more;
    }

    /**
     * Holder for one grid cell's two images, name and two prices.
     */
    class GoodVH {
        SimpleDraweeView good_img;
        SimpleDraweeView good_production;
        TextView good_content;
        TextView good_sales_price;
        TextView good_member_price;
    }
}
