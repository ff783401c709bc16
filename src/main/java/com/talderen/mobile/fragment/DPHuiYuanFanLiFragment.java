/*
 * Shows a paged list of rebate records of type "1" for the cached user inside a pull-to-refresh
 * view. objectLogic restores the last refresh time from the "time" preferences, attaches the
 * adapter and loads the first page. Pulling down resets start to 1 and replaces the list; pulling
 * up moves start forward by limit and appends. Every load goes through getData, whose callback
 * finishes the matching refresh gesture, optionally clears the adapter, then adds whatever records
 * the response parsed. Tapping a row opens the detail activity with that record and type 1.
 */
package com.talderen.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPDingDanFanLiDetailActivity;
import com.talderen.mobile.adapter.DPDingDanFanLiAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.OrderCommisionReuest;
import com.talderen.mobile.model.DPDingDanFanLi;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

public class DPHuiYuanFanLiFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private PullToRefreshView refreshView;
	private ListView lv;
	private DPDingDanFanLiAdapter dingDanFanLiAdapter;
	/**
	 * Position of the first record asked for, starting at 1 and moving forward by limit on each
	 * footer pull, e.g. 1, 6, 11 with limit 5.
	 */
	private int start = 1;
	/**
	 * Page size sent with every request and used as the step for start.
	 */
	private int limit = 5;
	/**
	 * Holds only the most recently parsed page, overwritten on each successful response.
	 */
	private List<DPDingDanFanLi> dingDanFanLis;
	/**
	 * The callback reads this field rather than a local, so it checks whichever request getData
	 * created last.
	 */
	OrderCommisionReuest orderCommisionReuest;
	/**
	 * Tag for the first load; it matches neither branch in onFinished, so no refresh gesture is
	 * completed and the adapter is not cleared.
	 */
	private final static String REFRESH = "REFRESH";
	private final static String TOP_REFRESH = "TOP";
	private final static String BOTTOM_REFRESH = "BOTTOM";
	public final static String UPDATEGOODSTATE="UPDATEGOODSTATE";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_huiyuandingdanfanli, null);
		return v;
	}

	@Override
	public void initView(View v) {
		refreshView = (PullToRefreshView) v.findViewById(R.id.refresh_view);
		lv = (ListView) v.findViewById(R.id.listview);
	}

	@Override
	public void objectLogic() {
		// The same preference file and key are written in onFinished after a header refresh, so
		// the label survives restarts.
		SharedPreferences sp = mActivity.getSharedPreferences("time",
				Context.MODE_PRIVATE);
		String lastTime = sp.getString("DPHuiYuanFanLiFragment", "");
		// An empty default means no refresh was ever stored, so the view keeps its own label.
		if (!TextUtils.isEmpty(lastTime)) {
			refreshView.setLastUpdated(lastTime);
		}
		dingDanFanLiAdapter = new DPDingDanFanLiAdapter(mActivity,1);
		lv.setAdapter(dingDanFanLiAdapter);
		// Loads page 1 with the REFRESH tag, so rows are appended to the empty adapter.
		getData(CacheConfig.getInstance().getUserId(), "1",
				String.valueOf(start), String.valueOf(limit), true, REFRESH);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast relies on the adapter holding only DPDingDanFanLi items.
				DPDingDanFanLi dingDanFanLi = (DPDingDanFanLi) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(mActivity,
						DPDingDanFanLiDetailActivity.class);
				Bundle bundle = new Bundle();
				// Passed as a Serializable so the detail activity gets its own copy through the
				// Intent.
				bundle.putSerializable("dingDanFanLi", dingDanFanLi);
				bundle.putInt("type", 1);// 1代表会员获得的返利
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initEvents() {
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

	/**
	 * Builds a fresh request from string parameters and runs it; update selects the callback
	 * branch: TOP stamps the time and clears the list, BOTTOM only stops the footer spinner,
	 * anything else does neither.
	 */
	public void getData(String uid, String type, String start, String limit,
			final boolean isFirst, final String update) {
		orderCommisionReuest = new OrderCommisionReuest();
		orderCommisionReuest.setUid(uid);
		orderCommisionReuest.setType(type);
		orderCommisionReuest.setStart(start);
		orderCommisionReuest.setLimit(limit);
		orderCommisionReuest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				// update must not be null, since equals is called on it.
				if (update.equals(TOP_REFRESH)) {
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences sdf = mActivity.getSharedPreferences(
							"time", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sdf.edit();
					editor.putString("DPHuiYuanFanLiFragment", curentTime);
					editor.commit();
					refreshView.onHeaderRefreshComplete(curentTime);
					// The rows are cleared before the success check, so a header refresh whose
					// response fails leaves the list empty.
					dingDanFanLiAdapter.removeAll();
				} else if (update.equals(BOTTOM_REFRESH)) {
					refreshView.onFooterRefreshComplete();
				}
				loadDialog.show();
				// Two levels of checking: responseSuccess for the transport, then mResult against
				// ApiConstant.OK for the server's result code.
				if (orderCommisionReuest.responseSuccess()) {
					if (orderCommisionReuest.mResult == ApiConstant.OK) {
						dingDanFanLis = DPDingDanFanLi
								.getDPDingDanFanLi(orderCommisionReuest
										.getResultData());
						// A null parse result leaves the adapter as it was.
						if (dingDanFanLis != null) {
							for (DPDingDanFanLi d : dingDanFanLis) {
								dingDanFanLiAdapter.add(d);
								dingDanFanLiAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// A non-OK result on a footer pull is read as the end of the data; on the
						// other tags it is silent.
						if (update.equals(BOTTOM_REFRESH)) {
							CommonTools.ToastMessage(mActivity, "没有更多的数据了");
						}
					}
				}
				loadDialog.dismiss();
			}
		});
		try {
			// Exceptions from execute are only printed.
			orderCommisionReuest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {// 上拉加载更多
		// start moves before the request and is not moved back if the page is empty or fails, so
		// the next pull asks for the page after it.
		start += limit;
		// The request runs 500 ms later on the view's thread and reads start at that moment.
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				getData(CacheConfig.getInstance().getUserId(), "1",
						String.valueOf(start), String.valueOf(limit), false,
						BOTTOM_REFRESH);
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {// 下拉刷新
		// Back to the first page; the old rows are removed when the response arrives.
		start = 1;
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				getData(CacheConfig.getInstance().getUserId(), "1",
						String.valueOf(start), String.valueOf(limit), false,
						TOP_REFRESH);
			}
		}, 500);
	}
}
