/*
 * Parsed form of one JSON object with total, searchData and list, all held as strings.
 * getCashRecordString builds it from the JSON text with Gson.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class DPCashRecord implements Serializable{
        private String total;
        private String searchData;
        /**
         * Held as a String, so this field is filled only when the JSON value under list can be
         * read as text.
         */
        private String list;

        public void setTotal(String total) {
                this.total = total;
        }

        public void setSearchData(String searchData) {
                this.searchData = searchData;
        }

        public void setList(String list) {
                this.list = list;
        }

        public String getTotal() {
                return total;
        }

        public String getSearchData() {
                return searchData;
        }

        public String getList() {
                return list;
        }


        public static DPCashRecord getCashRecordString( String str) {
                Gson gson = new Gson();
                // This method has no empty check: for a null or empty str Gson returns null rather
                // than an object, so callers must test the result before using it.
                DPCashRecord cashRecord = gson.fromJson(str,DPCashRecord.class);
                return cashRecord;
        }
}
