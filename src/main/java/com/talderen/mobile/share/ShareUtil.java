/*
 * Wraps sharing to WeChat, QQ and Weibo and Weibo login on behalf of the activity passed to the
 * constructor. Each platform's API object is created only by its register method, and the matching
 * share call uses that field directly, so the register call must come first. QQ results come back
 * through this object's IUiListener methods, and Weibo login through the inner AuthDialogListener,
 * which stores the token that isAuth checks. The class extends Activity but is built with a plain
 * constructor, and all its feedback goes to the stored activity as toasts.
 */
package com.talderen.mobile.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.talderen.mobile.utils.CommonTools;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareUtil extends Activity implements IUiListener, IWeiboHandler.Response {


    /**
     * Static, so every instance shares these keys; the register methods and Auth read them when
     * they are called.
     */
    public static String WXAPI_KEY = "YOUR_WX_APP_ID";
    public static String TENCENT_KEY = "YOUR_TENCENT_APP_ID";
    public static String SINA_KEY = "YOUR_SINA_APP_KEY";
    /**
     * Used for toasts and Weibo login; the share methods instead use the activity passed to each
     * call.
     */
    private Activity context;
    public IWXAPI iwxapi;
    public Tencent mTencent;
    public IWeiboShareAPI mWeiboShareAPI;
    private AuthInfo mAuthInfo;

    private SsoHandler mSsoHandler;

    /**
     * 授权后得到的 AccessToken
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * Only stores the activity; no platform API is created here.
     */
    public ShareUtil(Activity activity) {
        context = activity;
    }


    public void registerWXAPI(Activity activity) {
        iwxapi = WXAPIFactory.createWXAPI(activity, WXAPI_KEY, false);
        iwxapi.registerApp(WXAPI_KEY);
    }

    public void registerTencent(Activity activity) {
        mTencent = Tencent.createInstance(TENCENT_KEY, activity);
    }
    public void registerSina(Activity activity){
        //分享
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, SINA_KEY);
        mWeiboShareAPI.registerApp();
    }

    /**
     * Needs registerSina to have run, since mWeiboShareAPI is used directly; the Weibo response
     * goes to onResponse, which does nothing.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);

    }

    /**
     * 分享到微信
     *
     * @param activity
     * @param flag
     * @param title
     * @param bmp
     * @param contentUrl
     */
    public void Share2WeinXin(Activity activity, int flag, String title, Bitmap bmp, String contentUrl) {
        // When WeChat is not installed, the user gets a toast and no request is built or sent.
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = contentUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            if (bmp != null) {
                msg.setThumbImage(bmp);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds tags the request, so two requests made in the same
            // millisecond share a tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // A flag of 0 sends to a chat session and any other value sends to the timeline, so 1
            // and -1 both go to the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        }
    }

    /**
     * 分享到QQ
     *
     * @param activity
     */
    public void share2QQ(Activity activity) {
        // The title, target URL and app name are fixed, so only the activity changes between
        // calls; the result comes back to this object's onComplete, onError or onCancel.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "好物商城测试");
        params.putString("targetUrl", "http://www.shop.example");
        params.putString("appName", "好物商城");
        mTencent.shareToQQ(activity, params, this);
    }

    @Override
    public void onComplete(Object o) {
        // Shows the SDK's result object as text, without checking its content.
        CommonTools.ToastMessage(context, o.toString());
    }

    @Override
    public void onError(UiError uiError) {
        CommonTools.ToastMessage(context, uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        CommonTools.ToastMessage(context, "分享被取消");
    }

    /**
     * Weibo share results are received here but ignored.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
    }

    public void reqMsg(Activity activity, String text, Bitmap bitmap, String url) {
        // 初始化微博的分享消息
        ImageObject imageobj = new ImageObject();
        // The image object is attached in all cases, and it is left empty when no bitmap is given.
        if (bitmap != null) {
            imageobj.setImageObject(bitmap);
        }
        WeiboMultiMessage multmess = new WeiboMultiMessage();
        TextObject textobj = new TextObject();
        textobj.text = text;
        textobj.actionUrl = url;
        multmess.textObject = textobj;
        multmess.imageObject = imageobj;

        // 发送请求消息到微博，唤起微博分享界面
        SendMultiMessageToWeiboRequest request = new
                SendMultiMessageToWeiboRequest();
        // Tagged with the current time, as in Share2WeinXin.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = multmess;
        mWeiboShareAPI.sendRequest(activity, request);

    }

    /**
     * 微博登陆授权
     */
    public void Auth() {
        CommonTools.ToastMessage(context,"开始授权");
        /**
         * 创建授权认证信息
         */
        mAuthInfo = new AuthInfo(context, SINA_KEY, "http://www.shop.example", "");
        mSsoHandler = new SsoHandler(context, mAuthInfo);

        // Login finishes later through AuthDialogListener, so mAccessToken is still unset when
        // this method returns, and isAuth stays false until onComplete stores a valid token.
        mSsoHandler.authorize(new AuthDialogListener());

    }
    public boolean isAuth(){
        // False when no login has completed yet or when the stored token's session is not valid.
        boolean isauth= mAccessToken != null && mAccessToken.isSessionValid();
        return  isauth;
    }

    /**
     * An inner, non-static class, so it can write the outer mAccessToken and use context for its
     * toasts.
     */
    class AuthDialogListener implements WeiboAuthListener {

        @Override
        public void onCancel() {
            Toast.makeText(context, "Auth onCancel", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onComplete(Bundle values) {
            // Replaces the stored token on every completion, even one that is not valid; only a
            // valid session shows the success toast.
            mAccessToken= Oauth2AccessToken.parseAccessToken(values);
            if(mAccessToken.isSessionValid()){
                Toast.makeText(context, "授权认证成功！", Toast.LENGTH_LONG).show();                    }

        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context, "Auth Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();


        }


    }
}
