/*
 * Implements the six BaseActivity hooks shown with empty bodies, so this screen shows and handles
 * nothing of its own beyond what BaseActivity provides.
 */
package com.talderen.mobile.activity;

import android.view.View;

import com.talderen.mobile.base.BaseActivity;

public class DPUserInfoActivity extends BaseActivity {

    @Override
    public void setContentLayout() {

    }

    @Override
    public void setTitleView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void objectLogic() {

    }

    @Override
    public void onClickEvent(View vClick) {

    }

}
