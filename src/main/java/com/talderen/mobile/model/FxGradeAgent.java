/*
 * Pairs a user level id with its name, and getFxGradeAgent parses a JSON array of these pairs into
 * a list.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FxGradeAgent {
    private String userlevel_id;
    private String name;

    public void setUserlevel_id(String userlevel_id) {
        this.userlevel_id = userlevel_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserlevel_id() {
        return userlevel_id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null or empty result returns an empty ArrayList without calling Gson, so the caller always
     * receives a non-null list in that case.
     */
    public static List<FxGradeAgent> getFxGradeAgent(String result) {
        Gson gson = new Gson();
        List<FxGradeAgent> fxGradeAgents = new ArrayList<>();

        if (!TextUtils.isEmpty(result)) {
            fxGradeAgents =  gson.fromJson(result,new TypeToken<List<FxGradeAgent>>() {
            }.getType());
        }
        return fxGradeAgents;

    }
}
