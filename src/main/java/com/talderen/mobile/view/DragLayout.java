/*
 * Shows the first two children as pages one screen high, stacked vertically, and switches between
 * them with a vertical swipe. onInterceptTouchEvent records where the touch went down. It takes
 * over a move only when the page on screen cannot scroll any further in the swipe's direction.
 * onTouchEvent flips mShowSecond on release and requests a layout. onLayout then offsets both
 * pages by one height according to that flag. The listener fires only when switching to the second
 * page.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 商品详情的上下两页：两个子控件各占满一屏，第一页到底后上拉显示第二页（并通知
 * ShowNextPageNotifier），第二页到顶后下拉回到第一页
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private final int mTouchSlop;
    private ShowNextPageNotifier mNextPageListener;
    private float mDownY;
    private boolean mShowSecond;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        mNextPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with this view's own specs, and this view takes the spec sizes as
        // its size whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // With height 1000 and the first page shown, child 0 sits at top 0 and child 1 at
            // 1000, below the screen. With the second page shown, they sit at -1000 and 0.
            // Children after index 1 are never laid out.
            int top = (i - (mShowSecond ? 1 : 0)) * height;
            getChildAt(i).layout(0, top, r - l, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // onTouchEvent has no DOWN branch, so it measures its release distance from this
            // value.
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
            float dy = ev.getY() - mDownY;
            View page = getChildAt(mShowSecond ? 1 : 0);
            // On the first page, the finger must move up by more than the slop (dy negative) while
            // the page can no longer scroll down (1). On the second page, it must move down by
            // more than the slop while the page can no longer scroll up (-1).
            return mShowSecond ? dy > mTouchSlop && !canScroll(page, -1)
                    : dy < -mTouchSlop && !canScroll(page, 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release decides a switch, so the pages jump rather than follow the finger.
        // Returning true for every event keeps the rest of the gesture coming here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (!mShowSecond && dy < -mTouchSlop) {
                mShowSecond = true;
                requestLayout();
                if (mNextPageListener != null) {
                    mNextPageListener.onDragNext();
                }
            } else if (mShowSecond && dy > mTouchSlop) {
                mShowSecond = false;
                requestLayout();
            }
        }
        return true;
    }

    /**
     * Returns true if the view or any descendant can still scroll vertically in the given
     * direction. Unlike the check in PullToRefreshView, hidden views are not skipped.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
