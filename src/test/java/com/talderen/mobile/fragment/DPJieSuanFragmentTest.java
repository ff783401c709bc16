/*
 * Tests the settlement tab as user "1". settle() opens the amount dialog, types an amount and
 * confirms it. Zero and a lone dot are refused inside the dialog, which stays open. 50 moves from
 * the settlable pot into the balance. 500 is refused by the server, and the balance stored there
 * does not change.
 */
package com.talderen.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.activity.DPIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DPJieSuanFragmentTest extends ServerTestBase {

    private static void settle(DPIndexActivity home, String amount) {
        tap(home.findViewById(R.id.tv_huiyuantuozhan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText(amount);
        // Confirms through tv_ok. The callers check the toast, and for refusals they also check
        // that the dialog is still showing.
        tap(dialog.findViewById(R.id.tv_ok));
    }

    @Test
    public void settlingAPotMovesItIntoTheBalance() throws Exception {
        loginAs("1");
        final DPIndexActivity home = openHome();
        tap(home.findViewById(R.id.index_bottom_settlement));
        shadowOf(Looper.getMainLooper()).idle();
        final TextView balance = (TextView) home.findViewById(R.id.tv_yue);
        assertEquals("1000.00", balance.getText().toString());
        assertEquals("冻结: 50.00元", ((TextView) home.findViewById(R.id.tv_yuedongjie)).getText().toString());

        // Both inputs get the same must-be-above-zero toast. The dialog is dismissed by hand so
        // the next settle opens a new one.
        for (String amount : new String[]{"0", "."}) {
            settle(home, amount);
            assertEquals("您输入的金额必须大于零", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }

        settle(home, "50");
        // 1000.00 plus 50 gives 1050.00, and the pot figure then reads 150.00.
        await(() -> "1050.00".equals(balance.getText().toString()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("150.00", ((TextView) home.findViewById(R.id.tv_huiyuantuozhanjine)).getText().toString());

        // 500 is more than is left to settle, so the server refuses it and its stored balance
        // stays at 1050.00.
        settle(home, "500");
        await(() -> "可结算金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1050.00", server.find("users", "uid", "1").get("money").getAsString());
    }
}
