/*
 * Holds one account record that Gson builds from a JSON object. The record has identity and
 * approval codes, several balance figures, profile and contact text, and member, user and order
 * counts, all kept as strings. getUserInfo turns a response string into an instance. The getters
 * and setters only read and write single fields and share no other state. Gson matches JSON keys
 * to fields by reflection, so each field name must stay exactly equal to its key in the response,
 * as in the sample block below.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object with no custom
 * code, and numeric-looking values are never parsed here.
 */
public class DPUserInfo implements Serializable {
    /**
     *  "uid":"327",
     "cd":"1479350609",
     "type":"1",
     "sourcetype":"1",
     "blongid":"0",
     "approve":"2",
     "money":"264,885.00",
     "cash":"7,595.10",
     "mdamoney":"0.00",
     "mbdmoney":"0.00",   //本品直接分红待完成
     "mcamoney":"0.00",   //本品间接分红待完成
     "mcafreeze":"0.00",  //本品间接分红冻结
     "mbsmoney":"0.00",   //本品门店分红待完成
     "mbsfreeze":"0.00",  //本品门店分红冻结
     "freezemoney":"8.10",
     "drpcode":"78369869",
     "md":"10.00",
     "df":"0.00",
     "name":"...",
     "sex":"",
     "phone":"",
     "address":"...",
     "linkman":"...",
     "mobile":"...",
     "age":"",
     "email":"",
     "qq":"",
     "approvefiles":"|dp_user_img_20161118043422.jpg|",
     "headpic":"",
     "membercount":"3",
     "usercount":"1",
     "ordercount":"5"
     *
     *
     */
    private String uid;
    private String cd;
    private String type;
    private String sourcetype;
    private String blongid;
    /**
     * Codes such as the sample "1" and "2" arrive quoted, so checks must use equals on the string
     * rather than numeric comparison.
     */
    private String approve;
    /**
     * Kept as formatted text. The sample "264,885.00" (and cash "7,595.10") carries a thousands
     * separator, so Double.parseDouble would throw NumberFormatException until the comma is
     * removed.
     */
    private String money;
    private String cash;
    private String mdamoney;
    private String mbdmoney;
    private String mcamoney;
    private String mcafreeze;
    private String mbsmoney;
    private String mbsfreeze;
    private String freezemoney;
    /**
     * Stored as a String, so any leading zeros in the code survive as received.
     */
    private String drpcode;
    private String md;
    private String df;


    private String name;
    private String sex;
    private String phone;
    private String address;
    private String linkman;
    private String mobile;
    private String age;
    private String email;
    private String qq;
    /**
     * The sample wraps a file name in '|' characters. String.split takes a regex, so the pipe must
     * be escaped: splitting "|a.jpg|" on "\\|" gives an empty first element and then "a.jpg".
     */
    private String approvefiles;

    private String headpic;
    /**
     * Counts arrive as quoted text such as "3", so Integer.parseInt is needed before summing or
     * comparing them.
     */
    private String membercount;
    private String usercount;
    private String ordercount;




    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public void setBlongid(String blongid) {
        this.blongid = blongid;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setMdamoney(String mdamoney) {
        this.mdamoney = mdamoney;
    }

    public void setMbdmoney(String mbdmoney) {
        this.mbdmoney = mbdmoney;
    }

    public void setMcamoney(String mcamoney) {
        this.mcamoney = mcamoney;
    }

    public void setMcafreeze(String mcafreeze) {
        this.mcafreeze = mcafreeze;
    }

    public void setMbsmoney(String mbsmoney) {
        this.mbsmoney = mbsmoney;
    }

    public void setMbsfreeze(String mbsfreeze) {
        this.mbsfreeze = mbsfreeze;
    }

    public void setFreezemoney(String freezemoney) {
        this.freezemoney = freezemoney;
    }

    public void setDrpcode(String drpcode) {
        this.drpcode = drpcode;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setApprovefiles(String approvefiles) {
        this.approvefiles = approvefiles;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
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

    public String getCd() {
        return cd;
    }

    public String getType() {
        return type;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public String getBlongid() {
        return blongid;
    }

    public String getApprove() {
        return approve;
    }

    public String getMoney() {
        return money;
    }

    public String getCash() {
        return cash;
    }

    public String getMdamoney() {
        return mdamoney;
    }

    public String getMbdmoney() {
        return mbdmoney;
    }

    public String getMcamoney() {
        return mcamoney;
    }

    public String getMcafreeze() {
        return mcafreeze;
    }

    public String getMbsmoney() {
        return mbsmoney;
    }

    public String getMbsfreeze() {
        return mbsfreeze;
    }

    public String getFreezemoney() {
        return freezemoney;
    }

    public String getDrpcode() {
        return drpcode;
    }

    public String getMd() {
        return md;
    }

    public String getDf() {
        return df;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getApprovefiles() {
        return approvefiles;
    }

    public String getHeadpic() {
        return headpic;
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


    /**
     * Maps the JSON object in result onto a new DPUserInfo. Keys with no matching field are
     * ignored, and fields with no key stay null. A null or empty result makes Gson return null,
     * and malformed JSON throws JsonSyntaxException, so callers see either of those instead of an
     * object.
     */
    public static DPUserInfo getUserInfo(String result) {
        DPUserInfo userInfo = null;

        // A fresh Gson with default settings is made on each call. It has no naming policy, so
        // field names must equal the JSON keys exactly. A key sent as a bare JSON number is still
        // read into its String field as text.
        Gson gson = new Gson();
        userInfo = gson.fromJson(result, DPUserInfo.class);
        return userInfo;

    }



}
