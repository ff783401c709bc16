package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单返利（OrderCommision）
 */
public class DPDingDanFanLi implements Serializable {
    private String id;
    private String orderid;
    private String commision;
    private String cd;
    private String drpname;
    private String productmoney;
    private String wholeprice;
    private String commisionpercent;
    private String status;
    private String member;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getDrpname() {
        return drpname;
    }

    public void setDrpname(String drpname) {
        this.drpname = drpname;
    }

    public String getProductmoney() {
        return productmoney;
    }

    public void setProductmoney(String productmoney) {
        this.productmoney = productmoney;
    }

    public String getWholeprice() {
        return wholeprice;
    }

    public void setWholeprice(String wholeprice) {
        this.wholeprice = wholeprice;
    }

    public String getCommisionpercent() {
        return commisionpercent;
    }

    public void setCommisionpercent(String commisionpercent) {
        this.commisionpercent = commisionpercent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public static List<DPDingDanFanLi> getDPDingDanFanLi(String result) {
        List<DPDingDanFanLi> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<DPDingDanFanLi>>() {
            }.getType());
        }
        return list;
    }
}
