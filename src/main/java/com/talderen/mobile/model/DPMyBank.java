/*
 * Holds one bound bank card as Gson parses it: Gson fills the private fields by matching JSON keys
 * to the field names exactly, so renaming a field changes which key it reads.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定的银行卡（CardList）
 */
public class DPMyBank implements Serializable {
    private String id;
    private String bankname;
    private String banknumber;
    private String bankusername;
    private String bankaddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBankusername() {
        return bankusername;
    }

    public String getBankaddress() {
        return bankaddress;
    }

    /**
     * Null or "" input returns a new empty list. Any other text is parsed as a JSON array of card
     * objects. Malformed text makes Gson throw to the caller.
     */
    public static List<DPMyBank> getMyBankList(String result) {
        List<DPMyBank> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            list = new Gson().fromJson(result, new TypeToken<List<DPMyBank>>() {
            }.getType());
        }
        return list;
    }
}
