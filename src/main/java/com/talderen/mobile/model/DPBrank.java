/*
 * Brand entry holding brand_id and brand_name. getJXBPGoods uses Gson to parse a JSON array of
 * such objects into a list.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DPBrank {
        private String brand_id;
        private String brand_name;

        public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
        }

        public String getBrand_id() {
                return brand_id;
        }

        public String getBrand_name() {
                return brand_name;
        }


        public static List<DPBrank> getJXBPGoods( String str) {
                Gson gson = new Gson();
                List<DPBrank> brankInfos = new ArrayList<>();
                // Null or empty input returns an empty list. Otherwise Gson matches JSON keys to
                // these exact field names, so renaming a field leaves it null after parsing.
                if(!TextUtils.isEmpty(str)) {
                        brankInfos = gson.fromJson(str, new TypeToken<List<DPBrank>>() {
                        }.getType());
                }
                return brankInfos;
        }
}
