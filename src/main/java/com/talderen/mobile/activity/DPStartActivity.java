/*
 * Start screen that shows its layout, queues a delayed GO_HOME message and requests version data.
 * When the message arrives, the handler opens the index screen and finishes this one, and
 * onDestroy drops any pending message so a destroyed start screen launches nothing.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.IDBComm;
import com.talderen.mobile.utils.VersionUpdateUtils;

public class DPStartActivity extends BaseActivity {

    private static final int GO_HOME = 1000;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_start);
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
        // The delay is queued before the version request, so an exception there, which is only
        // printed, cannot stop the move to the home screen.
        mHandler.sendEmptyMessageDelayed(GO_HOME, IDBComm.DELAY_MILLIS);
        try {
            VersionUpdateUtils.getVersionData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void onDestroy() {
        // Leaving before the 5 s pass (Back) opens no home screen
        mHandler.removeMessages(GO_HOME);
        super.onDestroy();
    }


    /**
     * This handler belongs to the looper of the thread that builds the activity; any message other
     * than GO_HOME falls through unhandled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //进入主页
                case GO_HOME:
                    Intent intent = new Intent(mActThis, DPIndexActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
