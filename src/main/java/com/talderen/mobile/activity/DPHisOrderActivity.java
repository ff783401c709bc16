/*
 * Lists the orders of the user passed as the "dpUserInfo" extra, fetched page by page through
 * GetOrderRequest into a pull-to-refresh list whose rows open DPOrderDetailsActivity. objectLogic
 * restores the saved pull-down time and, when extras exist, loads page 1 with the loading dialog.
 * Pull-down resets the page to 1 and pull-up raises it by one, and both call getOrderData. Its
 * callback closes the refresh animation, then either appends the parsed orders or swaps the list
 * for a NoStateView notice. Old rows are cleared on pull-down only once an OK result arrives.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPOrderAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetOrderRequest;
import com.talderen.mobile.model.DPOrder;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

public class DPHisOrderActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Holds the request of the latest getOrderData call; the callback reads the results through
     * this field.
     */
    GetOrderRequest getOrderRequest;
    private List<DPOrder> dpOrderList;
    private ListView mListView;
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String REFRESH = "REFRESH";
    private PullToRefreshView refreshView;
    /**
     * Page number sent as setStart: 1 for the first page, reset on pull-down and raised by one per
     * pull-up.
     */
    private int start = 1;
    private int limit = 5;
    private DPOrderAdapter mDpOrderAdapter;

    /**
     * Source of the uid for the first load and both pull refreshes. It is set in objectLogic only
     * when the intent has extras.
     */
    private DPUserInfo dpUserInfo;

    private NoStateView noStateView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_his_order);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.index_tv_order));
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
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        noStateView = (NoStateView) findViewById(R.id.noStateView);
        mListView = (ListView) findViewById(R.id.order_lv);

        // The adapter is created here, before objectLogic's first load adds orders to it.
        mDpOrderAdapter = new DPOrderAdapter(this);
        mListView.setAdapter(mDpOrderAdapter);

        // Each row opens the details screen with its order as "Order".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast matches the DPOrder items that getOrderData adds to this adapter.
                startActivity(new Intent(DPHisOrderActivity.this, DPOrderDetailsActivity.class)
                        .putExtra("Order", (DPOrder) mListView.getAdapter().getItem(position)));
            }
        });

    }

    @Override
    public void initEvents() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        SharedPreferences sp = mActThis.getSharedPreferences("time", mActThis.MODE_PRIVATE);
        String updateTime = sp.getString("DPHisOrderActivity", "");
        if (!TextUtils.isEmpty(updateTime)) {
            refreshView.setLastUpdated(updateTime);
        }

        // Without extras nothing is requested and the list stays empty.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            dpUserInfo = (DPUserInfo) bundle.getSerializable("dpUserInfo");
            getOrderData(dpUserInfo.getUid(), start, limit, true, REFRESH);
        }

    }

    @Override
    public void onClickEvent(View v) {
    }

    /**
     * Fetches one page of orders for userid. flag only controls whether the loading dialog is
     * shown; update selects the refresh animation to close and how a non-OK result is shown.
     */
    private void getOrderData(String userid, int start, int limit, boolean flag, final String update) {
        if (flag) {
            loadDialog.show();
        }

        getOrderRequest = new GetOrderRequest();
        getOrderRequest.setUserid(userid);
        getOrderRequest.setStart(start);
        getOrderRequest.setLimit(limit);
        getOrderRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // Every finished pull-down saves the time under this class's key, even when it
                // failed, and passes it to the header.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", mActThis.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPHisOrderActivity", curentTime);
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);

                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                loadDialog.cancel();
                if (getOrderRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    // Makes the list visible again in case an earlier empty or failed call hid it.
                    mListView.setVisibility(View.VISIBLE);
                    if (getOrderRequest.mResult == ApiConstant.OK) {
                        dpOrderList = DPOrder.getOrder(getOrderRequest.getResultData());
                        // Old rows are dropped only here, so a pull-down that fails or returns
                        // non-OK keeps them in the adapter.
                        if (update.equals(TOP_REFRESH)) {
                            mDpOrderAdapter.removeAll();
                        }

                        for (DPOrder mdOrder : dpOrderList) {
                            mDpOrderAdapter.add(mdOrder);
                            mDpOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a pull-up, non-OK means there is no further page, so only a toast is
                        // shown and the rows stay. On the first load or a pull-down it shows the
                        // empty-orders notice and hides the list.
                        if (update.equals(BOTTOM_REFRESH)) {
                            CommonTools.ToastMessage(mActThis, "没有更多数据了");
                        } else {
                            noStateView.setNoticeData(R.mipmap.wudingdan, "近期无订单记录");
                            noStateView.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An unsuccessful response replaces the list with the network notice, in every
                    // refresh mode.
                    noStateView.setNoticeData(R.mipmap.wuwangluo, "网络未连接");
                    noStateView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        try {
            getOrderRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                getOrderData(dpUserInfo.getUid(), start, limit, false, TOP_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 500 ms, then changes start inside the runnable before calling getOrderData.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After pages 1 and 2, the next pull-up sends 3; the counter is not lowered when
                // that page comes back empty.
                start++;
                getOrderData(dpUserInfo.getUid(), start, limit, false, BOTTOM_REFRESH);
            }
        }, 500);
    }
}
