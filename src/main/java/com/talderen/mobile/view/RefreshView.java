/*
 * Wraps a ListView with a pull-down header and a load-more footer. The constructor adds the header
 * first, the XML child becomes the middle view, and onFinishInflate appends the footer. The first
 * changed onLayout hides the header with a negative top margin and registers this view as the
 * list's touch and scroll listener. onTouch moves the header margin while the list is at its top,
 * and on release starts RefreshingTask or HideHeaderTask, which step the margin by SCROLL_SPEED
 * and publish each step to the main thread. Reaching the last row while idle shows the footer and
 * runs LoadMoreTask, and loadFinish hides the footer again.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderen.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 刷新控件，当此控件的直接子布局可以向下滑动时，不会对子控件的touch事件进行拦截并消耗掉，此控件目前只支持包含一个子控件的情况；
 * 此控件只支持传统滚动事件的滚动，还不支持惯性滚动事件的滚动
 */
public class RefreshView extends LinearLayout implements View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Values for currentStatus and lastStatus: pulled but not far enough, pulled past the refresh
     * point, refreshing, and idle.
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;
    public static final int STATUS_RELEASE_TO_REFRESH = 1;
    public static final int STATUS_REFRESHING = 2;
    public static final int STATUS_REFRESH_FINISHED = 3;
    /**
     * Change in header top margin, in pixels, per animation step; negative because both tasks move
     * the header upward.
     */
    public static final int SCROLL_SPEED = -20;
    private View headLayout;
    private View footLayout;
    private ProgressBar headBar;
    private ImageView jianTouIv;
    private TextView noticeTv;
    private TextView timeTv;

    /**
     * Shared by onTouch, setIsAbleToPull and the tasks; changing topMargin and reapplying these
     * params is how the header is shown or hidden.
     */
    private MarginLayoutParams head_params;

    private int touchSlop;
    /**
     * Negative header height, set once in onLayout; a topMargin of this value hides the header
     * fully above the view.
     */
    private int hideHeaderHeight;
    private int currentStatus = STATUS_REFRESH_FINISHED;
    //展示刷新信息时的状态
    private int lastStatus;
    private float startY;
    private float moveY;
    private int distance;
    /**
     * Guards the one-time setup in onLayout so later layouts neither reset the header nor rebind
     * the listeners.
     */
    private boolean loadOnce;
    /**
     * Recomputed on every touch by setIsAbleToPull; true only when the list has no rows or its
     * first row sits at the very top.
     */
    private boolean ableToPull;

    private Context context;

    /**
     * One past the index of the last visible row, as stored by onScroll.
     */
    private int lastItem;

    private TextView footMoreTv;
    private LinearLayout loadLayout;

    /**
     * true while a load-more runs, so further idle scrolls at the end do not start a second
     * LoadMoreTask.
     */
    private boolean ifLoadMore;

    private ListView listView;

    /**
     * 下拉刷新的回调接口
     */
    private PullToRefreshListener mListener;
    private LoadMoreListener loadMoreListener;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both fields start at STATUS_REFRESH_FINISHED, so a touch before any pull is left to the
        // list, and the first pull counts as a status change in updateHeaderView.
        lastStatus = currentStatus;
        this.context = context;

        headLayout = LayoutInflater.from(context).inflate(R.layout.top_refresh, null, true);
        headBar = (ProgressBar) headLayout.findViewById(R.id.progress_bar);
        jianTouIv = (ImageView) headLayout.findViewById(R.id.arrow);
        noticeTv = (TextView) headLayout.findViewById(R.id.description);
        timeTv = (TextView) headLayout.findViewById(R.id.updated_at);

        // Shows the last refresh time saved by HideHeaderTask, or 尚未更新 when none has been stored
        // yet.
        SharedPreferences spf = getContext().getSharedPreferences("time", Context.MODE_PRIVATE);
        timeTv.setText(spf.getString("lastTime", "尚未更新"));

        this.setOrientation(VERTICAL);
        // Drags shorter than this system threshold are left to the list as ordinary touches.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added before the XML children, so the header is child 0 and the XML content becomes
        // child 1.
        addView(headLayout);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 下拉刷新的监听接口
     */
    public interface PullToRefreshListener {

        /**
         * Called from RefreshingTask.doInBackground, so it runs on a worker thread, not the main
         * thread.
         */
        void onRefresh();
    }
    public interface LoadMoreListener{
        /**
         * Called from LoadMoreTask.doInBackground, on a worker thread.
         */
        void loadMore();
    }

    /**
     * 需要去下载更多数据时，在这个方法里注册下拉刷新监听器
     *
     * @param listener 下拉刷新监听器
     */
    public void setOnRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        footLayout = LayoutInflater.from(context).inflate(R.layout.bottom_refresh, null, true);
        loadLayout = (LinearLayout) footLayout.findViewById(R.id.foot_load_layout);

        // Height 0 with weight 1: when visible, the footer shares the space left after the header
        // with the middle view at 1 to 8.
        LayoutParams foot_params_l = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        foot_params_l.weight = 1;
        this.addView(footLayout, foot_params_l);


        // Starts hidden; onScrollStateChanged shows it when the list reaches its end.
        footLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on the first layout that reports a change, once the header has a measured height.
        if (changed && !loadOnce) {
            hideHeaderHeight = -headLayout.getHeight();
            head_params = (MarginLayoutParams) headLayout.getLayoutParams();
            head_params.topMargin = hideHeaderHeight;

            // The XML content at index 1 must hold a ListView with id order_lv. Its weight 8 pairs
            // with the footer's 1: with 900 px left below the header and the footer visible, the
            // middle gets 800 and the footer 100; with the footer gone the middle takes all 900.
            View view = getChildAt(1);
            LayoutParams mid_params_l = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            mid_params_l.weight = 8;
            view.setLayoutParams(mid_params_l);

            listView = (ListView) view.findViewById(R.id.order_lv);

            listView.setOnTouchListener(this);

            loadOnce = true;
            listView.setOnScrollListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the switch, so each event first checks whether the list is at its top; if it
        // is not, the header is snapped back and the event goes to the list.
        setIsAbleToPull(event);
        if (ableToPull) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getRawY is in screen coordinates, so startY stays valid while the header
                    // pushes the list down.
                    startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = event.getRawY();
                    distance = (int) (moveY - startY);
                    // Moves shorter than touchSlop, which include every upward move, return false
                    // so the list scrolls as usual.
                    if ((distance <= 0 && head_params.topMargin <= hideHeaderHeight) || distance < touchSlop) {
                        return false;
                    }
                    // While refreshing, the header stays where RefreshingTask put it and drags do
                    // not move it.
                    if (currentStatus != STATUS_REFRESHING) {
                        // Status is judged from the margin before this move is applied; a positive
                        // margin means the header is fully in view with room to spare.
                        if (head_params.topMargin > 0) {
                            currentStatus = STATUS_RELEASE_TO_REFRESH;
                        } else {
                            currentStatus = STATUS_PULL_TO_REFRESH;
                        }
                        // The header moves at half the finger's speed. With a 150 px header,
                        // hideHeaderHeight is -150; a 200 px drag gives margin -50 (pull to
                        // refresh) and a 400 px drag gives 50, so the next move switches to
                        // release to refresh.
                        head_params.topMargin = distance / 2 + hideHeaderHeight;
                        headLayout.setLayoutParams(head_params);
                    }
                    break;
                default:
                    // Up and cancel land here: a release past the threshold starts a refresh,
                    // otherwise the header slides back out of view.
                    if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                        new RefreshingTask().execute();
                    } else if (currentStatus == STATUS_PULL_TO_REFRESH) {
                        new HideHeaderTask().execute();
                    }
                    break;
            }

            // 时刻记得更新下拉头中的信息
            if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                // updateHeaderView only redraws when the status differs from lastStatus, which is
                // updated just after it.
                updateHeaderView();
                // 当前正处于下拉或释放状态，要让ListView失去焦点，否则被点击的那一项会一直处于选中状态
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                lastStatus = currentStatus;
                // 当前正处于下拉或释放状态，通过返回true屏蔽掉ListView的滚动事件
                return true;
            }
        }
        return false;
    }

    /**
     * 根据ListView是否滚动到顶部，判断是否允许下拉刷新
     *
     * @param event
     */
    private void setIsAbleToPull(MotionEvent event) {
        // getChildAt(0) is the first visible row, not always adapter position 0, hence the
        // position check as well.
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
                // Reaching the top within a gesture starts the pull from there
                if (!ableToPull) {
                    startY = event.getRawY();
                }
                ableToPull = true;
            } else {
                // Leaving the top during a gesture snaps the header back to its hidden margin;
                // params are reapplied only when the margin differs.
                if (head_params.topMargin != hideHeaderHeight) {
                    head_params.topMargin = hideHeaderHeight;
                    headLayout.setLayoutParams(head_params);
                }
                ableToPull = false;
            }
        } else {
            // 如果ListView中没有元素，也应该允许下拉刷新
            ableToPull = true;
        }
    }

    /**
     * 当所有的刷新逻辑完成后，记录调用一下，否则你的ListView将一直处于正在刷新状态。
     */
    public void finishRefreshing() {
        // Marks the refresh done; HideHeaderTask then slides the header up and records the time.
        currentStatus = STATUS_REFRESH_FINISHED;
        new HideHeaderTask().execute();
    }

    public void loadFinish() {
        // Hides the footer and clears ifLoadMore on the main thread, in
        // DownLoadFinishTask.onPostExecute.
        new DownLoadFinishTask().execute();
    }



    class DownLoadFinishTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // No background work; the task only gets the footer hidden in onPostExecute on the
            // main thread.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                footLayout.setVisibility(View.GONE);
                ifLoadMore = false;
            }
        }
    }

    /**
     * 根据当前的状态来更新下拉头中的信息。
     */
    private void updateHeaderView() {
        // Texts and icons change only on a status transition, so the arrow animation starts once
        // per change, not on every move.
        if (lastStatus != currentStatus) {
            if (currentStatus == STATUS_PULL_TO_REFRESH) {
                noticeTv.setText(getResources().getString(R.string.pull_to_refresh));
                jianTouIv.setVisibility(View.VISIBLE);
                headBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                noticeTv.setText(getResources().getString(R.string.release_to_refresh));
                jianTouIv.setVisibility(View.VISIBLE);
                headBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (currentStatus == STATUS_REFRESHING) {
                noticeTv.setText(getResources().getString(R.string.refreshing));
                headBar.setVisibility(View.VISIBLE);
                // clearAnimation drops the rotation that fillAfter kept, before the arrow is
                // hidden.
                jianTouIv.clearAnimation();
                jianTouIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 执行箭头旋转动画
     */
    private void rotateArrow() {
        // The rotation pivots on the arrow's center.
        float pivotX = jianTouIv.getWidth() / 2f;
        float pivotY = jianTouIv.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Pull to refresh turns the arrow from 180 to 360 degrees and release from 0 to 180;
        // fillAfter keeps the final angle until the next change.
        if (currentStatus == STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        jianTouIv.startAnimation(animation);
    }

    /**
     * 使当前线程睡眠指定的毫秒数。
     *
     * @param time 指定当前线程睡眠多久，以毫秒为单位
     */
    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉头部回滚的任务，用于实现下拉头部回滚的效果。
     */
    class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts from the current margin. From 50 with hideHeaderHeight -150, steps 30, 10,
            // -10 … -130 are published and -150 is returned for onPostExecute to apply.
            int topMargin = head_params.topMargin;
            while (true) {
                topMargin = topMargin + SCROLL_SPEED;
                if (topMargin <= hideHeaderHeight) {
                    topMargin = hideHeaderHeight;
                    break;
                }
                // publishProgress hands each step to onProgressUpdate on the main thread, where
                // the layout params are changed.
                publishProgress(topMargin);
            }
            return topMargin;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            head_params.topMargin = topMargin[0];
            headLayout.setLayoutParams(head_params);
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            // Each hide, including a pull released before the threshold, stamps and stores the
            // current time; hh is the 12-hour clock hour.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String currentTime = sdf.format(new Date());
            timeTv.setText(currentTime);
            SharedPreferences spf = getContext().getSharedPreferences("time", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("lastTime", currentTime);
            // commit writes synchronously, so the stored time is saved before the status returns
            // to finished.
            editor.commit();
            head_params.topMargin = topMargin;
            headLayout.setLayoutParams(head_params);
            // Back to idle, so a new pull can begin.
            currentStatus = STATUS_REFRESH_FINISHED;
        }
    }

    /**
     * 正在刷新的任务，在此任务中会去回调注册进来的下拉刷新监听器。
     */
    class RefreshingTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Slides the header down to margin 0, fully shown. From 50, steps 30 and 10 are
            // published, then -10 is clamped to 0.
            int topMargin = head_params.topMargin;
            while (true) {
                topMargin = topMargin + SCROLL_SPEED;
                if (topMargin <= 0) {
                    topMargin = 0;
                    break;
                }
                publishProgress(topMargin);
            }
            // Switching to refreshing before the last publishProgress(0) makes onProgressUpdate's
            // updateHeaderView show the refreshing text and progress bar.
            currentStatus = STATUS_REFRESHING;
            publishProgress(0);
            if (mListener != null) {
                // The header stays at margin 0 only until onRefresh returns; onPostExecute then
                // calls finishRefreshing.
                mListener.onRefresh();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            updateHeaderView();
            head_params.topMargin = topMargin[0];
            headLayout.setLayoutParams(head_params);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            finishRefreshing();
        }
    }

    /**
     * 正在加载更多数据的任务
     *
     */
    class LoadMoreTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            if (loadMoreListener!=null){
                // Set on the worker thread before loadMore; without a listener it stays false and
                // the footer is simply hidden again.
                ifLoadMore = true;
                loadMoreListener.loadMore();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after loadMore returns, hiding the footer through DownLoadFinishTask.
            loadFinish();
        }
    }

    /**
     * 滚动停止时，若最后一个可见item的位置（由onScroll记录）等于listview的size，则加载更多
     */

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With rows 5 to 14 on screen, onScroll stores 15; with 15 items in the adapter the footer
        // shows once scrolling settles.
        if (lastItem == listView.getAdapter().getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            footLayout.setVisibility(View.VISIBLE);
            // Scrolls to lastItem so the list stays at its end with the footer in view.
            listView.smoothScrollToPosition(lastItem);
            if (!ifLoadMore) {
                new LoadMoreTask().execute();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem plus visibleItemCount, one past the last visible index, compared in
        // onScrollStateChanged.
        lastItem = firstVisibleItem + visibleItemCount;
    }
}
