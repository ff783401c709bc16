/*
 * Tests the distribution hub fragment by hosting it in a bare FragmentActivity as user "1" and
 * following its links. open and openRow click a view or a list row, assert which activity the
 * recorded intent names, and build that activity from the intent. Each next screen therefore runs
 * with the extras its caller passed. The tests cancel distributed goods one at a time, by search
 * and all at once. They follow the chain from grades to an agent's goods, brands and orders,
 * including an agent screen opened offline. They also page a direct member list from fifteen to
 * sixteen after extra members are copied into the server data.
 */
package com.talderen.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.activity.DPAgentDetailActivity;
import com.talderen.mobile.activity.DPDownLevelActivity;
import com.talderen.mobile.activity.DPFxGradeActivity;
import com.talderen.mobile.activity.DPGoodsDetailsActivity;
import com.talderen.mobile.activity.DPHisBrandActivity;
import com.talderen.mobile.activity.DPHisOrderActivity;
import com.talderen.mobile.activity.DPMyGoodsAdminActivity;
import com.talderen.mobile.activity.DPOrderDetailsActivity;
import com.talderen.mobile.activity.DPZjkeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The distribution hub (DPMarketFragment, which nothing in the app hosts): my goods, grades, agents */
@RunWith(RobolectricTestRunner.class)
public class DPMarketFragmentTest extends ServerTestBase {

    /**
     * Logs in before building the host. commitNow adds the fragment at once, so its views exist
     * when the caller looks them up.
     */
    private FragmentActivity hub() {
        loginAs("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DPMarketFragment()).commitNow();
        return host;
    }

    /** Clicks the view and opens the activity it starts */
    private static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        tap(from.findViewById(view));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The class name in the intent is asserted first, so a link that opens the wrong screen
        // fails here instead of failing in a cast.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the list row and opens the activity it starts */
    private static <T extends Activity> T openRow(Activity from, int list, int row, Class<T> type) {
        shadowOf((ListView) from.findViewById(list)).performItemClick(row);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * -1 stands for a list with no adapter yet, so a wait on a row count stays false until data is
     * bound.
     */
    private static int rows(Activity activity, int list) {
        ListView view = (ListView) activity.findViewById(list);
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    @Test
    public void myGoodsAreSearchedThenCancelledTogether() throws Exception {
        final DPMyGoodsAdminActivity goods = open(hub(), R.id.fxspgl_layout, DPMyGoodsAdminActivity.class);
        await(() -> rows(goods, R.id.goods_admin_lv) == 5);
        // The header counts six records while the first page shows five.
        assertEquals("共有6条记录", ((TextView) goods.findViewById(R.id.tv_goods_nub)).getText().toString());
        // the first goods ticked stays ticked while the list scrolls its row away for another
        tap(((ListView) goods.findViewById(R.id.goods_admin_lv)).getChildAt(0).findViewById(R.id.check_box));
        pull(goods.findViewById(R.id.refresh_view), true);
        await(() -> rows(goods, R.id.goods_admin_lv) == 6);
        tap(goods.findViewById(R.id.cancel_fenxiao));
        await(() -> "取消分销成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Six less the one ticked goods leaves five in the server's data, and none of them has
        // skucode "101".
        assertEquals(5, server.mine("agentgoods", "uid", "1").size());
        assertFalse(server.mine("agentgoods", "uid", "1").toString().contains("\"skucode\":\"101\""));
        // Resets the toasts so the next one read comes from the batch-mode steps and not from the
        // earlier success.
        ShadowToast.reset();
        // all ticked, then batch mode left and entered again: nothing is ticked
        tap(goods.findViewById(R.id.tv_pl));
        tap(goods.findViewById(R.id.all_slc_btn));
        tap(goods.findViewById(R.id.tv_pl));
        tap(goods.findViewById(R.id.tv_pl));
        // Cancelling with nothing ticked only gives the choose-goods toast. The tv_pl tap after it
        // leaves batch mode before the search.
        tap(goods.findViewById(R.id.cancel_fenxiao));
        assertEquals("请你选择商品", ShadowToast.getTextOfLatestToast());
        tap(goods.findViewById(R.id.tv_pl));

        // a search after paging on starts at the first page
        ((EditText) goods.findViewById(R.id.et_goods_admin_search)).setText("奶");
        tap(goods.findViewById(R.id.manage_search));
        // The search text matches two of the five remaining goods.
        await(() -> rows(goods, R.id.goods_admin_lv) == 2);

        tap(goods.findViewById(R.id.tv_pl));
        tap(goods.findViewById(R.id.all_slc_btn));
        tap(goods.findViewById(R.id.cancel_fenxiao));
        await(() -> "取消分销成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling both search results leaves three of the five.
        assertEquals(3, server.mine("agentgoods", "uid", "1").size());
    }

    @Test
    public void gradesLeadToAnAgentsGoodsBrandsAndOrders() throws Exception {
        final DPFxGradeActivity grades = open(hub(), R.id.xiayou_layout, DPFxGradeActivity.class);
        await(() -> rows(grades, R.id.fxgrade_listview) == 5);
        // Grade row 0 opens a list of four agents, and the first of those opens that agent's
        // detail screen.
        final DPDownLevelActivity agents = openRow(grades, R.id.fxgrade_listview, 0, DPDownLevelActivity.class);
        await(() -> rows(agents, R.id.xiayou_listview) == 4);
        final DPAgentDetailActivity agent = openRow(agents, R.id.xiayou_listview, 0, DPAgentDetailActivity.class);
        await(() -> "王五".equals(((TextView) agent.findViewById(R.id.textview_name)).getText().toString()));
        // before the agent's info has come in, the rows open nothing
        offline(true);
        // The same intent builds a second detail screen while the server is unreachable, so that
        // screen never gets the agent's info.
        DPAgentDetailActivity unknown = Robolectric.buildActivity(DPAgentDetailActivity.class, agent.getIntent()).setup().get();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败"));
        tap(unknown.findViewById(R.id.layout_his_xiayou));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        offline(false);
        // The first detail screen, built while online, lists six goods. Clicking row 0 opens goods
        // details with "101" as the goodsId extra.
        await(() -> rows(agent, R.id.index_hotgood_lv) == 6);
        shadowOf((ListView) agent.findViewById(R.id.index_hotgood_lv)).performItemClick(0);
        Intent details = shadowOf(agent).getNextStartedActivity();
        assertEquals(DPGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("goodsId"));

        final DPHisBrandActivity brand = open(agent, R.id.layout_his_brand, DPHisBrandActivity.class);
        await(() -> rows(brand, R.id.his_brand_listview) == 5);
        final DPHisOrderActivity orders = open(agent, R.id.layout_his_order, DPHisOrderActivity.class);
        // The agent has one order, and its details screen shows that order's number.
        await(() -> rows(orders, R.id.order_lv) == 1);
        DPOrderDetailsActivity order = openRow(orders, R.id.order_lv, 0, DPOrderDetailsActivity.class);
        assertEquals(true, ((TextView) order.findViewById(R.id.tv_order_nub)).getText().toString().contains("2026000008"));
    }

    @Test
    public void aDirectMembersOrdersAreListed() throws Exception {
        final DPFxGradeActivity grades = open(hub(), R.id.xiayou_layout, DPFxGradeActivity.class);
        // i runs from 8 to 16, adding nine deep copies of the first member with IDs 208 to 216 and
        // names ending in the same number. These rows go into server.data before the member list
        // opens.
        for (int i = 8; i <= 16; i++) {
            JsonObject member = server.data.getAsJsonArray("members").get(0).getAsJsonObject().deepCopy();
            member.addProperty("member_id", String.valueOf(200 + i));
            member.addProperty("member_name", "会员" + i);
            server.data.getAsJsonArray("members").add(member);
        }
        final DPDownLevelActivity members = open(grades, R.id.layout_zhijie, DPDownLevelActivity.class);
        // Fifteen rows on the first page, and one more after the pull.
        await(() -> rows(members, R.id.xiayou_listview) == 15);
        pull(members.findViewById(R.id.refresh_view), true);
        await(() -> rows(members, R.id.xiayou_listview) == 16);
        // Row 0 opens the first member, whose name label reads 会员1 and whose order list has three
        // rows.
        final DPZjkeDetailsActivity member = openRow(members, R.id.xiayou_listview, 0, DPZjkeDetailsActivity.class);
        assertEquals("会员1", ((TextView) member.findViewById(R.id.user_name)).getText().toString());
        await(() -> rows(member, R.id.order_lv) == 3);
    }
}
