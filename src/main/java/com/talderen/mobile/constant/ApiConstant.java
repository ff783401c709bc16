/*
 * Central table of constants for the app's server API: short action names for the distributor
 * interface, base addresses joined with interface paths, update-check and package download
 * locations, and the local save path for a downloaded package. Other classes read these static
 * fields directly; the brand list fragment, for instance, compares a request's result code against
 * OK. Every field gets its value when the class is first loaded, so the values built from the
 * external storage directory or by concatenation are fixed at that moment.
 */
package com.talderen.mobile.constant;

import android.os.Environment;

public class ApiConstant {

    // 提现记录
    public static final String GETALLCASHRECORD = "WithdrawLog";
    // 提交认证接口
    public static final String UPLOADAPPROVEFILES = "/Api/Interface/upload";
    // 上传图片
    public static final String UPLOADFILE = "Upload";
    // 收藏
    public static final String COLLECTIONADD = "CollectionAdd";

    // 收藏
    public static final String COLLECTIONCANCLE = "CollectionCancle";

    // 收藏
    public static final String COLLECTIONLIST = "CollectionList";
    /***********
     * 晒晒
     **************************/
    public static final String GOODS = "HomePage";// 首页
    /**
     * BRANLIST and RBRANLIST carry the same label but different action names, so they are distinct
     * calls.
     */
    public static final String BRANLIST = "BrandList";// 品牌馆
    public static final String RBRANLIST = "rBrandList";// 品牌馆

    public static final String GOODSMANAGER = "mygoods";// 商品管理
    public static final String JXBPAGENT = "wantAgent";// 申请代发
    public static final String JXCANCELAGENT = "unAgent";// 取消代发
    public static final String GETGOODDETAIL = "GoodsDetail";// 商品详情
    public static final String LOGIN = "Login";
    public static final String REGISTER = "Register";
    public static final String TRANSFER = "Transfer";
    public static final String APPROVE = "Approve";
    /**
     * USERINFO and GETUSERINFO hold the same action name and can be used interchangeably; the same
     * holds for UPDATEPASSWORD and EditPassword, and for MoneyLog and WITHCASE.
     */
    public static final String USERINFO = "getUserInfo";
    public static final String GETUSERINFO = "getUserInfo";
    public static final String UPDATEPASSWORD = "EditPassword";
    public static final String MoneyLog = "MoneyLog";
    public static final String WITHCASE = "MoneyLog";
    public static final String GetInfo = "GetInfo";
    public static final String COMRECORD = "comRecord";
    public static final String DOWNSTREAMMEMBER = "DownstreamMember";
    public static final String DOWNSTREAMUSER = "DownstreamUser";
    public static final String GETUSERBANKLIST = "CardList";
    public static final String CASHAPPLY = "Withdraw";
    public static final String FindPassword = "FindPassword";
    // 得到短信验证码
    public static final String FindPasswordCode = "FindPasswordCode";
    /**
     * 获取分类
     */
    public static final String GCLIST = "GcList";
    /**
     * Unlike the fields around them these are not final, so any code can reassign them at run time
     * and later readers see the new value.
     */
    public static String GOODSLIST = "GoodsList";
    public static String PRODUCTADDRESS = "OriginList";
    public static String THIRDGCLIST = "ThirdgcList";
    public static String DiscountList = "DiscountList";
    public static String BannerList = "BannerList";
    /******************
     * 推荐人
     *****/
    // 根据推荐人姓名得到所有信息
    public static final String GETRECOMMONDDATA = "getRecommondID";
    public static final String DIRECTMEMBER = "DirectMember";
    // 得到二维码
    public static final String GETQRCODE = "http://drp.shop.example/Uploads/qrcode/";
    public static final String UPLOADPIC = "/Api/Interface/editheadpic";
    public static final String EditPassword = "EditPassword";
    /******************
     * 经销商
     *****/
    public static final String GETXIAYOUGRADE = "DownstreamLevel";
    public static final String LEVEL = "Level";
    /******************
     * 提成
     *****/
    public static final String RecommendCommision = "RecommendCommision";
    public static final String OrderCommision = "OrderCommision";
    public static final String OrderCommisionDetail = "OrderCommisionDetail";// 提成详情
    public static final String GETMONEY = "getMoney";
    public static final String GETORDERLIST = "Order";
    public static final String GETBANKINFO = "getBankList";
    public static final String USERNAMEISECIST = "userNameIsExist";
    public static final String BINDCARD = "BindCard";
    public static final String UNBINDCARD = "unbindCard";


    public static final String GETHOTGOOD = "goods";
    public static final String GETJXBP = "exgoods";


    public static final String GETSXBRANDLIST = "scrBrand";
    public static final String GETSXCATEGORYLIST = "scrClass";
    /**
     * 传img必须要的key
     */
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * URL_PATH is joined from URL and PATH once at class load; both parts are final, so it always
     * matches them.
     */
    public static final String URL = "http://drp.shop.example";
    public static final String PATH = "/Api/Interface/drp.html";
    public static final String URL_PATH = URL + PATH;

    public static final String VERSION_XML_URL = "https://drp.shop.example/download/android_drp_update.xml";
    public static final String APK_DOWNLOAD_URL = "https://drp.shop.example/download/shopapp_drp.apk";

    /**
     * Result code a request must report for the call to count as successful; DPBrandListFragment
     * checks mResult against it after responseSuccess().
     */
    public static final int OK = 100;
    // 下载的安装包保存路径
    public static final String SAVE_APK = Environment.getExternalStorageDirectory() + "/shopapp_drp.apk";

    //生成二维码密钥
    public static final String SHARE_KEY = "YOUR_SHARE_KEY";

    //分享连接
    public static final String SHARE_URL = "http://m.shop.example/index.php?act=goods_details&op=index&";

    /**
     * 商城相关接口
     **/
    public static String URL_INDOORBUY = "http://api.shop.example";
    public static String API_URL_INDOORBUY = "/Api/Interface/shopapp.html";
    /**
     * Concatenated once at class load, so reassigning the non-final URL_INDOORBUY or
     * API_URL_INDOORBUY afterwards does not change this value.
     */
    public static String URL_PATH_INDOORBUY = URL_INDOORBUY + API_URL_INDOORBUY;


}
