/*
 * Shows the signed-in user's goods in a paged list backed by DPGoodsAdminAdapter and lets the user
 * cancel distribution for a checked subset. Every load goes through getMyGoodData, which builds a
 * GoodManagerRequest and, in its callback, appends rows or, after a pull-down, clears them first.
 * The page number lives in the shared field start: searches and pull-downs reset it to 1 and
 * pull-ups bump it. Check state sits in the adapter's static maps allCheckBox (row views) and
 * isCheckList (flags by skucode), which the batch, select-all and cancel handlers all read and
 * write. Cancelling sends the checked skucodes as one string through UserCancelAgentRequest and,
 * on success, drops those rows locally.
 */
package com.talderen.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPGoodsAdminAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GoodManagerRequest;
import com.talderen.mobile.http.account.UserCancelAgentRequest;
import com.talderen.mobile.model.ManagerGood;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Drp 商品管理, 可取消分销
 *
 */
public class DPMyGoodsAdminActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private ImageButton manage_search;
    private EditText et_goods_admin_search;
    private TextView tv_pl,tv_pl_cancel,tv_all_slc,cancel_fenxiao;
    private TextView tv_goods_nub;
    private ListView goods_admin_lv;
    private DPGoodsAdminAdapter mDPGoodsAdminAdapter;
    private List<ManagerGood> manageGoods;
    /**
     * Update tags passed to getMyGoodData that tell its callback what to close: TOP clears the
     * rows and stores the refresh time, BOTTOM only ends the footer spinner, and REFRESH does
     * neither.
     */
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private static final String TOP_REFRESH = "TOP";
    private static final String REFRESH = "REFRESH";
    private PullToRefreshView refreshView;
    private NoStateView noStateView;
    /**
     * Current page, starting at 1 and shared by every loader; after a fresh load and two pull-ups
     * it is 3.
     */
    private int start = 1;
    private int limit = 5;
    /**
     * Last keyword searched, reused by pull-up and pull-down so paging stays inside the search; it
     * stays null until the first search and is passed on as null.
     */
    private String content;
    /**
     * The load callback reads its response from this field, and each getMyGoodData call replaces
     * it with a new request.
     */
    GoodManagerRequest managerRequest;
    UserCancelAgentRequest cancelAgentRequest;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_goods_admin);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(getResources().getString(R.string.goods_admin));
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DPMyGoodsAdminActivity.this.finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        manage_search = (ImageButton) findViewById(R.id.manage_search);
        et_goods_admin_search = (EditText) findViewById(R.id.et_goods_admin_search);
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        tv_pl_cancel = (TextView) findViewById(R.id.tv_pl_cancel);
        tv_goods_nub = (TextView) findViewById(R.id.tv_goods_nub);
        goods_admin_lv = (ListView) findViewById(R.id.goods_admin_lv);
        tv_all_slc = (TextView) findViewById(R.id.all_slc_btn);
        cancel_fenxiao = (TextView) findViewById(R.id.cancel_fenxiao);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        noStateView = (NoStateView) findViewById(R.id.noStateView);
        // The search action is what the editor listener set in objectLogic checks for.
        et_goods_admin_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_goods_admin_search.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void initEvents() {
        // The activity itself is the click listener; onClickEvent tells these views apart by
        // reference.
        tv_pl.setOnClickListener(this);
        tv_pl_cancel.setOnClickListener(this);
        tv_goods_nub.setOnClickListener(this);
        tv_all_slc.setOnClickListener(this);
        manage_search.setOnClickListener(this);
        cancel_fenxiao.setOnClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void objectLogic() {
        // Restores the header's last-updated text from the time stored by a pull-down; an empty
        // value, as on first launch, leaves the view's own text.
        SharedPreferences sp = mActThis.getSharedPreferences("time", Context.MODE_PRIVATE);
        String lastTime = sp.getString("DPMyGoodsAdminActivity", "");
        if (!TextUtils.isEmpty(lastTime)) {
            refreshView.setLastUpdated(lastTime);
        }
        // The adapter also receives the record-count view.
        mDPGoodsAdminAdapter = new DPGoodsAdminAdapter(mActThis,tv_goods_nub);
        goods_admin_lv.setAdapter(mDPGoodsAdminAdapter);
        // First load: page 1, price "2", no keyword, loading dialog shown (isFirst) and no refresh
        // view to close (REFRESH).
        getMyGoodData(start, limit,  "2", "", "", "", "", "", true, REFRESH);
        et_goods_admin_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    content = et_goods_admin_search.getText().toString().trim();
                    // The list is cleared before the search so results replace rows instead of
                    // being appended, and the search starts at page 1.
                    mDPGoodsAdminAdapter.removeAll();
                    start = 1;
                    getMyGoodData(start, limit, "", "", "", content, "", "", true, REFRESH);
                }
                // Returning false leaves the key event to the default handling.
                return  false;
            }
        });
    }

    /**
     * Builds and sends one page request and handles its reply on the callback. With isFirst the
     * loading dialog is shown, and an empty first result sets the count to zero and disables the
     * batch button; without it, an empty result only toasts that there is no more data. update
     * chooses which refresh view to close. Each returned good is appended to the adapter and
     * marked unchecked in isCheckList.
     */
    private void getMyGoodData(int page,int limit,String price,String salenum,String addtime,String keywords,String goodsClass,String brand, final boolean isFirst, final String update) {
        if (isFirst) {
            loadDialog.show();
        }
        managerRequest = new GoodManagerRequest();
        managerRequest.setUserId(CacheConfig.getInstance().getUserId());
        managerRequest.setPage(page);
        managerRequest.setLimit(limit);
        managerRequest.setPrice(price);
        managerRequest.setSalenum(salenum);
        managerRequest.setAddtime(addtime);
        managerRequest.setKeywords(keywords);
        managerRequest.setGoodsClass(goodsClass);
        managerRequest.setBrand(brand);
        managerRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // On a pull-down the time is stored under this activity's key in the "time" prefs
                // and shown on the header, and the rows are cleared only now, after the reply
                // arrives, so the old list stays visible while the request runs.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActThis.getSharedPreferences("time", MODE_PRIVATE);
                    //插入键值对
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPMyGoodsAdminActivity", curentTime);
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    mDPGoodsAdminAdapter.removeAll();
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }

                // Cancelled for every outcome, even when isFirst was false and the dialog never
                // opened.
                loadDialog.cancel();
                // Two levels: responseSuccess picks between the list and the no-state view, then
                // mResult == OK decides whether rows came back.
                if (managerRequest.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    if (managerRequest.mResult == ApiConstant.OK) {
                        manageGoods = ManagerGood.getManageGoods(managerRequest.getResultData());
                        tv_pl.setEnabled(true);
                        // The total comes from the first good of the page, not from the rows
                        // loaded; a page of 5 can report 37 records.
                        tv_goods_nub.setText("共有" + manageGoods.get(0).getTotal() + "条记录");
                        for (int i = 0;i < manageGoods.size(); i++) {
                            mDPGoodsAdminAdapter.add(manageGoods.get(i));
                            mDPGoodsAdminAdapter.notifyDataSetChanged();
                            // New rows start unchecked, keyed by skucode; an existing entry for
                            // the same skucode is overwritten with false.
                            DPGoodsAdminAdapter.isCheckList.put(manageGoods.get(i).getSkucode(), false);
                        }
                    } else if (isFirst) {
                        tv_pl.setEnabled(false);
                        tv_goods_nub.setText("共有0条记录");
                        CommonTools.ToastMessage(mActThis, managerRequest.mHelpMessage);
                    } else {
                        CommonTools.ToastMessage(mActThis, "没有更多数据了");
                    }
                } else {
                    noStateView.setVisibility(View.VISIBLE);
                    CommonTools.ToastMessage(mActThis, managerRequest.mErrorInfo);
                }
            }
        });
        try {
            managerRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The enabled state of tv_all_slc doubles as the batch-mode flag: enabled means the
        // checkboxes are showing.
        if (v == tv_pl) {
            // Leaving batch mode greys out both buttons, hides and unchecks every checkbox view
            // and every sku's state, and resets the select-all label.
            if (tv_all_slc.isEnabled()) {
                tv_all_slc.setEnabled(false);
                tv_all_slc.setTextColor(getResources().getColor(R.color.goods_admin_btn_selectall_cancel));
                cancel_fenxiao.setEnabled(false);
                cancel_fenxiao.setTextColor(getResources().getColor(R.color.goods_admin_btn_selectall_cancel));
                Hashtable<String, View> allCheckBox = DPGoodsAdminAdapter.allCheckBox;
                Hashtable<String, Boolean> allCheckState = DPGoodsAdminAdapter.isCheckList;
                Set<String> boxKeys = allCheckBox.keySet();
                Set<String> stateKeys = allCheckState.keySet();
                Iterator<String> box_it = boxKeys.iterator();
                Iterator<String> state_it = stateKeys.iterator();
                while (box_it.hasNext()) {
                    CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                    checkBox.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                    tv_all_slc.setText("全选");
                }
                while (state_it.hasNext()) {
                    allCheckState.put(state_it.next(), false);
                }
                mDPGoodsAdminAdapter.notifyDataSetChanged();
            } else {
                // Entering batch mode shows every stored checkbox unchecked; only the views are
                // reset here, and the flags in isCheckList are left as they are.
                tv_all_slc.setEnabled(true);
                tv_all_slc.setTextColor(getResources().getColor(R.color.goods_admin_btn_selectall));
                cancel_fenxiao.setEnabled(true);
                cancel_fenxiao.setTextColor(getResources().getColor(R.color.goods_admin_btn_selectall));
                Hashtable<String, View> allCheckBox = DPGoodsAdminAdapter.allCheckBox;
                Hashtable<String, Boolean> allCheckState = DPGoodsAdminAdapter.isCheckList;
                Set<String> boxKeys = allCheckBox.keySet();
                Set<String> stateKeys = allCheckState.keySet();
                Iterator<String> box_it = boxKeys.iterator();
                Iterator<String> state_it = stateKeys.iterator();
                while (box_it.hasNext()) {
                    CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(false);
                }
               mDPGoodsAdminAdapter.notifyDataSetChanged();
            }
        } else if (v == tv_all_slc) {
            // The label text itself is the select-all state: "全选" checks every box and flag and
            // switches the label to "取消全选", and that label clears them again.
            if (tv_all_slc.getText().equals("全选")) {
                tv_all_slc.setText("取消全选");
                Hashtable<String, View> allCheckBox = DPGoodsAdminAdapter.allCheckBox;
                Hashtable<String, Boolean> allCheckState = DPGoodsAdminAdapter.isCheckList;
                Set<String> boxKeys = allCheckBox.keySet();
                Set<String> stateKeys = allCheckState.keySet();
                Iterator<String> box_it = boxKeys.iterator();
                Iterator<String> state_it = stateKeys.iterator();
                while (box_it.hasNext()) {
                    CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                    checkBox.setChecked(true);
                }
                while (state_it.hasNext()) {
                    allCheckState.put(state_it.next(), true);
                }
                mDPGoodsAdminAdapter.notifyDataSetChanged();
            } else if (tv_all_slc.getText().equals("取消全选")) {
                tv_all_slc.setText("全选");
                Hashtable<String, View> allCheckBox = DPGoodsAdminAdapter.allCheckBox;
                Hashtable<String, Boolean> allCheckState = DPGoodsAdminAdapter.isCheckList;
                Set<String> boxKeys = allCheckBox.keySet();
                Set<String> stateKeys = allCheckState.keySet();
                Iterator<String> box_it = boxKeys.iterator();
                Iterator<String> state_it = stateKeys.iterator();
                while (box_it.hasNext()) {
                    CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                    checkBox.setChecked(false);
                }
                while (state_it.hasNext()) {
                    allCheckState.put(state_it.next(), false);
                }
                mDPGoodsAdminAdapter.notifyDataSetChanged();
            }
        } else if (v == manage_search) {
            // Same path as the keyboard search action: clear rows, back to page 1, load with the
            // keyword.
            content = et_goods_admin_search.getText().toString().trim();
            mDPGoodsAdminAdapter.removeAll();
            start = 1;
            getMyGoodData(start, limit, "", "", "", content, "", "", true, REFRESH);
        } else if (v == cancel_fenxiao) {
            // Collects the checked goods from the goods the list shows, by their skucode in
            // isCheckList.
            List<String> skucodes = new ArrayList<String>();
            final List<ManagerGood> slcManageGood = new ArrayList<>();
            for (int i = 0; i < mDPGoodsAdminAdapter.getCount(); i++) {
                ManagerGood managerGood = (ManagerGood) mDPGoodsAdminAdapter.getItem(i);
                if (DPGoodsAdminAdapter.isCheckList.get(managerGood.getSkucode())) {
                    skucodes.add(managerGood.getSkucode());
                    slcManageGood.add(managerGood);
                }
            }
            if (skucodes.size() > 0) {
                // The skucodes are joined into one string by StringUtil.listToString, while the
                // matching goods are kept so the callback removes exactly those rows.
                cancelAgentRequest(StringUtil.listToString((ArrayList) skucodes), slcManageGood);
            } else {
                CommonTools.ToastMessage(mActThis, "请你选择商品");
            }
        }
    }

    /**
     * Sends the joined skucodes with the user id. On OK it removes each cancelled good from the
     * adapter, unchecks its skucode, recounts from the rows left and, if none remain, disables the
     * select-all, cancel and batch buttons. On failure it only toasts the server or error message.
     */
    private void cancelAgentRequest(String skucodes, final List<ManagerGood> slcManageGood) {
        Log.e("skucodes", skucodes);
        Log.e("uid", CacheConfig.getInstance().getUserId());
        loadDialog.show();
        cancelAgentRequest = new UserCancelAgentRequest();
        cancelAgentRequest.setSkucode(skucodes);
        cancelAgentRequest.setUid(CacheConfig.getInstance().getUserId());
        cancelAgentRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                loadDialog.cancel();
                if (cancelAgentRequest.responseSuccess()) {
                    if (cancelAgentRequest.mResult == ApiConstant.OK) {
                        CommonTools.ToastMessage(mActThis, "取消分销成功！");
                        for (ManagerGood managerGood : slcManageGood) {
                            mDPGoodsAdminAdapter.remove(managerGood);
                            DPGoodsAdminAdapter.isCheckList.put(managerGood.getSkucode(), false);
                        }
                        // The count here is the adapter's row count, not the server total: 5
                        // loaded rows with 2 cancelled show 3.
                        tv_goods_nub.setText("共有" + mDPGoodsAdminAdapter.getCount() + "条记录");
                        if (mDPGoodsAdminAdapter.getCount() == 0) {
                            // The button updates are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_all_slc.setEnabled(false);
                                    tv_all_slc.setTextColor(getResources().getColor(R.color.goods_admin_btn_selectall_cancel));
                                    cancel_fenxiao.setEnabled(false);
                                    cancel_fenxiao.setTextColor(getResources().getColor(R.color.goods_admin_btn_selectall_cancel));
                                    tv_pl.setEnabled(false);
                                }
                            });
                        }
                        // Broadcast only after an OK reply, once the local list is updated.
                        mActThis.sendBroadcast(new Intent("UPDATEFXSTATE"));
                    } else {
                        CommonTools.ToastMessage(mActThis, cancelAgentRequest.mHelpMessage);
                    }
                } else {
                    CommonTools.ToastMessage(mActThis, cancelAgentRequest.mErrorInfo);
                }
            }
        });
        try {
            cancelAgentRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 500 ms before loading; start is incremented inside the runnable, so the page
        // changes only when the request is sent, and content keeps the paging inside the current
        // search.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start++;
                getMyGoodData(start, limit,  "2", "", "", content, "", "", false, BOTTOM_REFRESH);
            }
        },500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back to page 1 with the current keyword; isFirst is false, so no dialog shows
                // and an empty reply only toasts that there is no more data, after the rows were
                // already cleared.
                start=1;
                getMyGoodData(start, limit,  "2", "", "", content, "", "", false, TOP_REFRESH);
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        // The adapter's shared map lets go of this screen's rows
        DPGoodsAdminAdapter.allCheckBox.clear();
        super.onDestroy();
    }
}
