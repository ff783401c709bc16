/*
 * Shows a user's goods in a pull-to-refresh list, fetched one page at a time through
 * GoodManagerRequest. initView reads the user from the "dpUserInfo" extra. objectLogic uses those
 * views and that user, so it needs initView to have run first; it then builds the adapter and
 * loads page 1 with the loading dialog. Pull-down resets the page to 1 and pull-up raises it by
 * one, and both go through getMyGoodData. Its callback closes the refresh animation, appends the
 * parsed goods and marks each SKU unchecked in DPGoodsAdminAdapter's shared map.
 */
package com.talderen.mobile.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPFXAgentGoodAdapter;
import com.talderen.mobile.adapter.DPGoodsAdminAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GoodManagerRequest;
import com.talderen.mobile.model.DPHomeHotGoods;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.model.ManagerGood;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DPHisBrandActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private int[] popularity = new int[]{30, 30};
    private int[] sales = new int[]{1102, 1102};

    private ListView mListView;
    private List<ManagerGood> manageGoods;
    private List<DPHomeHotGoods> mraketHotBrands = new ArrayList<DPHomeHotGoods>();
    GoodManagerRequest managerRequest;
    private NoStateView noStateView;
    // 判断刷新的种类
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String REFRESH = "REFRESH";
    private PullToRefreshView refreshView;
    /**
     * Page number sent as setPage: 1 for the first page, reset to 1 on pull-down and raised by one
     * on each pull-up.
     */
    private int start = 1;
    /**
     * Page size, the number of goods asked for per call.
     */
    private int limit = 5;

    private DPFXAgentGoodAdapter dpfxAgentGoodAdapter;

    /**
     * Owner of the listed goods; getMyGoodData reads its uid for every request, so it must be set
     * before any load.
     */
    private DPUserInfo dpUserInfo;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_his_brand);

    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.his_brand_good));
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

        noStateView = (NoStateView) findViewById(R.id.noStateView);

        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.his_brand_listview);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            dpUserInfo = (DPUserInfo) bundle.getSerializable("dpUserInfo");
        }
    }

    @Override
    public void initEvents() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        // Shows the last pull-down time saved under this class's name; the empty default means
        // none has been saved yet.
        SharedPreferences sp = mActThis.getSharedPreferences("time", mActThis.MODE_PRIVATE);
        String updateTime = sp.getString("DPHisBrandActivity", "");
        if (!TextUtils.isEmpty(updateTime)) {
            refreshView.setLastUpdated(updateTime);
        }


        dpfxAgentGoodAdapter = new DPFXAgentGoodAdapter(mActThis);
        mListView.setAdapter(dpfxAgentGoodAdapter);


        // First load is page 1 with no filters and the loading dialog; REFRESH matches neither
        // pull branch in the callback, so no refresh animation is closed.
        getMyGoodData(start, limit, "", "", "", "", "", "", true, REFRESH);
    }

    @Override
    public void onClickEvent(View v) {
    }

    /**
     * Builds one page request and runs it. Every caller here passes empty strings, so price,
     * sales, date, keyword, class and brand stay blank. flag shows the loading dialog and picks
     * the error toast; update tells the callback which refresh animation to close.
     */
    private void getMyGoodData(int start, int limit, String price, String salenum, String addtime, String keywords, String cid, String bid, final boolean flag, final String update) {
        if (flag) {
            loadDialog.show();
        }

        managerRequest = new GoodManagerRequest();
        managerRequest.setUserId(dpUserInfo.getUid());
        managerRequest.setPage(start);
        managerRequest.setLimit(limit);
        managerRequest.setPrice(price);
        managerRequest.setSalenum(salenum);
        managerRequest.setAddtime(addtime);
        managerRequest.setKeywords(keywords);
        managerRequest.setGoodsClass(cid);
        managerRequest.setBrand(bid);

        managerRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // A finished pull-down saves and shows the new time and empties the list before
                // the response is checked, so page 1 replaces the old rows; this also happens when
                // the request failed.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", mActThis.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPHisBrandActivity", curentTime);
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    dpfxAgentGoodAdapter.removeAll();
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }

                // Runs in every mode, also when flag was false and the dialog was never shown.
                loadDialog.cancel();


                if (managerRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    if (managerRequest.mResult == ApiConstant.OK) {
                        manageGoods = ManagerGood.getManageGoods(managerRequest.getResultData());
                        // Each good is appended and its SKU is put into the static isCheckList as
                        // false. Later pages only add keys, so entries from earlier pages stay.
                        for (int i = 0; i < manageGoods.size(); i++) {

                            dpfxAgentGoodAdapter.add(manageGoods.get(i));
                            dpfxAgentGoodAdapter.notifyDataSetChanged();
                            DPGoodsAdminAdapter.isCheckList.put(manageGoods.get(i).getSkucode(), false);

                        }
                    } else {
                        // flag is true only for the first load, so that load toasts the server's
                        // help message, while pull refreshes toast that there is no more data.
                        if (flag) {
                            CommonTools.ToastMessage(mActThis, managerRequest.mHelpMessage);
                        } else {
                            CommonTools.ToastMessage(mActThis, "没有更多数据了");
                        }
                    }

                } else {
                    // An unsuccessful response shows the no-state view and the request's error
                    // text.
                    noStateView.setVisibility(View.VISIBLE);
                    CommonTools.ToastMessage(mActThis, managerRequest.mErrorInfo);
                }

            }
        });
        // Exceptions from execute are only printed, not rethrown.
        try {
            managerRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits 500 ms on the view's message queue; start is reset inside the runnable, when it
        // fires.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                getMyGoodData(start, limit, "", "", "", "", "", "", false, TOP_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter rises before the response arrives (1 becomes 2) and stays raised
                // whatever the result.
                start++;
                getMyGoodData(start, limit, "", "", "", "", "", "", false, BOTTOM_REFRESH);
            }
        }, 500);
    }
}
