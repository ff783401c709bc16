/*
 * Shows a paged list of goods that the user can sort, search, filter and select, then submits the
 * selected goods in one distribution request. Every load goes through getJXBPData, which builds a
 * request from the current page, the page size and one sort, keyword or filter value; its callback
 * appends the results to mDpjxbpGoodses and refreshes the adapter. The sort buttons, the search
 * box, the filter drawer and the distribution success path all reset the page to 1 and empty the
 * list before loading. Pull-down reloads page 1 and pull-up asks for the next page. Selections
 * live in inCartMap, keyed by skucode. The row checkboxes, the select-all button and the submit
 * button all share that map, and every load whose result is OK empties it.
 */
package com.talderen.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.fragment.DPScreenFragment;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetJXBPRequest;
import com.talderen.mobile.http.account.UserAgentRequest;
import com.talderen.mobile.model.DPCategory;
import com.talderen.mobile.model.DPJXBPGoods;
import com.talderen.mobile.model.DPScreen;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.utils.ScreenUtils;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class DPBoutiqueSortActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private RelativeLayout btn_pay;
	private RelativeLayout btn_sales;
	private ListView mListView;
	private PullToRefreshView refreshView;
	private Button agent_bt;
	private TextView tv_pay, tv_sales, tv_new;
	private ImageView iv_pay, iv_sales, iv_new;
	private LinearLayout btn_check;
	private TextView goods_num;
	private ImageView check_iv;
	/**
	 * Select-all state flipped by setCheck; it decides whether the next tap fills or empties
	 * inCartMap.
	 */
	private boolean isCheck;
	/**
	 * Direction flags for the three sort buttons. Each starts false, so the first tap on a button
	 * flips it to true and requests with value "2" and the up arrow; the next tap uses "1".
	 */
	private boolean isPayUp;
	private boolean isSalesUp;
	private boolean isNewUp;
	private NoStateView noStateView;
	private RelativeLayout btn_new;
	private DPGoodsScreenAdapter mDpGoodsScreenAdapter;
	private MenuDrawer mDrawer;
	private DPScreenFragment mDpScreenFragment;
	/**
	 * Load modes passed as update to getJXBPData. REFRESH is a plain reload, while TOP_REFRESH and
	 * BOTTOM_REFRESH also end the pull-to-refresh header or footer animation in the callback.
	 */
	private static final String REFRESH = "REFRESH";
	private static final String TOP_REFRESH = "TOP";
	private static final String BOTTOM_REFRESH = "BOTTOM";
	private String search_Content;
	/**
	 * Filter selections read by the handler when UPDATE_SAIXUAN arrives. The handler turns them
	 * into id strings and empties them, and the search tap empties them too.
	 */
	public static List<DPCategory> category = new ArrayList<DPCategory>();
	public static List<DPScreen> brand = new ArrayList<DPScreen>();
	private String sxCategoryContent;
	private String sxBrandContent;
	private boolean isSearch;
	GetJXBPRequest getJXBPRequest;
	/**
	 * Selected goods keyed by skucode. Entries are only ever stored as true and are removed on
	 * uncheck, so the map size is the selected count shown in goods_num.
	 */
	private HashMap<String, Boolean> inCartMap = new HashMap<>();
	/**
	 * Rows backing the adapter. Each successful page is appended here, so callers that start a new
	 * query empty it first.
	 */
	List<DPJXBPGoods> mDpjxbpGoodses = new ArrayList<DPJXBPGoods>();
	/**
	 * Current page, starting at 1; limit is the page size sent with every request.
	 */
	private int start = 1;
	private int limit = 5;
	/**
	 * Drawer width, set once in onResume; 0 means it has not been computed yet.
	 */
	private int menuSize;
	public static int UPDATE_SAIXUAN = 0x0600;
	UserAgentRequest userAgentRequest;
	/**
	 * The fragment built in initMenu is given this handler. On UPDATE_SAIXUAN it collects the
	 * gc_id of each category and the id of each brand, joins each list with
	 * StringUtil.listToString, and empties the shared lists and the rows. It then loads page 1
	 * filtered by those two strings only, sending no keyword or sort.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_SAIXUAN) {
				List<String> categoryId = new ArrayList<String>();
				List<String> brandId = new ArrayList<String>();
				for (DPCategory dpScreen : category) {
					categoryId.add(dpScreen.getGc_id());
				}
				for (DPScreen dpScreen : brand) {
					brandId.add(dpScreen.getId());
				}
				// The casts hold because both lists above are created as ArrayList.
				sxCategoryContent = StringUtil.listToString((ArrayList<String>) categoryId);
				sxBrandContent = StringUtil.listToString((ArrayList<String>) brandId);
				category.clear();
				brand.clear();
				mDpjxbpGoodses.clear();
				start = 1;
				getJXBPData(start, limit, "", "", "", "", sxCategoryContent, sxBrandContent, "", "", true, REFRESH);
			}
		}
	};

	/**
	 * The layout is attached through the drawer here, so the views looked up in setTitleView and
	 * initView exist only after this has run.
	 */
	@Override
	public void setContentLayout() {
		initMenu();
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DPBoutiqueSortActivity.this.finish();
			}
		});
		myTitleBar.setCenterSearch(getResources().getString(
				R.string.sort_et_seart_hint));
		myTitleBar.setRightTv(getResources().getString(R.string.goods_screen));
		myTitleBar.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawer.toggleMenu();
			}
		});
		myTitleBar.setSearchListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search tap empties the filter lists and the rows, then reloads page 1 with
				// only the keyword, so no previous sort or filter is sent.
				search_Content = myTitleBar.getCenterSearch();
				category.clear();
				brand.clear();
				mDpjxbpGoodses.clear();
				start = 1;
				getJXBPData(start, limit, "", "", "", search_Content, "", "",
						"", "", true, REFRESH);
				Log.i("搜索内容", myTitleBar.getCenterSearch());
			}
		});
		myTitleBar.setSearchKeyListener(new MyTitleBar.SearchKeyListener() {
			@Override
			public void onSearch() {
				// The keyboard search action does the same reload as the search tap but leaves the
				// static category and brand lists as they are.
				search_Content = myTitleBar.getCenterSearch();
				mDpjxbpGoodses.clear();
				start = 1;
				getJXBPData(start, limit, "", "", "", search_Content, "", "",
						"", "", true, REFRESH);
				Log.i("搜索内容", myTitleBar.getCenterSearch());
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
		btn_pay = (RelativeLayout) findViewById(R.id.btn_pay);
		btn_sales = (RelativeLayout) findViewById(R.id.btn_sales);
		btn_new = (RelativeLayout) findViewById(R.id.btn_new);
		mListView = (ListView) findViewById(R.id.boutique_lv);

		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_sales = (TextView) findViewById(R.id.tv_sales);
		tv_new = (TextView) findViewById(R.id.tv_new);
		iv_pay = (ImageView) findViewById(R.id.iv_pay);
		iv_sales = (ImageView) findViewById(R.id.iv_sales);
		iv_new = (ImageView) findViewById(R.id.iv_new);
		btn_check = (LinearLayout) findViewById(R.id.btn_check);
		goods_num = (TextView) findViewById(R.id.goods_num);
		check_iv = (ImageView) findViewById(R.id.check_iv);
		agent_bt = (Button) findViewById(R.id.agent_bt);

	}

	@Override
	public void initEvents() {
		btn_pay.setOnClickListener(this);
		btn_sales.setOnClickListener(this);
		btn_new.setOnClickListener(this);
		btn_check.setOnClickListener(this);
		agent_bt.setOnClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void objectLogic() {

		// 从SharedPreferences获取时间、
		SharedPreferences sp = mActThis.getSharedPreferences("time",
				Context.MODE_PRIVATE);
		// The last pull-down time is stored in the "time" preferences under the key
		// "DPBoutiqueSortActivity"; when present, it seeds the header's last-updated label.
		String lastTime = sp.getString("DPBoutiqueSortActivity", ""); // 默认值可以自己设置，如果读取不到值的时候，就会选用默认值
		if (!TextUtils.isEmpty(lastTime)) {
			// 设置最后刷新时间
			refreshView.setLastUpdated(lastTime);
		}

		mDpGoodsScreenAdapter = new DPGoodsScreenAdapter();
		mListView.setAdapter(mDpGoodsScreenAdapter);
		mListView.setFocusable(false);
		// First load: page 1 with no sort, keyword or filter, and with the loading dialog shown.
		getJXBPData(start, limit, "", "", "", "", "", "", "", "", true,
				REFRESH);
	}

	/**
	 * Builds and runs one list request and handles its reply. The user id comes from CacheConfig
	 * when user info is cached, and is an empty string otherwise. isFirst shows the loading dialog
	 * and picks the toast for a non-OK result. update decides which refresh animation to finish
	 * and whether an OK result replaces or extends the rows.
	 */
	private void getJXBPData(int page, int limit, String price,
			String salenum, String addtime, String keywords,
			String goodsClass, String brand, String userId, String commission,
			final boolean isFirst, final String update) {
		if (isFirst) {
			loadDialog.show();
		}
		getJXBPRequest = new GetJXBPRequest();
		getJXBPRequest.setPage(page);
		getJXBPRequest.setLimit(limit);
		getJXBPRequest.setPrice(price);
		getJXBPRequest.setSalenum(salenum);
		getJXBPRequest.setAddtime(addtime);
		getJXBPRequest.setKeywords(keywords);
		getJXBPRequest.setGoodsClass(goodsClass);
		getJXBPRequest.setBrand(brand);
		if (CacheConfig.getInstance().getDPUserInfo() != null) {
			getJXBPRequest.setUserId(CacheConfig.getInstance().getUserId());
			Log.e("userid", CacheConfig.getInstance().getUserId());
		} else {
			getJXBPRequest.setUserId("");
		}
		getJXBPRequest.setCommission(commission);
		Log.e("page", page + "");
		Log.e("limit", limit + "");
		getJXBPRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {

				// The pull-down path saves the current time and hands it to the header before the
				// result is checked, so the label changes even when the request fails.
				if (update.equals(TOP_REFRESH)) {
					String curentTime = DateTimeUtils.getNowDateString();
					SharedPreferences sdf = mActThis.getSharedPreferences(
							"time", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sdf.edit();
					editor.putString("DPBoutiqueSortActivity", curentTime);
					editor.commit();
					refreshView.onHeaderRefreshComplete(curentTime);
				} else if (update.equals(BOTTOM_REFRESH)) {
					refreshView.onFooterRefreshComplete();
				}
				loadDialog.cancel();
				// There are two failure levels. When responseSuccess is false, the empty-state
				// view is shown with mErrorInfo. When it is true but mResult is not OK, the rows
				// stay as they were and only the adapter is refreshed.
				if (getJXBPRequest.responseSuccess()) {
					noStateView.setVisibility(View.GONE);
					if (getJXBPRequest.mResult == ApiConstant.OK) {
						// Only a pull-down replaces the rows, and only once an OK result arrives.
						// Every other mode appends, which is why the new-query callers empty the
						// list before calling.
						if (update.equals(TOP_REFRESH)) {
							CommonTools
									.ToastMessage(mActThis, "已更新");
							mDpjxbpGoodses.clear();
						}
						mDpjxbpGoodses.addAll(DPJXBPGoods
								.getJXBPGoods(getJXBPRequest.getResultData()));
						mDpGoodsScreenAdapter.updateData();
						agent_bt.setBackgroundResource(R.drawable.btn_goods_dl_select);
						agent_bt.setEnabled(true);
						// Select-all stays usable while at least one loaded row has skuInfo "0",
						// the same test checkAll uses. For example, rows with skuInfo 1, 1, 0
						// enable it, while rows 1, 1, 1 disable both it and the submit button.
						boolean allCheckEnable = false;
						for (DPJXBPGoods dpjxbpGoods : mDpjxbpGoodses) {
							if (dpjxbpGoods.getSkuInfo().equals("0")) {
								allCheckEnable = true;
							}
						}
						btn_check.setEnabled(allCheckEnable);
						// Each OK load drops the previous selection and resets the counter to 0
						// and the select-all icon to its unselected image.
						inCartMap.clear();
						check_iv.setBackgroundResource(R.mipmap.xuanze_spgl_nor);
						goods_num.setText(getResources().getString(
								R.string.goods_num)
								+ "0");
						if (!allCheckEnable) {
							agent_bt.setEnabled(false);
							agent_bt.setBackgroundColor(getResources()
									.getColor(R.color.index_yesterday_tv));
						}
					} else {
						mDpGoodsScreenAdapter.updateData();
						agent_bt.setBackgroundColor(getResources().getColor(
								R.color.index_yesterday_tv));
						agent_bt.setEnabled(false);
						// isFirst is false only for the two pull refreshes, so a non-OK reply to a
						// pull shows a fixed message instead of the server's help text.
						if (isFirst) {
							CommonTools.ToastMessage(mActThis,
									getJXBPRequest.mHelpMessage);
						} else {
							CommonTools.ToastMessage(mActThis, "没有更多数据了");
						}
					}
				} else {
					noStateView.setVisibility(View.VISIBLE);
					CommonTools.ToastMessage(mActThis, getJXBPRequest.mErrorInfo);
				}
			}
		});
		try {
			getJXBPRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMenu() {
		// The drawer opens from the end edge as an overlay and holds both the filter menu and the
		// activity content.
		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.END);
		mDrawer.setMenuView(R.layout.menudrawer);
		mDrawer.setContentView(R.layout.activity_boutique_sort);
		mDrawer.setDropShadowEnabled(false);

		// The fragment is given the handler declared above, whose UPDATE_SAIXUAN message triggers
		// the filtered reload.
		mDpScreenFragment = new DPScreenFragment(handler);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.menu_container, mDpScreenFragment).commit();
	}

	/**
	 * Each sort tap flips its direction, highlights its label and reloads page 1 with the keyword
	 * kept. The pay sort sends its value in the commission slot, with "2" for the up arrow and "1"
	 * for the down arrow.
	 */
	private void setClickPaySort() {
		isPayUp = !isPayUp;
		tv_pay.setTextColor(getResources().getColor(
				R.color.goods_item_commission));
		if (isPayUp) {
			iv_pay.setImageResource(R.mipmap.shanglajiantou_spflpx);
			mDpjxbpGoodses.clear();
			start = 1;
			getJXBPData(start, limit, "", "", "", search_Content, "", "", "",
					"2", true, REFRESH);
		} else {
			iv_pay.setImageResource(R.mipmap.xialajiantou_spflpx);
			mDpjxbpGoodses.clear();
			start = 1;
			getJXBPData(start, limit, "", "", "", search_Content, "", "", "",
					"1", true, REFRESH);
		}
	}

	/**
	 * Same pattern as setClickPaySort, with the direction sent as salenum.
	 */
	private void setClickSalesSort() {
		isSalesUp = !isSalesUp;
		tv_sales.setTextColor(getResources().getColor(
				R.color.goods_item_commission));
		if (isSalesUp) {
			iv_sales.setImageResource(R.mipmap.shanglajiantou_spflpx);

			mDpjxbpGoodses.clear();
			start = 1;
			getJXBPData(start, limit, "", "2", "", search_Content, "", "", "",
					"", true, REFRESH);
		} else {
			iv_sales.setImageResource(R.mipmap.xialajiantou_spflpx);
			mDpjxbpGoodses.clear();
			start = 1;
			getJXBPData(start, limit, "", "1", "", search_Content, "", "", "",
					"", true, REFRESH);
		}
	}

	/**
	 * Same pattern again, with the direction sent as addtime.
	 */
	private void setClickNewSort() {
		isNewUp = !isNewUp;
		tv_new.setTextColor(getResources().getColor(R.color.goods_item_commission));
		if (isNewUp) {
			iv_new.setImageResource(R.mipmap.shanglajiantou_spflpx);
			mDpjxbpGoodses.clear();
			start = 1;
			getJXBPData(start, limit, "", "", "2", search_Content, "", "", "",
					"", true, REFRESH);
		} else {
			iv_new.setImageResource(R.mipmap.xialajiantou_spflpx);
			mDpjxbpGoodses.clear();
			start = 1;
			getJXBPData(start, limit, "", "", "1", search_Content, "", "", "",
					"", true, REFRESH);
		}
	}

	/**
	 * Toggles select-all. When turned on, it marks every row with skuInfo "0" through checkAll;
	 * when turned off, it empties inCartMap. Both paths refresh the counter and redraw the rows so
	 * the checkboxes match the map.
	 */
	private void setCheck() {
		if (mDpjxbpGoodses != null) {
			isCheck = !isCheck;
			if (isCheck) {
				checkAll();
				check_iv.setBackgroundResource(R.mipmap.xuanze_jxbp_cli);
			} else {
				inCartMap.clear();
				check_iv.setBackgroundResource(R.mipmap.xuanze_spgl_nor);
			}
			notifyCheckedChanged();
			mDpGoodsScreenAdapter.notifyDataSetChanged();
		}
	}

	private void checkAll() {
		for (int i = 0; i < mDpjxbpGoodses.size(); i++) {
			// Rows with any other skuInfo are skipped, which matches getView disabling the
			// checkbox for "1".
			if (mDpjxbpGoodses.get(i).getSkuInfo().equals("0")) {
				inCartMap.put(mDpjxbpGoodses.get(i).getSkucode(), true);
			}
		}
	}

	private void notifyCheckedChanged() {
		goods_num.setText(getResources().getString(R.string.goods_num)
				+ inCartMap.size());
	}

	@Override
	public void onClickEvent(View v) {
		// The other sort buttons are reset first so only the tapped one stays highlighted; for
		// non-sort views clearOtherOrder does nothing.
		clearOtherOrder(v);
		if (v == btn_pay) {
			setClickPaySort();
		} else if (v == btn_sales) {
			setClickSalesSort();
		} else if (v == btn_new) {
			setClickNewSort();
		} else if (v == btn_check) {
			setCheck();
		} else if (v == agent_bt) {
			// Submitting needs cached user info whose approve value is "1"; otherwise a toast is
			// shown and nothing is sent.
			if (CacheConfig.getInstance().getDPUserInfo() != null
					&& CacheConfig.getInstance().getDPUserInfo().getApprove()
					.equals("1")) {
				Set<String> keys = inCartMap.keySet();
				Iterator<String> iterator = keys.iterator();
				String skucode = "";
				List<String> skucodes = new ArrayList<String>();
				// Because the map only holds true values, this loop collects every selected
				// skucode. An empty selection produces a toast instead of a request.
				while (iterator.hasNext()) {
					skucode = iterator.next();
					if (inCartMap.get(skucode)) {
						skucodes.add(skucode);
					}
				}
				if (skucodes.size() > 0) {
					Log.e("skucodes", skucodes + "");
					agentRequest(skucodes);
				} else {
					CommonTools.ToastMessage(mActThis, "请选择商品！");
				}
			} else {
				CommonTools.ToastMessage(mActThis, "你未认证通过");
			}
		}

	}
	/**
	 * Sends the selected skucodes, joined by StringUtil.listToString, with the cached user id. The
	 * list comes from onClickEvent as an ArrayList, which keeps the cast valid.
	 */
	private void agentRequest(List<String> skucodes) {
		Log.e("skucodes",skucodes+"");
		Log.e("uid", CacheConfig.getInstance().getUserId());
		loadDialog.show();
		userAgentRequest = new UserAgentRequest();
		userAgentRequest.setSkucode(StringUtil.listToString((ArrayList<String>) skucodes));
		userAgentRequest.setUid(CacheConfig.getInstance().getUserId());
		userAgentRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				loadDialog.cancel();
				if (userAgentRequest.responseSuccess()) {
					if (userAgentRequest.mResult == ApiConstant.OK) {
						CommonTools.ToastMessage(mActThis, "分销成功！");
						// After a successful distribution, the list is cleared and reloaded from
						// the first page with the keyword but no sort or filter. The broadcast then
						// lets other receivers update their state.
						mDpjxbpGoodses.clear();
						start = 1;
						getJXBPData(start, limit, "", "", "", search_Content,
								"", "", "", "", true, REFRESH);
						mActThis.sendBroadcast(new Intent("UPDATEFXSTATE"));
					} else {
						CommonTools.ToastMessage(mActThis,
								userAgentRequest.mHelpMessage);
					}
				} else {
					CommonTools.ToastMessage(mActThis,
							userAgentRequest.mHelpMessage);
				}
			}
		});
		try {
			userAgentRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resets the arrows and label colors of the two sort buttons that were not tapped; the tapped
	 * one is restyled by its own sort method.
	 */
	private void clearOtherOrder(View v) {
		if (v == btn_pay) {
			iv_sales.setImageResource(R.mipmap.jiantou_spflpx_nor);
			iv_new.setImageResource(R.mipmap.jiantou_spflpx_nor);
			tv_sales.setTextColor(getResources().getColor(R.color.black));
			tv_new.setTextColor(getResources().getColor(R.color.black));
		} else if (v == btn_sales) {
			iv_pay.setImageResource(R.mipmap.jiantou_spflpx_nor);
			iv_new.setImageResource(R.mipmap.jiantou_spflpx_nor);
			tv_pay.setTextColor(getResources().getColor(R.color.black));
			tv_new.setTextColor(getResources().getColor(R.color.black));
		} else if (v == btn_new) {
			iv_sales.setImageResource(R.mipmap.jiantou_spflpx_nor);
			iv_pay.setImageResource(R.mipmap.jiantou_spflpx_nor);
			tv_sales.setTextColor(getResources().getColor(R.color.black));
			tv_pay.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Adapter over mDpjxbpGoodses; updateData only calls notifyDataSetChanged.
	 */
	class DPGoodsScreenAdapter extends BaseAdapter {
		public void updateData() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDpjxbpGoodses.size();
		}

		@Override
		public Object getItem(int position) {
			return mDpjxbpGoodses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			// Rows are recycled through the VH holder stored as the view tag, so each value below
			// must be set on every call, not only when inflating.
			VH vh;
			if (v == null) {
				v = mActThis.getLayoutInflater().inflate(
						R.layout.screen_goods_list_item, null);
				vh = new VH();
				vh.iv_goods_img = (ImageView) v.findViewById(R.id.iv_goods_img);
				vh.tv_hot_goods = (TextView) v.findViewById(R.id.tv_hot_goods);
				vh.tv_goods_price = (TextView) v
						.findViewById(R.id.tv_goods_price);
				vh.tv_goods_commission = (TextView) v
						.findViewById(R.id.tv_goods_commission);
				vh.ln_view = (LinearLayout) v.findViewById(R.id.ln_view);
				vh.checkBox = (CheckBox) v.findViewById(R.id.check_box);
				vh.goods_ydj = (TextView) v.findViewById(R.id.goods_ydj);
				v.setTag(vh);
			} else {
				vh = (VH) v.getTag();
			}

			final DPJXBPGoods mDpjxbpGoods = mDpjxbpGoodses.get(position);
			loader.displayImage(mDpjxbpGoods.getGoods_image(), vh.iv_goods_img);
			vh.tv_hot_goods.setText(mDpjxbpGoods.getGoods_name());
			vh.tv_goods_price.setText("￥" + mDpjxbpGoods.getGoods_price());
			vh.tv_goods_commission.setText("￥"
					+ mDpjxbpGoods.getComissionmoney());
			// skuInfo "1" disables the checkbox and shows goods_ydj; any other non-empty value
			// enables it and hides that label. An empty value leaves whatever state the recycled
			// row had.
			if (!TextUtils.isEmpty(mDpjxbpGoods.getSkuInfo())) {
				if (mDpjxbpGoods.getSkuInfo().equals("1")) {
					vh.checkBox.setEnabled(false);
					vh.goods_ydj.setVisibility(View.VISIBLE);
				} else {
					vh.checkBox.setEnabled(true);
					vh.goods_ydj.setVisibility(View.GONE);
				}
			}
			// The listener is removed before setChecked so that restoring a recycled row's state
			// does not fire the previous item's listener and put or remove the wrong skucode in
			// inCartMap.
			vh.checkBox.setOnCheckedChangeListener(null);
			Boolean isChecked = inCartMap.get(mDpjxbpGoods.getSkucode());
			if (isChecked != null && isChecked) {
				vh.checkBox.setChecked(true);
			} else {
				vh.checkBox.setChecked(false);
			}
			vh.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								inCartMap.put(mDpjxbpGoods.getSkucode(),
										isChecked);
								// The select-all icon turns on only when every loaded row is
								// selected. With 5 rows, 5 entries turn it on, while 4 entries
								// leave it unchanged.
								if (inCartMap.size() == mDpjxbpGoodses.size()) {
									check_iv.setBackgroundResource(R.mipmap.xuanze_jxbp_cli);
								}

							} else {
								// Any uncheck turns the select-all icon off.
								inCartMap.remove(mDpjxbpGoods.getSkucode());
								check_iv.setBackgroundResource(R.mipmap.xuanze_spgl_nor);
							}
							notifyCheckedChanged();

						}
					});
			// Tapping the row body opens the detail screen for this item's goods id.
			vh.ln_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActThis,
							DPGoodsDetailsActivity.class);
					intent.putExtra("goodsId", mDpjxbpGoods.getGoods_id());
					startActivity(intent);
				}
			});

			return v;
		}

		class VH {
			ImageView iv_goods_img;
			TextView tv_hot_goods;
			TextView tv_goods_price;
			TextView tv_goods_commission;
			CheckBox checkBox;
			LinearLayout ln_view;
			TextView goods_ydj;
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits 500 ms, then reloads page 1 with the keyword kept. The rows are replaced only when
		// an OK reply arrives.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				getJXBPData(start, limit, "", "", "", search_Content, "", "",
						"", "", false, TOP_REFRESH);

			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is advanced before the request, so after pages 1 and 2 the next pull-up
				// asks for page 3, and its reply is appended.
				start++;
				getJXBPData(start, limit, "", "", "", search_Content, "", "",
						"", "", false, BOTTOM_REFRESH);
			}
		}, 500);
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		// With no fragment back-stack entries, an open or opening drawer is closed and the back
		// press is consumed; otherwise the default back handling runs.
		int count = fm.getBackStackEntryCount();
		if (count == 0) {
			final int drawerState = mDrawer.getDrawerState();
			if (drawerState == MenuDrawer.STATE_OPEN
					|| drawerState == MenuDrawer.STATE_OPENING) {
				mDrawer.closeMenu();
				return;
			}
		}
		super.onBackPressed();
	}

	public void toggleFilterMenu() {
		mDrawer.toggleMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The width is computed once as six sevenths of the screen width, dividing first. For a
		// 1080 px screen, 1080 / 7 = 154, and 154 * 6 = 924.
		if (menuSize == 0) {
			int screenWidth = ScreenUtils.getScreenWidth(this);
			menuSize = (screenWidth / 7) * 6;
			mDrawer.setMenuSize(menuSize);
		}
	}
}
