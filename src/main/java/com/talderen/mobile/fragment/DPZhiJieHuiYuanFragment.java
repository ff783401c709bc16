/*
 * Shows a paged list of direct members fetched with DirectMemberRequest inside a pull-to-refresh
 * view. objectLogic sets up the adapter and loads the first page. A header pull resets start to 1
 * and clears the adapter when the answer arrives. A footer pull advances start by limit and
 * appends the next page. The time of each header refresh is saved in the "time" SharedPreferences
 * and shown as the last-updated label when the fragment is next set up. The start and limit fields
 * are shared by the initial load and both pull handlers.
 */
package com.talderen.mobile.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPZhiJieHuiYuanAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.DirectMemberRequest;
import com.talderen.mobile.model.DPZhiJieHuiYuan;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * 直接会员
 */
public class DPZhiJieHuiYuanFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener{

	/**
	 * The update tag tells onFinished what to do before adding rows: TOP clears the list and
	 * records the time, BOTTOM ends the footer animation and allows the no-more-data toast,
	 * REFRESH (initial load) does neither.
	 */
	private static final String TOP_REFRESH = "TOP";
	private static final String BOTTOM_REFRESH = "BOTTOM";
	private static final String REFRESH = "REFRESH";
	public static final String UPDATEGOODSTATE = "UPDATEGOODSTATE";
	private List<DPZhiJieHuiYuan> zhiJieHuiYuans;
	private DPZhiJieHuiYuanAdapter zhiJieMemberAdapter;
	DirectMemberRequest directMemberRequest;
	private ListView lv;
	private PullToRefreshView refreshView;
	/**
	 * Start is 1-based and advanced by limit on each footer pull. With limit 5 the requests use
	 * start 1, 6, 11 and so on.
	 */
	private int start = 1;
	/**
	 * Page size, also the step added to start on each footer pull.
	 */
	private int limit = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_zhijiehuiyuan,null);
		return v;
	}

	@Override
	public void initView(View v) {
		lv = (ListView) v.findViewById(R.id.listview);
		refreshView = (PullToRefreshView) v.findViewById(R.id.refresh_view);
	}

	@Override
	public void objectLogic() {
		// An empty default means no header refresh has been saved yet, and the label is then left
		// as it is.
		String lastTime = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE).getString("DPZhiJieHuiYuanFragment", "");
		if (!TextUtils.isEmpty(lastTime)){
			refreshView.setLastUpdated(lastTime);
		}
		zhiJieMemberAdapter = new DPZhiJieHuiYuanAdapter(mActivity);
		lv.setAdapter(zhiJieMemberAdapter);
		// The initial load passes isfirst true, so the dialog is shown, and REFRESH, so nothing is
		// cleared.
		getDirectMember(CacheConfig.getInstance().getUserId(),String.valueOf(start),String.valueOf(limit),true,REFRESH);

	}

	@Override
	public void initEvents() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void OnClickEvents(View v) {
	}

	@Override
	public String getFragmentName() {
		return null;
	}
	
	/**
	 * start and limit arrive as strings; isfirst only decides whether the loading dialog is shown,
	 * and update picks the refresh-specific steps in the callback.
	 */
	public void getDirectMember(String uid, String start, String limit, boolean isfirst, final String update) {
		if(isfirst){
			loadDialog.show();
		}
		directMemberRequest = new DirectMemberRequest();
		directMemberRequest.setUid(uid);
		directMemberRequest.setStart(start);
		directMemberRequest.setLimit(limit);
		directMemberRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				// Old rows are cleared only when the answer arrives, so they stay visible during
				// the request; this step runs before responseSuccess is checked, so a failed
				// header refresh also empties the list.
				if (update.equals(TOP_REFRESH)){
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences sdf =mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sdf.edit();
					editor.putString("DPZhiJieHuiYuanFragment", curentTime);
					// commit writes to storage synchronously on the calling thread.
					editor.commit();
					refreshView.onHeaderRefreshComplete(curentTime);
					zhiJieMemberAdapter.removeAll();
				}
				else if (update.equals(BOTTOM_REFRESH)){
					refreshView.onFooterRefreshComplete();
				}
				// Dismissed on every outcome, including pulls where it was never shown.
				loadDialog.dismiss();
					if(directMemberRequest.responseSuccess())
					{
						if(directMemberRequest.mResult == ApiConstant.OK ){
							zhiJieHuiYuans = DPZhiJieHuiYuan.getZhiJieHuiYuan(
									directMemberRequest.getResultData());
							// Parsed items are appended in server order after any rows already in
							// the adapter.
							for(DPZhiJieHuiYuan zhijiehuiyuan: zhiJieHuiYuans) {
								zhiJieMemberAdapter.add(zhijiehuiyuan);
								zhiJieMemberAdapter.notifyDataSetChanged();
							}

						}
						else {
							// A non-OK result is reported as end of data only for a footer pull;
							// for example, if the request with start 11 is not OK the toast
							// appears and no rows are added.
							if (update.equals(BOTTOM_REFRESH)) {
								CommonTools.ToastMessage(mActivity, "没有更多的数据了");
							}
						}
					}
			}
		});
		try {
			directMemberRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// start advances only when the delayed request is sent, for example 6 becomes 11
				// with limit 5.
				start = start + limit;
				getDirectMember(CacheConfig.getInstance().getUserId(), String.valueOf(start), String.valueOf(limit),false, BOTTOM_REFRESH);
			}
		}, 500);	
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting to 1 makes the next footer pull ask from 6 again.
				start = 1;
				getDirectMember(CacheConfig.getInstance().getUserId(), String.valueOf(start), String.valueOf(limit),false,TOP_REFRESH);
			}
		}, 500);
	}
}
