/*
 * Lists the goods inside an order's detail view, one row per DPOrderGoods with image, name,
 * quantity and price. createItemView inflates a row, and createViewHolder returns a holder whose
 * setupViewItem caches the child views before fillViewItem writes the record into them.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPOrderGoods;

public class DPOrderDetailsAdapter extends VHAdapter {
    public DPOrderDetailsAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = inflater.inflate(R.layout.order_details_goods_list_item, null);
        return item_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
        VH vhMore = new VHMore();
        return vhMore;
    }

    class VHMore extends VH {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_nub;
        TextView tv_goods_price;
        View line_view;

        @Override
        public void setupViewItem(View pView, int pPosition) {
            if (pView == null) {
                View item_view = mInflater.inflate(R.layout.order_details_goods_list_item, null);
            } else {
                iv_goods = (ImageView) pView.findViewById(R.id.iv_goods);
                tv_goods_name = (TextView) pView.findViewById(R.id.tv_goods_name);
                tv_goods_nub = (TextView) pView.findViewById(R.id.tv_goods_nub);
                tv_goods_price = (TextView) pView.findViewById(R.id.tv_goods_price);
                line_view = pView.findViewById(R.id.line_view);
            }
        }

        @Override
        public void fillViewItem(Object pObject, int pPosition) {
            if (pObject != null) {
                DPOrderGoods mDpOrderGoods = (DPOrderGoods) pObject;
                loader.displayImage(mDpOrderGoods.getImages(), iv_goods);
                tv_goods_name.setText(mDpOrderGoods.getNames());
                // Quantity gets an "X" prefix and price a "￥" prefix, so a count of 2 at 15 shows
                // "X2" and "￥15"; the model's values are shown without further formatting.
                tv_goods_nub.setText("X" + mDpOrderGoods.getNubs());
                tv_goods_price.setText("￥" + mDpOrderGoods.getPrices());

            }
        }
    }
}
