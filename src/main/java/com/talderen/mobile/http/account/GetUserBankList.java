/*
 * Requests a user's card list (InterfaceID "CardList") by POST, paged by start and limit, and
 * keeps the reply text in resultData. uid, start and limit are strings added with no emptiness
 * check, so whatever they hold, including null, is handed to AesUtil.encrypt. uid is added ahead
 * of InterfaceID in this body.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetUserBankList extends ZModelTask{
	public static final String TAG = GetUserBankList.class.getSimpleName();

	public GetUserBankList(){
		mUrl = "http://drp.mall.example/Api/Interface/drp.html";
		mMethod = "POST";
	}


	private String uid;
	private String start;
	private String limit;
	private String resultData;

	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}

	public String getUid() {return uid;}

	public void setUid(String uid) {this.uid = uid;}

	public String getStart() {return start;}

	public void setStart(String start) {this.start = start;}

	public String getLimit() {return limit;}

	public void setLimit(String limit) {this.limit = limit;}

	@Override
	public void parseData(String data) throws JSONException {
		// Only a non-empty reply overwrites resultData.
		if(!TextUtils.isEmpty(data)){
			resultData = data;
		}
	}

	@Override
	public void putBodys() {
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("uid"),AesUtil.encrypt(getUid()));
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("CardList"));
			putPostBody(AesUtil.encrypt("start"),AesUtil.encrypt(getStart()));
			putPostBody(AesUtil.encrypt("limit"),AesUtil.encrypt(getLimit()));
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
