/*
 * Shows search-history entries, one text row per DPSearchDB name. The first row is drawn in a
 * different color from the rest. createItemView inflates a row, and createViewHolder returns a
 * holder whose setupViewItem caches the text view for fillViewItem.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPSearchDB;

public class DPSearchAdapter extends VHAdapter {


    public DPSearchAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = inflater.inflate(R.layout.search_list_item, null);
        return item_view;

    }

    @Override
    protected VH createViewHolder(int pPosition) {
        VH vhMore = new VHMore();
        return vhMore;

    }

    class VHMore extends VH {
        TextView tv_search;

        public void setupViewItem(View pView, int pPosition) {
            if (pView == null){
                View item_view = mInflater.inflate(R.layout.search_list_item, null);
            }else {
                tv_search = (TextView)pView.findViewById(R.id.tv_search);
            }
        }

        public void fillViewItem(Object pObject, int pPosition) {
            if (pObject != null){
                DPSearchDB mSearchDB = (DPSearchDB)pObject;
                tv_search.setText(mSearchDB.getSearch_Name());
                // The color is set in both branches because views are reused. Position 0 gets
                // goods_admin_search and every later position gets goods_admin_btn_selectall. A
                // recycled row that was once first therefore loses the highlight color when it
                // shows a later entry.
                if (pPosition == 0){
                    tv_search.setTextColor(mContext.getResources().getColor(R.color.goods_admin_search));
                }else {
                    tv_search.setTextColor(mContext.getResources().getColor(R.color.goods_admin_btn_selectall));
                }
            }

        }
    }
}
