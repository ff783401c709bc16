/*
 * Submits certification data by POST to ApiConstant.URL_PATH. Setters store the field values.
 * putBodys, run by execute, encrypts each field name and value with AesUtil and adds them as form
 * pairs, led by the APPROVE interface id. userid is sent only when it has been set.
 */
package com.talderen.mobile.http.account;

import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.ZModelTask;
import com.talderen.mobile.utils.AesUtil;

/**
 * 提交个人（type "2"）或企业（type "1"）认证资料
 */
public class ApproveRequest extends ZModelTask {
    private String approvefiles;
    private String type;
    private String address;
    private String phone;
    private String linkman;
    private String sex;
    private String mobile;
    private String age;
    private String email;
    private String qq;
    private String name;
    private String user_id;
    private String userid;

    public void setApprovefiles(String approvefiles) {
        this.approvefiles = approvefiles;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public ApproveRequest() {
        mUrl = ApiConstant.URL_PATH;
        // mMethod already defaults to "POST"; it is set here explicitly.
        mMethod = "POST";
    }

    @Override
    public void putBodys() {
        // Clears the body left by any earlier run before the pairs are added.
        super.putBodys();
        // An exception while encrypting stops the remaining pairs from being added. It is only
        // printed, and execute still sends the body with the pairs added so far.
        try {
            // Both names and values are encrypted, so no plain field name is sent. InterfaceID
            // selects the operation on the shared URL.
            putPostBody(AesUtil.encrypt("InterfaceID"), AesUtil.encrypt(ApiConstant.APPROVE));
            putPostBody(AesUtil.encrypt("approvefiles"), AesUtil.encrypt(approvefiles));
            putPostBody(AesUtil.encrypt("type"), AesUtil.encrypt(type));
            putPostBody(AesUtil.encrypt("address"), AesUtil.encrypt(address));
            putPostBody(AesUtil.encrypt("phone"), AesUtil.encrypt(phone));
            putPostBody(AesUtil.encrypt("linkman"), AesUtil.encrypt(linkman));
            putPostBody(AesUtil.encrypt("sex"), AesUtil.encrypt(sex));
            putPostBody(AesUtil.encrypt("mobile"), AesUtil.encrypt(mobile));
            putPostBody(AesUtil.encrypt("age"), AesUtil.encrypt(age));
            putPostBody(AesUtil.encrypt("email"), AesUtil.encrypt(email));
            putPostBody(AesUtil.encrypt("qq"), AesUtil.encrypt(qq));
            putPostBody(AesUtil.encrypt("name"), AesUtil.encrypt(name));
            // Apart from userid, each field is encrypted and sent even when its setter was never
            // called.
            putPostBody(AesUtil.encrypt("user_id"), AesUtil.encrypt(user_id));
            // 只有企业认证设置 userid
            if (userid != null) {
                putPostBody(AesUtil.encrypt("userid"), AesUtil.encrypt(userid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
