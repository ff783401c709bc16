/*
 * Checks the password-change screen as user "1". Empty fields are refused on the screen with
 * toasts. A wrong old password is reported after a server reply, and the screen stays open. A
 * correct one finishes the screen, starts the login screen, clears the cached login flag and
 * stores the new password in the server's user record.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.cache.CacheConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DPUpdatePwdActivityTest extends ServerTestBase {

    /**
     * Fills both fields and taps the submit button. The caller checks the toast that follows.
     */
    private static void change(DPUpdatePwdActivity update, String old, String password) {
        ((EditText) update.findViewById(R.id.et_old_pass)).setText(old);
        ((EditText) update.findViewById(R.id.et_new_pass)).setText(password);
        tap(update.findViewById(R.id.update_pass));
    }

    @Test
    public void theOldPasswordIsCheckedThenTheLoginScreenOpens() throws Exception {
        loginAs("1");
        final DPUpdatePwdActivity update = Robolectric.buildActivity(DPUpdatePwdActivity.class).setup().get();
        change(update, "", "abcdef");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        change(update, "123456", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        // The wrong-password toast depends on a server reply, so it is awaited and not read at
        // once.
        change(update, "wrong", "abcdef");
        await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());

        change(update, "123456", "abcdef");
        // Passing a method reference lets await poll isFinishing until the successful change
        // closes the screen.
        await(update::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(DPLoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheConfig.getInstance().isLogin());
        assertEquals("abcdef", server.find("users", "uid", "1").get("password").getAsString());
    }
}
