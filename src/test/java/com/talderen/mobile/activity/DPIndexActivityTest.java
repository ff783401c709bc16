/*
 * Checks the launcher flow and the home screen against the test server: the category grid and the
 * hot goods, the user card of a cached user, the tabs that need a login, and the empty state shown
 * when the server is down. It also checks that leaving the splash screen with back starts no home
 * screen. openHome from ServerTestBase gives the home screen, and most checks read its adapters
 * and views once data has arrived.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.model.DPHotGoods;
import com.talderen.mobile.model.IDBHomeCategroy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DPIndexActivityTest extends ServerTestBase {

    private static ListView goodsList(DPIndexActivity home) {
        return (ListView) home.findViewById(R.id.index_hotgood_lv);
    }

    @Test
    public void launcherShowsSplashThenHomeWithCategoriesAndServerGoods() throws Exception {
        final DPIndexActivity home = openHome();
        await(() -> goodsList(home).getAdapter() != null);

        GridView categories = (GridView) home.findViewById(R.id.home_categroy_gv);
        // There are eight category cells, and the last is 全部分类.
        assertEquals(8, categories.getAdapter().getCount());
        assertEquals("全部分类", ((IDBHomeCategroy) categories.getAdapter().getItem(7)).getName());
        ListView goods = goodsList(home);
        // The server's hot goods form six groups; the first is 妈咪宝贝, led by 婴儿纸尿裤.
        assertEquals(6, goods.getAdapter().getCount());
        DPHotGoods first = (DPHotGoods) goods.getAdapter().getItem(0);
        assertEquals("妈咪宝贝", first.getGc_name());
        assertEquals("婴儿纸尿裤", first.getGoods().get(0).getGoods_name());
        // With no user, the login button is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void backOnTheSplashOpensNoHomeScreen() {
        ActivityController<DPStartActivity> start = Robolectric.buildActivity(DPStartActivity.class, launcherIntent()).setup();
        start.get().onBackPressed();
        // The splash screen is closed and destroyed before the clock moves five seconds, and
        // afterwards it must have started no activity.
        start.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }

    @Test
    public void cachedUserSeesTheCardFromGetInfo() throws Exception {
        // The user id is cached before home opens, so home asks for that user's info.
        CacheConfig.getInstance().setUserId("1");
        final DPIndexActivity home = openHome();
        final TextView name = (TextView) home.findViewById(R.id.user_name);
        await(() -> "张三".equals(name.getText().toString()));

        assertEquals(View.VISIBLE, home.findViewById(R.id.login_succeed).getVisibility());
        assertEquals("联系电话：13800138000", ((TextView) home.findViewById(R.id.user_goods_num)).getText().toString());
        // The mobile from the server's user info is stored in CacheConfig as well as shown on the
        // card.
        assertEquals("13800138000", CacheConfig.getInstance().getDPUserInfo().getMobile());
    }

    @Test
    public void ordersAndSettlementTabsLeadToLoginWithoutUser() {
        DPIndexActivity home = openHome();
        // Each tab without a user gives 请先登录 and starts the login screen, whose title is 登录.
        for (int tab : new int[]{R.id.index_bottom_order, R.id.index_bottom_settlement}) {
            tap(home.findViewById(tab));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            Intent login = shadowOf(home).getNextStartedActivity();
            assertEquals(DPLoginActivity.class.getName(), login.getComponent().getClassName());
            DPLoginActivity screen = Robolectric.buildActivity(DPLoginActivity.class, login).setup().get();
            assertEquals("登录", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void unreachableServerShowsTheEmptyStateAndTheError() throws Exception {
        // The server is stopped before home opens, so its first request fails.
        server.stop();
        final DPIndexActivity home = openHome();
        await(() -> home.findViewById(R.id.noStateView).getVisibility() == View.VISIBLE);

        // The content is GONE while noStateView is shown, and the toast begins with 网络连接失败.
        assertEquals(View.GONE, home.findViewById(R.id.content_layout).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
    }
}
