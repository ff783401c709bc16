/*
 * Groups one specValueId with a list of IDBGoodsSpecs entries. It is a plain holder with no parser
 * and is not Serializable.
 */
package com.talderen.mobile.model;

import java.util.List;

/**
 * 商品规格 包装类
 *
 */
public class IDBGoodsSpecValue {

    /*
           "specValueId":"3",
                   "datas": [
                   {
                   "goods_id": "105",
                   "spec_id": "19",
                   "spec_value": "31.20"
                   },
                   {
                   "goods_id": "107",
                   "spec_id": "20",
                   "spec_value": "34.25"
                   }
                   ]
                   }
     */

    private String specValueId;
    /**
     * Stays null until setIbdGoodsSpecs is called, so readers of getIbdGoodsSpecs must handle null
     * as well as an empty list.
     */
    private List<IDBGoodsSpecs> ibdGoodsSpecs;

    public List<IDBGoodsSpecs> getIbdGoodsSpecs() {
        return ibdGoodsSpecs;
    }

    public void setIbdGoodsSpecs(List<IDBGoodsSpecs> ibdGoodsSpecs) {
        this.ibdGoodsSpecs = ibdGoodsSpecs;
    }

    public String getSpecValueId() {
        return specValueId;
    }

    public void setSpecValueId(String specValueId) {
        this.specValueId = specValueId;
    }
}
