/*
 * Shows a brand application screen with a title bar whose left button closes it, and binds a brand
 * name, a brand image and cancel and confirm buttons. Both buttons are registered with the
 * activity as their click listener.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.view.MyTitleBar;

public class DPBrandApplyActivity extends BaseActivity{
    private TextView brand_name;
    private ImageView brand_image;
    private Button btn_cancel,btn_enter;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_brand_apply);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        // The title text is read from string resources, while the back button simply finishes this
        // screen.
        myTitleBar.setTitle(getResources().getString(R.string.d_apply));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra top margin is applied only from KitKat onward, the same version check the
        // other screens use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }
    @Override
    public void initView() {
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        brand_image = (ImageView) findViewById(R.id.brand_image);
        brand_name = (TextView) findViewById(R.id.brand_name);
    }

    @Override
    public void initEvents() {
        // Passing this works because the activity, through BaseActivity, implements
        // View.OnClickListener.
        btn_cancel.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {

    }

    @Override
    public void onClickEvent(View v) {

    }
}
