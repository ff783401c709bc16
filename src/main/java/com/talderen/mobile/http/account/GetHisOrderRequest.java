/*
 * Sends the same request as GetOrderRequest, with one extra encrypted memberid pair appended after
 * the parent's fields.
 */
package com.talderen.mobile.http.account;

import com.talderen.mobile.utils.AesUtil;

//直接会员的订单
public class GetHisOrderRequest extends GetOrderRequest {
	private String memberid;

	public void setMemberid(String memberid) {this.memberid = memberid;}

	@Override
	public void putBodys() {
		// Runs the parent's putBodys first, so memberid comes after the fields it adds.
		super.putBodys();
		try{
			putPostBody(AesUtil.encrypt("memberid"),AesUtil.encrypt(memberid));
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
