/*
 * Sends the interface ID held in ApiConstant.THIRDGCLIST, together with gcid, to the endpoint in
 * ApiConstant, and keeps the JSON reply. setGcid must run before putBodys. putBodys encrypts both
 * the name and the value of each pair with AesUtil. parseData copies any non-empty reply into
 * resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class ThirdgcListRequest extends ZModelTask {

    private String resultData;
    /**
     * Sent under the encrypted name "gcid". This class does not check or convert it.
     */
    private String gcid;//parentId

    public ThirdgcListRequest() {
        mUrl = ApiConstant.URL_PATH_INDOORBUY;
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    @Override
    public void parseData(String json) throws JSONException {
        super.parseData(json);
        // A null or empty reply is skipped, so the previous resultData survives.
        if (!TextUtils.isEmpty(json)) {
            setResultData(json);
        }
    }

    @Override
    public void putBodys() {
        super.putBodys();
        // An encrypt failure is printed and swallowed, which can leave gcid out of the body.
        try {
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt(ApiConstant.THIRDGCLIST));
            putPostBody(AesUtil.encrypt("gcid"), AesUtil.encrypt(getGcid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
