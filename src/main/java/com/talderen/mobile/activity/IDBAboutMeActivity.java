/*
 * An about page that shows the app's version name, prefixed with "v", read from the package
 * manager. The back button finishes the activity.
 */
package com.talderen.mobile.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.view.MyTitleBar;

/**
 * 描述：关于我们页面
 */
public class IDBAboutMeActivity extends BaseActivity{

    private TextView version_tv;
    private TextView content_tv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_aboutme);
    }

    @Override
    public void setTitleView() {
        myTitleBar= (MyTitleBar) findViewById(R.id.myTitleBar);
        myTitleBar.setTitle("关于我们");
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title margin call is made only on API 19 (KitKat) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        version_tv= (TextView) findViewById(R.id.version_tv);
        content_tv= (TextView) findViewById(R.id.content_tv);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void objectLogic() {

        PackageManager manager = getPackageManager();
        try {
            // Looks up this app's own package. If the lookup fails, the exception is only printed
            // and the version text keeps its layout default.
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            version_tv.setText("v"+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEvent(View v) {

    }
}
