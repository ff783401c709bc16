/*
 * Checks password recovery under Robolectric against the test server: reaching it from the login
 * screen's forget link, requesting an SMS code, resetting the password and logging in with the new
 * one. It also checks the order in which fields are validated. fill sets all three fields and taps
 * btn_ok, so each call gives the toast of the first field that fails.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class DPFindPwdActivityTest extends ServerTestBase {

    private static void fill(DPFindPwdActivity find, String mobile, String code, String password) {
        ((EditText) find.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) find.findViewById(R.id.et_code)).setText(code);
        ((EditText) find.findViewById(R.id.et_new_pwd)).setText(password);
        tap(find.findViewById(R.id.btn_ok));
    }

    @Test
    public void smsCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        DPLoginActivity login = Robolectric.buildActivity(DPLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forget_pwd));
        // The intent started by the forget link builds the recovery screen, so it opens the way
        // the login screen asks it to.
        Intent open = shadowOf(login).getNextStartedActivity();
        final DPFindPwdActivity find = Robolectric.buildActivity(DPFindPwdActivity.class, open).setup().get();
        ((EditText) find.findViewById(R.id.et_mobile)).setText("13800138000");
        tap(find.findViewById(R.id.btn_code));
        await(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, btn_code shows a countdown.
        assertTrue(((TextView) find.findViewById(R.id.btn_code)).getText().toString().contains("秒后重新发送"));
        String sms = server.smsOutbox.get(0);

        // The code is taken as the last six characters of the first SMS in the server's outbox.
        fill(find, "13800138000", sms.substring(sms.length() - 6), "newpass1");
        await(find::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());

        // The login screen built at the start is used again to log in with the new password.
        DPLoginActivityTest.login(login, "zhangsan", "newpass1");
        await(() -> CacheConfig.getInstance().isLogin());
    }

    @Test
    public void eachFieldIsCheckedInOrderAndAWrongCodeIsRefused() throws Exception {
        final DPFindPwdActivity find = Robolectric.buildActivity(DPFindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_mobile)).setText("1380013");
        // A seven-digit mobile is refused before any code is requested.
        tap(find.findViewById(R.id.btn_code));
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());

        fill(find, "", "", "");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 2 fail the format check.
        fill(find, "23800138000", "", "");
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        fill(find, "13800138000", "", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(find, "13800138000", "123456", "");
        assertEquals("请输入新的密码", ShadowToast.getTextOfLatestToast());
        // A password of five characters is one short of the six required.
        fill(find, "13800138000", "123456", "12345");
        assertEquals("密码位数不得小于6位", ShadowToast.getTextOfLatestToast());

        // Every field passes the local checks here, so it is the server that refuses the code
        // 000000.
        fill(find, "13800138000", "000000", "newpass1");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        // After the refusal, user 1's password on the server is still 123456.
        assertEquals("123456", server.find("users", "uid", "1").get("password").getAsString());
    }
}
