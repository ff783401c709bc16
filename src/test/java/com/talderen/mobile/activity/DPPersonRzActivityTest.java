/*
 * Tests the two verification forms for the unverified user 2, each reached through the profile
 * screen and the chooser screen by openForm(). Each test presses submit after every field to check
 * the toast for the first missing or malformed value, tries an upload while offline, uploads again
 * online, then submits and reads the updated user from the server. uploadPhoto() fakes the album
 * pick and the crop by answering both activity-for-result requests, then waits for the loading
 * dialog to close. submit() asserts the toast right after the tap, so it only fits checks the form
 * makes before sending anything.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Verification: the personal form (DPPersonRzActivity) and the company form (DPCompanyRzActivity) */
@RunWith(RobolectricTestRunner.class)
public class DPPersonRzActivityTest extends ServerTestBase {

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The toast is read right after the tap, so this cannot check outcomes that arrive with a
     * server reply.
     */
    private static void submit(Activity activity, int button, String toast) {
        tap(activity.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks a photo from the album for the image view, crops it and waits for its upload */
    private static void uploadPhoto(Activity activity, int image) throws Exception {
        // Tapping the image opens a dialog; choosing the album option starts an activity for
        // result.
        tap(activity.findViewById(image));
        clickInDialog("相册");
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album answers with a content URI, after which the form starts a crop request.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop answers with a 200 by 200 bitmap in its "data" extra, and that bitmap is what
        // gets uploaded.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // the loading dialog stays up until the upload's reply is handled
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Tapping the verify button opens the chooser; the chosen form button must finish the chooser
     * and start the form, which is built from that intent.
     */
    private static <T extends Activity> T openForm(Class<T> form, int button) {
        DPPersonalInfoActivity profile = Robolectric.buildActivity(DPPersonalInfoActivity.class).setup().get();
        // The verify button only shows for a user still allowed to apply; user 2 qualifies, user 1
        // in DPPersonalInfoActivityTest does not.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_qurenzheng).getVisibility());
        tap(profile.findViewById(R.id.iv_qurenzheng));
        Intent apply = shadowOf(profile).getNextStartedActivity();
        DPApplyIdentficationgActivity choose = Robolectric.buildActivity(DPApplyIdentficationgActivity.class, apply).setup().get();
        tap(choose.findViewById(button));
        assertTrue(choose.isFinishing());
        return Robolectric.buildActivity(form, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    @Test
    public void personalFormChecksEachFieldUploadsTheIdCardAndTurnsTheUserPending() throws Exception {
        loginAs("2");
        final DPPersonRzActivity form = openForm(DPPersonRzActivity.class, R.id.btn_apply_personal);
        submit(form, R.id.btn_enter, "请你添加联系地址！");
        set(form, R.id.ev_reg_address, "北京市朝阳区");
        submit(form, R.id.btn_enter, "请你填写联系人！");
        set(form, R.id.ev_reg_atten, "李四");
        submit(form, R.id.btn_enter, "请你填写性别！");
        // Gender is picked from a dialog rather than typed; the choice is written into the field.
        tap(form.findViewById(R.id.ev_reg_sex));
        clickInDialog("男");
        assertEquals("男", ((EditText) form.findViewById(R.id.ev_reg_sex)).getText().toString());
        submit(form, R.id.btn_enter, "请你填写手机号！");
        set(form, R.id.ev_reg_phonenub, "1390013");
        submit(form, R.id.btn_enter, "请输入正确的手机号");
        set(form, R.id.ev_reg_phonenub, "13900139000");
        submit(form, R.id.btn_enter, "请你填写邮箱！");
        set(form, R.id.ev_reg_email, "lisi@");
        submit(form, R.id.btn_enter, "请输入正确的邮箱");
        set(form, R.id.ev_reg_email, "lisi@shop.example");
        submit(form, R.id.btn_enter, "请你上传相关认证文件！");
        offline(true);
        uploadPhoto(form, R.id.idcard_front);
        // A failed upload shows its own toast and leaves no file attached, so the online retry
        // below is needed.
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        offline(false);
        uploadPhoto(form, R.id.idcard_front);

        tap(form.findViewById(R.id.btn_enter));
        await(form::isFinishing);
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.find("users", "uid", "2");
        // Submitting sets the user's approve field to 2, the pending state named in the test.
        assertEquals("2", user.get("approve").getAsString());
        assertTrue(user.get("approvefiles").getAsString().contains("身份证正面"));
        // The gender chosen in the dialog is stored on the server as code 1.
        assertEquals("1", user.get("sex").getAsString());
    }

    @Test
    public void companyFormChecksEachFieldUploadsTheLicenceAndTurnsTheUserPending() throws Exception {
        loginAs("2");
        final DPCompanyRzActivity form = openForm(DPCompanyRzActivity.class, R.id.btn_apply_company);
        // Company name is checked first; address and contact name are then filled together, so
        // their own toasts are not covered.
        submit(form, R.id.approve_Btn, "请你添加企业名称！");
        set(form, R.id.et_reg_company_name, "好物贸易有限公司");
        set(form, R.id.ev_reg_address, "上海市浦东新区");
        set(form, R.id.ev_reg_name, "李四");
        submit(form, R.id.approve_Btn, "请你填写手机号！");
        set(form, R.id.ev_reg_phonenub, "13900139000");
        submit(form, R.id.approve_Btn, "请你填写座机号！");
        set(form, R.id.ev_reg_tel, "021-12345678");
        set(form, R.id.ev_reg_email, "shop@shop.example");
        submit(form, R.id.approve_Btn, "请你上传相关认证文件！");
        offline(true);
        uploadPhoto(form, R.id.iv_license);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        offline(false);
        uploadPhoto(form, R.id.iv_license);
        // Unlike the personal form, the company form's success toast is asserted here.
        assertEquals("图片上传成功...", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.approve_Btn));
        await(form::isFinishing);
        JsonObject user = server.find("users", "uid", "2");
        assertEquals("2", user.get("approve").getAsString());
        // The company form also stores type 1 on the user.
        assertEquals("1", user.get("type").getAsString());
        // approvefiles must hold the key of a file the server actually received.
        assertTrue(server.uploads.containsKey(user.get("approvefiles").getAsString()));
    }
}
