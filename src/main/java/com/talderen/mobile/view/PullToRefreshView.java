/*
 * A vertical layout whose child at index 0 is a hidden status line added in the constructor; the
 * content comes after it. A vertical drag past the slop is taken over when no content child can
 * scroll further that way. During the drag the status line shows pull or release text. On release,
 * a drag down starts a header refresh and a drag up starts a footer refresh, each only if its
 * listener is set. New gestures are ignored until the caller calls a complete method, which hides
 * the status line.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

/**
 * 下拉刷新、上拉加载：竖直的 LinearLayout，顶部有一行状态文字。内容已到顶时下拉触发
 * OnHeaderRefreshListener，已到底时上拉触发 OnFooterRefreshListener；调用者加载完后调用
 * onHeaderRefreshComplete / onFooterRefreshComplete
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private final TextView mHeaderView;
    private final int mTouchSlop;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * Appended to the refreshing text, so a value set by onHeaderRefreshComplete shows at the next
     * refresh.
     */
    private String mLastUpdated;
    private float mDownY;
    /**
     * True from startRefresh until refreshComplete. While true, no move is intercepted and no move
     * or release starts anything.
     */
    private boolean mRefreshing;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setVisibility(GONE);
        // Children declared in layout XML are added after the constructor, so this line stays at
        // index 0.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setLastUpdated(String lastUpdated) {
        mLastUpdated = lastUpdated;
    }

    public void onHeaderRefreshComplete(String lastUpdated) {
        setLastUpdated(lastUpdated);
        refreshComplete();
    }

    public void onFooterRefreshComplete() {
        refreshComplete();
    }

    private void refreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            float dy = ev.getY() - mDownY;
            // With a slop of 16, dy = +30 while no content can scroll up is intercepted for a
            // refresh. dy = -30 while none can scroll down is intercepted for loading more.
            return (dy > mTouchSlop && !canChildScroll(-1)) || (dy < -mTouchSlop && !canChildScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // Claiming the down event keeps the rest of the gesture here when no child took it.
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            boolean down = ev.getY() > mDownY;
            // The text depends only on which side of the down point the finger is on, not on how
            // far it has moved.
            mHeaderView.setText(down ? R.string.release_to_refresh : R.string.pull_to_refresh);
            mHeaderView.setVisibility(VISIBLE);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing) {
            float dy = ev.getY() - mDownY;
            // A drag past the slop with its listener set starts a refresh. Anything else,
            // including a long drag whose listener is null, falls through and hides the line.
            if (dy > mTouchSlop && mOnHeaderRefreshListener != null) {
                startRefresh();
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            } else if (dy < -mTouchSlop && mOnFooterRefreshListener != null) {
                startRefresh();
                mOnFooterRefreshListener.onFooterRefresh(this);
            } else {
                mHeaderView.setVisibility(GONE);
            }
        }
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        // The last-updated suffix is left off when mLastUpdated is null.
        mHeaderView.setText(getResources().getString(R.string.refreshing)
                + (mLastUpdated == null ? "" : "  上次更新：" + mLastUpdated));
        mHeaderView.setVisibility(VISIBLE);
    }

    /**
     * 任一子控件（或其中的列表）还能朝 direction 方向滚动时为 true
     */
    private boolean canChildScroll(int direction) {
        // Starts at 1 to skip the status line at index 0.
        for (int i = 1; i < getChildCount(); i++) {
            if (canScroll(getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        // Views that are hidden or gone count as unable to scroll.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Inside an AdapterView only the list's own canScrollVertically counts; its rows are not
        // searched.
        if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
