/*
 * Shows a paged list of DPhuiYuanFanLi records, fetched with HuiYuanFanLiRequest for the cached
 * user with type "2". objectLogic installs the adapter and loads the first batch. A pull-down
 * resets start to 1 and reloads, clearing the adapter, and a pull-up advances start by limit.
 * getHdata sends each request, and its listener finishes the refresh widget and then appends rows.
 * The start offset is shared between the pull handlers and getHdata, and the listener reads the
 * request back through the huiYuanFanLiRequest field.
 */
package com.talderen.mobile.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPWeiShangFanLiAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.HuiYuanFanLiRequest;
import com.talderen.mobile.model.DPhuiYuanFanLi;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

public class DPWeiShangFanliActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private PullToRefreshView refreshView;
	private ListView lv;

	private DPWeiShangFanLiAdapter weiShangFanLiAdapter;

	private static final String REFRESH = "REFRESH";
	private static final String BOTTOM_REFRESH = "BOTTOM";
	private static final String TOP_REFRESH = "TOP";

    /**
     * Used as an offset that steps by limit: 1, then 6, then 11 on successive footer pulls. It is
     * reset to 1 by a pull-down and is not stepped back when a load fails.
     */
    private int start = 1;
    private int limit = 5;
    
    public static final String UPDATEGOODSTATE = "UPDATEGOODSTATE";
    private List<DPhuiYuanFanLi> weishangfanlis;
    HuiYuanFanLiRequest huiYuanFanLiRequest;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_weishangfanli);
	}

	@Override
	public void setTitleView() {

		myTitleBar = (MyTitleBar)findViewById(R.id.titleBar);
		myTitleBar.setTitle("微商保证金返利");
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
	}

	@Override
	public void initView() {
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		lv = (ListView) findViewById(R.id.listview);
		// Uses myTitleBar, which is assigned in setTitleView, so that method must already have
		// run.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initEvents() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void objectLogic() {
		weiShangFanLiAdapter = new DPWeiShangFanLiAdapter(mActThis);
		lv.setAdapter(weiShangFanLiAdapter);
		// isFirst is true here and in both pull handlers, so every load shows the loading dialog.
		getHdata(CacheConfig.getInstance().getUserId(), "2", String.valueOf(start), String.valueOf(limit), true, REFRESH);
	}

	@Override
	public void onClickEvent(View vClick) {
		
	}	
	 /**
	  * Builds and runs the request for one batch. update decides which refresh widget to complete
	  * and whether the rows are replaced; start and limit are passed through as strings.
	  */
	 public void getHdata(String uid, String type, final String start,
				final String limit, boolean isFirst, final String update) {
			if (isFirst) {
				this.loadDialog.show();
			}
			huiYuanFanLiRequest = new HuiYuanFanLiRequest();
			huiYuanFanLiRequest.setUid(uid);
			huiYuanFanLiRequest.setType(type);
			huiYuanFanLiRequest.setStart(start);
			huiYuanFanLiRequest.setLimit(limit);
			huiYuanFanLiRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

				@Override
				public void onFinished(Message msg) {

					if (update.equals(TOP_REFRESH)) {
						String curentTime = DateTimeUtils.getNowDateString();
						SharedPreferences lastFreashdate = mActThis.getSharedPreferences("time",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = lastFreashdate.edit();
						// The refresh time is written to the "time" preferences under this
						// screen's key; this class never reads it back.
						editor.putString("DPWeiShangFanliActivity", curentTime);
						editor.commit();// 提交
						refreshView.onHeaderRefreshComplete(curentTime);
						// The rows are cleared before the result is checked, so a pull-down whose
						// request fails leaves the list empty.
						weiShangFanLiAdapter.removeAll();
					} else if (update.equals(BOTTOM_REFRESH)) {
						refreshView.onFooterRefreshComplete();
					}

					// The widget is completed and the dialog cancelled for every result, so
					// neither is left showing.
					loadDialog.cancel();

					// A failed request shows no message and changes nothing more.
					if (huiYuanFanLiRequest.responseSuccess()) {
						if (huiYuanFanLiRequest.mResult == ApiConstant.OK) {
							weishangfanlis = DPhuiYuanFanLi
									.getDPhuiYuanFanLi(huiYuanFanLiRequest.getResultData());
							for (DPhuiYuanFanLi fanli : weishangfanlis) {
								weiShangFanLiAdapter.add(fanli);
								weiShangFanLiAdapter.notifyDataSetChanged();
							}
						} else if(update.equals(BOTTOM_REFRESH)){
							CommonTools.ToastMessage(mActThis, "没有更多的数据了");
						}
					}
				}
			});

			try {
				huiYuanFanLiRequest.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The offset is advanced right away, before the 500 ms delay, whereas a pull-down resets
		// it inside its delayed task.
		start += limit;
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				getHdata(CacheConfig.getInstance().getUserId(), "2", String.valueOf(start), String.valueOf(limit), true, BOTTOM_REFRESH);
			}
		},  500);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// a pull-down reload starts again from the first page
				start = 1;
				getHdata(CacheConfig.getInstance().getUserId(), "2", String.valueOf(start), String.valueOf(limit), true, TOP_REFRESH);
			}
		},  500);
	}

}
