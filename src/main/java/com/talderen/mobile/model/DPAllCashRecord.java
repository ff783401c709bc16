package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录（WithdrawLog），status "0" 申请中、"1" 已提现、"-1" 拒绝
 */
public class DPAllCashRecord implements Serializable {
    private String money;
    private String bankname;
    private String banknumber;
    private String cd;
    private String status;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public void setBanknumber(String banknumber) {
        this.banknumber = banknumber;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static List<DPAllCashRecord> getDPAllCashRecord(String result) {
        List<DPAllCashRecord> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<DPAllCashRecord>>() {
            }.getType());
        }
        return list;
    }
}
