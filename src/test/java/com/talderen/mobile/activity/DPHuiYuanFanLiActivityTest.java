/*
 * Checks the two rebate list screens against the test server's data: member rebates, opened from
 * the settlement tab of the home screen, and micro-shop rebates, opened on their own. rows
 * requires the list to have an adapter already. Pulls with true add a page, and pulls with false
 * are pull-downs. The second test checks that the refresh stores its time under its own activity's
 * name in the "time" preferences.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.model.DPhuiYuanFanLi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rebate lists: member extension (type 1) and micro-shop extension (type 2) */
@RunWith(RobolectricTestRunner.class)
public class DPHuiYuanFanLiActivityTest extends ServerTestBase {

    private static int rows(android.app.Activity screen) {
        return ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount();
    }

    @Test
    public void memberRebatesFromTheSettlementTabPage() throws Exception {
        loginAs("1");
        DPIndexActivity home = openHome();
        // The settlement tab is tapped and then the looper is idled, so the tab's views exist
        // before tv_huiyuantuozhanmx is tapped.
        tap(home.findViewById(R.id.index_bottom_settlement));
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.findViewById(R.id.tv_huiyuantuozhanmx));
        final DPHuiYuanFanLiActivity rebates = Robolectric.buildActivity(DPHuiYuanFanLiActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The first page holds five rebates, and one pull adds the sixth.
        await(() -> rows(rebates) == 5);
        ListView list = (ListView) rebates.findViewById(R.id.listview);
        assertEquals("会员1", ((DPhuiYuanFanLi) list.getAdapter().getItem(0)).getMember());
        // Row 0 shows its rate as 比例:10%.
        assertEquals("比例:10%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bili)).getText().toString());
        pull(rebates.findViewById(R.id.refresh_view), true);
        await(() -> rows(rebates) == 6);

        // a pull-down that fails keeps the rows and says why
        offline(true);
        // The pull-down is made while offline, so it fails, and the six rows already loaded must
        // stay.
        pull(rebates.findViewById(R.id.refresh_view), false);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败"));
        assertEquals(6, rows(rebates));
    }

    @Test
    public void microShopRebatesRefreshUnderTheirOwnTimeKey() throws Exception {
        loginAs("1");
        final DPWeiShangFanliActivity rebates = Robolectric.buildActivity(DPWeiShangFanliActivity.class).setup().get();
        await(() -> rows(rebates) == 3);
        pull(rebates.findViewById(R.id.refresh_view), false);
        // The key is written when the pull-down ends, so it is looked for only after the pull.
        SharedPreferences times = rebates.getSharedPreferences("time", 0);
        await(() -> times.contains("DPWeiShangFanliActivity"));
        // The key of a different screen must not be written by this refresh.
        assertFalse(times.contains("DPMyCollectionsActivity"));
        await(() -> rows(rebates) == 3);
        // The pull-down replaces the rows rather than adding to them: there are still three, with
        // 会员7 first.
        assertTrue(((DPhuiYuanFanLi) ((ListView) rebates.findViewById(R.id.listview)).getAdapter().getItem(0))
                .getMember().equals("会员7"));
    }
}
