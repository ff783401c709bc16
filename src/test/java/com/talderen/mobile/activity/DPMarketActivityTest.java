/*
 * Tests the market screen, whose tab is chosen by a "flag" extra, the brand screens reached from
 * its grids, and the brand admin list. market() builds the screen and idles the main looper so
 * work posted during setup has run before any assertion. openItem() clicks a grid cell, asserts
 * which activity was started and builds it from the captured intent, so a test can walk a chain of
 * screens one tap at a time. The admin adapter keeps its row checkboxes in a static map, so the
 * last test checks that the map is emptied when the screen is torn down.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.adapter.DPBrandAdminAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The market: boutique and brand tabs, the brand screens and brand admin */
@RunWith(RobolectricTestRunner.class)
public class DPMarketActivityTest extends ServerTestBase {

    private static DPMarketActivity market(String flag) {
        DPMarketActivity market = Robolectric.buildActivity(DPMarketActivity.class,
                new Intent().putExtra("flag", flag)).setup().get();
        // Runs the messages the screen posted while being set up, so the banner pager and grids
        // are complete when tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return market;
    }

    /**
     * The started intent must name exactly the given class, or the assertion fails before anything
     * is built; the returned activity has gone through create, start and resume.
     */
    private static <T extends Activity> T openItem(Activity from, GridView grid, int item, Class<T> type) {
        shadowOf(grid).performItemClick(item);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void boutiqueTabShowsBannersAndCategoriesThatOpenTheGoodsPool() {
        DPMarketActivity market = market("jingpin");
        ViewPager banners = shown(market, R.id.viewpager);
        // The banner pager starts at index 1000, not 0, and the test pins that starting position.
        assertEquals(1000, banners.getCurrentItem());
        // Child 0 is the first page attached to the pager; a non-null drawable shows its banner
        // image was set.
        ImageView banner = (ImageView) ((android.view.ViewGroup) banners).getChildAt(0);
        assertTrue(banner.getDrawable() != null);
        GridView categories = shown(market, R.id.boutique_gv);
        // The boutique category grid must hold exactly 8 cells; cell 0 must then open
        // DPBoutiqueSortActivity.
        assertEquals(8, categories.getAdapter().getCount());
        openItem(market, categories, 0, DPBoutiqueSortActivity.class);
    }

    @Test
    public void brandTabLeadsThroughTheBrandsToTheApplication() {
        DPMarketActivity market = market("pingpai");
        // The chain runs market, brand list, brand detail, then apply, and each step asserts the
        // class of the activity it starts.
        DPBrandSortActivity brands = openItem(market, (GridView) shown(market, R.id.brand_gv), 0, DPBrandSortActivity.class);
        GridView grid = (GridView) brands.findViewById(R.id.brand_gv);
        assertEquals(6, grid.getAdapter().getCount());
        DPBrandDetailActivity detail = openItem(brands, grid, 1, DPBrandDetailActivity.class);
        tap(detail.findViewById(R.id.brand_apply_btn));
        // Tapping apply is only checked to start DPBrandApplyActivity; that activity is never
        // built.
        assertEquals(DPBrandApplyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandAdminSelectsEveryBrandInBatchMode() {
        DPBrandAdminActivity admin = Robolectric.buildActivity(DPBrandAdminActivity.class).setup().get();
        // The count label must report 4 records, the same number as the list rows asserted below.
        assertEquals("共有4条记录", ((TextView) admin.findViewById(R.id.tv_brand_nub)).getText().toString());
        ListView list = (ListView) admin.findViewById(R.id.brand_admin_lv);
        assertEquals(4, list.getAdapter().getCount());
        // Switches the list into batch mode; after that, the select-all button flips its label to
        // the cancel-all text.
        tap(admin.findViewById(R.id.tv_pl));
        TextView all = (TextView) admin.findViewById(R.id.all_slc_btn);
        tap(all);
        assertEquals("取消全选", all.getText().toString());
        // The map is static in DPBrandAdminAdapter and holds the checkboxes of rows whose views
        // exist; it has to be non-empty, or the loop below would pass without checking anything.
        assertTrue(DPBrandAdminAdapter.allCheckBox_brand.size() > 0); // the rows on screen
        for (Object box : DPBrandAdminAdapter.allCheckBox_brand.values()) {
            assertTrue(((CheckBox) box).isChecked());
        }
    }

    @Test
    public void leftBrandAdminKeepsNoRows() {
        ActivityController<DPBrandAdminActivity> admin = Robolectric.buildActivity(DPBrandAdminActivity.class).setup();
        assertTrue(DPBrandAdminAdapter.allCheckBox_brand.size() > 0);
        // A full teardown must empty the static map; entries left over would keep checkboxes of a
        // destroyed screen alive into later tests.
        admin.pause().stop().destroy();
        assertTrue(DPBrandAdminAdapter.allCheckBox_brand.isEmpty());
    }
}
