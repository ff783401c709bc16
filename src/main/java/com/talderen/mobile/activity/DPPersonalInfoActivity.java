/*
 * Shows the cached user's name, mobile number, head picture and verification state, and lets the
 * user replace the head picture by camera or gallery, crop it to a 200x200 square and upload it. A
 * click on the picture opens a sheet that starts the camera (request 1) or a picker (request 2).
 * onActivityResult sends either result to a crop screen (request 3), saves the cropped bitmap and
 * posts TO_UPLOAD_FILE to the handler, which starts the upload. Upload callbacks come back as
 * handler messages, and the done message parses the server reply. The fields pig, photo and
 * picPath carry state from one step of this chain to the next.
 */
package com.talderen.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.constant.DPConstants;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.utils.ImageTools;
import com.talderen.mobile.utils.UpLoadUtil;
import com.talderen.mobile.view.ActionSheetDialog;
import com.talderen.mobile.view.MyTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DPPersonalInfoActivity extends BaseActivity implements
		UpLoadUtil.OnUploadProcessListener {
	private RelativeLayout mLayout_modify_password, mLayout_my_bank, layout_modify_qrcode, mLayout_aboutus;
	private Button mButton_logout;
	private ImageView image_head_icon;
	private TextView tv_name, tv_daili_name;
	/**
	 * Folder for camera captures; it ends with a slash, so a file name is appended to it directly.
	 */
	public String SDCARD = Environment.getExternalStorageDirectory() + "/DP/iamges/";
	/**
	 * Millisecond timestamp naming the current capture; set when the camera starts and read again
	 * in onActivityResult to rebuild the same path, e.g. 123456 gives SDCARD + "123456.jpg".
	 */
	private String pig;
	/**
	 * Cropped bitmap held from the crop result until the upload reply, then shown in the head
	 * picture view on success.
	 */
	private Bitmap photo;
	/**
	 * Closes this screen when a "FINISH" broadcast arrives; registered in onCreate and
	 * unregistered in onDestroy so the two calls stay paired.
	 */
	private MyFinishReceiver finishReceiver;//退出广播
	private TextView user_rz_state;
	private ImageView iv_qurenzheng;
	private ImageView iv_rz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishReceiver=new MyFinishReceiver();
		registerReceiver(finishReceiver,new IntentFilter("FINISH"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_personalifo);
		// Chooses the gallery intent and the crop intent later used for a picked image.
		mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		Log.e("版本",""+mIsKitKat);

	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.my_personalinfo));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Title is laid out with top margin on KitKat and later, matching the flag set in
		// setContentLayout.
		myTitleBar.setTransparentTitleView(mActThis, false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		image_head_icon = (ImageView) findViewById(R.id.image_head_icon);
		layout_modify_qrcode = (RelativeLayout) findViewById(R.id.layout_modify_qrcode);
		mLayout_modify_password = (RelativeLayout) findViewById(R.id.layout_modify_password);
		mLayout_my_bank = (RelativeLayout) findViewById(R.id.layout_mybank);
		mLayout_aboutus = (RelativeLayout) findViewById(R.id.layout_about_us);
		mButton_logout = (Button) findViewById(R.id.btn_logout);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_daili_name = (TextView) findViewById(R.id.tv_daili_name);
		iv_rz = (ImageView) findViewById(R.id.iv_rz);
		user_rz_state = (TextView) findViewById(R.id.user_rz_state);
		iv_qurenzheng = (ImageView) findViewById(R.id.iv_qurenzheng);
	}

	@Override
	public void initEvents() {
		mLayout_my_bank.setOnClickListener(this);
		mLayout_modify_password.setOnClickListener(this);
		mLayout_aboutus.setOnClickListener(this);
		mButton_logout.setOnClickListener(this);
		layout_modify_qrcode.setOnClickListener(this);
		image_head_icon.setOnClickListener(this);
		iv_qurenzheng.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {
		// Everything below depends on the cached user; with no cached user the views keep their
		// layout defaults.
		DPUserInfo dpUserInfo = CacheConfig.getInstance().getDPUserInfo();
		if (dpUserInfo != null) {
			tv_name.setText(dpUserInfo.getName());
			tv_daili_name.setText(dpUserInfo.getMobile());
			if (!TextUtils.isEmpty(dpUserInfo.getHeadpic())) {
				// The stored head picture path is relative, so it is appended to the server base
				// address before loading.
				loader.displayImage("http://drp.shop.example" + dpUserInfo.getHeadpic(), image_head_icon, options);
			} else {
				image_head_icon.setImageResource(R.mipmap.morentouxiang_sy);
			}
			// Approval codes: "0" not submitted shows only the apply button, "-1" rejected shows
			// the state text and the button, "2" pending shows only the state text, "1" approved
			// hides both; any other value leaves visibility unchanged.
			if (dpUserInfo.getApprove().equals("0")) {
				//未提交
				user_rz_state.setVisibility(View.INVISIBLE);
				iv_qurenzheng.setVisibility(View.VISIBLE);
			} else if (dpUserInfo.getApprove().equals("-1")) {
				//拒绝
				user_rz_state.setVisibility(View.VISIBLE);
				iv_qurenzheng.setVisibility(View.VISIBLE);
				user_rz_state.setText("认证拒绝");
			} else if (dpUserInfo.getApprove().equals("2")) {
				//申请中
				user_rz_state.setVisibility(View.VISIBLE);
				iv_qurenzheng.setVisibility(View.GONE);
				user_rz_state.setText("申请中");
			} else if (dpUserInfo.getApprove().equals("1")) {
				//已认证
				user_rz_state.setVisibility(View.GONE);
				iv_qurenzheng.setVisibility(View.GONE);
			}
			// Badge only for approved users: type "1" and "2" pick different drawables, other
			// types keep the current one; unapproved users get the badge cleared.
			if (dpUserInfo.getApprove().equals("1")) {
				if (dpUserInfo.getType() != null) {
					if (dpUserInfo.getType().equals("1")) {
						iv_rz.setBackgroundDrawable(getResources().getDrawable(R.mipmap.qiyerenzheng_sy));
					} else if (dpUserInfo.getType().equals("2")) {
						iv_rz.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gerenrenzheng_sy));
					}
				}
			}
			else {
				iv_rz.setBackgroundDrawable(null);
			}
		}
	}
	@Override
	public void onClickEvent(View v) {
		// The first four checks are independent ifs; only the last chain uses else-if, so one
		// click matches at most one view anyway.
		if (v == mLayout_my_bank){
			startActivity(new Intent(mActThis,DPMyBankCardActivity.class));
		}
		if (v == layout_modify_qrcode){
			startActivity(new Intent(mActThis,DPMyQrcodeActivity.class));
		}
		if (v == mLayout_modify_password){
			startActivity(new Intent(mActThis,DPUpdatePwdActivity.class));
		}
		if (v == mLayout_aboutus){
			startActivity(new Intent(mActThis,IDBAboutMeActivity.class));
		}
		if (v == mButton_logout){
			// Logout clears the cache, then broadcasts "ZHUXIAO" so other listening screens can
			// react, then closes this one.
			CacheConfig.getInstance().clearAcache();
			sendBroadcast(new Intent("ZHUXIAO"));
			finish();
		}else if (v == image_head_icon){
			showPhotoDialog();
		}else if (v == iv_qurenzheng){
			CommonTools.startActivity(mActThis, DPApplyIdentficationgActivity.class);
		}
	}
	private void showPhotoDialog() {

		new ActionSheetDialog(mActThis).builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("相机",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								//照相
								Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// Creates the folder if needed, removes any old file with the same
								// name and creates an empty one. Its Uri goes in EXTRA_OUTPUT, so
								// the camera writes the full image there instead of returning it
								// in the intent.
								String file = SDCARD;
								File F = new File(file);
								if (!F.exists()){
									F.mkdirs();
								}
								Date date  = new Date(System.currentTimeMillis());
								pig = date.getTime() +"";

								File f = new File(file+pig+".jpg");
								if (f.exists()){
									f.delete();
								}
								try {
									f.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
								Uri uri = Uri.fromFile(f);
								Log.e("uri",""+uri);
								camera.putExtra(MediaStore.EXTRA_OUTPUT,uri);
								startActivityForResult(camera, 1);
							}
						})
				.addSheetItem("相册",
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								//相册
								if (mIsKitKat) {
									Intent intent = new Intent(
											Intent.ACTION_OPEN_DOCUMENT);
									intent.addCategory(Intent.CATEGORY_OPENABLE);
									intent.setType("image/*");
									startActivityForResult(intent, 2);
								} else {
									Intent intent2 = new Intent(
											Intent.ACTION_GET_CONTENT);
									intent2.setType("image/*");
									startActivityForResult(intent2, 2);
								}
							}
						}).show();
	}
	/**
	 * 裁剪图片方法实现
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 crop scaled to 200x200. With return-data set, the bitmap
		// comes back in the "data" extra that request code 3 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded",true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	private boolean mIsKitKat;
	/**
	 * Same crop settings as startPhotoZoom, sent as ACTION_PICK on the gallery with JPEG output;
	 * the result also arrives under request code 3.
	 */
	private void cropImageUriAfterKikat(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data",true);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}
	/**
	 * Path of the saved cropped bitmap, set in the crop result and read by the handler when the
	 * upload starts.
	 */
	private String picPath;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 用 File 的构造函数直接创建一个 File 对象，并且传入文件的路径地址和文件名。
			String files = SDCARD+pig+".jpg";
			File file = new File(files);
			if(file.length()>0){
				Uri urin = Uri.fromFile(file);
				startPhotoZoom(urin);
			}

		} else if (requestCode == 2) {// 点击选择相册导入图片
			// Request 2 does not check resultCode; a null intent means the picker was cancelled.
			if (data != null) {// 有可能点击舍弃
				if (mIsKitKat) {// 4.4及以上
					cropImageUriAfterKikat(data.getData());
					Log.e("4.4以上图片的Uri",data.getData().toString());
				} else {
					startPhotoZoom(data.getData());
					Log.e("4.4以下图片的Uri",data.getData().toString());
				}
			}

		} else if (requestCode == 3) {// 裁剪图片
			// Saves the crop under a date-based name, then posts TO_UPLOAD_FILE so the upload
			// starts from the handler. The loading dialog shown here is closed in the
			// UPLOAD_FILE_DONE branch.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					picPath = ImageTools.saveMyBitmap(DateTimeUtils.getStringDate(), photo);
					handler.sendEmptyMessage(DPConstants.TO_UPLOAD_FILE);
					loadDialog.show();
				}
			}
		}

	}
	/*
     * 上传文件至Server的方法
     */
	private void toUploadFile(String filePath) {
		// Sends the file as form field "pic" with the user id. Registering this activity as
		// listener routes progress and completion back through the three callbacks below.
		String fileKey = "pic";
		UpLoadUtil uploadUtil = UpLoadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", CacheConfig.getInstance().getUserId());

		uploadUtil.uploadFile(filePath, fileKey, "http://drp.shop.example/Api/Interface/editheadpic", params);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		// Progress is forwarded to the handler, whose switch falls to default for this message.
		Message msg = Message.obtain();
		msg.what = DPConstants.UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {

		// The initial size is forwarded like progress and is likewise ignored by the handler's
		// switch.
		Message msg = Message.obtain();
		msg.what = DPConstants.UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Passes the response code and body to the handler, where JSON parsing and view updates
		// run on the thread that created it.
		Message msg = Message.obtain();
		msg.what = DPConstants.UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);

	}
	/**
	 * Created in a field initializer on the main thread, so messages run on the main looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case DPConstants.TO_UPLOAD_FILE:
					// 裁剪后的头像上传至服务器
					toUploadFile(picPath);
					break;
				case DPConstants.UPLOAD_FILE_DONE:
					/*
				    * 拿到服务器返回的结果，可以是xml json等
				     */
					String mReslut = msg.obj.toString();
					try {
						Log.d("msg", "头像“："+mReslut);
						// The reply must hold "data", "code" and "message"; a missing key or
						// non-JSON text throws and ends in the failure toast. Only an OK code
						// shows the new bitmap and broadcasts "UPDATEPERSONDATA".
						JSONObject jsonObject = new JSONObject(mReslut);
						String imagPath = jsonObject.getString("data");
						int code = jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						if (code == ApiConstant.OK) {
							Log.i("msg", "uploadImg : "+imagPath+" message :"+message);
							image_head_icon.setImageBitmap(photo);
							sendBroadcast(new Intent("UPDATEPERSONDATA"));
							loadDialog.cancel();
						} else {
							loadDialog.cancel();
							CommonTools.ToastMessage(mActThis, message);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						loadDialog.cancel();
						CommonTools.ToastMessage(mActThis, "图片上传失败");
					}

					break;

				default:
					break;

			}
			super.handleMessage(msg);
		}
	};
	class MyFinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "FINISH" action closes the screen; the null check guards a missing intent.
			if (intent != null && intent.getAction().equals("FINISH")){
				mActThis.finish();
			}
		}
	}
}
