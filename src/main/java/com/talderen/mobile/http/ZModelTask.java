/*
 * Base for API requests. execute resets the form body and fills it through putBodys, then hands
 * the task to HttpTaskRunner. Back on the main thread, onResponse parses the envelope, stores the
 * code and message, passes the data text to parseData, and marks success. responseSuccess means
 * only that the envelope parsed; callers check mResult for the server's code.
 */
package com.talderen.mobile.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 所有接口请求的基类。子类在构造时设定 mUrl、mMethod，在 putBodys 中加入（加密后的）表单字段，
 * 在 parseData 中取得应答的 data 部分。应答为 {"code":int,"message":String,"data":...}。
 */
public abstract class ZModelTask {

    protected String mUrl;
    protected String mMethod = "POST";
    /** 应答 code，100 为成功 */
    public int mResult;
    /** 应答 message */
    public String mHelpMessage;
    /** 网络或解析失败的说明 */
    public String mErrorInfo;

    private boolean mSuccess;
    private final StringBuilder mBody = new StringBuilder();
    private HttpTaskRunner.IEventListener mListener;

    /**
     * 子类先调用 super.putBodys()，再加入自己的字段
     */
    public void putBodys() {
        // Emptying the body lets the same task be executed again without stacking the previous
        // run's fields.
        mBody.setLength(0);
    }

    /**
     * URL-encodes both parts and joins the pairs with '&'. For example, ("a b", "x&y") added after
     * an earlier pair appends "&a+b=x%26y".
     */
    public void putPostBody(String key, String value) {
        try {
            if (mBody.length() > 0) {
                mBody.append('&');
            }
            mBody.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so the checked exception is only rewrapped.
            throw new IllegalStateException(e);
        }
    }

    /**
     * data 的 JSON 文本（对象、数组，或空列表 []）
     */
    public void parseData(String data) throws JSONException {
    }

    public boolean responseSuccess() {
        return mSuccess;
    }

    public void setOnEventListener(HttpTaskRunner.IEventListener listener) {
        mListener = listener;
    }

    public void execute() throws Exception {
        putBodys();
        new HttpTaskRunner(this, mListener).start();
    }

    String getBody() {
        return mBody.toString();
    }

    /**
     * 在主线程解析应答；response 为 null 时 failure 说明失败原因
     */
    void onResponse(String response, String failure) {
        // Reset so that a previous run's success does not carry over.
        mSuccess = false;
        if (response == null) {
            mErrorInfo = "网络连接失败：" + failure;
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws when "code" is missing or not numeric; the catch below turns that into
            // mErrorInfo.
            mResult = json.getInt("code");
            mHelpMessage = json.optString("message");
            Object data = json.opt("data");
            // A missing or JSON-null data field reaches parseData as "", while an object or array
            // arrives as its JSON text. A JSONException from parseData leaves mSuccess false,
            // although mResult and mHelpMessage are already set.
            parseData(data == null || data == JSONObject.NULL ? "" : data.toString());
            mSuccess = true;
        } catch (JSONException e) {
            mErrorInfo = "数据解析失败：" + e.getMessage();
        }
    }
}
