/*
 * Shows an agent's profile header and a paged list of hot goods, with pull-down to reload and
 * pull-up to load more. The agent id arrives as the "id" extra and drives the user info request
 * started in initView, whose reply fills the header counts, the certification icon and dpUserInfo,
 * which the three detail rows need. getHotGoods sends the goods request, and its callback merges
 * each page into the adapter according to the refresh mode passed in. start and limit hold the
 * current page and page size, shared by the refresh callbacks and the broadcast receiver. A
 * receiver for UPDATEGOODDATA is registered from onCreate to onDestroy and reloads the current
 * page when that broadcast arrives.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPAgentDetailAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetUserInfo;
import com.talderen.mobile.http.account.HotGoods;
import com.talderen.mobile.model.DPFxGradeDetail;
import com.talderen.mobile.model.DPHotGoods;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * 代理商详情
 */

public class DPAgentDetailActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView refreshView;
	private NoStateView noStateView;
	private ListView listView;
	// 下游分销商
	private RelativeLayout mLayout_his_xiayou;
	private RelativeLayout mLayout_his_brand;
	private RelativeLayout mLayout_his_order;
	private DPFxGradeDetail dpFxGradeDetail;
	private TextView tv_name;
	private TextView tv_gradel;
	private ImageView image_head_icon;

	private TextView tv_zrcj;
	private TextView tv_zrys;
	private TextView tv_zrzs;
	private ImageView rz_iv;
	/**
	 * Refresh modes for getHotGoods: TOP clears the list and saves the refresh time, BOTTOM ends
	 * the footer spinner, and REFRESH does neither, so its page is added after what is shown.
	 */
	private static final String TOP_REFRESH = "TOP";
	private static final String BOTTOM_REFRESH = "BOTTOM";
	private static final String REFRESH = "REFRESH";

	/**
	 * start is the 1-based page number and limit the page size; after two pull-ups start is 3 and
	 * the request asks for page 3 with limit 5.
	 */
	private int start = 1;
	private int limit = 5;

	private String id;

	DPUserInfo dpUserInfo;

	GetUserInfo getUserInfo;
	// 商品
	private DPAgentDetailAdapter dpAgentDetailAdapter;
	List<DPHotGoods> dpHotGoodsList;
	HotGoods hotGoods;

	/**
	 * Any broadcast sent with this action makes the list reload while this screen exists.
	 */
	public static final String UPDATEGOODDATA = "UPDATEGOODDATA";
	private UpdateGoodListReceiver goodListReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goodListReceiver = new UpdateGoodListReceiver();
		IntentFilter intentFilter = new IntentFilter(UPDATEGOODDATA);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// Android reports a leaked receiver when an activity is destroyed while its receiver is
		// still registered.
		registerReceiver(goodListReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(goodListReceiver);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_agent_detail);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle("代理商详情");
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
		noStateView = (NoStateView) findViewById(R.id.noStateView);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.index_hotgood_lv);
		listView.smoothScrollToPosition(0);
		mLayout_his_xiayou = (RelativeLayout) findViewById(R.id.layout_his_xiayou);
		mLayout_his_brand = (RelativeLayout) findViewById(R.id.layout_his_brand);
		mLayout_his_order = (RelativeLayout) findViewById(R.id.layout_his_order);
		tv_name = (TextView) findViewById(R.id.textview_name);
		tv_gradel = (TextView) findViewById(R.id.jichen_tv);
		tv_zrcj = (TextView) findViewById(R.id.tv_today_cj);
		tv_zrys = (TextView) findViewById(R.id.tv_today_ys);
		tv_zrzs = (TextView) findViewById(R.id.tv_today_zs);
		image_head_icon = (ImageView) findViewById(R.id.image_head_icon);
		rz_iv = (ImageView) findViewById(R.id.rz_iv);
        // Without an extras bundle id stays null, and the user info request is still sent with it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
		setGetUserInfo(id);
	}

	@Override
	public void initEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		mLayout_his_xiayou.setOnClickListener(this);
		mLayout_his_brand.setOnClickListener(this);
		mLayout_his_order.setOnClickListener(this);
		// 商品详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's object comes from the adapter, and only the first entry of its
				// goods list supplies the goods id passed to the details screen.
				DPHotGoods dpHotGoods = (DPHotGoods) listView.getAdapter()
						.getItem(position);
				Intent intent = new Intent(mActThis,
						DPGoodsDetailsActivity.class);
				intent.putExtra("goodsId", dpHotGoods.getGoods().get(0).getGoods_id());
				startActivity(intent);
			}
		});
	}

	@Override
	public void objectLogic() {
		dpAgentDetailAdapter = new DPAgentDetailAdapter(this);
		listView.setAdapter(dpAgentDetailAdapter);

		// The "time" preferences keep the last pull-down time under this activity's name; an empty
		// value means none was saved, so the header keeps its default label.
		String lastTime = mActThis.getSharedPreferences("time",
				Context.MODE_PRIVATE).getString("DPAgentDetailActivity", "");
		if (!TextUtils.isEmpty(lastTime)) {
			refreshView.setLastUpdated(lastTime);
		}
		// The first load shows the loading dialog and asks for page 1.
		getHotGoods(start, limit, true, REFRESH);
	}

	@Override
	public void onClickEvent(View v) {
		// These entries read dpUserInfo, which is filled only when the user info request returns
		// result 100. Until then they open nothing.
		if (dpUserInfo == null) {
			return;
		}
		if (v == mLayout_his_xiayou) {
			Intent intent = new Intent(mActThis, DPFxGradeActivity.class);
			intent.putExtra("user_id", dpUserInfo.getUid());
			startActivity(intent);
		} else if (v == mLayout_his_brand) {
			Intent intent = new Intent(mActThis, DPHisBrandActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dpUserInfo", dpUserInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == mLayout_his_order) {
			Intent intent = new Intent(mActThis, DPHisOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dpUserInfo", dpUserInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	// 获取热销商品
	public void getHotGoods(int start, int page, final boolean isFirst,
			final String update) {
		// Only the first load shows the dialog; pulls rely on the refresh view's own indicators.
		if (isFirst) {
			loadDialog.show();
		}
		hotGoods = new HotGoods();
		// The request is built and sent only when a cached user is present, and it carries the
		// cached user's id, not the id extra.
		if (CacheConfig.getInstance().getDPUserInfo() != null) {
			hotGoods.setUserId(CacheConfig.getInstance().getUserId());
			hotGoods.setPage(start);
			hotGoods.setLimit(page);
			hotGoods.setOnEventListener(new HttpTaskRunner.IEventListener() {
				@Override
				public void onFinished(Message msg) {
					// The refresh view is told to stop its spinner before the result is checked,
					// so the spinner ends even when the request fails.
					if (update.equals(TOP_REFRESH)) {
						String curentTime = DateTimeUtils.getNowDateString();
						SharedPreferences sdf = mActThis.getSharedPreferences(
								"time", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sdf.edit();
						editor.putString("DPAgentDetailActivity", curentTime);
						// The saved time is shown at once and read back by objectLogic the next
						// time the screen opens.
						editor.commit();
						refreshView.onHeaderRefreshComplete(curentTime);
					} else if (update.equals(BOTTOM_REFRESH)) {
						refreshView.onFooterRefreshComplete();
					}
					loadDialog.cancel();
					if (hotGoods.responseSuccess()) {
						noStateView.setVisibility(View.GONE);
						// responseSuccess decides between the list and the empty-state view, and
						// mResult must equal ApiConstant.OK before the result data is parsed.
						if (hotGoods.mResult == ApiConstant.OK) {
							// 合并数据
							dpHotGoodsList = DPHotGoods.getDPHotGoods(hotGoods
									.getResultData());
							// A pull-down replaces the list; every other mode adds the new page
							// after the current rows.
							if (update.equals(TOP_REFRESH)) {
                                dpAgentDetailAdapter.removeAll();
							}

							// notifyDataSetChanged runs once per added item; an empty page adds
							// nothing and leaves the list as it was.
							for (DPHotGoods dpGoodDetails : dpHotGoodsList) {
                                dpAgentDetailAdapter.add(dpGoodDetails);
                                dpAgentDetailAdapter.notifyDataSetChanged();
							}
						} else {
							// A non-OK result on the first load shows the server's help message;
							// on later loads it is taken as the end of the data and a fixed
							// message is shown.
							if (isFirst) {
								CommonTools.ToastMessage(mActThis,
										hotGoods.mHelpMessage);
							} else {
								CommonTools.ToastMessage(mActThis, "没有更多数据了");
							}
						}
					} else {
						// On a failed response the empty-state view appears and the error info is
						// shown as a toast.
						noStateView.setVisibility(View.VISIBLE);
						CommonTools.ToastMessage(mActThis, hotGoods.mErrorInfo);
					}
				}
			});
			try {
				hotGoods.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取用户信息
	 * @param id
	 */
	private void setGetUserInfo(String id) {
		getUserInfo = new GetUserInfo();
		getUserInfo.setId(id);
		getUserInfo.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				if (getUserInfo.responseSuccess()) {
					if (getUserInfo.mResult == ApiConstant.OK) {
						// The header is filled only for a successful OK reply; otherwise
						// dpUserInfo stays null and the three rows open nothing.
						dpUserInfo = DPUserInfo.getUserInfo(getUserInfo
								.getResultData());
						tv_name.setText(dpUserInfo.getName());
						tv_zrcj.setText(dpUserInfo.getMembercount() + "");
						tv_zrys.setText(dpUserInfo.getUsercount() + "");
						tv_zrzs.setText(dpUserInfo.getOrdercount() + "");
						// Approved users (approve "1") get an icon by type: "1" shows
						// qiyerenzheng_sy, "2" shows gerenrenzheng_sy, and a null or other type
						// leaves the background as it was; any other approve value clears it.
						if (dpUserInfo.getApprove().equals("1")) {
							if (dpUserInfo.getType() != null) {
								if (dpUserInfo.getType().equals("1")) {
									rz_iv.setBackgroundDrawable(getResources()
											.getDrawable(
													R.mipmap.qiyerenzheng_sy));
								} else if (dpUserInfo.getType().equals("2")) {
									rz_iv.setBackgroundDrawable(getResources()
											.getDrawable(
													R.mipmap.gerenrenzheng_sy));
								}
							}
						} else {
							rz_iv.setBackgroundDrawable(null);
						}
					}
				}
			}
		});
		try {
			getUserInfo.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload waits 500 ms and resets to page 1 before asking, so the list starts over.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				getHotGoods(start, limit, false, TOP_REFRESH);
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// start advances before the request; from page 1, a pull-up asks for page 2 with
				// limit 5.
				start++;
				getHotGoods(start, limit, false, BOTTOM_REFRESH);
			}
		}, 500);
	}

	class UpdateGoodListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the current page in REFRESH mode, so its items are added after the rows
			// already shown.
			if (intent.getAction().equals(UPDATEGOODDATA)) {
				getHotGoods(start, limit, false, REFRESH);
			}
		}
	}

}
