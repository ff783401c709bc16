/*
 * Builds a request with InterfaceID MoneyLog for one user. The caller sets uid, start and limit as
 * strings, and putBodys posts them with each key and value encrypted. parseData stores the raw
 * reply for getResultData and writes it to the log. Set all three fields before putBodys, since it
 * reads them when it runs.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class WithCashRequest extends ZModelTask {

        public static final String TAG = "WithCaseRequest";
        private String resultData;
        private String uid;
        /**
         * start and limit are held as text and sent exactly as given; a caller with numbers must
         * convert them to strings before calling the setters.
         */
        private String start;
        private String limit;

        public void setResultData(String resultData) {
            this.resultData = resultData;
        }

        public String getResultData() {
            return resultData;
        }

        public WithCashRequest() {
            mUrl = "http://shop.example/Api/Interface/drp.html";
            mMethod = "POST";
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        @Override
        public void parseData(String data) throws JSONException {
            // A null or empty reply is neither stored nor logged, so getResultData keeps its
            // previous value.
            if (!TextUtils.isEmpty(data)) {
                setResultData(data);
                // Every non-empty reply is logged in full at error level under this fixed tag.
                Log.e("资金记录",data);
            }
        }

        @Override
        public void putBodys() {
            super.putBodys();
            try {
                // No log line is written while building this body. An exception from any encrypt
                // call skips the later pairs.
                putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("MoneyLog"));
                putPostBody(AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
                putPostBody(AesUtil.encrypt("start"), AesUtil.encrypt(getStart()));
                putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(getLimit()));
            }catch (Exception e){
                e.printStackTrace();
            }

        }

}
