/*
 * Category record with five String fields: gc_id, gc_name, gc_parent_id, type_id and type_name.
 * getJXBPCategory uses Gson to parse a JSON array of such objects into a list. Gson fills the
 * fields by matching JSON keys to these exact names; the setters are not involved. Any key the
 * class does not declare is ignored, and any declared field missing from the JSON stays null.
 */
package com.talderen.mobile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DPCategory {
        private String gc_id;
        private String gc_name;
        private String gc_parent_id;
        private String type_id;
        private String type_name;

        public void setGc_id(String gc_id) {
                this.gc_id = gc_id;
        }


        public void setGc_name(String gc_name) {
                this.gc_name = gc_name;
        }

        public void setGc_parent_id(String gc_parent_id) {
                this.gc_parent_id = gc_parent_id;
        }

        public void setType_id(String type_id) {
                this.type_id = type_id;
        }

        public void setType_name(String type_name) {
                this.type_name = type_name;
        }

        public String getGc_id() {
                return gc_id;
        }

        public String getGc_name() {
                return gc_name;
        }

        public String getGc_parent_id() {
                return gc_parent_id;
        }

        public String getType_id() {
                return type_id;
        }

        public String getType_name() {
                return type_name;
        }

        /**
         * The returned list is never null for null or empty input: in that case it is the empty
         * ArrayList created here.
         */
        public static List<DPCategory> getJXBPCategory(String str) {
                Gson gson = new Gson();
                List<DPCategory> categoryDatas = new ArrayList<>();
                // Gson is called only for non-empty text; non-empty text that is not a valid JSON
                // array of objects makes Gson throw rather than return an empty list.
                if(!TextUtils.isEmpty(str)) {
                        categoryDatas = gson.fromJson(str, new TypeToken<List<DPCategory>>() {
                        }.getType());
                }
                return categoryDatas;
        }
}
