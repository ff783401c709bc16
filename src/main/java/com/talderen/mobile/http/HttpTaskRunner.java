/*
 * Runs one ZModelTask request on HttpTaskExecutor's pool. run sends the request on a worker
 * thread, then posts to the main looper. There the task parses the result, and the listener
 * receives a Message whose what is the task's result code and whose obj is the task. A network
 * error or a non-200 status becomes a failure string passed to onResponse instead of a body.
 */
package com.talderen.mobile.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在线程池中发送请求，完成后在主线程回调监听
 */
public class HttpTaskRunner implements Runnable {

    /**
     * 请求结束（成功或失败）时在主线程调用
     */
    public interface IEventListener {
        void onFinished(Message msg);
    }

    /**
     * 15 seconds, applied to both connect and read.
     */
    private static final int TIMEOUT = 15000;
    private final ZModelTask mTask;
    private final IEventListener mListener;

    public HttpTaskRunner(ZModelTask task, IEventListener listener) {
        mTask = task;
        mListener = listener;
    }

    public void start() {
        HttpTaskExecutor.getInstance().execute(this);
    }

    @Override
    public void run() {
        String body = null;
        String error = null;
        try {
            body = send(mTask.mUrl, mTask.mMethod, mTask.getBody());
        } catch (Exception e) {
            error = e.toString();
        }
        // These final copies let the posted Runnable capture the outcome of the try block.
        final String response = body;
        final String failure = error;
        // Posting to the main looper makes onResponse parsing and the listener's UI work run on
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mTask.onResponse(response, failure);
                if (mListener != null) {
                    Message msg = Message.obtain();
                    // On failure, mResult keeps its earlier value (0 on a fresh task), because
                    // onResponse returns before setting it.
                    msg.what = mTask.mResult;
                    msg.obj = mTask;
                    mListener.onFinished(msg);
                }
            }
        });
    }

    private static String send(String url, String method, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            // Only POST writes a body, and the form content type matches the URL encoding done by
            // ZModelTask.putPostBody. For other methods the body is ignored.
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, throws. run then reports it
            // through e.toString(), for example "java.lang.Exception: HTTP 404".
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4 KB chunks until -1 and decodes the whole byte buffer as UTF-8 at the end, so
            // multi-byte characters split across chunks stay intact.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on both the success path and the exception path.
            conn.disconnect();
        }
    }
}
