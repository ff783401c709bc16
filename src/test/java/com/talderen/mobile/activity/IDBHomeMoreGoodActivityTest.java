/*
 * Tests the goods grid opened by a home category's more button. The grid pages in tens, a sort or
 * a filter replaces the loaded pages, and a failed page can be asked for again. goods() counts the
 * inner adapter, so the header and footer are left out. scrollToEnd drags the RecyclerView with
 * synthetic touch events until it can scroll no further. The second test opens the screen offline
 * and checks that the filter drawer's clear and confirm buttons still work when no filter lists
 * have loaded.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.utils.RecyclerViewStateUtils;
import com.talderen.mobile.view.LoadingFooter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The goods list: a category's goods, paging, price sort, the filter drawer */
@RunWith(RobolectricTestRunner.class)
public class IDBHomeMoreGoodActivityTest extends ServerTestBase {

    private static int goods(IDBHomeMoreGoodActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Drags the grid up until it can go no further, then once more at its end */
    private static void scrollToEnd(RecyclerView list) {
        // At most twenty drags. atEnd is read before the drag, so the drag that ends the loop
        // starts when the grid is already at the bottom.
        for (int i = 0; i < 20; i++) {
            boolean atEnd = !list.canScrollVertically(1);
            long t = SystemClock.uptimeMillis();
            // Each drag is a down at y 400, moves every 50 pixels from 350 to 100, and an up at
            // 100. That is a 300-pixel upward swipe whose event times grow as the finger rises,
            // reaching 400 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int y = 350; y >= 100; y -= 50) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 100, 0));
            // Two seconds of looper time let the scroll settle and let queued work from the drag
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (atEnd) {
                return;
            }
        }
    }

    @Test
    public void aCategorysGoodsPageSortAndFilter() throws Exception {
        DPIndexActivity home = openHome();
        await(() -> ((ListView) home.findViewById(R.id.index_hotgood_lv)).getAdapter() != null);
        ListView categories = (ListView) home.findViewById(R.id.index_hotgood_lv);
        // Builds the first category row's view and clicks its more button. The screen is then
        // built from the recorded intent, so it gets the extras the home screen passed.
        categories.getAdapter().getView(0, null, categories).findViewById(R.id.btn_more).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        final IDBHomeMoreGoodActivity screen = Robolectric.buildActivity(IDBHomeMoreGoodActivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        await(() -> goods(screen) == 10);
        synchronized (server) { // the server holds the next page until a sort replaced it
            scrollToEnd(list);
            tap(screen.findViewById(R.id.btn_salenum));
        }
        // Still ten goods, and the footer is no longer in its loading state: the page asked for
        // before the sort was not added to the sorted list.
        await(() -> goods(screen) == 10 && RecyclerViewStateUtils.getFooterViewState(list) != LoadingFooter.State.Loading);
        offline(true);
        scrollToEnd(list); // the next page fails
        offline(false);
        scrollToEnd(list); // and is asked for again
        // Ten plus a second page of three gives thirteen. The next scroll finds nothing more, and
        // the footer turns to TheEnd.
        await(() -> goods(screen) == 13);
        scrollToEnd(list);
        await(() -> RecyclerViewStateUtils.getFooterViewState(list) == LoadingFooter.State.TheEnd);

        tap(screen.findViewById(R.id.btn_price));
        // The price sort reloads from the first page with ten goods. The first cell's new name
        // shows that the order changed.
        await(() -> goods(screen) == 10 && "宝宝洗发水".equals(firstName(list)));

        openFilter(screen);
        ExpandableListView menu = (ExpandableListView) screen.findViewById(R.id.expanded_list);
        await(() -> menu.getExpandableListAdapter() != null);
        // Groups 1 and 2 are expanded so their child rows exist for findText. The idle lets the
        // list lay them out.
        menu.expandGroup(1);
        menu.expandGroup(2);
        shadowOf(Looper.getMainLooper()).idle();
        // only the origins and brands of the category's goods are offered
        assertNotNull(findText(menu, "日本"));
        assertNull(findText(menu, "韩国"));
        assertNull(findText(menu, "资生堂"));
        clickText(menu, "好奇");
        tap(screen.findViewById(R.id.sure));
        // Choosing one brand and confirming leaves two goods.
        await(() -> goods(screen) == 2);

        openFilter(screen);
        // Clean is tapped before the price range is typed into group 0, which holds the two price
        // fields.
        tap(screen.findViewById(R.id.clean));
        menu.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) menu.findViewById(R.id.start_price)).setText("1");
        ((EditText) menu.findViewById(R.id.end_price)).setText("2");
        tap(screen.findViewById(R.id.sure));
        // No goods fall in the price range from 1 to 2, so the grid ends up empty instead of
        // keeping the brand's two.
        await(() -> goods(screen) == 0);
    }

    @Test
    public void theFilterMenuWaitsForItsListsWhenTheyFail() throws Exception {
        offline(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IDBHomeMoreGoodActivity.class)
                .putExtra("isCategory", true).putExtra("classId", "1").putExtra("className", "妈咪宝贝");
        IDBHomeMoreGoodActivity screen = Robolectric.buildActivity(IDBHomeMoreGoodActivity.class, open).setup().get();
        // The wait ends on either the network-error toast or the latest dialog no longer showing,
        // so the first loads are over before the drawer is used.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败")
                || !ShadowDialog.getLatestDialog().isShowing());
        openFilter(screen);
        tap(screen.findViewById(R.id.clean));
        tap(screen.findViewById(R.id.sure));
        // With the filter lists never loaded, confirming still leaves an empty grid and throws
        // nothing.
        assertEquals(0, goods(screen));
    }

    /** Opens the filter drawer by the title bar's 筛选 and lets it slide in */
    private static void openFilter(IDBHomeMoreGoodActivity screen) {
        clickText(screen.getWindow().getDecorView(), "筛选");
        // One second of looper time covers the drawer's slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The name the first cell shows */
    private static String firstName(RecyclerView list) {
        // Scrolls to the top and idles so the holder at position 0 gets bound. If no holder exists
        // there, the method returns null and the caller's condition stays false.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? null
                : ((android.widget.TextView) first.itemView.findViewById(R.id.home_recommend_good_tv_name)).getText().toString();
    }
}
