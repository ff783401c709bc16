/*
 * Small working replacement for the HeaderAndFooterRecyclerView library (com.cundong.recyclerview,
 * not served by any registry): wraps an adapter and shows header and footer views around its rows.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderAndFooterRecyclerViewAdapter mAdapter;
    private final int mSpanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        mAdapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.isHeader(position) || mAdapter.isFooter(position) ? mSpanSize : 1;
    }
}
