/*
 * Drives the withdrawal screen as user "1". open() logs in, builds the activity and waits for its
 * first page of five records. The helpers read the record list, submit an amount, or pick a date
 * through the latest DatePickerDialog. The first test goes through the input checks in the order
 * the screen applies them (card, then empty amount, then balance) and then makes a real
 * withdrawal. The second pages the records, retries after a failed load, and filters by status tab
 * and date range. The checks on server.data show that the change reached the server's data.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.model.DPAllCashRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DPTiXianActivityTest extends ServerTestBase {

    /**
     * Both tests start here, so each one begins with five rows. The lambda reads the list again on
     * every check.
     */
    private DPTiXianActivity open() throws Exception {
        loginAs("1");
        final DPTiXianActivity tixian = Robolectric.buildActivity(DPTiXianActivity.class).setup().get();
        await(() -> rows(tixian) == 5);
        return tixian;
    }

    private static int rows(DPTiXianActivity tixian) {
        return ((ListView) tixian.findViewById(R.id.sett_tx_lv)).getAdapter().getCount();
    }

    /**
     * Returns the adapter's final item as a DPAllCashRecord. On an empty list the index would be
     * -1, so the callers use it only in conditions where the row count is above zero.
     */
    private static DPAllCashRecord last(DPTiXianActivity tixian) {
        ListView list = (ListView) tixian.findViewById(R.id.sett_tx_lv);
        return (DPAllCashRecord) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    private static void apply(DPTiXianActivity tixian, String money) {
        ((EditText) tixian.findViewById(R.id.et_apply_money)).setText(money);
        tap(tixian.findViewById(R.id.btn_apply_money));
    }

    /**
     * Taps the field to open the picker, sets the date on the dialog and presses its positive
     * button. It then idles the main looper so that work queued by the choice runs before the
     * caller goes on. month is zero-based, as DatePickerDialog takes it, so 10 is the eleventh
     * month.
     */
    private static void pickDate(DPTiXianActivity tixian, int view, int month, int day) {
        tap(tixian.findViewById(view));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawingToAPickedCardLowersTheBalanceAndListsTheApplication() throws Exception {
        final DPTiXianActivity tixian = open();
        apply(tixian, "100");
        // An amount entered with no card chosen is refused with the card prompt, so the card check
        // comes before any amount check.
        assertEquals("请你选择银行卡", ShadowToast.getTextOfLatestToast());
        tap(tixian.findViewById(R.id.tv_bank_name));
        ListView cards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog_listvew);
        // Clicking row 0 of the card dialog's list copies that card's name into tv_bank_name.
        shadowOf(cards).performItemClick(0);
        assertEquals("招商银行", ((TextView) tixian.findViewById(R.id.tv_bank_name)).getText().toString());
        apply(tixian, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // A lone dot gets the same empty-amount prompt as an empty field.
        apply(tixian, ".");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // The amount is compared with the shown balance on the screen itself, so this refusal
        // needs no server reply.
        apply(tixian, "5000"); // over the 1000.00 shown: refused before any request
        assertEquals("您输入的金额超过了可提现金额", ShadowToast.getTextOfLatestToast());

        // after paging on, the list shown after the application starts again at the first record
        pull(tixian.findViewById(R.id.refresh_view), true);
        // A pull with true loads a second page of one record, six rows in all. The apply that
        // follows then has to bring the list back to five.
        await(() -> rows(tixian) == 6);
        apply(tixian, "100");
        // 1000.00 less 100 gives 900.00 on tv_money, and the user's record on the server holds the
        // same figure afterwards.
        await(() -> "900.00".equals(((TextView) tixian.findViewById(R.id.tv_money)).getText().toString()));
        await(() -> rows(tixian) == 5);
        assertEquals("900.00", server.find("users", "uid", "1").get("money").getAsString());
        assertEquals(10, server.data.getAsJsonArray("withdraws").size());
    }

    @Test
    public void recordsPageByStatusTabAndDateRange() throws Exception {
        final DPTiXianActivity tixian = open();
        // With the connection off, the paging pull fails with the network-error toast.
        offline(true);
        pull(tixian.findViewById(R.id.refresh_view), true);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败"));
        offline(false);
        pull(tixian.findViewById(R.id.refresh_view), true); // asks for the failed page again
        await(() -> rows(tixian) == 6);
        pull(tixian.findViewById(R.id.refresh_view), true);
        await(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        // a date range picked after paging starts again at the first record
        pickDate(tixian, R.id.tx_start_time, 10, 1);
        pickDate(tixian, R.id.tx_end_time, 10, 30);
        // Once both dates are picked, the list holds five rows, which is the first page and not
        // the six shown after paging.
        await(() -> rows(tixian) == 5);

        // A pull with false also ends at five rows, so it does not append a page.
        pull(tixian.findViewById(R.id.refresh_view), false);
        await(() -> rows(tixian) == 5);

        // a tab and a date range each replace the rows shown
        clickText(tixian.findViewById(R.id.tab_view1), "已提现");
        // The status tab narrows the list to two records, and the last of them has status "1".
        await(() -> rows(tixian) == 2 && "1".equals(last(tixian).getStatus()));
        pickDate(tixian, R.id.tx_start_time, 10, 1);
        pickDate(tixian, R.id.tx_end_time, 10, 2);
        // Days 1 to 2 of that month leave a single record with 100.00.
        await(() -> rows(tixian) == 1 && "100.00".equals(last(tixian).getMoney()));
        clickText(tixian.findViewById(R.id.tab_view1), "拒绝");
        await(() -> rows(tixian) == 0); // the refused record is dated 2026-11-05
        // A start on day 20 falls after the chosen end on day 2, so the start date is refused with
        // the date toast.
        pickDate(tixian, R.id.tx_start_time, 10, 20);
        assertEquals("请你选择正确的日期", ShadowToast.getTextOfLatestToast());
        // one day at both ends, the start picked last
        clickText(tixian.findViewById(R.id.tab_view1), "已提现");
        // The end is picked first and both ends fall on day 3. This one-day range still finds the
        // record of that day, worth 50.00.
        pickDate(tixian, R.id.tx_end_time, 10, 3);
        pickDate(tixian, R.id.tx_start_time, 10, 3);
        await(() -> rows(tixian) == 1 && "50.00".equals(last(tixian).getMoney()));
    }
}
