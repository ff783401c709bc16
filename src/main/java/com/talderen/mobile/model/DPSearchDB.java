/*
 * Serializable holder for a single search name string, reached only through its getter and setter.
 */
package com.talderen.mobile.model;

import java.io.Serializable;

public class DPSearchDB implements Serializable {
    private String search_Name;
    public String getSearch_Name() {
        return search_Name;
    }

    public void setSearch_Name(String search_Name) {
        this.search_Name = search_Name;
    }
}
