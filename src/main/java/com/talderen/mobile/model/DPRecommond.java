/*
 * Holds a referrer's id and user name, filled by Gson from one JSON object.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;

/**
 * 推荐人（getRecommondID）
 */
public class DPRecommond {
    private String id;
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Expects a single object, not an array; fields with no matching key stay null.
     */
    public static DPRecommond getRecommand(String result) {
        return new Gson().fromJson(result, DPRecommond.class);
    }
}
