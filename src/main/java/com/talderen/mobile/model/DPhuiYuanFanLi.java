/*
 * Holds one commission record with totals, a percent, a commission amount, and member and drpname
 * text, all as strings. getDPhuiYuanFanLi parses a JSON array of these records into a list by
 * exact field name.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPhuiYuanFanLi implements Serializable {


    /**
     *id":"1063",
     "cd":"1479347929",
     "blongid":"1601120557147721995",
     "allcommision":"4.25",
     "commisionpercent":"0.5",
     "commision":"21.25",
     "member":"...",
     "drpname":"..."
     */
    private String id;
    private String cd;
    /**
     * The String type matters here. The sample value 1601120557147721995 has 19 digits, beyond
     * what a double holds exactly (about 16 digits), though it still fits in a long.
     */
    private String blongid;
    private String allcommision;
    /**
     * Text like every other field: the sample "0.5" needs Double.parseDouble before any
     * arithmetic.
     */
    private String commisionpercent;
    private String commision;
    private String member;
    private String drpname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getBlongid() {
        return blongid;
    }

    public void setBlongid(String blongid) {
        this.blongid = blongid;
    }

    public String getAllcommision() {
        return allcommision;
    }

    public void setAllcommision(String allcommision) {
        this.allcommision = allcommision;
    }

    public String getCommisionpercent() {
        return commisionpercent;
    }

    public void setCommisionpercent(String commisionpercent) {
        this.commisionpercent = commisionpercent;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getDrpname() {
        return drpname;
    }

    public void setDrpname(String drpname) {
        this.drpname = drpname;
    }


    /**
     * There is no empty check. The preset list is always overwritten, so a null or empty result
     * returns null, and a non-array value throws JsonSyntaxException.
     */
    public static List<DPhuiYuanFanLi> getDPhuiYuanFanLi(String result){
        List<DPhuiYuanFanLi> dpHuiYuanFanLis = new ArrayList<>();
        Gson gson = new Gson();

        dpHuiYuanFanLis = gson.fromJson(result, new TypeToken<List<DPhuiYuanFanLi>>() {
        }.getType());
        return dpHuiYuanFanLis;
    }
}
