/*
 * Tests the collections list for user 1: paging through pulls on the refresh view until the server
 * has no more rows, distributing one item, and that the screen leaves no broadcast receiver behind
 * after going to the background, coming back and being destroyed.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DPMyCollectionsActivityTest extends ServerTestBase {

    /**
     * Returns -1 while no adapter is set, so await conditions that compare it with a row count
     * stay false until data arrives.
     */
    private static int rows(DPMyCollectionsActivity collections) {
        ListView list = (ListView) collections.findViewById(R.id.mycollections_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void collectionsPageAndARowIsDistributed() throws Exception {
        loginAs("1");
        final DPMyCollectionsActivity collections = Robolectric.buildActivity(DPMyCollectionsActivity.class).setup().get();
        // The first page gives 5 rows; the next pull adds 2 for a total of 7; the pull after that
        // gets the no-more-data toast instead of rows.
        await(() -> rows(collections) == 5);
        pull(collections.findViewById(R.id.refresh_view), true);
        await(() -> rows(collections) == 7);
        pull(collections.findViewById(R.id.refresh_view), true);
        await(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));

        ListView list = (ListView) collections.findViewById(R.id.mycollections_listview);
        // Builds a view for row 1 straight from the adapter and clicks its distribute button,
        // without needing the row to be on screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_goods_distri).performClick();
        await(() -> "分销成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server's agent-goods records for user 1 must now hold sku code 107, the item in row
        // 1.
        assertTrue(server.mine("agentgoods", "uid", "1").toString().contains("\"skucode\":\"107\""));
    }

    @Test
    public void leavingTheScreenAfterItWentToTheBackgroundLeavesNoReceiver() {
        loginAs("1");
        ActivityController<DPMyCollectionsActivity> collections = Robolectric.buildActivity(DPMyCollectionsActivity.class).setup();
        // Background and back runs pause and stop, then restart, start and resume; a receiver
        // registered again on return but unregistered only once would survive the destroy below.
        collections.pause().stop().restart().start().resume();
        collections.pause().stop().destroy();
        // No receiver still registered with the application may listen for UPDATEGOODSTATE.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction(DPMyCollectionsActivity.UPDATEGOODSTATE));
        }
    }
}
