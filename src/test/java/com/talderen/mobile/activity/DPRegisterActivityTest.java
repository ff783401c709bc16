/*
 * Tests registration, opened from the login screen's register button. One test scans a referrer's
 * QR code: CaptureActivity asks the camera for a photo, gets the code image the test server serves
 * for user 1, decodes it and hands the result back to the register screen, which fills in the
 * referrer. The other checks the blank-field toasts, an existing user name, and a scanned code for
 * which the server has no user. GraphicsMode NATIVE has Robolectric use real native graphics, so
 * the bitmap's pixels can be decoded.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.utils.AesUtil;
import com.talderen.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DPRegisterActivityTest extends ServerTestBase {

    /**
     * Asserts that the register button starts DPRegisterActivity and builds it from that intent.
     */
    private static DPRegisterActivity openFromLogin() {
        DPLoginActivity login = Robolectric.buildActivity(DPLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.btn_person_reg));
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(DPRegisterActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DPRegisterActivity.class, open).setup().get();
    }

    private static void register(DPRegisterActivity register, String name, String password) {
        ((EditText) register.findViewById(R.id.et_reg_username)).setText(name);
        ((EditText) register.findViewById(R.id.tv_reg_password)).setText(password);
        tap(register.findViewById(R.id.btn_enter));
    }

    @Test
    public void scanningTheReferrersQrCodeThenRegisteringCreatesTheUser() throws Exception {
        final DPRegisterActivity register = openFromLogin();
        tap(register.findViewById(R.id.btn_QRcode));
        ShadowActivity.IntentForResult scan = shadowOf(register).getNextStartedActivityForResult();
        // The scan request goes to CaptureActivity, which at once asks the camera for a photo for
        // result.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera photographs zhangsan's code, as DPMyQrcodeActivity shows it
        byte[] png = ShopServer.read(new URL("http://shop.example/Uploads/qrcode/DP0001.png").openStream());
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeByteArray(png, 0, png.length)));
        // Decoding a readable code finishes the capture screen with a result.
        assertTrue(capture.isFinishing());
        // Passes the capture screen's result code and intent back to the register screen's scan
        // request.
        shadowOf(register).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The referrer field shows the account name of the user whose code was scanned.
        await(() -> "zhangsan".equals(((TextView) register.findViewById(R.id.tv_tuijianren)).getText().toString()));

        register(register, "wangwu", "abc123");
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new user's blongid holds 1, the uid of the scanned referrer.
        assertEquals("1", server.find("users", "username", "wangwu").get("blongid").getAsString());
    }

    @Test
    public void emptyFieldsATakenNameAndAnUnknownCodeAreRefused() throws Exception {
        final DPRegisterActivity register = openFromLogin();
        register(register, "", "abc123");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // This name is already registered, so the server's name check refuses it.
        register(register, "lisi", "abc123");
        await(() -> "用户名已经存在,请更换用户名".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the name check ends the attempt
        // Sleeps and then idles, so that a reply to any registration sent after the name check
        // would have had time to show up as a third toast.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount()); // no registration was sent to be refused
        assertFalse(register.isFinishing());
        // The server must still hold exactly one user with that name.
        assertEquals(1, server.mine("users", "username", "lisi").size());
        register(register, "zhaoliu", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        tap(register.findViewById(R.id.btn_QRcode));
        // Skips the capture screen and returns an AES-encrypted code that matches no user, and the
        // register screen gets the unknown-referrer toast in reply.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("result", AesUtil.encrypt("DP9999")));
        await(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
