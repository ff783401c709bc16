/*
 * Opens the catalogue screen from a cell of the home category grid and checks its category tab
 * (three levels of lists) and its brand tab against the test server's data. fromHomeCategory taps
 * a grid position, takes the intent that home started and builds DPBrandActivity from it, so the
 * catalogue gets the extras home put in. rows gives -1 when the list is missing or has no adapter,
 * which keeps "never filled" apart from an adapter with 0 rows. Tests change server.data before
 * opening the screen when they need other categories.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.adapter.IDBSortAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The catalogue: category tab (three levels) and brand tab (logos, A-Z list) */
@RunWith(RobolectricTestRunner.class)
public class DPBrandActivityTest extends ServerTestBase {

    private static DPBrandActivity fromHomeCategory(int position) {
        DPIndexActivity home = openHome();
        shadowOf((GridView) home.findViewById(R.id.home_categroy_gv)).performItemClick(position);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The intent taken from home's shadow is passed to buildActivity; without it the catalogue
        // would start with no extras.
        return Robolectric.buildActivity(DPBrandActivity.class, open).setup().get();
    }

    private static int rows(View list) {
        return list == null || ((ListView) list).getAdapter() == null ? -1 : ((ListView) list).getAdapter().getCount();
    }

    @Test
    public void categoryTabWalksThreeLevelsToTheGoodsList() throws Exception {
        final DPBrandActivity catalogue = fromHomeCategory(1);
        // The cell at position 1 opens a category whose second and third levels each show two
        // rows.
        await(() -> rows(shown(catalogue, R.id.two_category)) == 2 && rows(shown(catalogue, R.id.three_category)) == 2);
        ListView second = shown(catalogue, R.id.two_category);
        assertEquals("个护1", ((com.talderen.mobile.model.IDBCategory) second.getAdapter().getItem(0)).getGc_name());
        // Tapping the second second-level row reloads the third level with that row's children, so
        // 个护2-1 becomes row 0.
        shadowOf(second).performItemClick(1);
        await(() -> "个护2-1".equals(((com.talderen.mobile.model.IDBCategory)
                ((ListView) shown(catalogue, R.id.three_category)).getAdapter().getItem(0)).getGc_name()));

        shadowOf((ListView) shown(catalogue, R.id.three_category)).performItemClick(0);
        Intent goods = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(IDBHomeMoreGoodActivity.class.getName(), goods.getComponent().getClassName());
        // The first third-level row opens the goods list with its gc_id, 221, as classId.
        assertEquals("221", goods.getStringExtra("classId"));
    }

    @Test
    public void aCategoryTheServerLacksOrOneWithoutChildrenShowsEmptyLists() throws Exception {
        // the server has no 生活家居 or 服装箱包, and a new top category with no children
        JsonArray categories = server.data.getAsJsonArray("gccategories");
        // Categories 6 and 5 are removed and category 7, with parent "0", is added as a top level
        // with no children. All this happens before the catalogue opens, so its first load already
        // sees the change.
        categories.remove(server.find("gccategories", "gc_id", "6"));
        categories.remove(server.find("gccategories", "gc_id", "5"));
        JsonObject empty = new JsonObject();
        empty.addProperty("gc_id", "7");
        empty.addProperty("gc_name", "数码家电");
        empty.addProperty("parent", "0");
        categories.add(empty);
        final DPBrandActivity catalogue = fromHomeCategory(5);
        tap(catalogue.findViewById(R.id.brand_tab));
        // The brand tab shows five tab entries, and its brand list never gets an adapter.
        await(() -> shown(catalogue, R.id.tabLayout) != null && ((ViewGroup) shown(catalogue, R.id.tabLayout)).getChildCount() == 5);
        assertEquals(-1, rows(shown(catalogue, R.id.brand_lv)));

        tap(catalogue.findViewById(R.id.category_tab));
        shadowOf(Looper.getMainLooper()).idle();
        clickText(shown(catalogue, R.id.tabLayout), "数码家电");
        // A top category with no children gives the second level an adapter with 0 rows, while the
        // third level stays at -1.
        await(() -> rows(shown(catalogue, R.id.two_category)) == 0);
        assertEquals(-1, rows(shown(catalogue, R.id.three_category)));
    }

    @Test
    public void aRecreatedCatalogueShowsOneTabAtATime() {
        DPIndexActivity home = openHome();
        shadowOf((GridView) home.findViewById(R.id.home_categroy_gv)).performItemClick(0);
        ActivityController<DPBrandActivity> catalogue = Robolectric.buildActivity(DPBrandActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // The screen is recreated after setup, and then the brand tab is tapped, to check that
        // only one tab view is left visible.
        catalogue.recreate();
        tap(catalogue.get().findViewById(R.id.brand_tab));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) catalogue.get().findViewById(R.id.category_layout);
        int shownTabs = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shownTabs += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shownTabs);
    }

    @Test
    public void brandTabJumpsToALetterAndOpensABrandsGoods() throws Exception {
        final DPBrandActivity catalogue = fromHomeCategory(0);
        tap(catalogue.findViewById(R.id.brand_tab));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> rows(shown(catalogue, R.id.brand_lv)) == 13); // the logo header and the 12 brands of the category's goods
        final ListView brands = shown(catalogue, R.id.brand_lv);

        View bar = shown(catalogue, R.id.sidebar);
        // The touch y is a fixed fraction of the bar's height.
        float y = bar.getHeight() * (5.5f / 27); // "F"
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a tap on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        // The list has a header view, so its adapter is a HeaderViewListAdapter; the section
        // position is asked of the wrapped IDBSortAdapter.
        final int f = ((IDBSortAdapter) ((android.widget.HeaderViewListAdapter) brands.getAdapter()).getWrappedAdapter())
                .getPositionForSection('F');
        // One is added because the header takes ListView position 0, which shifts every wrapped
        // position by one.
        await(() -> brands.getFirstVisiblePosition() == f + 1);

        // The logo grid sits inside the list header. Its first logo opens the goods list with
        // brandId 1.
        GridView logos = (GridView) brands.findViewById(R.id.logo_gv);
        shadowOf(logos).performItemClick(0);
        Intent goods = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(IDBHomeMoreGoodActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("brandId"));
    }
}
