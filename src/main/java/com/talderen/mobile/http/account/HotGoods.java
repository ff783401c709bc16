/*
 * Posts a home-page request (InterfaceID "HomePage") to ApiConstant.URL_PATH_INDOORBUY and keeps a
 * non-empty raw reply in resultData. The body holds the encrypted InterfaceID pair after whatever
 * super.putBodys adds.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class HotGoods  extends ZModelTask {
	public HotGoods(){
		mUrl = ApiConstant.URL_PATH_INDOORBUY;
		mMethod ="POST";
	}

	private String resultData;

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	private int page;

	private int limit;

	public String getResultData() {
		return resultData;
	}

	public String getUserId() {
		return userId;
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}


	public static final String TAG = HotGoods.class.getSimpleName();
	@Override
	public void parseData(String data) throws JSONException {
		// Null or empty data leaves resultData as it was.
		if(!TextUtils.isEmpty(data)){
			resultData = data;
		}
	}

	@Override
	public void putBodys() {
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("HomePage"));
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
