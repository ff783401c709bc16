/*
 * Drives the distribution tab of the home screen into the level-relations screen and checks its
 * two paged lists against the test server. On the way, openLevels checks that the rebate entry
 * starts DPHuiYuanFanLiActivity, then builds the levels activity from the Intent the levels entry
 * started. The first test pages the direct-member list, then the level list through an offline
 * failure, an end-of-data toast and rows added to the server afterwards. The second logs in as a
 * user with a bound parent and expects that parent's name and phone above the levels.
 */
package com.talderen.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.activity.DPCengJiGuanXiActivity;
import com.talderen.mobile.activity.DPHuiYuanFanLiActivity;
import com.talderen.mobile.activity.DPIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The distribution tab: level relations (direct members, levels) and the rebate links */
@RunWith(RobolectricTestRunner.class)
public class DPTuoZhanFragmentTest extends ServerTestBase {

    private static DPCengJiGuanXiActivity openLevels() {
        DPIndexActivity home = openHome();
        tap(home.findViewById(R.id.index_bottom_dp));
        shadowOf(Looper.getMainLooper()).idle();
        tap(shown(home, R.id.layout_huiyuanfanli));
        // getNextStartedActivity takes the rebate Intent off the queue, so the same call after the
        // second tap returns the levels Intent and not this one.
        assertEquals(DPHuiYuanFanLiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(shown(home, R.id.layout_cengji));
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DPCengJiGuanXiActivity.class, open).setup().get();
    }

    /**
     * Gives -1 while the list is not shown or has no adapter yet, so the waits below keep polling
     * instead of throwing.
     */
    private static int rows(DPCengJiGuanXiActivity levels, int list) {
        ListView view = shown(levels, list);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    @Test
    public void directMembersThenTheLevelListBothPage() throws Exception {
        loginAs("1");
        final DPCengJiGuanXiActivity levels = openLevels();
        await(() -> rows(levels, R.id.listview) == 5);
        pull(shown(levels, R.id.refresh_view), true);
        await(() -> rows(levels, R.id.listview) == 6);

        // The level list is only built once its tab is chosen, so it is read through lv_cengji and
        // refreshview, not the ids of the member list.
        clickText(levels.findViewById(R.id.tabview), "层级");
        await(() -> rows(levels, R.id.lv_cengji) == 5);
        // a failed pull-up, and one past the end, leave the next pull at the page they asked for
        offline(true);
        pull(shown(levels, R.id.refreshview), true);
        Thread.sleep(300); // the refused connection fails at once; its reply comes in with the next idle
        shadowOf(Looper.getMainLooper()).idle();
        offline(false);
        pull(shown(levels, R.id.refreshview), true);
        await(() -> rows(levels, R.id.lv_cengji) == 6);
        pull(shown(levels, R.id.refreshview), true);
        await(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        // With five rows a page, page 3 covers rows 11 to 15, so of the five rows added here only
        // the 11th arrives and the list goes from 6 to 7; rows 7 to 10 fall on page 2, which was
        // already loaded with its single row.
        for (int i = 7; i <= 11; i++) {
            // deepCopy keeps each new row from sharing row 0's JSON object, so setting its name
            // leaves row 0 unchanged.
            JsonObject row = server.data.getAsJsonArray("levelrows").get(0).getAsJsonObject().deepCopy();
            row.addProperty("name", "成员" + i);
            server.data.getAsJsonArray("levelrows").add(row);
        }
        pull(shown(levels, R.id.refreshview), true); // the third page: the 11th row
        await(() -> rows(levels, R.id.lv_cengji) == 7);
    }

    @Test
    public void aBoundParentIsShownAboveTheLevels() throws Exception {
        loginAs("3");
        final DPCengJiGuanXiActivity levels = openLevels();
        clickText(levels.findViewById(R.id.tabview), "层级");
        // The name view may not exist until the parent's data has arrived, hence the null check
        // inside the wait.
        await(() -> shown(levels, R.id.tv_name) != null
                && ((TextView) shown(levels, R.id.tv_name)).getText().toString().contains("张三"));
        assertEquals(true, ((TextView) shown(levels, R.id.tv_phone)).getText().toString().contains("13800138000"));
    }
}
