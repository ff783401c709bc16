/*
 * Bank entry with an id and a bankname, plus a static helper that uses Gson to turn a JSON array
 * string into a list of these entries.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPBankInfo implements Serializable{
        private String id;
        private String bankname;

        public void setId(String id) {
                this.id = id;
        }

        public void setBankname(String bankname) {
                this.bankname = bankname;
        }

        public String getId() {
                return id;
        }
        public String getBankname() {
                return bankname;
        }

        public static List<DPBankInfo> getBankInfo(String str) {
                Gson gson = new Gson();
                List<DPBankInfo> bankinfos = new ArrayList<>();
                // Null or empty input returns the fresh empty list without calling Gson. Non-empty
                // input that is not valid JSON makes Gson throw instead.
                if(!TextUtils.isEmpty(str)) {
                        bankinfos = gson.fromJson(str, new TypeToken<List<DPBankInfo>>() {
                        }.getType());
                }
                return bankinfos;
        }
}
