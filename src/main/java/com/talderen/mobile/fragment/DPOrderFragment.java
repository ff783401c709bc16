/*
 * Shows the signed-in user's orders in a pull-to-refresh list, fetched a page at a time through
 * GetOrderRequest. objectLogic restores the saved refresh time, wires the adapter and item clicks,
 * then makes the first request. A header pull resets the offset to 1 and replaces the list, while
 * a footer pull moves the offset by limit and appends. The single callback built in getOrderData
 * stops the matching refresh animation, saves the header refresh time, and switches between the
 * list and the empty or no-network state view.
 */
package com.talderen.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPOrderDetailsActivity;
import com.talderen.mobile.adapter.DPOrderAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetOrderRequest;
import com.talderen.mobile.model.DPOrder;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * @类名: DPOrderFragment
 * @描述: 订单Fragment
 */
public class DPOrderFragment extends BaseFragment implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView refreshView;// 刷新布局
    private ListView mListView;// ListView 对象
    private List<DPOrder> dpOrders;// 订单数据
    private DPOrderAdapter mDpOrderAdapter;// 订单适配器
    private NoStateView noStateView;
    /**
     * Mode tags passed to getOrderData: TOP clears the adapter and saves a refresh time, BOTTOM
     * appends and only toasts when nothing comes back, and REFRESH is the first load, which shows
     * the empty state when there are no orders.
     */
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String REFRESH = "REFRESH";
    private static final int UPDATE_FINISHED = 0x00;
    private static final int LOAD_FINISHED = 0x01;
    /**
     * Offset sent as the request start. It begins at 1 and moves by limit on each footer pull, so
     * with limit 5 the pages start at 1, 6, 11.
     */
    private int start = 1;// 初始值
    /**
     * Page size sent as the request limit, and also the step by which start moves on each footer
     * pull.
     */
    private int limit = 5;// 初始长度

    /**
     * Replaced on every getOrderData call, and the callback reads the result through this field.
     */
    GetOrderRequest getOrderRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        return v;
    }

    @Override
    public void initView(View v) {
        myTitleBar = (MyTitleBar) v.findViewById(R.id.titleBar);
        mListView = (ListView) v.findViewById(R.id.order_lv);
        noStateView = (NoStateView) v.findViewById(R.id.noStateView);
        refreshView = (PullToRefreshView) v.findViewById(R.id.refresh_view);
        setTitle();
    }

    private void setTitle() {
        myTitleBar.setTitle(getResources().getString(R.string.index_tv_order));
        // The extra top margin is applied only from API 19 (KitKat) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void objectLogic() {
        // Reads the time a header refresh stored in the "time" preferences under the key
        // "DPOrderFragment"; on the first run the default is empty, so the label keeps its initial
        // text.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
                "time", Context.MODE_PRIVATE);
        String lastTime = sharedPreferences
                .getString("DPOrderFragment", "");
        if (!TextUtils.isEmpty(lastTime)) {
            refreshView.setLastUpdated(lastTime);
        }
        mDpOrderAdapter = new DPOrderAdapter(mActivity);
        mListView.setAdapter(mDpOrderAdapter);
        // The tapped DPOrder is handed to the details screen as the "Order" extra, so DPOrder must
        // be Serializable or Parcelable for putExtra to accept it.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                DPOrder dpOrder = (DPOrder) mListView.getAdapter().getItem(
                        position);
                Intent intent = new Intent(mActivity, DPOrderDetailsActivity.class);
                intent.putExtra("Order",
                        dpOrder);
                startActivity(intent);
            }
        });
        // The first load uses REFRESH, so it touches neither the header nor the footer animation,
        // and passing true makes it show the loading dialog.
        getOrderData(start, limit, true, REFRESH);
    }

    /**
     * page is the number of rows to ask for and start is the offset; update selects how the reply
     * is applied.
     */
    private void getOrderData(final int start, final int page,
                              boolean isFirst, final String update) {
        Log.e("start", start + "");
        Log.e("page", page + "");
        // Only the first load shows the dialog, because pull refreshes already show their own
        // indicator; the callback cancels the dialog in every case.
        if (isFirst) {
            loadDialog.show();
        }
        getOrderRequest = new GetOrderRequest();
        getOrderRequest.setUserid(CacheConfig.getInstance().getUserId());
        getOrderRequest.setStart(start);
        getOrderRequest.setLimit(page);
        getOrderRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // The refresh animation is ended before the result is checked, so it stops on
                // failure as well as on success.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    // 记录时间
                    SharedPreferences sdf = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPOrderFragment", curentTime);
                    // commit writes the preference synchronously before the header label is
                    // updated with the same string.
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                loadDialog.cancel();
                // responseSuccess covers the transport layer, and mResult is the API's own result
                // code, checked only after transport succeeds.
                if (getOrderRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (getOrderRequest.mResult == ApiConstant.OK) {
                        // dpOrders holds only the page just received, not everything shown in the
                        // list.
                        dpOrders = DPOrder.getOrder(getOrderRequest.getResultData());
                        if (update.equals(TOP_REFRESH)) {
                            // Only a header refresh clears old rows; a footer pull appends, and
                            // the first load adds to an empty adapter.
                            mDpOrderAdapter.removeAll();
                        }
                        for (DPOrder mdOrder : dpOrders) {
                            mDpOrderAdapter.add(mdOrder);
                            // The adapter is notified once per added order rather than once after
                            // the loop.
                            mDpOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-OK result on a footer pull means the offset ran past the last
                        // order, so the rows already shown are kept and only a toast appears.
                        if (update.equals(BOTTOM_REFRESH)) {
                            CommonTools.ToastMessage(mActivity, "没有更多数据了");
                        } else {
                            noStateView.setNoticeData(R.mipmap.wudingdan, "近期无订单记录");
                            noStateView.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A transport failure hides the list in every mode, including a footer pull
                    // over rows already loaded.
                    noStateView.setNoticeData(R.mipmap.wuwangluo, "网络未连接");
                    noStateView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        // Exceptions from execute are printed and not rethrown.
        try {
            getOrderRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvents() {
        // This fragment handles both pull directions through the two listener interfaces it
        // implements.
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void OnClickEvents(View v) {

    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs after 500 ms. The offset moves by limit before the request, for example from 1 to 6.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = start + limit;
                getOrderData(start, limit, false,
                        BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After 500 ms the offset goes back to 1, so a later footer pull continues from 6 with a
        // limit of 5.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                getOrderData(start, limit, false, TOP_REFRESH);
            }
        }, 500);
    }

}
