/*
 * Wraps one ACache for MyApplication.inst behind a lazily created shared instance. It stores login
 * state under fixed keys: the user id, an approval flag, the user info object and a code. The
 * login and approval checks read those keys back, so their results follow the set and clear calls.
 */
package com.talderen.mobile.cache;

import android.text.TextUtils;

import com.talderen.mobile.app.MyApplication;
import com.talderen.mobile.model.DPUserInfo;

public class CacheConfig {
    public static CacheConfig instance;
    private ACache mACache;

    public CacheConfig() {
        mACache = ACache.get(MyApplication.inst);
    }

    public static CacheConfig getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new CacheConfig();
        }
        return instance;
    }

    public void setUserId(String id) {
        // The lifetime argument is 7 * 24 * 60 * 60 = 604800, and user info uses the same value,
        // while the approval flag and the code are stored without one.
        mACache.put("userID", id, 7 * 24 * 60 * 60);
    }

    public void clearUserId(String id) {
        mACache.remove("userID");
    }

    public String getUserId() {
        return mACache.getAsString("userID");
    }

    public boolean isLogin() {
        String userId = mACache.getAsString("userID");
        return !TextUtils.isEmpty(userId);
    }

    public boolean isApprove() {
        String userApprove = mACache.getAsString("userApprove");
        // Only the exact string "1" counts as approved.
        return !TextUtils.isEmpty(userApprove) && userApprove.equals("1");
    }

    public void setApprove(String approve) {
        mACache.put("userApprove", approve);
    }

    public void setUserInfo(DPUserInfo dpUserInfo) {
        mACache.put("userInfo", dpUserInfo, 7 * 24 * 60 * 60);
    }

    public DPUserInfo getDPUserInfo() {
        DPUserInfo dpUserInfo = (DPUserInfo) mACache.getAsObject("userInfo");
        if (dpUserInfo == null) {

            dpUserInfo = null;
        }
        return dpUserInfo;
    }

    public void setDRPcode(String drPcode) {
        mACache.put("drpcode", drPcode);
    }

    public void clearAcache() {
        mACache.clear();
    }

    public boolean isHasBelongId() {
        return !getDPUserInfo().getBlongid().equals("0");
    }

}
