/*
 * Shared codes for navigation, broadcast actions and list positions. Each string constant equals
 * its own field name, so a sender and a receiver that use the same field match on the same text;
 * the int codes and the splash delay are plain numbers.
 */
package com.talderen.mobile.constant;

public class IDBComm {

    /**
     * The two values differ, so a handler can tell the two destinations apart.
     */
    public final static int GO_HOME = 1000;
    public final static int GO_GUIDE = 1001;
    // 发送广播更新用户信息
    public static final String UPDATEUSERINFO = "UPDATEUSERINFO";
    // 重新购买
    public static final String REPURCHASE = "REPURCHASE";
    // postion 1 表示新品
    public static final int NEW = 1;
    // postion 2 表示热销
    public static final int HOT = 2;

    public static final String SHOPCARCHECKBOX = "SHOPCARCHECKBOX";
    // 注销登录
    public static final String CANCELLOGIN = "CANCELLOGIN";

    // 刷新用户信息
    public static final String REFRESH_USERINFO = "REFRESH_USERINFO";

    // 登录成功
    public static final String LOGINSUCCESS = "LOGINSUCCESS";

    // 刷新购物车
    public static final String REFRESH_SHOPCAR = "REFRESH_SHOPCAR";

    // 清除浏览历史
    public static final int CLEAR = 3;
    public static final String FORM_HOME = "FORM_HOME";
    // gogoshoppping界面code
    public static final String GOSHOPPING = "GOSHOPPING";
    // 通过购物车去登录
    public static final String FORM_CAR = "FORM_CAR";

    // 启动页定时器 5s
    public static final long DELAY_MILLIS = 5000;

    public static final String REFRESH_SERVICE_ORDER="REFRESH_SERVICE_ORDER";

    //标记是从商品详情跳转去商品描述web
    public static final String FROM_DETAIL="FROM_DETAIL";
}
