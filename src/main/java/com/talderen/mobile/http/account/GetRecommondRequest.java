/*
 * Sends a POST with InterfaceID "getRecommondID" and the caller-set drpcode, with every key and
 * value encrypted by AesUtil, and keeps a non-empty raw reply in resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetRecommondRequest extends ZModelTask{
	public static final String TAG = GetRecommondRequest.class.getSimpleName();

	private String resultData;

	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}


	public String getDrpcode() {return drpcode;}

	public void setDrpcode(String drpcode) {this.drpcode = drpcode;}

	private String drpcode;

	public GetRecommondRequest(){
		mUrl = "http://drp.mall.example/Api/Interface/drp.html";
		mMethod = "POST";
	}

	@Override
	public void parseData(String data) throws JSONException {
		if(!TextUtils.isEmpty(data)){
			resultData = data;
		}
	}

	@Override
	public void putBodys() {
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("getRecommondID"));
			// drpcode is sent with no emptiness check. If encryption throws, the trace is printed
			// and the body keeps only the entries added before the failure.
			putPostBody(AesUtil.encrypt("drpcode"),AesUtil.encrypt(getDrpcode()));
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
