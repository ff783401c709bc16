/*
 * Gson-mapped withdrawal record whose fields take their JSON keys from the field names.
 * getDPAllCashRecord turns a JSON array text into a list and returns an empty list for null or ""
 * input.
 */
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
    /**
     * All values, including the amount, are kept as strings.
     */
    private String money;
    private String bankname;
    private String banknumber;
    private String cd;
    private String status;

    public String getMoney() {
        return money;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public String getCd() {
        return cd;
    }

    public String getStatus() {
        return status;
    }

    public static List<DPAllCashRecord> getDPAllCashRecord(String result) {
        List<DPAllCashRecord> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            // The anonymous TypeToken subclass keeps the generic type List<DPAllCashRecord> at
            // runtime so Gson can build typed elements. Text that is not a JSON array makes Gson
            // throw its unchecked JsonSyntaxException.
            list = new Gson().fromJson(result, new TypeToken<List<DPAllCashRecord>>() {
            }.getType());
        }
        return list;
    }
}
