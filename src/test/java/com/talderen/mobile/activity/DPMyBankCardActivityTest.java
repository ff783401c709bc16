/*
 * Tests the bank-card list and the binding form against the test server, always logged in as user
 * 1. The first test opens the list from the profile screen, takes the binding form through each
 * field's toast, a network failure and a success, then hands the form's result code back to the
 * list and expects it to reload with two cards. The second swipes the only card's row left, taps
 * its delete action and checks the server data, the empty-state view and that a newly opened list
 * shows the same empty state. cards() looks up the list view on every call because its adapter is
 * set asynchronously.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Bank cards: the list (DPMyBankCardActivity), binding (DPBuildBankCardActivity), unbinding */
@RunWith(RobolectricTestRunner.class)
public class DPMyBankCardActivityTest extends ServerTestBase {

    private static ListView cards(DPMyBankCardActivity screen) {
        return (ListView) screen.findViewById(R.id.mybank_listview);
    }

    /**
     * Fills all four fields and taps bind; a non-null toast is asserted right away, which only
     * suits checks made before any request, so calls whose outcome comes later pass null.
     */
    private static void bind(DPBuildBankCardActivity build, String holder, String bank, String number, String address,
                             String toast) {
        ((EditText) build.findViewById(R.id.et_bankcard_username)).setText(holder);
        ((EditText) build.findViewById(R.id.et_bankname)).setText(bank);
        ((EditText) build.findViewById(R.id.et_bankcard_nub)).setText(number);
        ((EditText) build.findViewById(R.id.et_bankaddress)).setText(address);
        tap(build.findViewById(R.id.btn_build_card));
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bindingChecksEachFieldThenTheListShowsTheNewCard() throws Exception {
        loginAs("1");
        DPPersonalInfoActivity profile = Robolectric.buildActivity(DPPersonalInfoActivity.class).setup().get();
        tap(profile.findViewById(R.id.layout_mybank));
        final DPMyBankCardActivity screen = Robolectric.buildActivity(DPMyBankCardActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // Waits until the adapter exists and holds exactly one card, the card the server has for
        // user 1.
        await(() -> cards(screen).getAdapter() != null && cards(screen).getAdapter().getCount() == 1);
        View row = cards(screen).getAdapter().getView(0, null, cards(screen));
        // The row shows only the card number's last four digits behind a prefix.
        assertEquals("尾号6868", ((TextView) row.findViewById(R.id.num)).getText().toString());

        tap(screen.findViewById(R.id.btn_right));
        // The add button starts the form for a result; add is kept so the result can later be
        // delivered to this same request.
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        final DPBuildBankCardActivity build = Robolectric.buildActivity(DPBuildBankCardActivity.class, add.intent).setup().get();
        bind(build, "", "工商银行", "6222020200112345679", "上海分行", "请输入持卡人姓名");
        bind(build, "张三", "", "6222020200112345679", "上海分行", "请输入银行卡名称");
        bind(build, "张三", "工商银行", "", "上海分行", "请输入银行卡号");
        // This number differs from the accepted one only in its last digit, yet it gets the
        // invalid-number toast, so the form checks the digits themselves and not only whether the
        // field is filled.
        bind(build, "张三", "工商银行", "6222020200112345678", "上海分行", "请输入正确的银行卡号");
        bind(build, "张三", "工商银行", "6222020200112345679", "", "请输入开户行地址");
        // With the server unreachable, a valid form must show the network-failure toast and stay
        // open, so the user can submit again.
        offline(true);
        bind(build, "张三", "工商银行", "6222020200112345679", "上海分行", null);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败"));
        assertFalse(build.isFinishing());
        offline(false);
        bind(build, "张三", "工商银行", "6222020200112345679", "上海分行", null);
        // Success finishes the form; the success toast is checked only after that.
        await(build::isFinishing);
        assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());

        // The list is not sent the form's result on its own here, so the test delivers the form's
        // result code to the original request, and the list then reloads to two cards.
        shadowOf(screen).receiveResult(add.intent, shadowOf(build).getResultCode(), null);
        await(() -> cards(screen).getAdapter().getCount() == 2);
    }

    @Test
    public void swipingACardLeftAndTappingDeleteUnbindsIt() throws Exception {
        loginAs("1");
        final DPMyBankCardActivity screen = Robolectric.buildActivity(DPMyBankCardActivity.class).setup().get();
        await(() -> cards(screen).getAdapter() != null && cards(screen).getAdapter().getCount() == 1);
        View row = cards(screen).getChildAt(0);
        // y is the vertical middle of the first row, so all three events land on the same row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x 250, move to 150, up at 40, with rising timestamps: a 210-pixel leftward drag
        // that the list treats as a swipe, showing the row's delete text.
        cards(screen).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        cards(screen).dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        cards(screen).dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, y, 0));
        // Runs the messages posted by the swipe so the delete text is in place before clickText
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        clickText(cards(screen), "删除");
        await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The unbind must really remove the card on the server, not only hide it in the list.
        assertEquals(0, server.data.getAsJsonArray("cards").size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noStateView).getVisibility());
        // With no cards left, the empty-state view replaces the list.
        assertTrue(cards(screen).getVisibility() != View.VISIBLE);

        // opened again, the server's empty list shows the same empty state
        final DPMyBankCardActivity again = Robolectric.buildActivity(DPMyBankCardActivity.class).setup().get();
        // A fresh screen must reach the empty state from the server's reply alone, not from state
        // kept by the first screen.
        await(() -> again.findViewById(R.id.noStateView).getVisibility() == View.VISIBLE);
    }
}
