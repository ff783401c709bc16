/*
 * Sends a POST to the Upload interface carrying a file value, and keeps the server's raw reply.
 * The caller sets the file with setFile before putBodys runs, because putBodys reads it through
 * getFile. parseData then stores any non-empty reply in resultData, where getResultData returns
 * it.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class ApproveUploadRequest extends ZModelTask {
    public static final String TAG="ApproveUploadRequest";
    private String resultData;
    public ApproveUploadRequest(){
        mUrl = "http://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }
    private String file;
    public String getFile() {
        return file;
    }
    public void setFile(String file) {this.file = file;}
    public String getResultData() {
        return resultData;
    }
    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    @Override
    public void putBodys() {
        // The parent's pairs go in first, then the interface ID and the file pair. An exception
        // stops the remaining pairs and is only printed.
        super.putBodys();
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("Upload"));
            // the file value is sent as given, without encryption
            putPostBody( AesUtil.encrypt("file"), getFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseData(String data) throws JSONException {
        Log.e("data",data);
        // An empty or null reply leaves resultData as it was, which is null until a reply arrives.
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
}
