/*
 * Sends a user's bank card details to the BindCard interface over HTTPS and keeps the server's raw
 * reply. The caller fills uid, bank name, card number, account holder name and bank address
 * through the setters. putBodys reads each value through its getter, encrypts both the field name
 * and the value, and adds the pair to the POST body after the parent's own pairs. parseData keeps
 * a non-empty reply in resultData and does not call the parent's parsing.
 */
package com.talderen.mobile.http.account;

import android.text.TextUtils;

import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

import org.json.JSONException;

/*
* 绑定银行卡
* */
public class BindBankCard extends ZModelTask {
    public static final String TAG="BindBankCard";
    private String resultData;
    /**
     * Each field below maps to the POST key of the same name in putBodys, and none is checked
     * before it is added.
     */
    private String bankusername;
    private String bankname;
    private String banknumber;
    private String bankaddress;
    private String uid;
    public BindBankCard(){
        mUrl = "https://api.shop.example/Api/Interface/app.html";
        mMethod = "POST";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBankaddress() {
        return bankaddress;
    }

    public void setBankaddress(String bankaddress) {
        this.bankaddress = bankaddress;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public void setBanknumber(String banknumber) {
        this.banknumber = banknumber;
    }

    public String getBankusername() {
        return bankusername;
    }

    public void setBankusername(String bankusername) {
        this.bankusername = bankusername;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    @Override
    public void parseData(String data) throws JSONException {
        // The parent parseData is not called here, unlike in some sibling requests. An empty or
        // null reply leaves resultData unchanged.
        if (!TextUtils.isEmpty(data)) {
            resultData=data;
        }
    }
    @Override
    public void putBodys() {
        super.putBodys();
        // If encryption throws on any pair, the pairs after it are not added and the error is only
        // printed. The body then holds only the pairs added so far.
        try {
            putPostBody( AesUtil.encrypt("InterfaceID"), AesUtil.encrypt("BindCard"));
            putPostBody( AesUtil.encrypt("uid"), AesUtil.encrypt(getUid()));
            putPostBody( AesUtil.encrypt("bankname"), AesUtil.encrypt(getBankname()));
            putPostBody( AesUtil.encrypt("banknumber"), AesUtil.encrypt(getBanknumber()));
            putPostBody( AesUtil.encrypt("bankusername"), AesUtil.encrypt(getBankusername()));
            putPostBody( AesUtil.encrypt("bankaddress"), AesUtil.encrypt(getBankaddress()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
