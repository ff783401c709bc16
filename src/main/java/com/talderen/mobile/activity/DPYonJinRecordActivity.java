/*
 * Shows a paged list of commission records fetched from the server, with the amount passed in the
 * starting intent above it. objectLogic attaches the adapter, shows the stored time of the last
 * header refresh and loads page 1. Pulling up loads the next page and pulling down reloads from
 * page 1; both go through getComRecord with a tag that says which pull indicator to finish. The
 * fields start and limit are shared by these calls and hold the current page and the page size.
 * The last header refresh time is kept in the "time" preferences under the key
 * "DPYonJinRecordActivity".
 */
package com.talderen.mobile.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPYonJinRecordAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.ComRecordRequest;
import com.talderen.mobile.model.DPComRecord;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * @Description:佣金记录
 */

public class DPYonJinRecordActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private ListView mListView;
    ComRecordRequest comRecordRequest;
    private TextView tv_yongjing;
    private PullToRefreshView refreshView;//刷新
    private NoStateView noStateView;
    /**
     * start is the 1-based page last requested; limit is the number of rows asked for per request.
     */
    private int start = 1, limit = 5;
    private String cash;
    private DPYonJinRecordAdapter recordAdapter;
    /**
     * Tags passed to getComRecord: TOP and BOTTOM finish the matching pull indicator, while
     * REFRESH, used for the first load, matches neither branch.
     */
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String REFRESH = "REFRESH";
    /**
     * Holds only the most recently parsed page; its rows are copied into the adapter.
     */
    List<DPComRecord> dpComRecords;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_yongjin_record);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.yongjinjilu));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        mListView = (ListView) findViewById(R.id.tixian_record_lv);
        tv_yongjing = (TextView)findViewById(R.id.brand_xiangliang_tv);

        // Without extras the amount text keeps whatever the layout gives it.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            cash = bundle.getString("freezemoney");
            tv_yongjing.setText(cash);
        }
    }

    @Override
    public void initEvents() {
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        // Reads the time saved when a header refresh last finished; when none has been saved, the
        // header keeps its default label.
        String lastTime = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE).getString("DPYonJinRecordActivity", "");
        if (!TextUtils.isEmpty(lastTime)) {
            refreshView.setLastUpdated(lastTime);
        }
        recordAdapter = new DPYonJinRecordAdapter(this);
        mListView.setAdapter(recordAdapter);
        // The first load shows the dialog and uses the REFRESH tag, so no pull indicator is
        // finished for it.
        getComRecord(start, limit, true, REFRESH);
    }

    @Override
    public void onClickEvent(View view) {

    }

    /**
     * start is sent as the page number and page as the limit; isFirst decides whether the loading
     * dialog is shown and which message a non-OK result shows.
     */
    private void getComRecord(int start, int page, final boolean isFirst, final String update) {
        if (isFirst) {
            loadDialog.show();
        }
        comRecordRequest = new ComRecordRequest();
        comRecordRequest.setUserId(CacheConfig.getInstance().getUserId());
        comRecordRequest.setPage(start);
        comRecordRequest.setLimit(page);
        comRecordRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // This runs before the result is checked, so a header refresh empties the adapter
                // and saves a new time even when the request fails.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPYonJinRecordActivity", curentTime);
                    // commit writes synchronously, so the next objectLogic reads this time.
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    recordAdapter.removeAll();
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }

                // Cancelled on every outcome, including pulls where it was never shown.
                loadDialog.cancel();
                if (comRecordRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    // When the request succeeds but the result is not OK, the first load toasts
                    // the server help message and every later call, header refresh included,
                    // toasts the fixed no-more-data text.
                    if (comRecordRequest.mResult == ApiConstant.OK) {
                        dpComRecords = DPComRecord.getDPComRecord(comRecordRequest.getResultData());
                        // Rows are appended, so footer pages pile up: after page 1 and two footer
                        // pulls the adapter holds up to 15 rows, while a header refresh clears it
                        // first and then shows up to 5.
                        for (DPComRecord dpComRecord : dpComRecords) {
                            recordAdapter.add(dpComRecord);
                            recordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isFirst) {
                            CommonTools.ToastMessage(mActThis, comRecordRequest.mHelpMessage);
                        } else {
                            CommonTools.ToastMessage(mActThis, "没有更多的数据了");
                        }
                    }
                } else {
                    noStateView.setVisibility(View.VISIBLE);
                    CommonTools.ToastMessage(mActThis, comRecordRequest.mErrorInfo);
                }

            }
        });
        // An exception from execute is only printed.
        try {
            comRecordRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The request starts 500 ms after the pull, posted on the view's thread.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // start is advanced before the request and kept whatever the result, so the next
                // pull asks for the page after it even if this one failed or came back empty.
                start++;
                getComRecord(start, limit, false, BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset so the reload asks for page 1; the old rows are removed in the callback,
                // not here.
                start = 1;
                getComRecord(start, limit, false, TOP_REFRESH);
            }
        }, 500);
    }
}
