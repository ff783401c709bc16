/*
 * Lists orders; each row shows a status label, the total commission, the amount paid and the goods
 * in the order. fillViewItem chooses between two blocks inside the row. An order with exactly one
 * item gets an inline image and name. Otherwise it gets a GridView of thumbnails backed by a
 * nested DPOrderGoodsAdapter. Both adapters follow the same pattern: createItemView inflates a
 * row, and createViewHolder returns a holder whose setupViewItem caches child views before
 * fillViewItem binds data.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPOrder;
import com.talderen.mobile.model.DPOrder.OrdergoodsEntity;

import java.util.List;

public class DPOrderAdapter extends VHAdapter {

    public DPOrderAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View Order_view = inflater.inflate(R.layout.order_list_item, null);
        return Order_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
        VH vhMore = new VHMore();
        return vhMore;
    }

    class VHMore extends VH{

        /**
         * View references filled by setupViewItem; fillViewItem uses them without null checks.
         */
        TextView order_status,order_pay_sj,order_commission,order_name;
        ImageButton btn_delete;
        GridView mGridView; //商品Grid
        LinearLayout order_only;
        ImageView order_image;

        public void setupViewItem(View pView, int pPosition) {
            if (pView == null) {
                View Order_view = mInflater.inflate(R.layout.order_list_item, null);
            }else{
                order_status = (TextView)pView.findViewById(R.id.order_status);
                btn_delete = (ImageButton)pView.findViewById(R.id.btn_delete);
                mGridView = (GridView)pView.findViewById(R.id.goods_gv);
                order_commission = (TextView)pView.findViewById(R.id.order_commission);
                order_pay_sj = (TextView)pView.findViewById(R.id.order_pay_sj);
                order_only = (LinearLayout)pView.findViewById(R.id.order_only);
                order_name = (TextView)pView.findViewById(R.id.order_name);
                order_image = (ImageView)pView.findViewById(R.id.order_image);
            }
        }

        public void fillViewItem(Object pObject, int pPosition) {
            if(pObject!=null){
                DPOrder mDPOrder = (DPOrder)pObject;
                // Status "1" and "0" map to two different labels, both drawn in red; any other
                // status leaves the label's text and color untouched.
                if (mDPOrder.getStatus().equals("1")){
                    order_status.setText("已完结");
                    order_status.setTextColor(Color.RED);
                }else if (mDPOrder.getStatus().equals("0")){
                    order_status .setText("已付款");
                    order_status.setTextColor(Color.RED);
                }
                // The label text comes from string resources and the currency sign is put before
                // the raw totals, so a commission of 12.50 appears as the label, then "￥12.50".
                order_commission.setText(mContext.getResources().getString(R.string.order_comm) + "￥" + mDPOrder.getTotalcommission());
                order_pay_sj.setText(mContext.getResources().getString(R.string.order_pay_sj) + "￥" + mDPOrder.getTotalprice());

                List<OrdergoodsEntity> mlist = mDPOrder.getOrdergoods();
                // Exactly one item uses the inline block, while zero or several items use the
                // grid; visibility is set in both branches so a reused row does not keep the other
                // block showing. getOrdergoods() must be non-null.
                if (mlist.size() == 1){
                    mGridView.setVisibility(View.GONE);
                    order_only.setVisibility(View.VISIBLE);
                    loader.displayImage(mlist.get(0).getImageurl(),order_image);
                    order_name.setText(mlist.get(0).getGoods_name());

                }else {
                    mGridView.setVisibility(View.VISIBLE);
                    order_only.setVisibility(View.GONE);
                    // A new grid adapter is built on every fill, so its item list starts empty for
                    // each order.
                    DPOrderGoodsAdapter mdpOrderGoodsAdapter = new DPOrderGoodsAdapter(mContext);
                    mGridView.setAdapter(mdpOrderGoodsAdapter);
                    for (OrdergoodsEntity ordergoods : mlist) {
                        // notifyDataSetChanged runs after every add, so an order with three goods
                        // refreshes the grid three times.
                        mdpOrderGoodsAdapter.add(ordergoods);
                        mdpOrderGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Inner, non-static adapter for an order's goods grid, with one thumbnail cell per
     * OrdergoodsEntity.
     */
    class DPOrderGoodsAdapter extends VHAdapter {
        public DPOrderGoodsAdapter(Activity pActivity) {
            super(pActivity);
        }

        @Override
        protected View createItemView(int pPosition) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View order_goods_view = inflater.inflate(R.layout.order_goods_list_item, null);
            return order_goods_view;
        }

        @Override
        protected VH createViewHolder(int pPosition) {
            VH vhMore = new VHMore();
            return vhMore;
        }

        class VHMore extends VH{

            ImageView goods_image;

            public void setupViewItem(View pView, int pPosition) {
                if (pView == null) {
                    View order_goods_view = mInflater.inflate(R.layout.order_goods_list_item, null);
                }else{
                    // Only the image view is cached; the grid cell shows no name or price.
                    goods_image = (ImageView)pView.findViewById(R.id.order_goods);
                }
            }

            public void fillViewItem(Object pObject, int pPosition) {
                if (pObject!=null){
                    OrdergoodsEntity  ordergoods = (OrdergoodsEntity)pObject;
                    loader.displayImage(ordergoods.getImageurl(),goods_image);

                }
            }
        }
    }
}
