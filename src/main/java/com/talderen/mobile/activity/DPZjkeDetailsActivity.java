/*
 * Shows one direct customer's details and a paged list of that customer's orders. The customer
 * arrives as the serializable "dpZhijieMember" intent extra, read in initView; objectLogic then
 * makes the first request, and every later request also reads that member id. getOrderData builds
 * a GetHisOrderRequest whose callback releases the pull indicator, stores the refresh time and
 * fills DPOrderAdapter. A pull-down resets the paging offset and replaces the list, and a pull-up
 * advances the offset and appends. Tapping an order opens DPOrderDetailsActivity with that order.
 */
package com.talderen.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPOrderAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetHisOrderRequest;
import com.talderen.mobile.model.DPOrder;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.model.DPZhijieMember;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;
import com.talderen.mobile.view.RoundImageView;

import java.util.List;

/**
 * 描述：我的直接客户详情页
 * */
public class DPZjkeDetailsActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Tags passed as update to getOrderData. The callback only tests for TOP and BOTTOM, so the
     * first load tagged REFRESH stamps no time, releases no indicator and appends without clearing
     * the list.
     */
    private static final String REFRESH = "REFRESH";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String TOP_REFRESH = "TOP";
    private DPUserInfo dpUserInfo;
    private DPZhijieMember dpZhijieMember;
    private TextView tv_order_num;
    private TextView tv_order_money;
    /**
     * start is the offset sent as the request start: it begins at 1, grows by limit on each
     * pull-up (1, 6, 11 with limit 5) and returns to 1 on a pull-down. limit is the page size sent
     * as the request limit.
     */
    private int start = 1;
    private int limit = 5;
    private ListView mListView;
    private DPOrderAdapter mDpOrderAdapter;
    /**
     * Holds the most recent request; the callback reads the result and messages through this
     * field.
     */
    GetHisOrderRequest getOrderRequest;
    List<DPOrder> dpOrders;
    private RoundImageView iv_user_head;
    private TextView tv_name;
    private String id;
    private PullToRefreshView refreshView;
    private NoStateView noStateView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zjkh_details);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.zhijie_grade_detail));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitleBar.setTitleBackground(getResources().getColor(R.color.title_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        noStateView= (NoStateView) findViewById(R.id.noStateView);
        refreshView= (PullToRefreshView) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.order_lv);
        iv_user_head = (RoundImageView) findViewById(R.id.iv_user_head);
        tv_name = (TextView) findViewById(R.id.user_name);
        tv_order_num = (TextView) findViewById(R.id.order_numb);
        tv_order_money = (TextView) findViewById(R.id.order_price);

        // dpZhijieMember is assigned only here, and every later order request reads its member id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dpZhijieMember = (DPZhijieMember) bundle.getSerializable("dpZhijieMember");
            tv_name.setText(dpZhijieMember.getMember_name());
            tv_order_num.setText(dpZhijieMember.getOrder());
            tv_order_money.setText(dpZhijieMember.getMoney());
        }
    }

    @Override
    public void initEvents() {
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        // Reads the same "time" preference key that a successful pull-down writes, so the header
        // shows when the list was last refreshed, even from an earlier session; an empty value
        // leaves the header's default label.
        String lastTime = mActThis.getSharedPreferences("time", Activity.MODE_PRIVATE).getString("DPZjkeDetailsActivity", "");
        if (!TextUtils.isEmpty(lastTime)) {
            refreshView.setLastUpdated(lastTime);
        }
        mDpOrderAdapter = new DPOrderAdapter(mActThis);
        mListView.setAdapter(mDpOrderAdapter);

        // isFirst is true only for this call, so only this call shows the loading dialog and, on a
        // non-OK result, the server's help message.
        getOrderData(CacheConfig.getInstance().getUserId(), dpZhijieMember.getMember_id(), start, limit, true, REFRESH);
        /*给ListView中各个条目设置点击事件*/
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order comes from the list's adapter at the tapped position and is passed on
                // under the "Order" key.
                DPOrder dpOrder = (DPOrder) mListView.getAdapter().getItem(position);
                Intent intent = new Intent(mActThis, DPOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Order", dpOrder);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * page is sent as the request limit. isFirst decides whether the dialog is shown and which
     * toast a non-OK result gives. update picks the refresh behaviour.
     */
    private void getOrderData(String userid, String member_id, int start, int page, final boolean isFirst, final String update) {
        if (isFirst) {
            loadDialog.show();
        }
        getOrderRequest = new GetHisOrderRequest();
        getOrderRequest.setUserid(userid);
        getOrderRequest.setMemberid(member_id);
        getOrderRequest.setStart(start);
        getOrderRequest.setLimit(page);
        getOrderRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // The pull indicators are released before the success check, so they close after
                // failures too.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sdf.edit();
                    edit.putString("DPZjkeDetailsActivity", curentTime);
                    // commit writes the time synchronously, before the header shows it.
                    edit.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                // Cancelled on every completion, including pull refreshes that never showed the
                // dialog.
                loadDialog.cancel();
                // Two levels of result: a failed response shows the empty-state view with the
                // error text. A successful response hides that view, and only mResult equal to OK
                // is parsed into orders.
                if (getOrderRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    if (getOrderRequest.mResult == ApiConstant.OK) {
                        dpOrders = DPOrder.getOrder(getOrderRequest.getResultData());
                        // Only a pull-down clears the adapter first; the first load and pull-ups
                        // append after the existing rows.
                        if (update.equals(TOP_REFRESH)) {
                            mDpOrderAdapter.removeAll();
                        }
                        for (DPOrder mdOrder : dpOrders) {
                            mDpOrderAdapter.add(mdOrder);
                            // Called once for each added order rather than once after the loop.
                            mDpOrderAdapter.notifyDataSetChanged();
                        }
                    }else {
                        if (isFirst) {
                            CommonTools.ToastMessage(mActThis, getOrderRequest.mHelpMessage);
                        } else {
                            // On later loads a non-OK result is taken to mean the pages are used
                            // up.
                            CommonTools.ToastMessage(mActThis, "没有更多数据了");
                        }
                    }
                } else {
                    noStateView.setVisibility(View.VISIBLE);
                    CommonTools.ToastMessage(mActThis, getOrderRequest.mErrorInfo);
                }
            }
        });
        try {
            // If execute throws, the exception is only printed.
            getOrderRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the pull. The offset is raised before the request, for example
                // from 1 to 6 with limit 5. It is not lowered after an empty or failed page.
                start += limit;
                getOrderData(CacheConfig.getInstance().getUserId(), dpZhijieMember.getMember_id(), start, limit, false, BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes isFirst false, so no dialog is shown; TOP_REFRESH makes a successful
                // response replace the list.
                start = 1;
                getOrderData(CacheConfig.getInstance().getUserId(), dpZhijieMember.getMember_id(), start, limit, false, TOP_REFRESH);
            }
        }, 500);
    }
}
