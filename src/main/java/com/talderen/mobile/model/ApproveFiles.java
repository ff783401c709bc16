/*
 * Holds ImageList, a static nested pair of image and description strings with setters only, which
 * can be created without an ApproveFiles instance.
 */
package com.talderen.mobile.model;

/**
 * 认证资料：上传的图片与说明
 */
public class ApproveFiles {

    public static class ImageList {
        private String img;
        private String info;

        public void setImg(String img) {
            this.img = img;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
