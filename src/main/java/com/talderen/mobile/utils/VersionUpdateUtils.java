/*
 * Checks for app updates. A version XML file is fetched and parsed on HttpTaskExecutor. Its
 * integer version_code is compared with the installed versionCode on the main thread, and an
 * update dialog may start DownApkService. The last parsed result is kept in the static
 * versionUpdate field. installApk opens the system installer through a FileProvider Uri.
 */
package com.talderen.mobile.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Xml;

import com.talderen.mobile.activity.DownApkService;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskExecutor;
import com.talderen.mobile.model.VersionUpdate;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检查：读取服务器的版本文件，版本号比本应用新时询问用户，同意后由 DownApkService 下载安装
 */
public class VersionUpdateUtils {

    /** 最近一次读到的服务器版本 */
    public static VersionUpdate versionUpdate;

    /**
     * 在后台读取服务器版本信息到 versionUpdate
     */
    public static void getVersionData() {
        // Failures are only printed, and versionUpdate keeps its earlier value, or null if nothing
        // was read yet.
        HttpTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    versionUpdate = readVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查更新。isAuto 为 true 时（首页自动检查）只在有新版本时提示；
     * 为 false 时（用户点“检查更新”）没有新版本或检查失败也给出提示
     */
    public static void update(final Context context, final boolean isAuto) {
        HttpTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                VersionUpdate version = null;
                try {
                    // The shared field is written only after a full successful parse, so a failed
                    // check leaves the last good value in place.
                    version = readVersion();
                    versionUpdate = version;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final VersionUpdate found = version;
                // The result is handed to the main looper, because the toast and the AlertDialog
                // must be created on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // found is null only when readVersion threw: network failure, XML error,
                        // or a version_code that is not a number.
                        if (found == null) {
                            if (!isAuto) {
                                CommonTools.ToastMessage(context, "检查更新失败");
                            }
                        } else if (found.getVersion_code() > getVersionCode(context)) {
                            askForUpdate(context, found);
                        } else if (!isAuto) {
                            CommonTools.ToastMessage(context, "当前已是最新版本");
                        }
                    }
                });
            }
        });
    }

    public static String getVersionName(Context context) throws Exception {
        // Throws if the package cannot be found; callers must handle it.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 打开系统安装界面安装下载好的 APK
     */
    public static void installApk(File file, Context context) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // On failure this reports 0, so any server version_code above 0 is treated as newer.
            return 0;
        }
    }

    private static void askForUpdate(final Context context, VersionUpdate version) {
        // The context must be an Activity for the dialog to show; an application context cannot
        // host an AlertDialog window.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 v" + version.getVersion_name() + "，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only starts DownApkService; it passes no extras, so the download has
                        // nothing to read from this Intent.
                        context.startService(new Intent(context, DownApkService.class));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 版本文件形如
     * &lt;update&gt;&lt;version_code&gt;2&lt;/version_code&gt;&lt;version_name&gt;1.1&lt;/version_name&gt;
     * &lt;version_apkName&gt;shopapp_drp.apk&lt;/version_apkName&gt;&lt;/update&gt;
     */
    private static VersionUpdate readVersion() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConstant.VERSION_XML_URL).openConnection();
        conn.setConnectTimeout(5000);
        // Filled field by field, so a tag missing from the XML leaves version_code 0 and the two
        // names null.
        VersionUpdate version = new VersionUpdate();
        InputStream in = conn.getInputStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Visits every start tag and ignores unknown tags and all other events, so extra
            // elements or wrapping elements do not break parsing.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("version_code".equals(name)) {
                    // nextText reads the element's text and moves to its end tag; a value that is
                    // not a number throws and fails the whole read.
                    version.setVersion_code(Integer.parseInt(parser.nextText().trim()));
                } else if ("version_name".equals(name)) {
                    version.setVersion_name(parser.nextText().trim());
                } else if ("version_apkName".equals(name)) {
                    version.setVersion_apkName(parser.nextText().trim());
                }
            }
        } finally {
            // Closing in finally frees the connection even when parsing throws.
            in.close();
            conn.disconnect();
        }
        return version;
    }
}
