/*
 * Holds one member summary line (id, name, avatar, order and money values as text), and
 * getZhijieMember parses a JSON array of these into a list.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPZhijieMember implements Serializable {
    /**
     * "member_id":"695",
     "member_name":"...",
     "member_avatar":"...",
     "order":"1",
     "money":"50.8"
     */

    private String member_id;
    private String member_name;
    private String member_avatar;
    /**
     * Kept as a string like the sample "1". Parse it before sorting numerically, since plain
     * string order puts "10" before "9".
     */
    private String order;
    private String money;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getOrder() {
        return order;
    }

    public String getMoney() {
        return money;
    }



    /**
     * A null or empty result returns an empty ArrayList without calling Gson. Otherwise it returns
     * the list built from the JSON array, and input that is not an array throws
     * JsonSyntaxException.
     */
    public static List<DPZhijieMember> getZhijieMember(String result) {
        Gson gson = new Gson();

        List<DPZhijieMember> dpZhijieMembers = new ArrayList<>();

        if (!TextUtils.isEmpty(result)) {
            dpZhijieMembers = gson.fromJson(result, new TypeToken<List<DPZhijieMember>>() {
            }.getType());

        }

        return dpZhijieMembers;

    }
}
