/*
 * Pairs a specs id with its value; the class has setters and no getters.
 */
package com.talderen.mobile.model;

import java.io.Serializable;

/**
 * 商品的一项规格：规格 id 与取值
 */
public class IDBGoodsSpecs implements Serializable {
    private String specsId;
    private String specsValue;

    public void setSpecsId(String specsId) {
        this.specsId = specsId;
    }

    public void setSpecsValue(String specsValue) {
        this.specsValue = specsValue;
    }
}
