/*
 * Requests a paged brand list (InterfaceID "scrBrand") by POST and keeps the raw reply text in
 * resultData. page and limit are optional strings: putBodys adds each one only when it is neither
 * null nor empty, so an unset field is left out of the body rather than sent blank. Keys and
 * values both go through AesUtil.encrypt.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GetSXBrandListRequest extends ZModelTask{
	public static final String TAG = GetSXBrandListRequest.class.getSimpleName();

	private String page;
	private String limit;
	private String resultData;

	public String getPage() {return page;}

	public void setPage(String page) {this.page = page;}

	public String getLimit() {return limit;}

	public void setLimit(String limit) {this.limit = limit;}

	public  GetSXBrandListRequest(){
		mUrl = "http://drp.mall.example/Api/Interface/drp.html";
		mMethod = "POST";
	}

	public static String getTAG() {return TAG;}

	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}

	@Override
	public void parseData(String data) throws JSONException {
		// Null or empty data leaves resultData unchanged.
		if(!TextUtils.isEmpty(data)){
			resultData = data;
		}
	}

	@Override
	public void putBodys() {
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("scrBrand"));
			if(!TextUtils.isEmpty(getPage())){
				putPostBody(AesUtil.encrypt("page"),AesUtil.encrypt(getPage()));
			}
			if(!TextUtils.isEmpty(getLimit())){
				putPostBody(AesUtil.encrypt("limit"),AesUtil.encrypt(getLimit()));
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
