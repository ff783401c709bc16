/*
 * Builds a POST request for a user's order list, paged by start and limit, and keeps the raw reply
 * text. The caller sets userid, start and limit. putBodys then adds the InterfaceID "Order" and
 * those three fields, passing each key and value through AesUtil.encrypt. parseData later stores
 * the reply unparsed in resultData.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;
import android.util.Log;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

//我的订单
public class GetOrderRequest extends ZModelTask{
	public static final String TAG = GetOrderRequest.class.getSimpleName();
	private String userid;
	private int start;
	private int limit;
	private String resultData;


	public GetOrderRequest(){
		mUrl = "http://drp.mall.example/Api/Interface/drp.html";
		mMethod = "POST";
	}

	public String getUserid() {return userid;}

	public void setUserid(String userid) {this.userid = userid;}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}

	@Override
	public void parseData(String data) throws JSONException {
		// A null or empty reply is ignored, so resultData keeps its previous value, which is null
		// on a fresh request.
		if(!TextUtils.isEmpty(data)){
			resultData = data;
		}
	}



	@Override
	public void putBodys() {
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("InterfaceID"),AesUtil.encrypt("Order"));
			putPostBody(AesUtil.encrypt("userid"),AesUtil.encrypt(getUserid()));
			Log.e("request","Order:" +getUserid());
			// start and limit are ints, so they are always sent, as "0" when never set.
			putPostBody(AesUtil.encrypt("start"),AesUtil.encrypt(String.valueOf(getStart())));
			putPostBody(AesUtil.encrypt("limit"),AesUtil.encrypt(String.valueOf(getLimit())));
			Log.d("GetOrderRequest",this.toString());
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
