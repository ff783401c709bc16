/*
 * Serializable record with uid, name and three count fields (membercount, usercount, ordercount),
 * all kept as strings. getDPCengJi uses Gson to parse a JSON array of such objects into a list.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPCengJi implements Serializable {
    /**
     * The counts are strings, so any arithmetic on them needs a parse first, and that parse fails
     * on non-numeric text.
     */
    private String membercount;
    private String usercount;
    private String name;
    private String uid;
    private String ordercount;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }

    public void setUsercount(String usercount) {
        this.usercount = usercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getMembercount() {
        return membercount;
    }

    public String getUsercount() {
        return usercount;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public static List<DPCengJi> getDPCengJi(String str) {
        List<DPCengJi> dpCengJis = new ArrayList<DPCengJi>();
        Gson gson = new Gson();
        // This method has no empty check: Gson returns null for a null or empty str, so the result
        // can be null, and malformed JSON throws.
        dpCengJis = gson.fromJson(str, new TypeToken<List<DPCengJi>>() {
        }.getType());
        return dpCengJis;
    }
}
