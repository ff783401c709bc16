/*
 * Holds a home grid cell: an int icon and a String name, both set by hand through setters.
 */
package com.talderen.mobile.model;

/**
 * 首页分类格子：图标与名称
 */
public class IDBHomeCategroy {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
