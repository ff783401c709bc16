/*
 * Tests the home screen's orders tab as user "1", and the order list fragment on its own. The
 * first test opens the rebate list, pages it from five to six and opens a rebate's details. The
 * second reaches the other rebate kind through the settlement tab's link. The third hosts
 * DPOrderFragment in a bare FragmentActivity, pages it in fives, and checks that reused rows do
 * not keep the first order's one-goods panel. Each activity that opens is built from the intent
 * its click recorded.
 */
package com.talderen.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.activity.DPDingDanFanLiDetailActivity;
import com.talderen.mobile.activity.DPIndexActivity;
import com.talderen.mobile.activity.DPOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orders tab: order rebates of both kinds and their details; the order list (DPOrderFragment) */
@RunWith(RobolectricTestRunner.class)
public class DPDingDanFanLiFragmentTest extends ServerTestBase {

    /**
     * A ListView-typed wrapper around shown, so list lookups read the same way on any activity.
     */
    private static ListView list(android.app.Activity activity, int id) {
        return shown(activity, id);
    }

    /**
     * Taps a bottom-bar tab and idles the main looper, so queued work from the tap runs before the
     * caller looks up views.
     */
    private static void tab(DPIndexActivity home, int tab) {
        tap(home.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderRebatesPageAndOpenTheirDetails() throws Exception {
        loginAs("1");
        final DPIndexActivity home = openHome();
        tab(home, R.id.index_bottom_order);
        // The adapter is checked for null first, so the count is read only after the adapter is
        // set.
        await(() -> list(home, R.id.listview).getAdapter() != null && list(home, R.id.listview).getAdapter().getCount() == 5);
        pull(shown(home, R.id.refresh_view), true);
        await(() -> list(home, R.id.listview).getAdapter().getCount() == 6);

        shadowOf(list(home, R.id.listview)).performItemClick(0);
        Intent open = shadowOf(home).getNextStartedActivity();
        final DPDingDanFanLiDetailActivity details = Robolectric.buildActivity(DPDingDanFanLiDetailActivity.class, open).setup().get();
        // The details screen lists two lines for the rebate, and its tv_orderid text includes the
        // first order's number.
        await(() -> list(details, R.id.listview).getAdapter() != null && list(details, R.id.listview).getAdapter().getCount() == 2);
        assertEquals(true, ((TextView) details.findViewById(R.id.tv_orderid)).getText().toString().contains("2026000001"));
    }

    @Test
    public void theSettlementTabsMicroShopLinkOpensTheSecondKind() throws Exception {
        loginAs("1");
        final DPIndexActivity home = openHome();
        tab(home, R.id.index_bottom_settlement);
        tap(home.findViewById(R.id.tv_weishangxiaoshoumx));
        shadowOf(Looper.getMainLooper()).idle();
        // list() may give null until the second kind's list is shown, so the list itself is
        // checked before its adapter.
        await(() -> list(home, R.id.listview) != null && list(home, R.id.listview).getAdapter() != null
                && list(home, R.id.listview).getAdapter().getCount() == 2);
    }

    @Test
    public void orderListPagesByFiveAndOpensAnOrder() throws Exception {
        loginAs("1");
        // Removing the second goods line of the first order in server.data leaves that order with
        // one goods line, and that row is the one that must show order_only.
        server.data.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("ordergoods").remove(1);
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DPOrderFragment()).commitNow();
        await(() -> list(host, R.id.order_lv).getAdapter().getCount() == 5);
        pull(host.findViewById(R.id.refresh_view), true);
        // Five on the first page plus two after the pull gives seven.
        await(() -> list(host, R.id.order_lv).getAdapter().getCount() == 7);
        // the first order's one-goods panel shows on no row that the list reused for another order
        ListView orders = list(host, R.id.order_lv);
        for (int i = 0; i < orders.getChildCount(); i++) {
            // getFirstVisiblePosition() + i turns a child view's index into its adapter position.
            // Only the child for order 0 may show order_only; any other child showing it would be
            // a reused row with stale state.
            boolean single = orders.getFirstVisiblePosition() + i == 0;
            assertEquals(single, orders.getChildAt(i).findViewById(R.id.order_only).getVisibility() == View.VISIBLE);
        }

        // Row 6 is the seventh and last order, from the second page. Its details show its number
        // and two goods lines.
        shadowOf(list(host, R.id.order_lv)).performItemClick(6);
        DPOrderDetailsActivity order = Robolectric.buildActivity(DPOrderDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(true, ((TextView) order.findViewById(R.id.tv_order_nub)).getText().toString().contains("2026000007"));
        assertEquals(2, list(order, R.id.order_lv).getAdapter().getCount());
    }
}
