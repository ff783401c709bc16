/*
 * Shared integer codes for upload-progress messages and fragment selection, plus an image
 * directory and a mutable key string. The codes within each group are distinct, so a handler can
 * switch on them; SDCARD is built from the external storage directory when the class loads.
 */
package com.talderen.mobile.constant;

import android.os.Environment;

public class DPConstants {

	public static String KEY_STRING = "";

	public static final String SDCARD = Environment.getExternalStorageDirectory() + "/DP/iamges/";
	/** 向服务器发送图片文件 **/
	public static final int TO_UPLOAD_FILE = 1;
	/** 文件成功上传至服务器 **/
	public static final int UPLOAD_FILE_DONE = 2;
	/** 选择图片库图片 **/
	public static final int TO_SELECT_PHOTO = 3;
	/** 上传初始化 **/
	public static final int UPLOAD_INIT_PROCESS = 4;

	public static final int UPLOAD_IN_PROCESS = 5;


	/** DPFragmentActivity2   fragment 相关code **/

	public final static int INDEX_HOME = 1;//主页
	public final static int INDEX_DP = 2;//导购
	public final static int INDEX_ORDER = 3;//订单
	public final static int INDEX_SETT = 4;//我的


	public final static int GOODS_INFO = 5;
	public final static int GOODS_STYLE = 6;


	public final static int FX_BOUTIQUE = 7;//精品分类
	public final static int FX_BRAND = 8;
}
