/*
 * Represents one card record with a member id, card number, status, validity value and member
 * text, all as strings. getZhiJieHuiYuan parses a JSON array of such records into a list, using
 * Gson's field-name matching.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPZhiJieHuiYuan implements Serializable {



    /**
     *member_id":"690",
     "cardnumber":"...",
     "cd":"1480082827",
     "status":"1",
     "validitydate":"253402185600",
     "member":"..."
     *
     */
    private String member_id;
    private String cardnumber;
    private String cd;
    private String status;
    private String validitydate;
    private String member;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValiditydate(String validitydate) {
        this.validitydate = validitydate;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getCd() {
        return cd;
    }

    public String getStatus() {
        return status;
    }

    public String getValiditydate() {
        return validitydate;
    }

    public String getMember() {
        return member;
    }

    /**
     * There is no empty check here. The preset ArrayList is always replaced by the fromJson
     * result, so a null or empty result returns null rather than an empty list, unlike
     * getZhijieMember.
     */
    public static List<DPZhiJieHuiYuan> getZhiJieHuiYuan(String result) {

        List<DPZhiJieHuiYuan> dpZhiJieHuiYuans = new ArrayList<>();

        Gson gson = new Gson();
        // The TypeToken subclass carries the List<DPZhiJieHuiYuan> element type into Gson. A
        // non-array JSON value throws JsonSyntaxException.
        dpZhiJieHuiYuans = gson.fromJson(result, new TypeToken<List<DPZhiJieHuiYuan>>() {}.getType());

        return dpZhiJieHuiYuans;

    }

}
