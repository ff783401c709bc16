/*
 * Lists the grade entries returned by GetXiaYouGradeRequest for one user, and opens
 * DPDownLevelActivity from either a list row or the layout_zhijie row. objectLogic picks the user
 * from the intent extras or from the cached user info, then loads the list into DPFxGradeAdapter.
 * Before each launch, the static isZhijieMember flag records which of the two entry points was
 * used, and the intent carries different extras for each.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPFxGradeAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetXiaYouGradeRequest;
import com.talderen.mobile.model.FxGradeAgent;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;

import java.util.List;

public class DPFxGradeActivity extends BaseActivity {
	private NoStateView noStateView;
	private DPFxGradeAdapter fxGradeAdapter;
	private LinearLayout mLayout_zhijie;
	private ListView lv_fxGrade;
	/**
	 * Public and static, so it is shared across instances and readable from other classes without
	 * going through the intent. It is set to false for a list-row tap and to true for the
	 * layout_zhijie tap, right before DPDownLevelActivity starts.
	 */
	public static boolean isZhijieMember = false;
	private String level_id;
	private String user_id;
	private String drpcode;
	GetXiaYouGradeRequest xiaYouGradeRequest;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_fxgrade);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.fx_grade));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		mLayout_zhijie = (LinearLayout) findViewById(R.id.layout_zhijie);
		lv_fxGrade = (ListView) findViewById(R.id.fxgrade_listview);
		fxGradeAdapter = new DPFxGradeAdapter(mActThis);
		lv_fxGrade.setAdapter(fxGradeAdapter);

		lv_fxGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row path passes the tapped entry's userlevel_id and the current user_id, but
				// no drpcode.
				isZhijieMember = false;
				// The entry is read through the list's own adapter at the tapped position.
				FxGradeAgent fx = (FxGradeAgent) lv_fxGrade.getAdapter()
						.getItem(position);
				Intent intent = new Intent(mActThis, DPDownLevelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("level_id", fx.getUserlevel_id());
				bundle.putString("user_id", user_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initEvents() {
		mLayout_zhijie.setOnClickListener(this);
	}

	@Override
	public void objectLogic() {
		// The intent values are used only when both the user_id and level_id extras are present.
		// For example, an intent carrying only user_id falls back to the cache, and any drpcode it
		// carries is ignored.
		if (getIntent().getStringExtra("user_id") != null
				&& getIntent().getStringExtra("level_id") != null) {
			user_id = getIntent().getStringExtra("user_id");
			level_id = getIntent().getStringExtra("level_id");
			drpcode = getIntent().getStringExtra("drpcode");
			getXiaYouGrade(user_id);
		} else {
			// The fallback dereferences getDPUserInfo() directly, so it requires cached user info
			// to be present.
			user_id = CacheConfig.getInstance().getDPUserInfo().getUid();
			drpcode = CacheConfig.getInstance().getDPUserInfo().getDrpcode();
			getXiaYouGrade(user_id);
		}
	}

	/**
	 * The parameter shadows the user_id field, and the request uses the value passed in.
	 */
	private void getXiaYouGrade(String user_id) {
		loadDialog.show();
		Log.i("user_id:", "" + user_id);
		xiaYouGradeRequest = new GetXiaYouGradeRequest();
		xiaYouGradeRequest.setUserid(user_id);
		xiaYouGradeRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				// The dialog is cancelled first, whatever the outcome.
				loadDialog.cancel();
				if (xiaYouGradeRequest.responseSuccess()) {
					// The empty-state view is hidden on any successful response, even when mResult
					// is not OK. It is shown only when the response itself fails, along with
					// mErrorInfo.
					noStateView.setVisibility(View.GONE);
					if (xiaYouGradeRequest.mResult == ApiConstant.OK) {
						List<FxGradeAgent> fxGradeAgentList = FxGradeAgent
								.getFxGradeAgent(xiaYouGradeRequest
										.getResultData());
						// The adapter is cleared before refilling, so a reload replaces the rows
						// instead of appending. An empty result leaves the list empty.
						// addNoNotifyUI adds without a refresh, and the explicit
						// notifyDataSetChanged redraws the list.
						fxGradeAdapter.removeAll();
						for (FxGradeAgent fx : fxGradeAgentList) {
							fxGradeAdapter.addNoNotifyUI(fx);
							fxGradeAdapter.notifyDataSetChanged();
						}
					} else {
						CommonTools.ToastMessage(mActThis, "未找到相关代理商！");
					}
				} else {
					noStateView.setVisibility(View.VISIBLE);
					CommonTools.ToastMessage(mActThis,
							xiaYouGradeRequest.mErrorInfo);
				}
			}
		});

		try {
			xiaYouGradeRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClickEvent(View v) {
		if (v == mLayout_zhijie) {
			// The layout_zhijie path passes only drpcode, with no user_id or level_id.
			isZhijieMember = true;
			Intent intent = new Intent(mActThis, DPDownLevelActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("drpcode", drpcode);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
