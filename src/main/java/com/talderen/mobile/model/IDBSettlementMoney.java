/*
 * Holds one settlement row, a title and a value as Strings, set by hand.
 */
package com.talderen.mobile.model;

/**
 * 结算金额的一行：标题与金额
 */
public class IDBSettlementMoney {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
