package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;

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
        return null;
    }

    @Override
    protected VH createViewHolder(int position) {
        return null;
    }

}
