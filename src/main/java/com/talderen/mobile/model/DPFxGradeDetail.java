/*
 * Entry with three String fields (id, name and headpic), plus getFxGradeDetail, which uses Gson to
 * convert a JSON array of such objects into a list.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPFxGradeDetail implements Serializable {
        private String id;
        private String name;
        private String headpic;

        public void setId(String id) {
                this.id = id;
        }

        public void setName(String name) {
                this.name = name;
        }

        public void setHeadpic(String headpic) {
                this.headpic = headpic;
        }

        public String getId() {
                return id;
        }

        public String getName() {
                return name;
        }

        public String getHeadpic() {
                return headpic;
        }


        /**
         * Static so it can be called without an instance; for valid input it returns one element
         * per object in the JSON array, in the same order.
         */
        public static List<DPFxGradeDetail> getFxGradeDetail( String str) {
                Gson gson = new Gson();
                List<DPFxGradeDetail> fxGradeDetails = new ArrayList<>();
                // Null or empty input skips Gson and returns the empty list. Otherwise JSON keys
                // must match id, name and headpic exactly to fill the fields, and malformed JSON
                // throws.
                if(!TextUtils.isEmpty(str)) {
                        fxGradeDetails = gson.fromJson(str, new TypeToken<List<DPFxGradeDetail>>() {
                        }.getType());
                }
                return fxGradeDetails;
        }
}
