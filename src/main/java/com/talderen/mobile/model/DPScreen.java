/*
 * Holds a filter option. id and name have setters, but items has only a getter, so it is set only
 * through reflection such as Gson or else stays null.
 */
package com.talderen.mobile.model;

/**
 * 筛选项：品牌 id 与名称
 */
public class DPScreen {
    private String id;
    private String name;
    /** 已选的子项，显示在筛选项右侧 */
    private String items;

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

    public String getItems() {
        return items;
    }
}
