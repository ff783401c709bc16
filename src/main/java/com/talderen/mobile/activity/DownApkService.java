/*
 * A started service that downloads an APK from a fixed URL to ApiConstant.SAVE_APK on a background
 * thread and then hands the file to VersionUpdateUtils.installApk. Progress is shown in a custom
 * notification with id 1. onStartCommand builds the notification before starting the download,
 * because the download thread updates the remoteViews and notification fields that
 * createNotification sets and re-posts the notification to show each change. Each start builds a
 * new notification and starts another download thread.
 */
package com.talderen.mobile.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.talderen.mobile.R;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.VersionUpdateUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：下载apk服务
 * */
public class DownApkService extends Service {

    /**
     * Shared by createNotification and the download thread. Changing remoteViews and calling
     * notify again with id 1 refreshes the same notification.
     */
    private RemoteViews remoteViews;
    //定义一个通知
    private Notification notification;
    //定义一个通知管理器
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //在服务开启的时候创建通知
        createNotification();
        getFileFromServer("https://downloads.example/app/release.apk");
        // The download runs on its own thread, so this returns at once with the superclass's
        // result.
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotification() {
        //获得通知管理器
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //获得通知Notification
        notification = new Notification();
        //设置当一个消息来临的时候,再通知盘上的滚动文字
        notification.tickerText = "正在下载，请稍等片刻...";
        //给通知设置一个图标
        notification.icon = R.mipmap.logo_gywm;

        //给通知设置显示布局
        remoteViews = new RemoteViews(getPackageName(), R.layout.update_notification);
        // The file name comes from the static VersionUpdateUtils.versionUpdate, which must be
        // filled before the service starts.
        remoteViews.setTextViewText(R.id.file_name, VersionUpdateUtils.versionUpdate.getVersion_apkName());
        notification.contentView = remoteViews;
        //显示通知
        notificationManager.notify(1, notification);
    }

    public void getFileFromServer(final String path) {
        //开启线程下载文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断sd卡是否存在
                    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                        URL url = new URL(path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(5000);
                        //将文件转换为输入流
                        InputStream is = conn.getInputStream();
                        //创建一个空文件
                        File file = new File(ApiConstant.SAVE_APK);
                        //创建文件输出流
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        int len;
                        int total = 0;
                        // total is still 0 here, so the first notification shows 0% with the bar
                        // at 0 of the content length.
                        int progress1 = (int) (total / (double) conn.getContentLength() * 100);
                        remoteViews.setProgressBar(R.id.progressBar, conn.getContentLength(), total, false);
                        remoteViews.setTextViewText(R.id.dowload_state, progress1 + "%");
                        notificationManager.notify(1, notification);
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                            int progress = (int) (total / (double) conn.getContentLength() * 100);
                            Log.e("progress", progress + "");
                            // The notification is refreshed only when the whole-number percent is
                            // exactly 20, 40, 60 or 80. For example, with a content length of
                            // 10240 and full 1024-byte reads, the second read gives total 2048,
                            // which is 20%. Several reads can land on the same percent and post it
                            // more than once, and a large read can skip a mark.
                            if (progress == 20 || progress == 40 || progress == 60 || progress == 80) {
                                remoteViews.setProgressBar(R.id.progressBar, conn.getContentLength(), total, false);
                                remoteViews.setTextViewText(R.id.dowload_state, progress + "%");
                                notificationManager.notify(1, notification);
                            }
                        }
                        // The finished state sets the bar to 100 of 100 whatever the content
                        // length was.
                        remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
                        remoteViews.setTextViewText(R.id.dowload_state, "下载完成");
                        notificationManager.notify(1, notification);
                        // Installation is requested right after the last write; the three streams
                        // are closed afterwards.
                        VersionUpdateUtils.installApk(new File(ApiConstant.SAVE_APK),
                                getApplicationContext());
                        fos.close();
                        bis.close();
                        is.close();
                    } else {
                        CommonTools.ToastMessage(getApplicationContext(), "下载失败，没有存储空间");
                    }
                } catch (Exception e) {
                    // Any exception during the download, including network or file errors, ends in
                    // this toast.
                    CommonTools.ToastMessage(getApplicationContext(), "下载失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
