/*
 * Asks for a user's downstream level (InterfaceID "DownstreamLevel") by POST with the encrypted
 * userid, and stores a non-empty raw reply in resultData. A null or empty reply leaves resultData
 * unchanged.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetXiaYouGradeRequest extends ZModelTask{
	public static final String TAG = GetXiaYouGradeRequest.class.getSimpleName();

	public GetXiaYouGradeRequest(){
		mUrl = "http://drp.mall.example/Api/Interface/drp.html";
		mMethod = "POST";
	}

	private String userid;
	private String resultData;

	public String getUserid() {return userid;}

	public void setUserid(String userid) {this.userid = userid;}

	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}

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
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("DownstreamLevel"));
			// userid is sent with no emptiness check, so set it before putBodys is called.
			putPostBody(AesUtil.encrypt("userid"),AesUtil.encrypt(getUserid()));
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
