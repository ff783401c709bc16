/*
 * Holds the three balance figures freezemoney, money and cash as text, and getMoney parses a JSON
 * object like the sample into a new instance.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class DPUserMoney implements Serializable {
    /**
     * {
     "freezemoney": "88",
     "money": "18",
     "cash": "0"
     }
     */
    private String freezemoney;
    private String money;
    private String cash;

    public void setFreezemoney(String freezemoney) {
        this.freezemoney = freezemoney;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getFreezemoney() {
        return freezemoney;
    }

    public String getMoney() {
        return money;
    }

    public String getCash() {
        return cash;
    }



    /**
     * Returns null for a null or empty result and throws JsonSyntaxException on malformed JSON.
     * Keys are matched to fields by exact name.
     */
    public static DPUserMoney getMoney(String result) {
        DPUserMoney userMoney = null;

        Gson gson = new Gson();
        userMoney = gson.fromJson(result, DPUserMoney.class);
        return userMoney;


    }
}
