/*
 * A centred text row whose text follows the State passed to setState. The constructor starts it in
 * Normal, which shows no text.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的加载状态行
 */
public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels for the top and bottom padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                setText("正在加载…");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("网络不给力，点击重试");
                break;
            // Normal lands here. The row clears its text but keeps its padding, so it still takes
            // up height.
            default:
                setText("");
                break;
        }
    }
}
