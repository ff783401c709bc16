/*
 * Lists one level of downstream accounts in one of two modes chosen by the static flag
 * DPFxGradeActivity.isZhijieMember. In one mode it shows direct members, fetched by drpcode, and a
 * tap opens DPZjkeDetailsActivity. In the other it shows downstream agents, fetched by user_id and
 * level_id, and a tap opens DPAgentDetailActivity. objectLogic first reads those ids from the
 * intent, then picks the adapter, shows the stored last-refresh time and makes a first request.
 * Both modes share the start and limit fields: a header pull restarts at 1 and replaces the list,
 * a footer pull advances start and appends, and each header refresh stores its time in the "time"
 * preferences under a per-mode key.
 */
package com.talderen.mobile.activity;

import android.content.Context;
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
import com.talderen.mobile.adapter.DPXiaYouGoodsAdapter;
import com.talderen.mobile.adapter.DPZhiJieMemberAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.DownstreamMember;
import com.talderen.mobile.http.account.DownstreamUserRequest;
import com.talderen.mobile.model.DPFxGradeDetail;
import com.talderen.mobile.model.DPZhijieMember;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

public class DPDownLevelActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Latest parsed agent page; it is replaced on each OK response and only used to fill
	 * goodsAdapter.
	 */
	List<DPFxGradeDetail> dpFxGradeDetailList;
	List<DPZhijieMember> dpZhijieMemberList;
	DownstreamUserRequest downstreamUserRequest;
	private ListView mListView_xiayou;
	private DPXiaYouGoodsAdapter goodsAdapter;
	private NoStateView noStateView;
	private String level_id;
	private String user_id;
	/**
	 * Paging offset sent as start. Header refresh resets it to 1, each footer load adds limit
	 * (15), so after two footer loads start is 31.
	 */
	private int start = 1;
	private int limit = 15;
	/**
	 * Tag for the first load from objectLogic. It matches neither TOP_REFRESH nor BOTTOM_REFRESH,
	 * so the callback completes no pull state, saves no time and does not clear the adapter.
	 */
	private final static String REFRESH = "REFRESH";
	private final static String TOP_REFRESH = "TOP";
	private final static String BOTTOM_REFRESH = "BOTTOM";
	private PullToRefreshView refreshView;
	private DPZhiJieMemberAdapter dpZhiJieMemberAdapter;
	/**
	 * Read from the intent and sent as the direct-member query key; user_id and level_id play the
	 * same role for the agent query.
	 */
	private String drpcode;
	DownstreamMember downstreamMember;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_xiayou);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myTitleBar.setCenterSearch(getResources().getString(R.string.search_dls));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		noStateView = (NoStateView) findViewById(R.id.noStateView);

	}

	@Override
	public void initEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void objectLogic() {
		// Must run before either request is built, since the requests read level_id, user_id and
		// drpcode.
		getLevelId();
		mListView_xiayou = (ListView) findViewById(R.id.xiayou_listview);
		// Each mode has its own adapter, preference key and detail screen; onHeaderRefresh and
		// onFooterRefresh check this same flag to call the matching request.
		if (DPFxGradeActivity.isZhijieMember) {
			//直接会员
			SharedPreferences sharedPreferences = mActThis.getSharedPreferences("time",Context.MODE_PRIVATE);
			// Time saved by the last header refresh in this mode; an empty value means none was
			// saved yet, and the refresh view keeps its own label.
			String lastTime = sharedPreferences.getString("zhijiekehu", "");
			if (!TextUtils.isEmpty(lastTime)) {
				refreshView.setLastUpdated(lastTime);
			}
			dpZhiJieMemberAdapter = new DPZhiJieMemberAdapter(mActThis);
			mListView_xiayou.setAdapter(dpZhiJieMemberAdapter);
			getZhijieMember(start, limit, true, REFRESH);
			mListView_xiayou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The cast assumes the adapter set just above returns DPZhijieMember items.
					DPZhijieMember dpZhijieMember = (DPZhijieMember) mListView_xiayou.getAdapter().getItem(position);
					Intent intent = new Intent(mActThis,
							DPZjkeDetailsActivity.class);
					Bundle bundle = new Bundle();
					// The whole member goes under "dpZhijieMember", and its id goes again under
					// "member_id" for the detail screen.
					bundle.putSerializable("dpZhijieMember", dpZhijieMember);
					bundle.putString("member_id", dpZhijieMember.getMember_id());  // 会员id
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {
			//下级代理商
			SharedPreferences sharedPreferences = mActThis.getSharedPreferences("time",Context.MODE_PRIVATE);
			String lastTime = sharedPreferences.getString("dailishang", "");
			if (!TextUtils.isEmpty(lastTime)) {
				refreshView.setLastUpdated(lastTime);
			}
			goodsAdapter = new DPXiaYouGoodsAdapter(this);
			mListView_xiayou.setAdapter(goodsAdapter);
			getFxGradeDetail(start, limit, true, REFRESH);
			mListView_xiayou.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DPFxGradeDetail dpFxGradeDetail = (DPFxGradeDetail) mListView_xiayou.getAdapter().getItem(position);
					Intent intent_ = new Intent(mActThis,
							DPAgentDetailActivity.class);
					Bundle bundle = new Bundle();
					// The agent detail screen receives only the agent's id.
					bundle.putString("id", dpFxGradeDetail.getId());
					intent_.putExtras(bundle);
					startActivity(intent_);
				}
			});
		}
		mListView_xiayou.setDividerHeight(0);
	}

	@Override
	public void onClickEvent(View v) {

	}

	/*
	 * 
	 * 下级代理商数据
	 */
	private void getFxGradeDetail(int start, final int limit, final boolean isFirst,
			final String update) {
		// Only the first load from objectLogic passes isFirst true, so pull refreshes rely on the
		// refresh view's own indicator instead of the dialog.
		if (isFirst) {
			loadDialog.show();
		}
		downstreamUserRequest = new DownstreamUserRequest();
		downstreamUserRequest.setUserid(user_id);
		downstreamUserRequest.setLevelid(level_id);
		downstreamUserRequest.setStart(start);
		downstreamUserRequest.setLimit(limit);
		downstreamUserRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				// Pull state is finished before the result is checked, so the header or footer
				// stops even when the request fails.
				if (update.equals(TOP_REFRESH)) {
                    //刷新
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences sdf = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sdf.edit();
					// Saved under the agent-mode key that objectLogic reads back the next time
					// this screen opens.
					editor.putString("dailishang", curentTime);
					editor.commit();
					refreshView.onHeaderRefreshComplete(curentTime);
				} else if (update.equals(BOTTOM_REFRESH)) {
					//加载
					refreshView.onFooterRefreshComplete();
				}
				// Called for every outcome, including pulls where the dialog was never shown.
				loadDialog.cancel();
				if (downstreamUserRequest.responseSuccess()) {
					noStateView.setVisibility(View.GONE);
					if (downstreamUserRequest.mResult == ApiConstant.OK) {
						dpFxGradeDetailList = DPFxGradeDetail
								.getFxGradeDetail(downstreamUserRequest
										.getResultData());
						// A header refresh clears the old rows only after an OK response arrives,
						// so a failed refresh keeps the current list; footer and first loads
						// append.
						if (update.equals(TOP_REFRESH)) {
							goodsAdapter.removeAll();
						}
						for (DPFxGradeDetail dp : dpFxGradeDetailList) {
							goodsAdapter.add(dp);
							goodsAdapter.notifyDataSetChanged();
						}
					} else {
						// A successful response whose result is not OK adds no rows. It shows
						// "没有相关用户" on the first load and "没有更多数据了" otherwise; a header refresh
						// passes isFirst false, so it shows the second message.
						if (isFirst) {
							CommonTools.ToastMessage(mActThis, "没有相关用户");
						}else{
							CommonTools.ToastMessage(mActThis, "没有更多数据了");
						}
					}
				} else {
					// A failed response shows the empty-state view and the request's error text,
					// and leaves the current rows in the adapter.
					noStateView.setVisibility(View.VISIBLE);
					CommonTools.ToastMessage(mActThis,
							downstreamUserRequest.mErrorInfo);
					
				}
			}
		});
		try {
			downstreamUserRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without extras, level_id, user_id and drpcode keep their previous values, which are null on
	 * the first call.
	 */
	private void getLevelId() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			level_id = bundle.getString("level_id");
			user_id = bundle.getString("user_id");
			drpcode = bundle.getString("drpcode");
		}
	}
/*
 *
 * 直接会员数据
 */
	private void getZhijieMember(int start, final int limit, final boolean isFirst, final String update) {
		// Mirrors getFxGradeDetail for direct members: the query is keyed by drpcode, the refresh
		// time goes under "zhijiekehu", and the message for later loads reads "没有更多数据".
		if (isFirst) {
			loadDialog.show();
		}
		downstreamMember = new DownstreamMember();
		downstreamMember.setDrpcode(drpcode);
		downstreamMember.setLimit(limit);
		downstreamMember.setStart(start);
		downstreamMember.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				if (update.equals(TOP_REFRESH)) {
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences sdf = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sdf.edit();
					editor.putString("zhijiekehu", curentTime);
					editor.commit();
					refreshView.onHeaderRefreshComplete(curentTime);
				} else if (update.equals(BOTTOM_REFRESH)) {
					refreshView.onFooterRefreshComplete();
				}
				loadDialog.cancel();
				if (downstreamMember.responseSuccess()) {
					noStateView.setVisibility(View.GONE);
					if (downstreamMember.mResult == ApiConstant.OK) {
						dpZhijieMemberList = DPZhijieMember.getZhijieMember(downstreamMember.getResultData());
						if (update.equals(TOP_REFRESH)) {
							// Same replace-on-header-refresh rule as the agent list: old rows go
							// only once new ones have arrived.
							dpZhiJieMemberAdapter.removeAll();
						}
						for (DPZhijieMember dpZhijieMember: dpZhijieMemberList) {
							dpZhiJieMemberAdapter.add(dpZhijieMember);
							dpZhiJieMemberAdapter.notifyDataSetChanged();
						}
					} else {
						if (isFirst) {
							CommonTools.ToastMessage(mActThis, "没有相关用户");
						} else {
							CommonTools.ToastMessage(mActThis, "没有更多数据");
						}
					}
				} else {
					noStateView.setVisibility(View.VISIBLE);
					CommonTools.ToastMessage(mActThis,downstreamMember.mErrorInfo);
				}
			}
		});
		try {
			downstreamMember.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The request is posted to run 500 ms later. start is reset before the call, so a refresh
		// after several footer loads asks for the first page again.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DPFxGradeActivity.isZhijieMember) {
					start = 1;
					getZhijieMember(start, limit, false, TOP_REFRESH);
				} else {
					start = 1;
					getFxGradeDetail(start, limit, false, TOP_REFRESH);
				}
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DPFxGradeActivity.isZhijieMember) {
					// start moves forward before the request is sent, so with limit 15 the first
					// footer load asks from 16 and the second from 31.
					start += limit;
					getZhijieMember(start, limit, false, BOTTOM_REFRESH);
				} else {
					start += limit;
					getFxGradeDetail(start, limit, false, BOTTOM_REFRESH);
				}
			}
		}, 500);
	}

}
