/*
 * Collects a personal certification form and its two ID card photos, then submits them in one
 * request. Tapping a card image sets isFront, picks a photo from the camera (request 1) or the
 * gallery (request 2), crops it (request 3), saves it to picPath and posts TO_UPLOAD_FILE. The
 * upload listener callbacks are turned into handler messages. On UPLOAD_FILE_DONE, the returned
 * path is added to mImageListList as the front or back entry, depending on isFront. approveRequest
 * checks the fields in order, serialises that list as approvefiles and sends an ApproveRequest. On
 * success it broadcasts "UPDATEPERSONDATA" and finishes.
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
import com.talderen.mobile.model.ApproveFiles;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.utils.ImageTools;
import com.talderen.mobile.utils.JsonUtil;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.utils.UpLoadUtil;
import com.talderen.mobile.view.ActionSheetDialog;
import com.talderen.mobile.view.MyTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人认证
 */
public class DPPersonRzActivity extends BaseActivity implements UpLoadUtil.OnUploadProcessListener {
    private Button btn_enter;
    private EditText et_attention;
    private EditText et_sex;
    private EditText et_phone;
    private EditText et_age;
    private EditText et_QQ;
    private EditText et_email;
    private String FmCard;
    private String ZmCard;
    private EditText ev_reg_address;
    private EditText ev_reg_sex;
    private String pig;
    private String sex;
    /**
     * Both card views are click targets; the tapped one also receives the cropped bitmap in
     * onActivityResult.
     */
    private ImageView iv_IDCard_Front, iv_IDCard_Back;
    /**
     * Shared across the whole pick, crop and upload chain: it is set on tap and read again both
     * when the crop returns and when the upload finishes, so a second tap before an upload
     * completes changes where that result is filed.
     */
    private boolean isFront;
    private String mID_Card_Front;
    private String mID_Card_Back;
    private String picPath;
    private Bitmap bitmap;
    /**
     * Every successful upload appends one entry; uploading the same side twice leaves two entries
     * for it, and all of them go into approvefiles.
     */
    private List<ApproveFiles.ImageList> mImageListList = new ArrayList<ApproveFiles.ImageList>();
    private ApproveFiles.ImageList mImageList;
    private static final int UPLOAD_SUCCESS = 1010;
    private static final int UPLOAD_FAIL = 1111;
    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper and its cases may touch views and loadDialog. Messages with other
     * codes, such as the progress ones, match no case and reach only super.handleMessage.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DPConstants.TO_UPLOAD_FILE:
                    // picPath holds the file saved from the latest crop, so this must run after
                    // onActivityResult has set it.
                    toUploadFile(picPath);
                    break;
                // The upload result body is expected as JSON holding "data" (the stored image
                // path), "code" and "message". A failed upload or a missing key throws
                // JSONException, which closes the loading dialog with a failure toast.
                case DPConstants.UPLOAD_FILE_DONE:
                    String mReslut = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(mReslut);
                        String imagPath = jsonObject.getString("data");
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // Only code 100 records the image. Any other code closes the loading dialog
                        // with the server's message.
                        if (code == ApiConstant.OK) {
                            if (isFront) {
                                mImageList = new ApproveFiles.ImageList();
                                ZmCard = imagPath;
                                mImageList.setImg(ZmCard);
                                mImageList.setInfo("身份证正面");
                                Log.d("msg", "正面 ：" + ZmCard);
                                mImageListList.add(mImageList);
                            } else {
                                FmCard = imagPath;
                                mImageList = new ApproveFiles.ImageList();
                                mImageList.setImg(FmCard);
                                mImageList.setInfo("身份证反面");
                                Log.d("msg", "反面 ：" + FmCard);
                                mImageListList.add(mImageList);
                            }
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
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Kept in a field so that onFinished can read responseSuccess, mResult and mErrorInfo from the
     * same request object that was executed.
     */
    ApproveRequest approveRequest;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_person_reg);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.login_reg_person));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public void onClick(View v) {
                DPPersonRzActivity.this.finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        btn_enter = (Button) findViewById(R.id.btn_enter);
        et_attention = (EditText) findViewById(R.id.ev_reg_atten);
        // et_sex and ev_reg_sex both look up R.id.ev_reg_sex, so they are one view; it is used as
        // the click target under one name and written under the other.
        et_sex = (EditText) findViewById(R.id.ev_reg_sex);
        et_phone = (EditText) findViewById(R.id.ev_reg_phonenub);
        et_age = (EditText) findViewById(R.id.ev_reg_age);
        et_QQ = (EditText) findViewById(R.id.ev_reg_qq);
        et_email = (EditText) findViewById(R.id.ev_reg_email);
        ev_reg_address = (EditText) findViewById(R.id.ev_reg_address);
        ev_reg_sex = (EditText) findViewById(R.id.ev_reg_sex);
        iv_IDCard_Front = (ImageView) findViewById(R.id.idcard_front);
        iv_IDCard_Back = (ImageView) findViewById(R.id.idcard_back);

    }

    @Override
    public void initEvents() {
        btn_enter.setOnClickListener(this);
        et_sex.setOnClickListener(this);
        iv_IDCard_Front.setOnClickListener(this);
        iv_IDCard_Back.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        // Replaced by a fresh ImageList on every successful upload, so this initial instance is
        // never added to the list.
        mImageList = new ApproveFiles.ImageList();
    }

    @Override
    public void onClickEvent(View v) {
        // Each branch compares the clicked view by identity with the fields bound in initEvents.
        if (v == btn_enter) {
            approveRequest();
        }else if(v ==et_sex){
            showSelectSexDialog();
        }
        else if (v == iv_IDCard_Front) {
            isFront = true;
            showSelectPhoto();
        } else if (v == iv_IDCard_Back) {
            isFront = false;
            showSelectPhoto();
        }
    }

    /**
     * 选择性别对话框
     */
    private void showSelectSexDialog() {
        // sex stays null until an item is picked, so approveRequest rejects the form at the sex
        // check; "1" is stored for the first item and "0" for the second.
        new ActionSheetDialog(mActThis).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sex = "1";
                                ev_reg_sex.setText("男");
                            }
                        }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        sex = "0";
                        ev_reg_sex.setText("女");
                    }
                }).show();
    }

    /**
     * 从相机相册选择图片
     */
    private void showSelectPhoto() {
        new ActionSheetDialog(mActThis).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent camera = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture goes to DPConstants.SDCARD plus the current time in
                                // milliseconds plus ".jpg"; pig keeps that stamp so
                                // onActivityResult can rebuild the same path. A failure of
                                // createNewFile is only printed, and the camera is still launched.
                                String file = DPConstants.SDCARD;
                                File f = new File(file);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                Date date = new Date(System.currentTimeMillis());
                                pig = "" + date.getTime();
                                File f1 = new File(file + pig + ".jpg");
                                if (f1.exists()) {
                                    f1.delete();
                                }
                                try {
                                    f1.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Uri uri = Uri.fromFile(f1);
                                Log.e("uri", uri + "");
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(camera, 1);

                            }
                        }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        // The gallery result arrives as request code 2 with a content Uri in data.
                        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent2.setType("image/*");
                        startActivityForResult(intent2, 2);

                    }
                }).show();
    }
    /**
     * 遍历身份证list 生成json 字符串
     * @return
     */
    private String ApproveJson() {
       // mImageListList is serialised as it stands, so its order follows upload order rather than
       // front and back.
       String sTrJson = JsonUtil.toJson(mImageListList);
        return sTrJson;
    }

    /**
     *  申请
     */
    private void approveRequest() {
        // Checks run in order and only the first failure is shown. Age and QQ are read but never
        // checked. When the cached user id is empty, no request is sent and no message is shown.
        String approvefiles = ApproveJson();
        String address = ev_reg_address.getText().toString().trim();
        String linkman = et_attention.getText().toString().trim();
        String mobile = et_phone.getText().toString().trim();
        String age = et_age.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String qq = et_QQ.getText().toString().trim();
        String user_id = CacheConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(address)){
            CommonTools.ToastMessage(mActThis,"请你添加联系地址！");
        }else if(TextUtils.isEmpty(linkman)){
            CommonTools.ToastMessage(mActThis,"请你填写联系人！");
        }else if(TextUtils.isEmpty(sex)){
            CommonTools.ToastMessage(mActThis,"请你填写性别！");
        }else if(TextUtils.isEmpty(mobile)) {
            CommonTools.ToastMessage(mActThis, "请你填写手机号！");
        }else if (!StringUtil.checkPhoneNum(mobile)) {
            CommonTools.ToastMessage(mActThis, "请输入正确的手机号");
        }else if(TextUtils.isEmpty(email)){
            CommonTools.ToastMessage(mActThis,"请你填写邮箱！");
        }else if (!StringUtil.checkEmailAddress(email)) {
            CommonTools.ToastMessage(mActThis, "请输入正确的邮箱");
        }
        else if(TextUtils.isEmpty(approvefiles)){
            CommonTools.ToastMessage(mActThis,"请你上传相关认证文件！");
        }else if(!TextUtils.isEmpty(user_id)){
            loadDialog.show();
            approveRequest = new ApproveRequest();
            approveRequest.setApprovefiles(approvefiles);
            // The mobile value goes to both phone and mobile, and the contact name to both linkman
            // and name.
            approveRequest.setType("2");
            approveRequest.setAddress(address);
            approveRequest.setPhone(mobile);
            approveRequest.setLinkman(linkman);
            approveRequest.setSex(sex);
            approveRequest.setMobile(mobile);
            approveRequest.setAge(age);
            approveRequest.setEmail(email);
            approveRequest.setQq(qq);
            approveRequest.setName(linkman);
            approveRequest.setUser_id(user_id);
            approveRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    // The dialog is closed before the outcome is examined, so it closes on
                    // success, on a non-OK result and on a transport failure alike.
                    loadDialog.cancel();
                    if(approveRequest.responseSuccess()){
                        if(approveRequest.mResult == ApiConstant.OK){
                            CommonTools.ToastMessage(mActThis, "申请成功！");
                            sendBroadcast(new Intent("UPDATEPERSONDATA"));
                            mActThis.finish();
                        }else{
                            CommonTools.ToastMessage(mActThis, "申请失败！");
                        }
                    }else {
                        CommonTools.ToastMessage(mActThis,approveRequest.mErrorInfo);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera, and it is cropped only if the captured file is non-empty.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String files = DPConstants.SDCARD + pig + ".jpg";
            File file = new File(files);
            if (file.length() > 0) {
                Uri urin = Uri.fromFile(file);
                startPhotoZoom(urin);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                Uri hesd = data.getData();
                startPhotoZoom(hesd);
            }
        } else if (requestCode == 3 && data != null) {
            Bundle extras = data.getExtras();

            if (extras != null) {
                Bitmap b = extras.getParcelable("data");
                picPath = ImageTools.saveMyBitmap(DateTimeUtils.getStringDate(), b);
                if (isFront) {
                    iv_IDCard_Front.setImageBitmap(b);
                } else {
                    iv_IDCard_Back.setImageBitmap(b);
                }
                // The upload message is only queued, so loadDialog.show() on the next line runs
                // before toUploadFile does.
                handler.sendEmptyMessage(DPConstants.TO_UPLOAD_FILE);
                loadDialog.show();
            }

        }
    }

    //裁剪图片
    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop scaled to 200 by 200 pixels and returned in the result intent;
        // the result comes back as request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("crop", "true");

        // 保证最大的输出是指定的大小比例
        intent.putExtra("scale", true);

        // 保证图片没有黑边
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3); // 3 为请求码，即剪切
    }
    /**
     * 向网络上传图片
     *
     * @param filePath
     */
    private void toUploadFile(String filePath) {
        // The file is sent under the form field "pic" with no extra parameters. This activity is
        // registered as the listener before each upload, so the progress and done callbacks reach
        // it.
        String fileKey = "pic";
        UpLoadUtil uploadUtil = UpLoadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
        Map<String, String> param = new HashMap<String, String>();
        uploadUtil.uploadFile(filePath, // 文件在本地上的位置
                fileKey, // 文件在服务器上进行接收的名字
                "https://api.example/Api/Interface/upload", // 要上传到的服务器
                param); // 文件键值对
    }

    /**
     * Progress callbacks are forwarded as UPLOAD_IN_PROCESS (bytes sent) and UPLOAD_INIT_PROCESS
     * (file size) in arg1.
     */
    @Override
    public void onUploadProcess(int uploadSize) {
        // Every callback is posted through the handler instead of being handled directly, so its
        // work runs on the main thread whichever thread the upload calls back on.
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
        // The handler reads only obj, the server's reply text, for this message; responseCode is
        // carried in arg1 but not checked.
        Message msg = Message.obtain();
        msg.what = DPConstants.UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }
}
