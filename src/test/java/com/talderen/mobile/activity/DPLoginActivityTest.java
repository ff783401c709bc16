/*
 * Drives the login screen with Robolectric against the test server from ServerTestBase. One test
 * enters it from the home screen and checks that a good login finishes the screen, caches user 1
 * and switches the home card to the logged-in view. The other checks the blank-field toasts raised
 * before any request, then a password the server rejects.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.cache.CacheConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DPLoginActivityTest extends ServerTestBase {

    /**
     * Fills both fields and taps the login button but asserts nothing, so each caller checks the
     * outcome itself through toasts, the cache or the activity state.
     */
    static void login(DPLoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.user_account)).setText(name);
        ((EditText) login.findViewById(R.id.user_pwd)).setText(password);
        tap(login.findViewById(R.id.btn_login));
    }

    @Test
    public void loginFromTheHomeScreenCachesTheUserAndShowsTheCard() throws Exception {
        final DPIndexActivity home = openHome();
        tap(home.findViewById(R.id.btn_login));
        // The home screen only starts the login activity, so the test builds it from the captured
        // intent to keep any extras the home screen added.
        Intent open = shadowOf(home).getNextStartedActivity();
        final DPLoginActivity login = Robolectric.buildActivity(DPLoginActivity.class, open).setup().get();
        login(login, "zhangsan", "123456");

        // The login reply is handled asynchronously, so the test first waits for the home card's
        // name field to show the user's display name and only then checks the remaining state.
        await(() -> "张三".equals(((TextView) home.findViewById(R.id.user_name)).getText().toString()));
        assertTrue(login.isFinishing());
        assertEquals("1", CacheConfig.getInstance().getUserId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_succeed).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        final DPLoginActivity login = Robolectric.buildActivity(DPLoginActivity.class).setup().get();
        login(login, "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // A password of a single space counts as missing: the password toast appears at once, so
        // the form checks it before sending anything.
        login(login, "zhangsan", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        login(login, "zhangsan", "wrong");
        // Only this attempt reaches the server; the rejection arrives later as an error toast, the
        // screen stays open and the cache stays logged out.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(CacheConfig.getInstance().isLogin());
    }
}
