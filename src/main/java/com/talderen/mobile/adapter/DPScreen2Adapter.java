/*
 * Shows brand choices with a checkbox each. A row is marked as checked when its id appears in the
 * static DPBoutiqueSortActivity.brand list. Each fill first resets the row to the unchecked look
 * and then scans that shared list. The selection state is therefore read from the activity's list
 * and not kept in this adapter.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.model.DPScreen;

public class DPScreen2Adapter extends VHAdapter {
    public DPScreen2Adapter(Activity pActivity) {
        super(pActivity);
    }

    public boolean isSelect = false;

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = inflater.inflate(R.layout.screen1_list_item, null);
        return item_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
        VH vhMore = new VHMore();
        return vhMore;
    }

    class VHMore extends VH {
        TextView screen_tv;
        CheckBox cb_screen;
        LinearLayout layout_item;

        @Override
        public void setupViewItem(View pView, int pPosition) {
            if (pView == null) {
                View item_view = mInflater.inflate(R.layout.screen_list_item, null);
            } else {
                screen_tv = (TextView) pView.findViewById(R.id.screen_tv);
                cb_screen = (CheckBox) pView.findViewById(R.id.iv_screen);
                layout_item = (LinearLayout) pView.findViewById(R.id.listview_item);
            }
        }

        @Override
        public void fillViewItem(Object pObject, int pPosition) {
            if (pObject != null) {
                final DPScreen mDpScreen = (DPScreen) pObject;
                screen_tv.setText(mDpScreen.getName());
                // The reset before the scan is needed because rows are reused; without it, a row
                // last bound to a selected brand would keep the checked color, background and
                // state.
                screen_tv.setTextColor(mContext.getResources().getColor(R.color.aboutme_text));
                cb_screen.setBackgroundResource(R.mipmap.baise);
                cb_screen.setChecked(false);

                // mark the item as checked when its brand is already selected
                for (int i = 0; i < DPBoutiqueSortActivity.brand.size(); i++) {

                    // getId() on each selected brand must be non-null. The loop does not break on
                    // a match, so a duplicate id just reapplies the same checked look, and each
                    // fill makes as many comparisons as there are selected brands.
                    if (DPBoutiqueSortActivity.brand.get(i).getId().equals(mDpScreen.getId())) {
                        screen_tv.setTextColor(mContext.getResources().getColor(R.color.brand_text_color));
                        cb_screen.setBackgroundResource(R.mipmap.gouxuan_fl);
                        cb_screen.setChecked(true);
                    }
                }


            }
        }


    }
}
