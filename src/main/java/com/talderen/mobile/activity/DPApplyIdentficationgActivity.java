/*
 * Lets the user choose between personal and company certification, and registers itself with the
 * ActivityManager singleton when its layout is set. Each button opens the matching certification
 * screen and finishes this one, so going back from there skips this chooser. initView must run
 * before initEvents, which attaches this activity as the click listener for both buttons.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.utils.ActivityManager;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

/**
 * 申请认证页面
 */

public class DPApplyIdentficationgActivity extends BaseActivity {

    private Button btn_apply_company;
    private Button btn_apply_personal;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_apply_identification);
        // Registered alongside the layout, so the screen is known to ActivityManager before its
        // views are looked up.
        ActivityManager.getInstance().pushOneActivity(this);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.apply_identification));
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
        btn_apply_personal = (Button)findViewById(R.id.btn_apply_personal);
        btn_apply_company = (Button)findViewById(R.id.btn_apply_company);
    }

    @Override
    public void initEvents() {
        btn_apply_personal.setOnClickListener(this);
        btn_apply_company.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {

    }

    @Override
    public void onClickEvent(View v) {
        if(v==btn_apply_personal){
            //个人认证
            CommonTools.startActivity(mActThis, DPPersonRzActivity.class);
            finish();
        }else if(v==btn_apply_company){
            //企业认证
            CommonTools.startActivity(mActThis, DPCompanyRzActivity.class);
            finish();
        }
    }
}
