/*
 * Pairs a specs id with its display name; the class has setters and no getters.
 */
package com.talderen.mobile.model;

import java.io.Serializable;

/**
 * 规格 id 与规格名
 */
public class IDBGoodsSpecsName implements Serializable {
    private String goodsSpecsId;
    private String goodsSpecsName;

    public void setGoodsSpecsId(String goodsSpecsId) {
        this.goodsSpecsId = goodsSpecsId;
    }

    public void setGoodsSpecsName(String goodsSpecsName) {
        this.goodsSpecsName = goodsSpecsName;
    }
}
