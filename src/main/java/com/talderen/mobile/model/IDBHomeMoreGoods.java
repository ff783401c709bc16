/*
 * Describes one goods item with ids, names, store, prices, stock, evaluation and sales counts,
 * images, collect and click counts, times, a recommend flag and sku_num, all as strings.
 * getIDBHomeMoreGoods turns a JSON array of items into a list, matching each key to the field of
 * the same name. Renaming a field therefore leaves it null without any error. The getters and
 * setters only read and write single fields and share no other state.
 */
package com.talderen.mobile.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多商品
         1，goods_id 商品ID
         2，goods_name 商品名称
         3，goods_jingle 商品广告词
         4，gc_id 所属分类
         5，store_name 店铺名称
         6，goods_price 本店价格
         7，goods_marketprice 市场价格
         8，goods_storage 商品库存
         9，evaluation_count 评论数
         10，goods_salenum 销售数量
         11，evaluation_good_star 星级
         12，goods_image 商品图片
         13，goods_collect 商品的收藏次数
         14，goods_click 商品的点击次数
 */
public class IDBHomeMoreGoods implements Serializable{

    /*
    该值为False代表没有数据了 无需要再加载数据了
    'hasmore': False,
        1，goods_id 商品ID
        2，goods_name 商品名称
        3，goods_jingle 商品广告词
        4，gc_id 所属分类
        5，store_name 店铺名称
        6，goods_price 本店价格
        7，goods_marketprice 市场价格
        8，goods_storage 商品库存
        9，evaluation_count 评论数
        10，goods_salenum 销售数量
        11，evaluation_good_star 星级
        12，goods_image 商品图片
        13，goods_collect 商品的收藏次数
        14，goods_click 商品的点击次数
        15，goods_addtime 商品添加时间
        16，goods_commend 商品推荐1为true 0为否
        17，goods_vip_price 商品的vip价格
        18，goods_edittime 商品的编辑时间
     */
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    private String gc_id;
    private String store_name;
    /**
     * Parse before comparing with goods_marketprice or goods_vip_price. As strings, "9.00" sorts
     * after "10.00" because '9' is greater than '1'.
     */
    private String goods_price;
    private String goods_marketprice;
    /**
     * Stock count as text. A value of "0" is still a non-empty string, so an emptiness check does
     * not detect zero stock.
     */
    private String goods_storage;
    private String evaluation_count;
    private String goods_salenum;
    /**
     * Star value as text; parse it before any numeric comparison or averaging.
     */
    private String evaluation_good_star;
    private String goods_image;
    private String goods_collect;
    private String goods_click;
    /**
     * Held exactly as received; no date parsing happens in this class.
     */
    private String goods_addtime;
    /**
     * Compare with "1" using equals. Gson does not turn "1" into a boolean for a String field.
     */
    private String goods_commend;
    private String goods_vip_price;
    private String goods_edittime;
    /**
     * Not listed in the key notes above but mapped the same way. Gson fills it only when the
     * response has an origin_image key; otherwise it stays null.
     */
    private String origin_image ;
    private String sku_num; //2种不同的参数

    public String getOrigin_image() {
        return origin_image;
    }

    public void setOrigin_image(String origin_image) {
        this.origin_image = origin_image;
    }

    public void setGoods_collect(String goods_collect) {
        this.goods_collect = goods_collect;
    }


    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public void setEvaluation_count(String evaluation_count) {
        this.evaluation_count = evaluation_count;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_addtime(String goods_addtime) {
        this.goods_addtime = goods_addtime;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public void setGoods_click(String goods_click) {
        this.goods_click = goods_click;
    }

    public void setSku_num(String sku_num) {
        this.sku_num = sku_num;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_commend(String goods_commend) {
        this.goods_commend = goods_commend;
    }

    public void setGoods_vip_price(String goods_vip_price) {
        this.goods_vip_price = goods_vip_price;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public void setEvaluation_good_star(String evaluation_good_star) {
        this.evaluation_good_star = evaluation_good_star;
    }

    public void setGoods_edittime(String goods_edittime) {
        this.goods_edittime = goods_edittime;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getGoods_collect() {
        return goods_collect;
    }

    public String getGc_id() {
        return gc_id;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getEvaluation_count() {
        return evaluation_count;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_addtime() {
        return goods_addtime;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public String getGoods_click() {
        return goods_click;
    }

    public String getSku_num() {
        return sku_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_commend() {
        return goods_commend;
    }

    public String getGoods_vip_price() {
        return goods_vip_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public String getEvaluation_good_star() {
        return evaluation_good_star;
    }

    public String getGoods_edittime() {
        return goods_edittime;
    }

    public String getStore_name() {
        return store_name;
    }

    /**
     * There is no empty check. The preset ArrayList is always replaced, so a null or empty result
     * returns null, and callers that iterate must test for null.
     */
    public static List<IDBHomeMoreGoods> getIDBHomeMoreGoods(String result) {
        List<IDBHomeMoreGoods> idbHomeMoreGoodses = new ArrayList<>();
        Gson gson = new Gson();

        // Expects a top-level JSON array. If the array is wrapped in an object (for example one
        // that also carries the hasmore flag), the array has to be extracted first, or Gson throws
        // JsonSyntaxException.
        idbHomeMoreGoodses = gson.fromJson(result, new TypeToken<List<IDBHomeMoreGoods>>() {
        }.getType());

        return idbHomeMoreGoodses;
    }

}
