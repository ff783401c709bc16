package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPHotGoods;

/**
 * 拓展明细
 *
 */
public class DPAgentDetailAdapter extends VHAdapter {

    /**
     * Takes the hosting Activity and passes it unchanged to the base adapter.
     */
    public DPAgentDetailAdapter(Activity context) {
        super(context);
    }
    @Override
    protected View createItemView(int position) {
        return mInflater.inflate(R.layout.home_recommend_good_list_item, null);
    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHMore();
    }

    /**
     * A category row as on the home screen: its icon and name over a grid of its goods.
     */
    class VHMore extends VH {
        TextView categroy_name_tv;
        GridView goods_gv;

        @Override
        public void setupViewItem(View pView, int pPosition) {
            categroy_name_tv = (TextView) pView.findViewById(R.id.home_recommend_good_tv);
            goods_gv = (GridView) pView.findViewById(R.id.home_recommend_gv);
            pView.findViewById(R.id.btn_more).setVisibility(View.GONE);
            // the grid takes no touches, so a tap on the row reaches the list's item click
            goods_gv.setEnabled(false);
            goods_gv.setClickable(false);
        }

        @Override
        public void fillViewItem(Object pObject, int pPosition) {
            DPHotGoods hotGoods = (DPHotGoods) pObject;
            categroy_name_tv.setCompoundDrawables(DPHomeHotGoodsAdapter.getName(mContext, hotGoods.getGc_name()),
                    null, null, null);
            categroy_name_tv.setText(hotGoods.getGc_name());
            goods_gv.setAdapter(new DPHomeHotGoodsAdapter(mContext, null).new HomeCategroyGoodGvAdapter(hotGoods.getGoods()));
        }
    }

}
