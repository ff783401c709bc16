/*
 * Shows the cached distributor's name, QR code image and avatar, all read once in objectLogic from
 * CacheConfig's DPUserInfo, with the images loaded through the shared loader. When no user info is
 * cached the views keep their layout defaults.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.RoundImageView;

/**
 * Drp 我的二维码
 *
 */
public class DPMyQrcodeActivity extends BaseActivity {
    private RoundImageView roundImageView;
    private TextView user_name;
    private ImageView show_code;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_code);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.my_qrcode));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DPMyQrcodeActivity.this.finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        show_code = (ImageView) findViewById(R.id.show_code);
        roundImageView = (RoundImageView) findViewById(R.id.user_head);
        user_name = (TextView) findViewById(R.id.user_name);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void objectLogic() {
        DPUserInfo dpUserInfo = CacheConfig.getInstance().getDPUserInfo();
        // Without cached user info nothing is set, not even the default avatar.
        if (dpUserInfo != null) {
            user_name.setText(dpUserInfo.getName());
            // The QR image URL is the host path plus the drpcode and ".png"; an empty drpcode
            // skips the load and leaves show_code as laid out.
            if (!TextUtils.isEmpty(dpUserInfo.getDrpcode())) {
                String code_url = "http://shop.example/Uploads/qrcode/" + dpUserInfo.getDrpcode() + ".png";
                Log.e("二维码图片", code_url);
                loader.displayImage(code_url, show_code);
            }
            // headpic is appended to the host as a path; when it is empty a bundled default
            // picture is used instead.
            if (!TextUtils.isEmpty(dpUserInfo.getHeadpic())) {
                loader.displayImage("http://shop.example" + dpUserInfo.getHeadpic(), roundImageView);
            } else {
                roundImageView.setImageResource(R.mipmap.morentouxiang_sy);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {

    }
}
