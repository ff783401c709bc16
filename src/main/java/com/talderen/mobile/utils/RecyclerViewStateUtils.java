/*
 * Reads and sets the LoadingFooter of a RecyclerView whose adapter must be a
 * HeaderAndFooterRecyclerViewAdapter, or the cast throws. The first setter adds the footer the
 * first time it is needed and sets its state and click handling. The second setter and the getter
 * only touch a footer that already exists.
 */
package com.talderen.mobile.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talderen.mobile.view.LoadingFooter;

/**
 * 读写 RecyclerView 底部加载行（LoadingFooter）的状态
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态；列表不足一页（少于 pageSize 行）时不显示底部行
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Counts only the inner adapter's rows, not headers or footers. Example: pageSize 10 with
        // 7 rows returns here, so no footer is added and its state does not change.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = footer(adapter);
        // The footer is made once and reused, so repeated calls do not stack more footers.
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        // Only the NetWorkError state is tappable; other states clear the listener so a stale
        // retry handler cannot fire.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // Scrolls to the last adapter position, the footer itself, so the new state is visible.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        // Does nothing when no LoadingFooter has been added yet.
        LoadingFooter footer = footer((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter());
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footer((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter());
        // With no footer, Normal is reported, so callers treat the list as ready for the next
        // load.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter footer(HeaderAndFooterRecyclerViewAdapter adapter) {
        View footer = adapter.getFooterView();
        // Another kind of footer view also counts as no footer.
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }
}
