/*
 * A BaseActivity subclass whose lifecycle hooks are all empty, so it sets no layout, title, views,
 * events or logic.
 */
package com.talderen.mobile.activity;

import android.view.View;

import com.talderen.mobile.base.BaseActivity;

public class IDBGoodDetailActivity extends BaseActivity {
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
    public void onClickEvent(View v) {

    }
}
