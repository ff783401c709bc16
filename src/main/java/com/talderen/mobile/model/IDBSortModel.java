/*
 * Holds a brand entry for alphabetic listing. sortLetters is the key PinyinComparator compares,
 * and "#" sorts last there.
 */
package com.talderen.mobile.model;

/**
 * 按拼音首字母排序的品牌
 */
public class IDBSortModel {
    private String id;
    private String name;
    /**
     * Must be non-null before sorting, since the comparator calls equals on it.
     */
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
