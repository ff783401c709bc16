/*
 * Fetches one user's info by POST. putBodys adds the encrypted InterfaceID "getUserInfo" and the
 * caller-set id, then logs this object's toString at debug level. parseData keeps a non-empty
 * reply as raw text in resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetUserInfo extends ZModelTask{
	public static final String TAG = GetUserInfo.class.getSimpleName();
	private String id;
	private String resultData;

	public GetUserInfo(){
		mUrl = "http://drp.mall.example/Api/Interface/drp.html";
		mMethod = "POST";
	}

	public String getId() {return id;}

	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}



	public void setId(String id) {this.id = id;}

	@Override
	public void putBodys() {
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("getUserInfo"));
			// id is added with no emptiness check, so set it before putBodys runs.
			putPostBody(AesUtil.encrypt("id"),AesUtil.encrypt(getId()));
			Log.d("GetUserInfo",this.toString());
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void parseData(String data) throws JSONException {
		if(!TextUtils.isEmpty(data)){
			resultData = data;
		}
	}
}
