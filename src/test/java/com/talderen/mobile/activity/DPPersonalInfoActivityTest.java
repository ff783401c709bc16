/*
 * Tests the profile screen for user 1, opened from the home card: its shown details, a cropped
 * avatar upload that fails offline and then succeeds, logout, and the QR code and about screens
 * reached from it. open() checks which activity the last tap started and builds it from that
 * intent. pickAvatar() answers the album request and then the crop request with fake results,
 * which starts the avatar upload. The home activity is kept so that logout can be checked on it.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.cache.CacheConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DPPersonalInfoActivityTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent started by the last tap on from, asserts its class and returns the fully
     * set-up activity.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a photo from the album for the avatar and crops it, which starts its upload */
    private static void pickAvatar(DPPersonalInfoActivity profile) {
        // Tapping the avatar opens a dialog; the album option starts an activity for result.
        tap(profile.findViewById(R.id.image_head_icon));
        clickInDialog("相册");
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop request must ask for cropping through its "crop" string extra set to "true".
        assertEquals("true", crop.intent.getStringExtra("crop"));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void profileFromTheHomeCardUploadsACroppedAvatarThenLogsOut() throws Exception {
        loginAs("1");
        final DPIndexActivity home = openHome();
        tap(home.findViewById(R.id.iv_user_head));
        final DPPersonalInfoActivity profile = open(home, DPPersonalInfoActivity.class);
        assertEquals("张三", text(profile, R.id.tv_name));
        // the white title sits on the title bar's own art, not on a see-through bar
        assertFalse(profile.findViewById(R.id.title_view).getBackground() instanceof ColorDrawable);
        assertEquals("13800138000", text(profile, R.id.tv_daili_name));
        // For user 1 the verification button is hidden, unlike for user 2 in
        // DPPersonRzActivityTest.
        assertEquals(View.GONE, profile.findViewById(R.id.iv_qurenzheng).getVisibility());

        offline(true);
        pickAvatar(profile);
        // Waits for both the failure toast and the loading dialog closing, so the retry does not
        // begin while the dialog is still open.
        await(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        pickAvatar(profile);
        // The server's headpic field is filled once the upload has been accepted and the profile
        // updated.
        await(() -> !server.find("users", "uid", "1").get("headpic").getAsString().isEmpty());
        String headpic = server.find("users", "uid", "1").get("headpic").getAsString();
        assertTrue(server.uploads.containsKey(headpic));
        // The cached user info catches up asynchronously and must end with the same headpic key as
        // the server.
        await(() -> headpic.equals(CacheConfig.getInstance().getDPUserInfo().getHeadpic()));

        tap(profile.findViewById(R.id.btn_logout));
        // Runs the messages posted by logout before the screen and cache are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(profile.isFinishing());
        assertFalse(CacheConfig.getInstance().isLogin());
        // The home activity, still alive, shows its login button again, so logout reaches screens
        // already open.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void myQrCodeAndAboutShowTheUsersCodeAndTheVersion() throws Exception {
        loginAs("1");
        DPPersonalInfoActivity profile = Robolectric.buildActivity(DPPersonalInfoActivity.class).setup().get();
        tap(profile.findViewById(R.id.layout_modify_qrcode));
        final DPMyQrcodeActivity qrcode = open(profile, DPMyQrcodeActivity.class);
        assertEquals("张三", text(qrcode, R.id.user_name));
        // The QR image is made asynchronously, so the test waits for the view's drawable.
        await(() -> ((ImageView) qrcode.findViewById(R.id.show_code)).getDrawable() != null);

        tap(profile.findViewById(R.id.layout_about_us));
        // The about screen is opened from the same profile and must show version v1.0.
        assertEquals("v1.0", text(open(profile, IDBAboutMeActivity.class), R.id.version_tv));
    }
}
