/*
 * Company verification form that collects company and contact fields plus a licence image, then
 * submits them as an ApproveRequest. Tapping the image opens an action sheet for the camera
 * (request 1) or gallery (request 2). Either result goes to a 200x200 crop (request 3), whose
 * bitmap is saved to a file, stored in picPath and uploaded through the handler and UpLoadUtil.
 * onUploadDone posts the server reply back to the handler, which stores the returned path in
 * imagPath. Submitting requires that path, so the upload must succeed first, and loadDialog is
 * shared between the upload and the submit request.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.constant.DPConstants;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.ApproveRequest;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.utils.ImageTools;
import com.talderen.mobile.utils.StringUtil;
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

/**
 * 企业认证
 */
public class DPCompanyRzActivity extends BaseActivity implements UpLoadUtil.OnUploadProcessListener {
	private EditText et_companyName, et_address, et_tel, et_phone,et_qq,
	et_email, ev_reg_name;
	/**
	 * imagPath holds the server-side path returned by the upload and sent as the approval file;
	 * picPath is the local cropped file; pig is the timestamp name of the camera photo, kept so
	 * onActivityResult can find the file again.
	 */
	private String imagPath,picPath,pig;
	private ImageView iv_license;
	private Bitmap bitmap;
	private Button approve_Btn;
	ApproveRequest approveRequest;
	private static final int UPLOAD_SUCCESS = 1010;// 上传成功
	private static final int UPLOAD_FAIL = 1111;
	/**
	 * Runs on the thread that created the activity. The upload callbacks only post messages here,
	 * so UI work happens on that thread. TO_UPLOAD_FILE starts the upload of the cropped file, and
	 * UPLOAD_FILE_DONE carries the upload response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DPConstants.TO_UPLOAD_FILE:
				toUploadFile(picPath);
				break;
			case DPConstants.UPLOAD_FILE_DONE:
				// msg.obj is the raw reply string from onUploadDone, expected to be JSON with
				// code, message and data; a non-JSON reply or a missing key falls into the
				// JSONException branch, which cancels the dialog and shows a failure toast.
				String mReslut = msg.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(mReslut);
					int code = jsonObject.getInt("code");
					String message = jsonObject.getString("message");
					if (code == ApiConstant.OK) {
						// Set only when the code equals ApiConstant.OK; on any other code imagPath
						// keeps its previous value.
						imagPath =jsonObject.getString("data");
						loadDialog.cancel();
						CommonTools.ToastMessage(mActThis, "图片上传成功...");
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
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_company_reg);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.login_reg_company));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		et_companyName = (EditText) findViewById(R.id.et_reg_company_name);
		ev_reg_name = (EditText) findViewById(R.id.ev_reg_name);
		et_address = (EditText) findViewById(R.id.ev_reg_address);
		et_tel = (EditText) findViewById(R.id.ev_reg_tel);
		et_phone = (EditText) findViewById(R.id.ev_reg_phonenub);
		et_qq = (EditText) findViewById(R.id.ev_reg_qq);
		et_email = (EditText) findViewById(R.id.ev_reg_email);
		iv_license = (ImageView) findViewById(R.id.iv_license);
		approve_Btn = (Button) findViewById(R.id.approve_Btn);
	}

	@Override
	public void initEvents() {
		iv_license.setOnClickListener(this);
		approve_Btn.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {

	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure with a toast; qq is never
	 * checked. The request is only sent when every check passes and a cached user id exists, and
	 * an empty user id ends the method with no message.
	 */
	private void approveRequest() {
		String approveFiles = imagPath;
		String companyName = et_companyName.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		String linkman = ev_reg_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String tel = et_tel.getText().toString().trim();
		String email = et_email.getText().toString().trim();
		String qq = et_qq.getText().toString().trim();
		String user_id = CacheConfig.getInstance().getUserId();
		if (TextUtils.isEmpty(companyName)) {
			CommonTools.ToastMessage(mActThis, "请你添加企业名称！");
		} else if (TextUtils.isEmpty(address)) {
			CommonTools.ToastMessage(mActThis, "请你添加联系地址！");
		} else if (TextUtils.isEmpty(linkman)) {
			CommonTools.ToastMessage(mActThis, "请你填写联系人！");
		} else if (TextUtils.isEmpty(phone)) {
			CommonTools.ToastMessage(mActThis, "请你填写手机号！");
		} else if (!StringUtil.checkPhoneNum(phone)) {
			CommonTools.ToastMessage(mActThis, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(tel)) {
			CommonTools.ToastMessage(mActThis, "请你填写座机号！");
		} else if (!StringUtil.checkPhoneNum(phone)) {
			CommonTools.ToastMessage(mActThis, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(email)) {
			CommonTools.ToastMessage(mActThis, "请你填写邮箱！");
		} else if (!StringUtil.checkEmailAddress(email)) {
			CommonTools.ToastMessage(mActThis, "请输入正确的邮箱");
		} else if (TextUtils.isEmpty(approveFiles)) {
			CommonTools.ToastMessage(mActThis, "请你上传相关认证文件！");
		}  else if (!TextUtils.isEmpty(user_id)) {
			loadDialog.show();
			approveRequest = new ApproveRequest();
			approveRequest.setApprovefiles(approveFiles);
			approveRequest.setType("1");
			approveRequest.setAddress(address);
			// The landline goes into phone and the mobile number into mobile; linkman is sent as
			// both linkman and name, and the user id under two keys.
			approveRequest.setPhone(tel);
			approveRequest.setLinkman(linkman);
			approveRequest.setSex("");
			approveRequest.setMobile(phone);
			approveRequest.setAge("");
			approveRequest.setEmail(email);
			approveRequest.setQq(qq);
			approveRequest.setName(linkman);
			approveRequest.setUser_id(user_id);
			approveRequest.setUserid(user_id);
			approveRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
				
				@Override
				public void onFinished(Message msg) {
					loadDialog.cancel();
					// If responseSuccess() is false, the request's mErrorInfo is shown; otherwise
					// mResult must equal ApiConstant.OK. On success an UPDATEPERSONDATA broadcast
					// tells any receiver registered for that action to refresh before this screen
					// closes.
					if (approveRequest.responseSuccess()) {
						if (approveRequest.mResult == ApiConstant.OK) {
							CommonTools.ToastMessage(mActThis, "申请成功！");
							sendBroadcast(new Intent("UPDATEPERSONDATA"));
							mActThis.finish();
						} else {
							CommonTools.ToastMessage(mActThis, "申请失败！");
						}
					} else {
						CommonTools.ToastMessage(mActThis,
								approveRequest.mErrorInfo);
					}
				}
			});
			try {
				approveRequest.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		if (v == iv_license) {
			showSelectPhoto();
		}else if(v == approve_Btn){
			approveRequest();
		}
	}
	
	private void showSelectPhoto() {
		new ActionSheetDialog(mActThis).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
							Intent camera = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes into a new file under DPConstants.SDCARD named
							// after the current millisecond value. Because EXTRA_OUTPUT is set,
							// the photo is read back from this path rather than from the result
							// intent.
							String dir = DPConstants.SDCARD;
							File f = new File(dir);
							// 判断Sd卡中是否存在目录
							if (!f.exists()) {
								f.mkdirs();// 创建文件夹，用于存放拍摄的照片
							}
							Date date = new Date(
									System.currentTimeMillis());
							pig = date.getTime()+"";
							File f1 = new File(dir + pig+ ".jpg");// 照片名
							// An old file with the same name is removed so the camera gets an
							// empty file; a createNewFile failure is only printed.
							if (f1.exists()) {
								f1.delete();
							}
							try {
								f1.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
							Uri uri = Uri.fromFile(f1); // 获得该文件的Uri
							Log.e("uri", uri + "");
							camera.putExtra(
									MediaStore.EXTRA_OUTPUT,
									uri);
							startActivityForResult(camera, 1);
					}
				})

				.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
									Intent intent2 = new Intent(
											Intent.ACTION_GET_CONTENT);
									intent2.setType("image/*");
									startActivityForResult(intent2, 2);
								
							}
						}).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 接收从其他界面传出的数据
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result is cropped only on RESULT_OK and when the file is non-empty, so the
		// zero-length file left by a cancelled capture is skipped.
		if (requestCode == 1 && resultCode == RESULT_OK) {// 调用相机拍照
			String files = DPConstants.SDCARD+pig+".jpg";
			File file = new File(files);
			if (file.length() > 0) {
				Uri urin = Uri.fromFile(file);
				startPhotoZoom(urin);
			}
		} else if (requestCode == 2) {// 直接从相册获取
			if (data != null) {
				startPhotoZoom(data.getData());
			}
		} else if (requestCode == 3) {// 取得裁剪后的图片
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// With return-data set to true, the crop returns the bitmap in the "data"
					// extra. picPath is set before TO_UPLOAD_FILE is posted because the handler
					// reads picPath when it starts the upload.
					Bitmap b = extras.getParcelable("data");
					picPath = ImageTools.saveMyBitmap(DateTimeUtils.getStringDate(), b);
					iv_license.setImageBitmap(b);
					handler.sendEmptyMessage(DPConstants.TO_UPLOAD_FILE);
					loadDialog.show();
				}
			}
		}
	}

	// 剪切
		public void startPhotoZoom(Uri uri) {
			// Asks for a square 1:1 crop scaled to 200x200 and returned inline in the result
			// intent; the result comes back as request 3.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("crop", "true");
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
		
		/**
		 * 上传图片
		 */
		private void toUploadFile(String filePath) {
			// The file is sent under the form field "pic" with no extra parameters. The listener
			// is reset on every call because UpLoadUtil hands out a shared instance.
			String fileKey = "pic";
			UpLoadUtil uploadUtil = UpLoadUtil.getInstance();
			uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
			Map<String, String> param = new HashMap<String, String>();
			uploadUtil.uploadFile(filePath, fileKey, "https://drp.shop.example/Api/Interface/upload",
					param);
		}
		
		@Override
		public void onUploadProcess(int uploadSize) {
			// Progress callbacks only post messages, and the handler has no case for
			// UPLOAD_IN_PROCESS or UPLOAD_INIT_PROCESS, so these change nothing on screen.
			Message msg = Message.obtain();
			msg.what = DPConstants.UPLOAD_IN_PROCESS;
			msg.arg1 = uploadSize;
			handler.sendMessage(msg);
		}

		@Override
		public void initUpload(int fileSize) {
			Message msg = Message.obtain();
			msg.what = DPConstants.UPLOAD_INIT_PROCESS;
			msg.arg1 = fileSize;
			handler.sendMessage(msg);
		}

		@Override
		public void onUploadDone(int responseCode, String message) {
			// Hands the response code and body to the handler, so parsing, toasts and dialog
			// changes run on the handler's thread whichever thread calls back.
			Message msg = Message.obtain();
			msg.what = DPConstants.UPLOAD_FILE_DONE;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
		}
}
