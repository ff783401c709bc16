/*
 * Lists goods, each with a checkbox whose selection is kept in a static map from list position to
 * Boolean. Each constructor call replaces that map with a new empty one. A static getter and
 * setter expose it. createItemView marks a position unselected when it creates a row view for it,
 * and fillViewItem restores the box from the map and records later changes. Tapping a row opens
 * the details screen for the first good in that item's goods list.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPGoodsDetailsActivity;
import com.talderen.mobile.model.DPHomeHotGoods;

import java.util.HashMap;

public class DPGoodsScreenAdapter extends VHAdapter {
    /**
     * Because this map is static, every instance shares it. Constructing a new adapter drops the
     * selections of the earlier one.
     */
    private static HashMap<Integer, Boolean> isSelected ;//用来记录是否被选中


    public DPGoodsScreenAdapter(Activity c) {
        super(c);
        //初始化数据
        isSelected = new HashMap<Integer, Boolean>();
    }

    @Override
    protected View createItemView(int position) {
        // 将该项设置为未选中
        getIsSelected().put(position, false);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.screen_goods_list_item, null);
    }

    @Override
    protected VH createViewHolder(int position) {
        VH vh = new VHMore();
        return vh;
    }
    class VHMore extends VH {
        ImageView iv_goods_img;
        TextView tv_hot_goods;
        TextView tv_goods_price;
        TextView tv_goods_commission;
        CheckBox checkBox;
        LinearLayout ln_view;

        @Override
        public void setupViewItem(View view, int position) {
            if (view == null) {
                View convertView =  mInflater.inflate(R.layout.screen_goods_list_item,
                        null);
            }else {
                iv_goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
                tv_hot_goods = (TextView) view.findViewById(R.id.tv_hot_goods);
                tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
                tv_goods_commission = (TextView) view
                        .findViewById(R.id.tv_goods_commission);
                ln_view= (LinearLayout) view.findViewById(R.id.ln_view);
                checkBox= (CheckBox) view.findViewById(R.id.check_box);
            }
        }

        @Override
        public void fillViewItem(Object obj, final int position) {
            if (obj != null) {
                final DPHomeHotGoods dpHomeHotGoods = (DPHomeHotGoods) obj;
                // The box shows the state recorded for this position, unchecked until one is
                // recorded. A reused row's old listener is removed first, so it records nothing
                // for its old position.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
                // The listener captures this row's position. For example, checking the box bound
                // at position 3 stores 3 → true.
                checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        getIsSelected().put(position, isChecked);
                    }
                });
                ln_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the first entry of the item's goods list. An empty
                        // list throws IndexOutOfBoundsException on tap.
                        mContext.startActivity(new Intent(mContext, DPGoodsDetailsActivity.class)
                                .putExtra("goodsId", dpHomeHotGoods.getGoods().get(0).getGoods_id()));
                    }
                });
            }
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the shared map, so all later reads and writes by every instance go to the new map.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        DPGoodsScreenAdapter.isSelected = isSelected;
    }

}
