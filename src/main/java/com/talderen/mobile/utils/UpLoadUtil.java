/*
 * Sends one file plus optional text fields as a multipart POST. uploadFile runs the work on
 * HttpTaskExecutor, and upload writes the body in order: text fields, file header, file bytes,
 * closing boundary. The listener gets the file size, then a running byte total, then the HTTP
 * result, all on the worker thread, so UI updates need posting to the main thread.
 */
package com.talderen.mobile.utils;

import com.talderen.mobile.http.HttpTaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 文件上传，在线程池中执行，进度与结果经监听回调（在后台线程）
 */
public class UpLoadUtil {

    public interface OnUploadProcessListener {
        /**
         * responseCode 为 HTTP 状态码（失败时为 -1），message 为应答正文或失败说明
         */
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        /**
         * Called once before any bytes are sent, with the file length cast to int.
         */
        void initUpload(int fileSize);
    }

    private static UpLoadUtil instance;
    /**
     * Shared by every caller of the singleton; a later set replaces it for uploads started
     * afterwards.
     */
    private OnUploadProcessListener listener;

    public static synchronized UpLoadUtil getInstance() {
        if (instance == null) {
            instance = new UpLoadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.listener = listener;
    }

    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> params) {
        // Captured at call time, so a listener set after this call does not change an upload that
        // is already running.
        final OnUploadProcessListener callback = listener;
        HttpTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(new File(filePath), fileKey, requestURL, params, callback);
                } catch (Exception e) {
                    // Any exception, including an unreachable host or a missing file, ends here
                    // with code -1 and the exception text after a failure prefix.
                    callback.onUploadDone(-1, "上传失败：" + e);
                }
            }
        });
    }

    private static void upload(File file, String fileKey, String requestURL, Map<String, String> params,
                               OnUploadProcessListener callback) throws Exception {
        // A random UUID as boundary makes it very unlikely to appear inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each field part is a boundary line, a Content-Disposition header with the key, a
                // blank line, then the value; text is encoded as UTF-8.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        // The file part is always declared application/octet-stream, whatever the file holds.
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        callback.initUpload((int) file.length());
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        int len, total = 0;
        // Progress is the total sent so far, not per chunk. A 10000-byte file with full 4096-byte
        // reads reports 4096, 8192, then 10000.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            total += len;
            callback.onUploadProcess(total);
        }
        in.close();
        // The closing boundary ends with two dashes, which marks the end of the multipart body.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.flush();
        out.close();
        // For an error status, getInputStream on the next line throws, so the caller's catch
        // reports -1 rather than that status.
        int code = conn.getResponseCode();
        InputStream response = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while ((len = response.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        response.close();
        conn.disconnect();
        // The whole response body is buffered in memory and passed as one UTF-8 string.
        callback.onUploadDone(code, body.toString("UTF-8"));
    }
}
