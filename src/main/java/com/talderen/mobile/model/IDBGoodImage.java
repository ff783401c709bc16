/*
 * Holds a title and four level values, levelA to levelD, matched by name from a JSON object like
 * the sample. It has no parser of its own, and its fields are all Strings, so default
 * serialization covers it.
 */
package com.talderen.mobile.model;

import java.io.Serializable;

public class IDBGoodImage implements Serializable{

    /**
     *
         "title":"产品展示",
     "levelA":"/data/upload/shop/systembackground/store_bg_6.jpg",
     "levelB":"/data/upload/shop/systembackground/store_bg_7.jpg",
     "levelC":"/data/upload/shop/systembackground/store_bg_6.jpg",
     "levelD":"/data/upload/shop/systembackground/store_bg_7.jpg"
     */

    private String title;
    /**
     * The sample values are server-relative paths starting with '/', so a host has to be put in
     * front before one can be loaded.
     */
    private String levelA;
    private String levelB;
    private String levelC;
    private String levelD;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevelA(String levelA) {
        this.levelA = levelA;
    }

    public void setLevelB(String levelB) {
        this.levelB = levelB;
    }

    public void setLevelC(String levelC) {
        this.levelC = levelC;
    }

    public void setLevelD(String levelD) {
        this.levelD = levelD;
    }

    public String getTitle() {
        return title;
    }

    public String getLevelA() {
        return levelA;
    }

    public String getLevelB() {
        return levelB;
    }

    public String getLevelC() {
        return levelC;
    }

    public String getLevelD() {
        return levelD;
    }
}
