/*
 * Shows the about screen: the title bar's left button closes it, a label shows the installed
 * version name, and two rows react to taps. initView must run before initEvents and objectLogic,
 * because both use the views it looks up, and initEvents makes this activity the click listener,
 * so taps arrive in onClickEvent.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.VersionUpdateUtils;
import com.talderen.mobile.view.MyTitleBar;

/**
 * 关于我们
 */

public class DPAboutMeActivity extends BaseActivity{

    TextView versionTv;
    RelativeLayout updateLayout; //更新版本

    RelativeLayout fankuiLayout; //意见反馈


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_me);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
        myTitleBar.setTitle("关于我们");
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
        versionTv = (TextView)findViewById(R.id.about_version_tv);
        updateLayout = (RelativeLayout)findViewById(R.id.update_layout);
        fankuiLayout = (RelativeLayout)findViewById(R.id.fankui_layout);
    }

    @Override
    public void initEvents() {
        updateLayout.setOnClickListener(this);
        fankuiLayout.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        try {
            // Builds a label such as "v1.2.0版" from the version name; if reading it throws, the
            // trace is printed and the label keeps its layout text.
            String versionName = VersionUpdateUtils.getVersionName(mActThis);
            versionTv.setText("v"+versionName+"版");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Rows are told apart by reference, so these fields must hold the same views the listeners
        // were set on in initEvents.
        if(v==updateLayout){
            try {
                // Any exception from the update call is printed and the screen stays open.
                VersionUpdateUtils.update(mActThis, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(v==fankuiLayout){
            // The feedback row only shows a toast and opens no other screen.
            CommonTools.ToastMessage(mActThis,"意见反馈！");
        }
    }
}
