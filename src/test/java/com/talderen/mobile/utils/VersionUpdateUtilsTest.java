/*
 * Checks the version check against the test server. A higher version_code makes the home screen
 * show a dialog whose positive button starts DownApkService. Running that service must save the
 * APK and start an install Intent for it. From the about screen, the version the server already
 * holds only gives the up-to-date toast, with no dialog and no service.
 */
package com.talderen.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.activity.DPAboutMeActivity;
import com.talderen.mobile.activity.DownApkService;
import com.talderen.mobile.constant.ApiConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateUtilsTest extends ServerTestBase {

    /**
     * Services and activities started through the application context are recorded on its shadow,
     * which is where both tests look for the download service and the install Intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionOnTheHomeScreenAsksThenDownloadsAndInstalls() throws Exception {
        // The second test leaves version_code as the server data has it, which counts as the same
        // version; 2 is expected to count as newer.
        server.data.getAsJsonObject("version").addProperty("version_code", 2);
        openHome();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownApkService.class.getName(), service.getComponent().getClassName());

        // SAVE_APK was fixed when ApiConstant loaded, maybe in an earlier test's storage folder
        final File apk = new File(ApiConstant.SAVE_APK);
        // The storage folder is pointed at the APK's own parent and marked mounted so the service
        // can write there. Deleting any earlier file makes the 'P' check below read this download.
        apk.getParentFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        apk.delete();
        // startCommand runs the service with the very Intent the dialog started, and the wait
        // below ends once the install activity Intent appears on the application.
        Robolectric.buildService(DownApkService.class, service).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // versionUpdate is static, so the test reads from it the APK name the server reported in
        // the version check.
        assertEquals("shopapp_drp.apk", VersionUpdateUtils.versionUpdate.getVersion_apkName());
        // the APK the server sends is a zip: it starts with "PK"
        assertEquals('P', new java.io.FileInputStream(apk).read());
    }

    @Test
    public void sameVersionFromTheAboutScreenSaysUpToDateAndDownloadsNothing() throws Exception {
        DPAboutMeActivity about = Robolectric.buildActivity(DPAboutMeActivity.class).setup().get();
        tap(about.findViewById(R.id.update_layout));
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Robolectric clears its recorded dialogs and started services between tests, so null here
        // means this screen opened no dialog and started no download.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
