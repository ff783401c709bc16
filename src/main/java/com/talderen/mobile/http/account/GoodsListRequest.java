/*
 * Builds a filtered, paged goods-list query posted to ApiConstant.URL_PATH_INDOORBUY with
 * InterfaceID ApiConstant.GOODSLIST, and keeps the raw reply in resultData. The caller sets any of
 * sixteen string fields, from classId and keywd through discount, plus start and limit for paging.
 * putBodys adds only the fields that are non-empty, encrypting each key and value with AesUtil.
 * parseData runs the base-class parsing first and then stores the reply if it is non-empty.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

public class GoodsListRequest extends ZModelTask{
	public GoodsListRequest(){
		mUrl = ApiConstant.URL_PATH_INDOORBUY;
		mMethod = "POST";
	}
	/**
	 * Holds the last non-empty reply and stays null until parseData receives data.
	 */
	private String resultData;
	public String getResultData() {return resultData;}

	public void setResultData(String resultData) {this.resultData = resultData;}

	// 商品类别
	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	// 关键字
	public String getKeywd() {
		return keywd;
	}

	public void setKeywd(String keywd) {
		this.keywd = keywd;
	}

	// 组合销量
	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	// 组合产地
	public String getOriginId() {
		return originId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	// 组合品牌
	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	// 组合价格区间
	public String getPriceSec() {
		return priceSec;
	}

	public void setPriceSec(String priceSec) {
		this.priceSec = priceSec;
	}

	// 收藏数目
	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	// 商品价格
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	// 库存数量
	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	// 商品星级
	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	// 评论总数
	public String getEvalua() {
		return evalua;
	}

	public void setEvalua(String evalua) {
		this.evalua = evalua;
	}

	// 添加时间
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	// 修改时间
	public String getEdittime() {
		return edittime;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	// 折扣
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	// 查询起始值
	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	// 查询条数限制
	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	@Override
	public void putBodys() {
		super.putBodys();
		try {
			// Only InterfaceID is sent in every case. For example, with just keywd "tea" and limit
			// "10" set, the body holds three pairs: InterfaceID, keywd and limit.
			putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt(ApiConstant.GOODSLIST));
			// Each check reads the field directly while the value comes from its getter. Both give
			// the same field, so a field that is null or "" is skipped and not sent.
			if (!TextUtils.isEmpty(classId)) {
				putPostBody(AesUtil.encrypt("classId"), AesUtil.encrypt(getClassId()));
			}
			if (!TextUtils.isEmpty(keywd)) {
				putPostBody(AesUtil.encrypt("keywd"), AesUtil.encrypt(getKeywd()));
			}
			if (!TextUtils.isEmpty(salenum)) {
				putPostBody(AesUtil.encrypt("salenum"), AesUtil.encrypt(getSalenum()));
			}
			if (!TextUtils.isEmpty(originId)) {
				putPostBody(AesUtil.encrypt("originId"), AesUtil.encrypt(getOriginId()));
			}
			if (!TextUtils.isEmpty(brand)) {
				putPostBody(AesUtil.encrypt("brand"), AesUtil.encrypt(getBrand()));
			}
			if (!TextUtils.isEmpty(priceSec)) {
				putPostBody(AesUtil.encrypt("priceSec"), AesUtil.encrypt(getPriceSec()));
			}
			if (!TextUtils.isEmpty(collect)) {
				putPostBody(AesUtil.encrypt("collect"), AesUtil.encrypt(getCollect()));
			}
			if (!TextUtils.isEmpty(price)) {
				putPostBody(AesUtil.encrypt("price"), AesUtil.encrypt(getPrice()));
			}
			if (!TextUtils.isEmpty(storage)) {
				putPostBody(AesUtil.encrypt("storage"), AesUtil.encrypt(getStorage()));
			}
			if (!TextUtils.isEmpty(star)) {
				putPostBody(AesUtil.encrypt("star"), AesUtil.encrypt(getStar()));
			}
			if (!TextUtils.isEmpty(evalua)) {
				putPostBody(AesUtil.encrypt("evalua"), AesUtil.encrypt(getEvalua()));
			}
			if (!TextUtils.isEmpty(addtime)) {
				putPostBody(AesUtil.encrypt("addtime"), AesUtil.encrypt(getAddtime()));
			}
			if (!TextUtils.isEmpty(edittime)) {
				putPostBody(AesUtil.encrypt("edittime"), AesUtil.encrypt(getEdittime()));
			}
			if (!TextUtils.isEmpty(discount)) {
				putPostBody(AesUtil.encrypt("discount"), AesUtil.encrypt(getDiscount()));
			}
			// start and limit are strings here, so leaving them unset leaves paging out of the
			// body instead of sending "0".
			if (!TextUtils.isEmpty(start)) {
				putPostBody(AesUtil.encrypt("start"), AesUtil.encrypt(getStart()));
			}
			if (!TextUtils.isEmpty(limit)) {
				putPostBody(AesUtil.encrypt("limit"), AesUtil.encrypt(getLimit()));
			}
		} catch (Exception e) {
			// If encryption throws, the trace is printed and every field after the failing one is
			// missing from the body.
			e.printStackTrace();
		}
	}

	@Override
	public void parseData(String data) throws JSONException {
		// The base class's parseData runs before resultData is set, so a JSONException from it
		// means the reply is not stored.
		super.parseData(data);
		if (!TextUtils.isEmpty(data)) {
			resultData = data;
		}
	}

	/**
	 * All filter fields start as null, which putBodys treats as "not sent".
	 */
	private String classId;
	private String keywd;
	private String salenum;
	private String originId;
	private String brand;
	private String priceSec;
	private String collect;
	private String price;
	private String storage;
	private String star;
	private String evalua;
	private String addtime;
	private String edittime;
	private String discount;
	private String start;
	private String limit;
}
