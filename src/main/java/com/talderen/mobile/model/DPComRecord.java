/*
 * Record with three String fields (cd, affectmoney and desc), plus getDPComRecord, which parses a
 * JSON array of such objects into a list via Gson.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPComRecord implements Serializable {
        private String cd;
        /**
         * A string as received; parse it before summing or comparing amounts.
         */
        private String affectmoney;
        private String desc;

        public void setCd(String cd) {
                this.cd = cd;
        }

        public void setAffectmoney(String affectmoney) {
                this.affectmoney = affectmoney;
        }

        public void setDesc(String desc) {
                this.desc = desc;
        }

        public String getCd() {
                return cd;
        }

        public String getAffectmoney() {
                return affectmoney;
        }

        public String getDesc() {
                return desc;
        }


        public static List<DPComRecord> getDPComRecord( String str) {
                Gson gson = new Gson();
                List<DPComRecord> cashRecordList = new ArrayList<>();
                // Null or empty str returns an empty list. Otherwise Gson maps each object's cd,
                // affectmoney and desc keys onto the same-named fields, leaves a field null when
                // its key is missing, and ignores extra keys.
                if(!TextUtils.isEmpty(str)) {
                        cashRecordList = gson.fromJson(str, new TypeToken<List<DPComRecord>>() {
                        }.getType());
                }
                return cashRecordList;
        }
}
