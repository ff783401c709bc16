/*
 * Tests the new and discounted goods screen. The first load shows six goods and the banner views.
 * The hot tab pages in tens, and tapping that tab again reloads its first page. A refresh does the
 * same. drag sends a synthetic swipe of eight moves, and scrollToEnd repeats it while the list can
 * still scroll, then once more. The refresh is started by calling the SwipeRefreshLayout's private
 * listener field through reflection.
 */
package com.talderen.mobile.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.utils.RecyclerViewStateUtils;
import com.talderen.mobile.view.LoadingFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** New and discounted goods: banners, the three tabs, paging the tab shown, refresh */
@RunWith(RobolectricTestRunner.class)
public class IDBNewPreferentialActivityTest extends ServerTestBase {

    private static HeaderAndFooterRecyclerViewAdapter adapter(IDBNewPreferentialActivity screen) {
        return (HeaderAndFooterRecyclerViewAdapter) ((RecyclerView) screen.findViewById(R.id.list)).getAdapter();
    }

    private static int goods(IDBNewPreferentialActivity screen) {
        return adapter(screen).getInnerAdapter().getItemCount();
    }

    /** Drags the finger from y to y + dy over the view, then lets the animations run */
    private static void drag(View view, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Each move covers an eighth of dy, 20 ms apart. With y 400 and dy -300 the finger
            // passes 362.5, 325 and so on down to 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + dy * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void scrollToEnd(RecyclerView list) {
        // Drags while canScrollVertically(1) holds, at most twenty times, then drags once more.
        // That last drag is made at the bottom, even if the list could not scroll at all.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            drag(list, 400, -300);
        }
        drag(list, 400, -300);
    }

    @Test
    public void bannersAndTheHotTabPageThenRefreshFromTheFirstPage() throws Exception {
        final IDBNewPreferentialActivity screen = Robolectric.buildActivity(IDBNewPreferentialActivity.class).setup().get();
        await(() -> goods(screen) == 6);
        // Waits until both banner views can be found in the screen's layout.
        await(() -> screen.findViewById(R.id.viewpager) != null && screen.findViewById(R.id.banner_iv) != null);

        tap(screen.findViewById(R.id.btn_hot));
        // The hot tab's first page holds ten goods, against six on the first load.
        await(() -> goods(screen) == 10);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        synchronized (server) { // the server holds the next page until the tab's first page replaced it
            scrollToEnd(list);
            tap(screen.findViewById(R.id.btn_hot));
        }
        // Ten goods, and the footer is no longer in its loading state: the page asked for before
        // the tab's reload was not appended.
        await(() -> goods(screen) == 10 && RecyclerViewStateUtils.getFooterViewState(list) != LoadingFooter.State.Loading);
        offline(true);
        scrollToEnd(list); // the next page fails
        offline(false);
        scrollToEnd(list); // and is asked for again
        // Ten plus a second page of six gives sixteen.
        await(() -> goods(screen) == 16);
        await(() -> RecyclerViewStateUtils.getFooterViewState(list) != LoadingFooter.State.Loading);

        // a pull ends in the layout's refresh listener (its animations need drawing, which
        // Robolectric doesn't do)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_view))).onRefresh();
        // Back to ten goods: the refresh keeps only the first page.
        await(() -> goods(screen) == 10);
    }
}
