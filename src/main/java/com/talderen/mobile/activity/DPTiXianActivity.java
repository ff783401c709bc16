/*
 * Lets the user ask to withdraw money to a bound bank card and browse past withdrawal records,
 * filtered by status tab and by date range. objectLogic relies on the views found in initView: it
 * loads the card list and the first page of status "0" records. Every record load goes through
 * getAllCashRecord, and all reload paths share the query held in slc_sate, startTime, endTime,
 * start and limit. A successful withdrawal resets paging, reloads the records without dates,
 * fetches member info to refresh the shown balance and sends the UPDATEMONEY broadcast.
 */
package com.talderen.mobile.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPTiXianAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.CashApply;
import com.talderen.mobile.http.account.GetAllCashRecord;
import com.talderen.mobile.http.account.GetInfoRequest;
import com.talderen.mobile.http.account.GetUserBankList;
import com.talderen.mobile.model.DPAllCashRecord;
import com.talderen.mobile.model.DPMyBank;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.model.DPUserMoney;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.DPTiXianTabView;
import com.talderen.mobile.view.MyBankClickView;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DPTiXianActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private Button btn_bind_card;
	private Button btn_apply_money;
	private EditText et_apply_money;
	private String money;// 申请提现金额
	private String freezsmoney;// 冻结金额
	/**
	 * Status sent with each record query: "0", "1" or "2", matching tab index 0 to 2. It starts at
	 * "0" to agree with tabView.updateTabState(0).
	 */
	private String slc_sate = "0";
	private TextView txStartTimeTv;
	private TextView txEndTimeTv;
	private int mYear;
	private int mMonth;
	private int mDay;
	private TextView slc_bank;
	private DPTiXianAdapter mDpTiXianAdapter;
	/**
	 * Cards shown in the picker dialog. getUserBankList appends each parsed card here.
	 */
	private List<DPMyBank> bankInfoList = new ArrayList<DPMyBank>();
	/**
	 * Last parsed card list. Only its size is checked, to decide between opening the picker and
	 * sending the user to bind a card.
	 */
	private List<DPMyBank> myBanks = new ArrayList<DPMyBank>();
	private TextView text = null;
	private Button button = null;
	private ScrollView scrollView;
	private NoStateView noStateView;
	private TextView tv_money;
	private String bank_id;
	private String bank_name;
	/**
	 * Date filters as sent to the server. They stay empty until a date is picked, then hold
	 * "yyyy-MM-dd 00:00:00" (start) or "yyyy-MM-dd 23:59:59" (end).
	 */
	private String startTime = "";
	private String endTime = "";
	/**
	 * Card chosen in the picker dialog. applyMoney reads its name, number, holder and address.
	 */
	private DPMyBank myBank;
	private ListView mListView;
	/**
	 * Zero means that date has not been picked yet. A range query is only sent once both are
	 * non-zero.
	 */
	private long startTime_l;// 开始时间
	private long endTime_l;// 结束时间
	private List<DPAllCashRecord> dpCashRecordList = new ArrayList<DPAllCashRecord>();
	private DPTiXianTabView tabView;
	private List<String> tabTexts = new ArrayList<String>();
	private PullToRefreshView refreshView;
	/**
	 * Offset-based paging shared by every reload path. start is reset to 1 for a fresh list and
	 * moved by limit for footer loads.
	 */
	private int start = 1;
	private int limit = 5;
	/**
	 * Update modes for getAllCashRecord: REFRESH replaces the rows, TOP also records the refresh
	 * time, and BOTTOM appends.
	 */
	private static final String REFRESH = "REFRESH";
	private static final String BOTTOM_REFRESH = "BOTTOM";
	private static final String TOP_REFRESH = "TOP";
	public static final String UPDATEGOODSTATE = "UPDATEGOODSTATE";
	CashApply cashApply;
	/**
	 * Always the newest record request. Its callback compares this field with its own request to
	 * drop stale replies.
	 */
	GetAllCashRecord getAllCashRecord;
	GetUserBankList getUserBankList;
	private DPUserMoney userMoney;
	GetInfoRequest getInfoRequest;
	DPUserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tixian);
		// The optional "money" extra is kept in freezsmoney.
		Bundle bl = getIntent().getExtras();
		if (null != bl) {
			freezsmoney = bl.getString("money");
		}
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle(getResources().getString(R.string.sett_apply_tx));
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DPTiXianActivity.this.finish();
			}
		});
		// On API 19 and up the title bar gets an extra top margin.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		noStateView = (NoStateView) findViewById(R.id.noStateView);
		mListView = (ListView) findViewById(R.id.sett_tx_lv);
		et_apply_money = (EditText) findViewById(R.id.et_apply_money);
		btn_apply_money = (Button) findViewById(R.id.btn_apply_money);
		tv_money = (TextView) findViewById(R.id.tv_money);
		// The balance starts from the cached user info. The apply check parses this text as a
		// double, so it must stay a plain number.
		tv_money.setText(CacheConfig.getInstance().getDPUserInfo().getMoney());
		slc_bank = (TextView) findViewById(R.id.tv_bank_name);
		txStartTimeTv = (TextView) findViewById(R.id.tx_start_time);
		txEndTimeTv = (TextView) findViewById(R.id.tx_end_time);
		tabView = (DPTiXianTabView) findViewById(R.id.tab_view1);
		// Tab order fixes the index that selectTabItem maps to a status: 0 is "申请中", 1 is "已提现", 2
		// is "拒绝".
		tabTexts.add("申请中");
		tabTexts.add("已提现");
		tabTexts.add("拒绝");
		tabView.addTab(tabTexts);
		tabView.updateTabState(0);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
	}

	@Override
	public void initEvents() {

		slc_bank.setOnClickListener(this);
		btn_apply_money.setOnClickListener(this);
		txStartTimeTv.setOnClickListener(this);
		txEndTimeTv.setOnClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		tabView.setUpdateTabDataListener(new DPTiXianTabView.UpdateTabDataListener() {
			@Override
			public void selectTabItem(int index) {
				if (index == 0) {
					slc_sate = "0";
					start = 1;
					getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), REFRESH);
				} else if (index == 1) {
					start = 1;
					slc_sate = "1";
					getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), REFRESH);
				} else if (index == 2) {
					start = 1;
					slc_sate = "2";
					getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), REFRESH);
				}
			}
		});
	}

	@Override
	public void objectLogic() {
		// The last header refresh time lives in the "time" preferences under key
		// "DPTiXianActivity". The TOP_REFRESH callback writes it there.
		SharedPreferences sharedPreferences = mActThis.getSharedPreferences("time", MODE_PRIVATE);
		String currentTime = sharedPreferences.getString("DPTiXianActivity", "");
		if (!TextUtils.isEmpty(currentTime)) {
			refreshView.setLastUpdated(currentTime);
		}
		getUserBankList();
		// The adapter must exist before the first record load, because that callback clears and
		// fills it.
		mDpTiXianAdapter = new DPTiXianAdapter(mActThis);
		mListView.setAdapter(mDpTiXianAdapter);
		// First load has no date filter and uses start 1, limit 5.
		getAllCashRecord(slc_sate, "", "", String.valueOf(start), String.valueOf(limit), REFRESH);
	}

	@Override
	public void onClickEvent(View v) {
		if (v == slc_bank) {
			// With no cards loaded, the user gets a toast and is sent to the card binding screen
			// instead of the picker.
			if (myBanks.size() > 0) {
				MyBankClickView cancelOrderDialog = new MyBankClickView(mActThis, bankInfoList, new MyBankClickView.PickDialogListener() {
					@Override
					public void onListItemLongClick(int position, DPMyBank dpBankInfo) {
						slc_bank.setText(dpBankInfo.getBankname());
						bank_name = dpBankInfo.getBankname();
						myBank = dpBankInfo;
					}
				});
				cancelOrderDialog.show();
			} else {
				CommonTools.ToastMessage(mActThis, "请你先绑定银行卡！");
				startActivity(new Intent(mActThis, DPBuildBankCardActivity.class));
			}
		} else if (v == btn_apply_money) {
			// Checks run in order: the card label still reads "选择银行", then an empty amount or a
			// lone ".", then an amount above the shown balance. For example, a balance of "100.00"
			// with input "150" fails the third check.
			money = et_apply_money.getText().toString();
			if (slc_bank.getText().toString().equals("选择银行")) {
				CommonTools.ToastMessage(mActThis, "请你选择银行卡");
			} else if (et_apply_money.getText().toString().equals("") || money.equals(".")) {
				CommonTools.ToastMessage(mActThis, "请输入提现金额");
			} else if (Double.parseDouble(tv_money.getText().toString()) < Double.parseDouble(money)) {
				CommonTools.ToastMessage(mActThis, "您输入的金额超过了可提现金额");
			} else {
				// myBank is set only by the picker callback, and that callback also changes the
				// label checked above.
				applyMoney(myBank.getBankname(), myBank.getBanknumber(), myBank.getBankusername(), myBank.getBankaddress());
			}
		} else if (v == txStartTimeTv) {
			// Both date dialogs open on today's date.
			final Calendar currentDate = Calendar.getInstance();
			mYear = currentDate.get(Calendar.YEAR);
			mMonth = currentDate.get(Calendar.MONTH);
			mDay = currentDate.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(DPTiXianActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Calendar slctime = Calendar.getInstance();
					// clear() zeroes the time fields, so the millis below come from year, month
					// and day only.
					slctime.clear();
					slctime.set(year, monthOfYear, dayOfMonth);
					// These millis are the picked day's midnight and serve only to order the two
					// picked dates.
					startTime_l = slctime.getTime().getTime();
					// The month is zero-based and padded to two digits. monthOfYear 2 with day 5
					// gives "03" and "05".
					String strm = "" + (monthOfYear + 1);
					String strday = "" + (dayOfMonth);
					if (monthOfYear + 1 < 10) {
						strm = "0" + strm;
					}
					if (dayOfMonth < 10) {
						strday = "0" + strday;
					}
					startTime = year + "-" + strm + "-" + strday + " 00:00:00";
					txStartTimeTv.setText(year + "-" + strm + "-" + strday);
					// A query is sent only when the end date is also set. On a reversed range the
					// toast shows and nothing reloads, but the new startTime text is kept.
					if (endTime_l != 0) {
						if (startTime_l > endTime_l) {
							CommonTools.ToastMessage(mActThis, "请你选择正确的日期");
						} else {
							start = 1;
							getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), REFRESH);
						}
					}
				}
			}, mYear, mMonth, mDay);
			dialog.show();
		} else if (v == txEndTimeTv) {
			final Calendar currentDate = Calendar.getInstance();
			mYear = currentDate.get(Calendar.YEAR);
			mMonth = currentDate.get(Calendar.MONTH);
			mDay = currentDate.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(DPTiXianActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Calendar slctime = Calendar.getInstance();
					slctime.clear();
					slctime.set(year, monthOfYear, dayOfMonth);
					endTime_l = slctime.getTime().getTime();
					String strm = "" + (monthOfYear + 1);
					String strday = "" + (dayOfMonth);
					if (monthOfYear + 1 < 10) {
						strm = "0" + strm;
					}
					if (dayOfMonth < 10) {
						strday = "0" + strday;
					}
					// 23:59:59 makes the range include the whole end day.
					endTime = year + "-" + strm + "-" + strday + " 23:59:59";
					txEndTimeTv.setText(year + "-" + strm + "-" + strday);
					// Same rule as the start picker: a query needs both dates in order, and the
					// picked endTime is kept even when the range is rejected.
					if (startTime_l != 0) {
						if (startTime_l > endTime_l) {
							CommonTools.ToastMessage(mActThis, "请你选择正确的日期");
						} else {
							start = 1;
							getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), REFRESH);
						}
					}
				}
			}, mYear, mMonth, mDay);
			dialog.show();
		}
	}

	/**
	 * 申请提现接口
	 */
	private void applyMoney(String bankName, String bankNum, String bankUserName, String bankaddress) {
		// Shows the loading dialog, sends the user id, the typed amount and the chosen card's
		// details, and handles the reply on finish. The callback cancels the dialog in all three
		// branches.
		loadDialog.show();
		cashApply = new CashApply();
		cashApply.setUid(CacheConfig.getInstance().getUserId());
		cashApply.setMoney(money);
		cashApply.setBankname(bankName);
		cashApply.setBanknumber(bankNum);
		cashApply.setBankusername(bankUserName);
		cashApply.setBankaddress(bankaddress);
		cashApply.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				if (cashApply.responseSuccess()) {
					if (cashApply.mResult == ApiConstant.OK) {
						CommonTools.ToastMessage(mActThis, "申请成功");
						start = 1;
						// After a successful request the list reloads from page 1 with empty
						// dates, whatever dates are shown.
						getAllCashRecord(slc_sate, "", "", String.valueOf(start), String.valueOf(limit), REFRESH);
						getMemberInfo(CacheConfig.getInstance().getUserId());
						// Broadcast action "UPDATEMONEY" is sent after the balance request starts,
						// not after it returns.
						sendBroadcast(new Intent("UPDATEMONEY"));
					} else {
						// A non-OK result shows the server's help message, and a transport failure
						// shows mErrorInfo.
						CommonTools.ToastMessage(mActThis, cashApply.mHelpMessage);
					}
				} else {
					CommonTools.ToastMessage(mActThis, cashApply.mErrorInfo);
				}
				loadDialog.cancel();
			}
		});
		try {
			cashApply.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取提现记录
	 */
	private void getAllCashRecord(String status, String starttime, String endtime, String start, String limit, final String update) {
		// Paging arguments arrive as strings because the request setters take strings.
		Log.e("start", start);
		Log.e("limit", limit);
		loadDialog.show();
		// The local keeps this call's request. The field is overwritten by any later call, which
		// is what the staleness check compares against.
		final GetAllCashRecord request = getAllCashRecord = new GetAllCashRecord();
		// The user id is only set when the cache has a non-empty one.
		if (CacheConfig.getInstance().getUserId() != null && !CacheConfig.getInstance().getUserId().equals("")) {
			getAllCashRecord.setUid(CacheConfig.getInstance().getUserId());
		}
		getAllCashRecord.setStatus(status);
		getAllCashRecord.setStarttime(starttime);
		getAllCashRecord.setEndtime(endtime);
		getAllCashRecord.setStart(start);
		getAllCashRecord.setLimit(limit);
		loadDialog.show();
		getAllCashRecord.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				// Pull indicators are closed before the staleness check, so the pull UI finishes
				// even when a reply is dropped.
				if (update.equals(TOP_REFRESH)) {
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences sdf = mActThis.getSharedPreferences("time", MODE_PRIVATE);
					SharedPreferences.Editor editor = sdf.edit();
					editor.putString("DPTiXianActivity", curentTime);
					editor.commit();
					refreshView.onHeaderRefreshComplete(curentTime);
				} else if (update.equals(BOTTOM_REFRESH)) {
					refreshView.onFooterRefreshComplete();
				}
				// A reply that a newer request (another date, tab or pull) replaced is dropped
				if (request != getAllCashRecord) {
					return;
				}
				if (getAllCashRecord.responseSuccess()) {
					noStateView.setVisibility(View.GONE);
					if (getAllCashRecord.mResult == ApiConstant.OK) {
						// A successful, OK reply is parsed into records, and the no-data view is
						// hidden.
						dpCashRecordList = DPAllCashRecord.getDPAllCashRecord(getAllCashRecord.getResultData());
						// Only a footer load appends to the rows already shown. Every other mode
						// clears the list before the new page is added.
						if (!update.equals(BOTTOM_REFRESH)) {
							mDpTiXianAdapter.removeAll();
						}
						if (dpCashRecordList.size() != 0) {
							for (DPAllCashRecord listEntity : dpCashRecordList) {
								mDpTiXianAdapter.addNoNotifyUI(listEntity);
								mDpTiXianAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// A non-OK reply on a footer load keeps the rows with a "no more data"
						// toast, and the offset stays advanced. For any other mode the rows are
						// cleared.
						if (update.equals(BOTTOM_REFRESH)) {
							CommonTools.ToastMessage(mActThis, "没有更多的数据了");
						} else {
							mDpTiXianAdapter.removeAll();
						}
					}
				} else {
					// A transport failure shows the no-data view and the error text, and leaves
					// the current rows in place.
					noStateView.setVisibility(View.VISIBLE);
					CommonTools.ToastMessage(mActThis, getAllCashRecord.mErrorInfo);
					// A failed footer load steps the offset back, so the next pull asks for that
					// page again.
					if (update.equals(BOTTOM_REFRESH)) {
						DPTiXianActivity.this.start -= DPTiXianActivity.this.limit;
					}
				}
				// Dismissed here only after a reply is handled. A stale reply returns early above.
				loadDialog.dismiss();
			}
		});
		try {
			getAllCashRecord.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取银行卡列表
	 */
	private void getUserBankList() {
		// Fetches the user's bound cards once at start. A transport failure shows only a toast.
		loadDialog.show();
		getUserBankList = new GetUserBankList();
		if (CacheConfig.getInstance().getUserId() != null && !CacheConfig.getInstance().getUserId().equals("")) {
			getUserBankList.setUid(CacheConfig.getInstance().getUserId());
		}
		getUserBankList.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				// The loading dialog is cancelled before any branch, so it also closes on failure.
				loadDialog.cancel();
				if (getUserBankList.responseSuccess()) {
					// A successful reply shows the record list and hides the no-data view.
					mListView.setVisibility(View.VISIBLE);
					noStateView.setVisibility(View.GONE);
					if (getUserBankList.mResult == ApiConstant.OK) {
						// myBanks is replaced by the parsed reply. Each card is then appended to
						// bankInfoList, which the picker displays.
						myBanks = DPMyBank.getMyBankList(getUserBankList.getResultData());
						for (DPMyBank dpMyBank : myBanks) {
							DPMyBank dpBankInfo = new DPMyBank();
							String id = dpMyBank.getId();
							dpBankInfo.setId(id);
							dpBankInfo.setBankname(dpMyBank.getBankname());
							bankInfoList.add(dpMyBank);

						}
					} else {
						CommonTools.ToastMessage(mActThis, getUserBankList.mHelpMessage);
					}
				} else {
					CommonTools.ToastMessage(mActThis, getUserBankList.mErrorInfo);
				}
			}
		});
		try {
			getUserBankList.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs 500 ms after the footer pull, on the refresh view's handler.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Paging is offset-based and starts at 1, so with limit 5 successive footer loads
				// request start 6, 11, 16. The offset moves before the request, and a failed load
				// steps it back.
				start += limit;
				getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), BOTTOM_REFRESH);
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull goes back to the first page, and TOP_REFRESH makes the callback store and
		// show the refresh time.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				getAllCashRecord(slc_sate, startTime, endTime, String.valueOf(start), String.valueOf(limit), TOP_REFRESH);
			}
		}, 500);
	}

	/**
	 * Reloads member info after a withdrawal. A good reply updates the cached user info and the
	 * balance text, which the next amount check parses. Failures change nothing and show no
	 * message.
	 */
	public void getMemberInfo(String memberid) {
		getInfoRequest = new GetInfoRequest();
		getInfoRequest.setMemberid(memberid);
		getInfoRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				if (getInfoRequest.responseSuccess()) {
					if (getInfoRequest.mResult == ApiConstant.OK) {
						userInfo = DPUserInfo.getUserInfo(getInfoRequest.getResultData());
						CacheConfig.getInstance().setUserInfo(userInfo);
						if (userInfo != null) {
							tv_money.setText(userInfo.getMoney());
						}
					}
				}
			}
		});
		try {
			getInfoRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
