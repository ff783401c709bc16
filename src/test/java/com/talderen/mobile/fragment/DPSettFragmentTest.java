/*
 * Checks the settlement summary fragment against the test server. Hosted in a bare
 * FragmentActivity, the fragment must show the balance, frozen and cash amounts, and its
 * frozen-money row must start the commission record screen with the frozen amount as an extra.
 * Each record screen is then built from the captured Intent and paged by pull-up: a first page of
 * five rows, a later page that adds the rest, and a toast once nothing is left. The money-log test
 * also drops the network between pages and expects the retry to fetch the page that failed.
 */
package com.talderen.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.activity.DPIndexActivity;
import com.talderen.mobile.activity.DPTiXianRecordActivity;
import com.talderen.mobile.activity.DPYonJinRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The money summary (DPSettFragment) and the two record screens it opens */
@RunWith(RobolectricTestRunner.class)
public class DPSettFragmentTest extends ServerTestBase {

    /**
     * Both record screens are read through the same list id, tixian_record_lv, and its adapter
     * count is the number of rows loaded so far.
     */
    private static int rows(android.app.Activity records) {
        return ((ListView) records.findViewById(R.id.tixian_record_lv)).getAdapter().getCount();
    }

    @Test
    public void summaryShowsTheMoneyAndOpensCommissionRecordsPagedByNumber() throws Exception {
        loginAs("1");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views can be looked up on the
        // next line; a plain commit would stay pending until the main looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DPSettFragment()).commitNow();
        final TextView money = (TextView) host.findViewById(R.id.tv_money);
        // The amounts come from the server after the view is built, so the test waits on the
        // balance before reading the frozen and cash fields.
        await(() -> "1000.00".equals(money.getText().toString()));
        assertEquals("50.00", ((TextView) host.findViewById(R.id.tv_freezemoney)).getText().toString());
        assertEquals("300.00", ((TextView) host.findViewById(R.id.tv_cash)).getText().toString());

        tap(host.findViewById(R.id.rl_wtx));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("50.00", open.getStringExtra("freezemoney"));
        final DPYonJinRecordActivity records = Robolectric.buildActivity(DPYonJinRecordActivity.class, open).setup().get();
        // Five rows, then six, then the end toast: the first page holds five, the second pull adds
        // the one remaining record, and a third pull finds none.
        await(() -> rows(records) == 5);
        pull(records.findViewById(R.id.refresh_view), true);
        await(() -> rows(records) == 6);
        pull(records.findViewById(R.id.refresh_view), true);
        await(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moneyLogFromTheSettlementTabLabelsEachTypeAndPages() throws Exception {
        loginAs("1");
        DPIndexActivity home = openHome();
        tap(home.findViewById(R.id.index_bottom_settlement));
        // Runs the main looper's pending work so the switch to the settlement tab has finished
        // before its money-log link is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.findViewById(R.id.tv_zijinjilu));
        final DPTiXianRecordActivity log = Robolectric.buildActivity(DPTiXianRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> rows(log) == 5);
        ListView list = (ListView) log.findViewById(R.id.tixian_record_lv);
        // The first row's bank_name_tv must carry the type label the adapter gives that record.
        assertEquals("会员拓展", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bank_name_tv)).getText().toString());
        // The pull made while offline must not move the page number on: after going back online,
        // one pull must take the list from 5 to 7 rows.
        offline(true);
        pull(log.findViewById(R.id.refresh_view), true);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败"));
        offline(false);
        pull(log.findViewById(R.id.refresh_view), true); // asks for the failed page again
        await(() -> rows(log) == 7);
    }
}
