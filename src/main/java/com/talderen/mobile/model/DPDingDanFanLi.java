/*
 * Order commission record read by Gson, with field names matching the JSON keys. Every value,
 * including amounts and the percentage, is kept as a string and never parsed. getDPDingDanFanLi
 * maps a JSON array text to a list and returns an empty list when the text is null or empty.
 */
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
    /**
     * Gson matches these fields by name because there are no annotations, so renaming a field
     * stops it from being filled.
     */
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

    public String getOrderid() {
        return orderid;
    }

    public String getCommision() {
        return commision;
    }

    public String getCd() {
        return cd;
    }

    public String getDrpname() {
        return drpname;
    }

    public String getProductmoney() {
        return productmoney;
    }

    public String getWholeprice() {
        return wholeprice;
    }

    public String getCommisionpercent() {
        return commisionpercent;
    }

    public String getStatus() {
        return status;
    }

    public String getMember() {
        return member;
    }

    /**
     * "" gives a new empty ArrayList, "[]" gives an empty list built by Gson, and "[{...}]" gives
     * one record. Text that is not an array throws Gson's unchecked JsonSyntaxException.
     */
    public static List<DPDingDanFanLi> getDPDingDanFanLi(String result) {
        List<DPDingDanFanLi> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<DPDingDanFanLi>>() {
            }.getType());
        }
        return list;
    }
}
