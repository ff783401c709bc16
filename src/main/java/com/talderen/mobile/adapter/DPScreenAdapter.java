/*
 * Shows filter categories, one row per DPScreen with its name and the text returned by getItems().
 * createItemView inflates a row, and the holder caches child views in setupViewItem for
 * fillViewItem to write into.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPScreen;

public class DPScreenAdapter extends VHAdapter {
    public DPScreenAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = inflater.inflate(R.layout.screen_list_item, null);
        return item_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
        VH vhMore = new VHMore();
        return vhMore;
    }

    class VHMore extends VH {
        TextView screen_tv;
        ImageView iv_screen;
        TextView item_tv;
        @Override
        public void setupViewItem(View pView, int pPosition) {
            if (pView == null) {
                View item_view = mInflater.inflate(R.layout.screen_list_item, null);
            } else {
                screen_tv = (TextView) pView.findViewById(R.id.screen_tv);
                iv_screen = (ImageView) pView.findViewById(R.id.iv_screen);
                item_tv = (TextView) pView.findViewById(R.id.tv_item);
            }
        }

        @Override
        public void fillViewItem(Object pObject, int pPosition) {
            if (pObject != null) {
                DPScreen mDpScreen = (DPScreen) pObject;
               screen_tv.setText(mDpScreen.getName());
                // getItems() is shown as-is in the second text view, with no formatting or
                // splitting.
                item_tv.setText(mDpScreen.getItems());
            }
        }
    }
}
