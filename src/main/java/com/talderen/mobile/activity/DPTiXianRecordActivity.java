/*
 * Shows a paged list of DPWithCash records for the cached user, with pull-down reload and pull-up
 * paging. objectLogic restores the last pull-down time from the "time" preferences, installs the
 * adapter and loads page 1 behind the loading dialog. Each pull calls getWithCash after a 500 ms
 * delay, and the request's listener finishes the refresh widget and then appends or replaces
 * adapter rows. The page counter start is shared between the pull handlers and the listener, and
 * the listener reads the request back through the withCashRequest field.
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
import com.talderen.mobile.adapter.DPTiXianRecordAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.WithCashRequest;
import com.talderen.mobile.model.DPWithCash;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

public class DPTiXianRecordActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private DPTiXianRecordAdapter recordAdapter;
	private ListView mListView;
	private TextView tv_quxian;
	private PullToRefreshView refreshView;
	private NoStateView noStateView;
	/**
	 * One-based page number sent as is: a footer pull adds 1, a header pull resets it to 1, and a
	 * failed footer load takes the 1 back, so two good footer pulls give 3.
	 */
	private int start = 1;
	/**
	 * Page size sent with every request.
	 */
	private int limit = 5;
	List<DPWithCash> dpWithCashList;

	/**
	 * REFRESH matches neither TOP nor BOTTOM in the listener, so the first load leaves the refresh
	 * widget alone and does not clear the adapter.
	 */
	private static final String REFRESH = "REFRESH";
	private static final String BOTTOM_REFRESH = "BOTTOM";
	private static final String TOP_REFRESH = "TOP";
	private String freezemoney;

	WithCashRequest withCashRequest;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tixian_record);

	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.tixianjilu));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
		mListView = (ListView) findViewById(R.id.tixian_record_lv);
		tv_quxian = (TextView) findViewById(R.id.brand_xiangliang_tv);
		// The cached user's cash is shown first and is replaced by the "cash" extra when the
		// intent carries extras.
		tv_quxian.setText(CacheConfig.getInstance().getDPUserInfo().getCash());
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			freezemoney = extra.getString("cash");
			tv_quxian.setText(freezemoney);
		}
	}

	@Override
	public void initEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void objectLogic() {
		SharedPreferences lastFreashdate = mActThis.getSharedPreferences("time",
				Context.MODE_PRIVATE);
		// This value is written by the listener after each pull-down under this class's key; an
		// empty string means none has been stored, and the widget's label is left unchanged.
		String lastTime = lastFreashdate.getString("DPTiXianRecordActivity", "");
		if (!TextUtils.isEmpty(lastTime)) {
			refreshView.setLastUpdated(lastTime);
		}
		recordAdapter = new DPTiXianRecordAdapter(this);
		mListView.setAdapter(recordAdapter);
		// isFirst is true only for this call, so only the opening load shows the loading dialog.
		getWithCash(String.valueOf(start), String.valueOf(limit), true, REFRESH);

	}

	@Override
	public void onClickEvent(View vClick) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page is advanced inside the delayed task, so it changes only when the load
				// is actually sent.
				start += 1;
				getWithCash(String.valueOf(start), String.valueOf(limit), false,
						BOTTOM_REFRESH);
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				start = 1;
				getWithCash(String.valueOf(start), String.valueOf(limit), false,
						TOP_REFRESH);
			}
		}, 500);
	}
	
	/**
	 * Builds a WithCashRequest for the given page and size and runs it. update selects which
	 * refresh widget to complete and whether the adapter is cleared; isFirst controls the dialog
	 * and the message shown on a non-OK result.
	 */
	private void getWithCash(String start, String limit,
			final boolean isFirst, final String update) {
		if (isFirst) {
			this.loadDialog.show();
		}
		withCashRequest = new WithCashRequest();
		withCashRequest.setUid(CacheConfig.getInstance().getUserId());
		withCashRequest.setStart(start);
		withCashRequest.setLimit(limit);

		withCashRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {

				// The widget is completed before the result is checked, so its spinner stops on
				// failures too.
				if (update.equals(TOP_REFRESH)) {
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences lastFreashdate = mActThis.getSharedPreferences("time",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = lastFreashdate.edit();
					editor.putString("DPTiXianRecordActivity", curentTime);
					editor.commit();// 提交
					refreshView.onHeaderRefreshComplete(curentTime);
				} else if (update.equals(BOTTOM_REFRESH)) {
					refreshView.onFooterRefreshComplete();
				}
				// Cancelled on every result, including loads that never showed the dialog.
				loadDialog.cancel();

				if (withCashRequest.responseSuccess()) {
					noStateView.setVisibility(View.GONE);
					// responseSuccess covers the transport; mResult is the API status inside a
					// received response.
					if (withCashRequest.mResult == ApiConstant.OK) {
						dpWithCashList = DPWithCash.getDpWithCashs(withCashRequest
								.getResultData());
						// Only a pull-down replaces the rows; footer loads and the first load
						// append to what is there.
						if (update.equals(TOP_REFRESH)) {
							recordAdapter.removeAll();
						}
						for (DPWithCash withCash : dpWithCashList) {
							// Each row is added without a redraw, and the next line then redraws
							// the list.
							recordAdapter.addNoNotifyUI(withCash);
							recordAdapter.notifyDataSetChanged();
						}
					} else {
						// On the first load a non-OK result shows the server's help message, while
						// on later pulls it is treated as the end of the data.
						if (isFirst) {
							CommonTools.ToastMessage(mActThis,
									withCashRequest.mHelpMessage);
						} else {
							CommonTools.ToastMessage(mActThis, "没有更多的数据了");
						}
					}
				} else {
					// The empty-state view is shown only when the transport fails and is hidden
					// again by any received response.
					noStateView.setVisibility(View.VISIBLE);
					CommonTools
							.ToastMessage(mActThis, withCashRequest.mErrorInfo);
					// A failed footer load steps the page back, so the next pull asks for it again.
					if (update.equals(BOTTOM_REFRESH)) {
						DPTiXianRecordActivity.this.start -= 1;
					}
				}
			}
		});
		// Exceptions from execute are caught and only printed.
		try {
			withCashRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
