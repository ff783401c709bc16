/*
 * Describes one entry of an account money list: the amount it changed, the balance after it, a
 * description, a type code and several sub-balances, all as strings. getDpWithCashs turns a JSON
 * array of such entries into a list, mapping each object's keys onto the fields of the same name.
 * The getters and setters only read and write those fields.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only String fields, so a whole list of entries can go through default serialization field by
 * field.
 */
public class DPWithCash implements Serializable {


    /**
     * "id":"1309",
     "cd":"1479357927",        //日期
     "md":"1479653022",
     "df":"0",
     "affectmoney":"10000.00",    //影响金额
     "money":"264885.00"          //现有金额
     "desc":"货款",              //说明
     "uid":"327",
     "mdamoney":"0.00",        //直接盈收
     "mbdmoney":"0.00",        //本品直接
     "mcamoney":"0.00",        //本品间接
     "mcafreeze":"0.00",       //本品间接
     "mbsmoney":"0.00",        //本品门店
     "mbsfreeze":"0.00",       //本品门店
     "type":"0",              //现金(0) 1提现
     "freezemoney":"8.10"
     *
     */

    private String id;
    private String cd;
    private String md;
    private String df;
    /**
     * Unlike DPUserInfo.money, the sample amounts here carry no thousands separator ("10000.00"),
     * so Double.parseDouble accepts them directly.
     */
    private String affectmoney;
    private String money;
    private String desc;
    private String uid;
    private String mdamoney;
    private String mbdmoney;
    private String mcamoney;
    private String mcafreeze;
    private String mbsmoney;
    private String mbsfreeze;
    /**
     * Held as text, so checks must compare against "0" or "1" with equals, never with == on the
     * string.
     */
    private String type;
    private String freezemoney;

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

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getDf() {
        return df;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public String getAffectmoney() {
        return affectmoney;
    }

    public void setAffectmoney(String affectmoney) {
        this.affectmoney = affectmoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMdamoney() {
        return mdamoney;
    }

    public void setMdamoney(String mdamoney) {
        this.mdamoney = mdamoney;
    }

    public String getMbdmoney() {
        return mbdmoney;
    }

    public void setMbdmoney(String mbdmoney) {
        this.mbdmoney = mbdmoney;
    }

    public String getMcamoney() {
        return mcamoney;
    }

    public void setMcamoney(String mcamoney) {
        this.mcamoney = mcamoney;
    }

    public String getMcafreeze() {
        return mcafreeze;
    }

    public void setMcafreeze(String mcafreeze) {
        this.mcafreeze = mcafreeze;
    }

    public String getMbsmoney() {
        return mbsmoney;
    }

    public void setMbsmoney(String mbsmoney) {
        this.mbsmoney = mbsmoney;
    }

    public String getMbsfreeze() {
        return mbsfreeze;
    }

    public void setMbsfreeze(String mbsfreeze) {
        this.mbsfreeze = mbsfreeze;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFreezemoney() {
        return freezemoney;
    }

    public void setFreezemoney(String freezemoney) {
        this.freezemoney = freezemoney;
    }




    /**
     * Returns an empty ArrayList when result is null or empty, so callers can iterate without a
     * null check. Otherwise it returns the list Gson builds, with one entry per array element in
     * order.
     */
    public static List<DPWithCash> getDpWithCashs(String result) {
        Gson gson = new Gson();

        List<DPWithCash> dpWithCashs = new ArrayList<>();

        if (!TextUtils.isEmpty(result)) {
            // The anonymous TypeToken subclass keeps the element type List<DPWithCash> past
            // erasure. With a raw List.class, Gson would fill the list with LinkedTreeMap objects
            // instead. A JSON object in place of an array throws JsonSyntaxException.
            dpWithCashs = gson.fromJson(result, new TypeToken<List<DPWithCash>>() {
            }.getType());

        }

        return dpWithCashs;

    }

}
