/*
 * Shows the user's collected goods in a paged list with pull-to-refresh and opens a goods detail
 * screen when a row is tapped. Every load goes through getCollectionGoods, whose update tag
 * decides whether the response ends a header or footer pull and whether it clears the rows or
 * appends to them. Header pulls and the UPDATEGOODSTATE broadcast reset start to 1 and replace the
 * rows; footer pulls advance start by limit and append the next page. The time of the last header
 * refresh is kept in shared preferences and shown on the pull header when the screen opens.
 */
package com.talderen.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPMyCollectionGoodsAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.CollectionListRequest;
import com.talderen.mobile.model.DPCollectionGoods;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyScrollView;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * 我的收藏
 */
public class DPMyCollectionsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView mListView;
    private DPMyCollectionGoodsAdapter dpMyCollectionGoodsAdapter;
    /**
     * Last page parsed from the server; each page is appended to the adapter, so this holds only
     * the newest page, not the whole list.
     */
    List<DPCollectionGoods> dpCollectionGoodses;
    CollectionListRequest collectionListRequest;
    private PullToRefreshView refreshView;
    /**
     * Paging starts at 1 and moves by limit per footer pull (1, 6, 11 ...).
     */
    private int start = 1;
    /**
     * Page size, and also the step added to start on each footer pull.
     */
    private int limit = 5;

    private UpdateCollectReceiver updateCollectReceiver;
    /**
     * Broadcast action that makes this screen reload from the first page.
     */
    public static final String UPDATEGOODSTATE = "UPDATEGOODSTATE";

    private RelativeLayout no_good_tv;
    private NoStateView noStateView;
    private MyScrollView scrollview;

    /**
     * Tags that tell the response handler which load it is: REFRESH is the first load, which
     * neither clears the adapter nor ends a pull; TOP ends a header pull and replaces the rows;
     * BOTTOM ends a footer pull and appends.
     */
    private final static String REFRESH = "REFRESH";
    private final static String TOP_REFRESH = "TOP";
    private final static String BOTTOM_REFRESH = "BOTTOM";

    private int[] images;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on the first start only and unregistered in onDestroy.
        if (updateCollectReceiver == null) {
            updateCollectReceiver = new UpdateCollectReceiver();
            IntentFilter intentFilter = new IntentFilter(UPDATEGOODSTATE);
            registerReceiver(updateCollectReceiver, intentFilter);
        }
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_mycollections);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(this.getResources().getString(R.string.my_collections));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 goes back to the caller when the screen is left through the
                // title bar back button.
                setResult(100);
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        no_good_tv = (RelativeLayout) findViewById(R.id.no_good_tv);
        noStateView = (NoStateView) findViewById(R.id.noStateView);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        images = new int[]{R.drawable.home_login_select, R.drawable.home_login_select, R.drawable.home_login_select};
        mListView = (ListView) findViewById(R.id.mycollections_listview);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
    }

    @Override
    public void initEvents() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        // The prefs file "time" keeps the last header refresh time under this activity's name; an
        // empty value means none was saved, and setLastUpdated is skipped.
        SharedPreferences share = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE);
        String dTime = share.getString("DPMyCollectionsActivity", "");
        if (!TextUtils.isEmpty(dTime)) {
            refreshView.setLastUpdated(dTime);
        }

        dpMyCollectionGoodsAdapter = new DPMyCollectionGoodsAdapter(this);
        mListView.setAdapter(dpMyCollectionGoodsAdapter);
        // Collections of type "2" are fetched; only this first load shows the loading dialog,
        // later pulls do not.
        getCollectionGoods("2", start, limit, true, REFRESH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's adapter at the tapped position, and its blongid
                // is passed to the details screen as goodsId.
                DPCollectionGoods dpCollectionGoods = (DPCollectionGoods) mListView.getAdapter().getItem(position);
                Intent intent = new Intent(mActThis, DPGoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", dpCollectionGoods.getBlongid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * 获取收藏商品
     */
    private void getCollectionGoods(String type, int start, int page, boolean isFirst, final String update) {
        if (isFirst) {
            loadDialog.show();
        }
        // A new request object is made on every call and kept in the field that the callback reads
        // its result from; the page argument is sent as the limit.
        collectionListRequest = new CollectionListRequest();
        collectionListRequest.setUserid(CacheConfig.getInstance().getUserId());
        collectionListRequest.setType(type);
        collectionListRequest.setStart(start);
        collectionListRequest.setLimit(page);
        collectionListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // A header pull saves the current time as the last update, ends the header spinner
                // with that text, and clears the adapter before the result is checked, so the page
                // that follows replaces the old rows.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sdf.edit();
                    edit.putString("DPMyCollectionsActivity", curentTime);
                    edit.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    dpMyCollectionGoodsAdapter.removeAll();
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                // The dialog is cancelled on every response, including pulls where it was never
                // shown.
                loadDialog.cancel();
                if (collectionListRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    // On OK each parsed item is appended; on any other result a footer pull only
                    // toasts that there is no more data, while a first load or a header pull shows
                    // the no-goods layout.
                    if (collectionListRequest.mResult == ApiConstant.OK) {
                        dpCollectionGoodses = DPCollectionGoods.getCollectionGoods(collectionListRequest.getResultData());
                        for (DPCollectionGoods dpCollectionGoods : dpCollectionGoodses) {
                            dpMyCollectionGoodsAdapter.add(dpCollectionGoods);
                            dpMyCollectionGoodsAdapter.notifyDataSetChanged();
                        }
                        no_good_tv.setVisibility(View.GONE);
                    } else {
                        if (update.equals(BOTTOM_REFRESH)) {
                            CommonTools.ToastMessage(mActThis, "没有更多的数据了");
                        } else {
                            no_good_tv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A failed call hides the whole scroll view behind the no-network notice.
                    noStateView.setNoticeData(R.mipmap.wuwangluo, "网络未连接");
                    noStateView.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.GONE);
                }
            }
        });
        try {
            collectionListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reload runs 500 ms later as a Runnable posted on the view; start goes back to 1 so
        // later footer pulls count from the first page.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                getCollectionGoods("2", start, limit, false, TOP_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example with limit 5: start 1 becomes 6, then 11, asking for the next five items
                // each time.
                start = start + limit;
                getCollectionGoods("2", start, limit, false, BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onStart.
        unregisterReceiver(updateCollectReceiver);
    }

    class UpdateCollectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On UPDATEGOODSTATE the list reloads from the first page as a header refresh, which
            // also clears the rows and rewrites the saved update time.
            if (intent.getAction().equals(UPDATEGOODSTATE)) {
                start = 1;
                getCollectionGoods("2", start, limit, false, TOP_REFRESH);
            }
        }
    }
}
