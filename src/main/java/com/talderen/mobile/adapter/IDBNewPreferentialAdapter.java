/*
 * RecyclerView adapter that keeps its own list of IDBNewPreferential goods, filled by addAll and
 * emptied by removeAll. There is no replace method, so a caller refreshing the grid calls
 * removeAll and then addAll. Cards use the same item layout as the goods-list grid. A tap starts
 * DPGoodsDetailsActivity with the goods id under "goodsId".
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPGoodsDetailsActivity;
import com.talderen.mobile.model.IDBNewPreferential;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品、热卖、清仓商品（DiscountList）的网格，点击打开商品详情
 */
public class IDBNewPreferentialAdapter extends RecyclerView.Adapter<IDBNewPreferentialAdapter.ViewHolder> {

    private Activity mContext;
    /**
     * Elements are copied in by addAll, so the caller's list can change afterwards without
     * affecting the grid.
     */
    private List<IDBNewPreferential> goodsList = new ArrayList<>();

    public IDBNewPreferentialAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void addAll(List<IDBNewPreferential> list) {
        // Each call appends and then rebinds every visible card through notifyDataSetChanged.
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        goodsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_categroy_good_gv_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final by the listener below. Because rebinding replaces the listener, a
        // reused card always opens its current goods.
        final IDBNewPreferential goods = goodsList.get(position);
        holder.image.setImageURI(Uri.parse(goods.getGoods_image()));
        holder.origin.setImageURI(Uri.parse(goods.getOrigin_image()));
        holder.name.setText(goods.getGoods_name());
        // Prices are shown as raw strings behind the yuan sign; for example, member price "88"
        // shows as "会员价¥88".
        holder.price.setText("¥" + goods.getGoods_price());
        holder.vipPrice.setText("会员价¥" + goods.getGoods_vip_price());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, DPGoodsDetailsActivity.class)
                        .putExtra("goodsId", goods.getGoods_id()));
            }
        });
    }

    /**
     * Caches the child views when the holder is created, so onBindViewHolder only sets their
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image, origin;
        TextView name, price, vipPrice;

        ViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.home_recommend_good_img);
            origin = (SimpleDraweeView) v.findViewById(R.id.home_recommend_good_iv_production);
            name = (TextView) v.findViewById(R.id.home_recommend_good_tv_name);
            price = (TextView) v.findViewById(R.id.home_recommend_good_sales_price);
            vipPrice = (TextView) v.findViewById(R.id.home_recommend_good_member_price);
        }
    }
}
