/*
 * Gives each grid item left and right offsets from its column and a bottom offset of space, so the
 * outer edges and every inner gap come out equal.
 */
package com.talderen.mobile.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间距：每格四周留 space 像素，使 spanCount 列之间的间隔相同
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public ItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column comes from adapter position modulo spanCount; this assumes every item takes one
        // span.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Worked example, space 30 and spanCount 3: the columns get left/right 30/10, 20/20 and
        // 10/30. Each inner gap is 10+20 = 30, the same as each edge. No top offset is set.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
