/*
 * Shows membership-fee rebate records for the user id held by CacheConfig in a pull-to-refresh
 * list, loaded through HuiYuanFanLiRequest with a fixed type of "1". Paging is by offset: start is
 * the first record and grows by limit on each pull-up, while pull-down resets it to 1. getHdata's
 * callback closes the refresh animation, clears the rows after a successful pull-down and appends
 * the parsed records. It also toasts errors, or the end of the data on pull-up. initView reads
 * myTitleBar, so setTitleView must run before it.
 */
package com.talderen.mobile.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPHuiYuanFeiFanLiAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.HuiYuanFanLiRequest;
import com.talderen.mobile.model.DPhuiYuanFanLi;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * 会员费返利
 */
public class DPHuiYuanFanLiActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ListView lv;
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String REFRESH = "REFRESH";
    private PullToRefreshView refreshView;

    HuiYuanFanLiRequest huiYuanFanLiRequest;

    private DPHuiYuanFeiFanLiAdapter huiYuanFeiFanLiAdapter;
    private List<DPhuiYuanFanLi> dPhuiYuanFanLiList;

    /**
     * Offset of the first record sent to the server: 1 at first, then 6 and 11 with limit 5.
     */
    private int start = 1;
    private int limit = 5;

    public static final String UPDATEGOODSTATE = "UPDATEGOODSTATE";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_huiyuanfanli);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle("会员费返利");
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        lv = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);

        // Needs myTitleBar, which setTitleView assigns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initEvents() {
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        SharedPreferences sp = mActThis.getSharedPreferences("time", mActThis.MODE_PRIVATE);
        String updateTime = sp.getString("DPHuiYuanFanLiActivity", "");
        if (!TextUtils.isEmpty(updateTime)) {
            refreshView.setLastUpdated(updateTime);
        }

        huiYuanFeiFanLiAdapter = new DPHuiYuanFeiFanLiAdapter(mActThis);
        lv.setAdapter(huiYuanFeiFanLiAdapter);

        // Loads the first records with the loading dialog; start and limit go as strings, the
        // types the request setters take.
        getHdata(CacheConfig.getInstance().getUserId(),"1", String.valueOf(start),String.valueOf(limit),true,REFRESH);
    }

    @Override
    public void onClickEvent(View v) {
    }

    /**
     * Every caller here passes flag true, so the loading dialog shows on the first load and on
     * both pulls. update selects the refresh animation to close and whether rows are cleared.
     */
    public void getHdata(String uid,String type,String start,String limit,boolean flag,final String update) {
        if (flag) {
            loadDialog.show();
        }
        huiYuanFanLiRequest = new HuiYuanFanLiRequest();
        huiYuanFanLiRequest.setUid(uid);
        huiYuanFanLiRequest.setType(type);
        huiYuanFanLiRequest.setStart(start);//数据从请求数据条数开始
        huiYuanFanLiRequest.setLimit(limit);//每页多少条
        huiYuanFanLiRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", mActThis.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPHuiYuanFanLiActivity", curentTime);
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    // The list is cleared only when the server answered, so a failed pull-down
                    // keeps the rows shown.
                    if (huiYuanFanLiRequest.responseSuccess()) {
                        huiYuanFeiFanLiAdapter.removeAll();//删除所有listview数据
                    }
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                loadDialog.cancel();
                // An unsuccessful response shows the error.
                if (huiYuanFanLiRequest.responseSuccess()) {

                    // Non-OK is silent on the first load and on pull-down. After a pull-down the
                    // rows were already cleared above, so the list is left empty.
                    if (huiYuanFanLiRequest.mResult == ApiConstant.OK) {
                        dPhuiYuanFanLiList = DPhuiYuanFanLi.getDPhuiYuanFanLi(huiYuanFanLiRequest.getResultData());
                        for (DPhuiYuanFanLi huiyuan : dPhuiYuanFanLiList) {
                            huiYuanFeiFanLiAdapter.add(huiyuan); //添加数据
                            huiYuanFeiFanLiAdapter.notifyDataSetChanged();
                        }
                    } else if (update.equals(BOTTOM_REFRESH)) {
                        CommonTools.ToastMessage(mActThis, "没有更多的数据了");
                    }

                } else {
                    CommonTools.ToastMessage(mActThis, huiYuanFanLiRequest.mErrorInfo);
                }

            }
        });
        try {
            huiYuanFanLiRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The offset advances by limit before the delay, so with limit 5 it goes from 1 to 6. It
        // is not rolled back when that range comes back empty.
        start += limit;
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHdata(CacheConfig.getInstance().getUserId(),"1", String.valueOf(start),String.valueOf(limit),true, BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reset before the delay so the runnable sends the first record again.
        start = 1;
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHdata(CacheConfig.getInstance().getUserId(),"1", String.valueOf(start),String.valueOf(limit),true, TOP_REFRESH);

            }
        }, 500);
    }
}
