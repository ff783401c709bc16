/*
 * Shows a paged list of level records for the current user, with pull-down refresh and pull-up
 * loading. objectLogic restores the last refresh time, fetches the parent member's details when
 * the cached user has one, and loads the first page. getLevel serves all three load kinds, and its
 * callback branches on the REFRESH, TOP or BOTTOM tag. The paging offset start and page size limit
 * are shared fields: a pull-up advances start before asking, a pull-down resets it to 1, and a
 * pull-up that fails or gets a non-OK result steps it back. When the parent's details arrive, a
 * header with name and phone is added above the list.
 */
package com.talderen.mobile.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DpCengJiAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetInfoRequest;
import com.talderen.mobile.http.account.LevelRequest;
import com.talderen.mobile.model.DPCengJi;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

public class DPCengJiFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {


    private LinearLayout layout_gradle;
    private List<DPCengJi> cengjis;
    private DpCengJiAdapter cengJiAdapter;
    public static final String UPDATEGOODSTATE = "UPDATEGOODSTATE";
    private PullToRefreshView refreshView;//上拉加载，下拉刷新的控件
    private ListView lv;
    private Handler handler = new Handler();
    private static final String REFRESH = "REFRESH";
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    /**
     * The offset is 1-based and grows by limit, giving 1, 6, 11 and so on for successive pull-ups;
     * both values are sent as strings.
     */
    private int start = 1, limit = 5;
    private View headview;
    private TextView tv_name;
    private TextView tv_phone;

    DPUserInfo userInfo;
    LevelRequest levelRequest;
    GetInfoRequest getInfoRequest;

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cengji, null);
        // The header is inflated here, before initView runs, because initView looks up tv_name and
        // tv_phone inside it; it is added to the list only once member info has loaded.
        headview = mActivity.getLayoutInflater().inflate(R.layout.cengji_listview_headview, null);
        return v;
    }

    @Override
    public void initView(View v) {
        lv = (ListView) v.findViewById(R.id.lv_cengji);
        refreshView = (PullToRefreshView) v.findViewById(R.id.refreshview);
        layout_gradle = (LinearLayout) v.findViewById(R.id.layout_gradle);
        tv_name = (TextView) headview.findViewById(R.id.tv_name);
        tv_phone = (TextView) headview.findViewById(R.id.tv_phone);
    }

    @Override
    public void initEvents() {
    	//上拉加载和下拉刷新
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void OnClickEvents(View v) {

    }

    @Override
    public void objectLogic() {
        // The last refresh time is kept in the "time" preferences under the key "DPCengJiFragment"
        // and is written in the TOP branch of getLevel's callback.
        String lastTime = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE).getString("DPCengJiFragment", "");
        if (!TextUtils.isEmpty(lastTime)) {
            refreshView.setLastUpdated(lastTime);
        }
        if (CacheConfig.getInstance().isHasBelongId()) {//已绑定父级会员
            getMemberInfo(CacheConfig.getInstance().getDPUserInfo().getBlongid());
        }
        cengJiAdapter = new DpCengJiAdapter(mActivity);
        lv.setAdapter(cengJiAdapter);
        // The first load uses the REFRESH tag, so neither refresh control is completed and only
        // the load dialog is shown and dismissed.
        getLevel(CacheConfig.getInstance().getUserId(), String.valueOf(start), String.valueOf(limit), true, REFRESH);
    }

    /**
     * 获取层级列表
     * @param uid
     *        当前会员的id
     * @param start
     *        首条索引号
     * @param limit
     *        取多少条数据
     * @param isFirst
     *        true:第一次加载或刷新列表，有载入动画
     *        false:无载入动画
     * @param update
     *        刷新类型：REFRESH、TOP、BOTTOM
     */
    public void getLevel(String uid, String start, String limit, boolean isFirst, final String update) {
        if (isFirst) {
            loadDialog.show();
        }
        levelRequest = new LevelRequest();
        levelRequest.setUid(uid);
        levelRequest.setStart(start);
        levelRequest.setLimit(limit);
        levelRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // For TOP and BOTTOM the refresh control is completed first, whatever the outcome.
                // For a pull-down the current time is saved and shown, and the old rows are
                // dropped here, when the reply arrives, so the previous list stays visible while
                // the request runs.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPCengJiFragment", curentTime);
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    cengJiAdapter.removeAll();
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                // The dialog is cancelled on every reply, including pull loads where it was never
                // shown.
                loadDialog.cancel();
                if (levelRequest.responseSuccess()) {
                    if (levelRequest.mResult == ApiConstant.OK) {
                        cengjis = DPCengJi.getDPCengJi(levelRequest.getResultData());
                        // Rows are appended: after TOP they follow the clear above, and after
                        // BOTTOM they extend the existing list.
                        for (DPCengJi c : cengjis) {
                            cengJiAdapter.add(c);
                            cengJiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a pull-up, a result other than 100 is read as the end of the data,
                        // and the offset steps back so a later pull asks for that page again.
                        if (update.equals(BOTTOM_REFRESH)) {
                            CommonTools.ToastMessage(mActivity, "没有更多的数据了");
                            DPCengJiFragment.this.start -= DPCengJiFragment.this.limit;
                        }
                    }
                } else if (update.equals(BOTTOM_REFRESH)) {
                    // A failed pull-up steps the offset back too
                    DPCengJiFragment.this.start -= DPCengJiFragment.this.limit;
                }

            }
        });
        try {
            levelRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The load is posted with a 500 ms delay, and start moves forward inside the Runnable, for
        // example from 1 to 6 with limit 5, so a failed load can step it back to 1.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = start + limit;
                getLevel(CacheConfig.getInstance().getUserId(), String.valueOf(start), String.valueOf(limit), false, BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down always returns to the first page, offset 1, and keeps the same limit.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                getLevel(CacheConfig.getInstance().getUserId(), String.valueOf(start), String.valueOf(limit), false, TOP_REFRESH);
            }
        }, 500);
    }

    /**
     * Fetches the member with the given id. The header is added and filled only when the request
     * succeeds and the result is OK; otherwise the list has no header.
     */
    public void getMemberInfo(String memberid) {
        getInfoRequest = new GetInfoRequest();
        getInfoRequest.setMemberid(memberid);
        getInfoRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {

            @Override
            public void onFinished(Message msg) {
                if (getInfoRequest.responseSuccess() && getInfoRequest.mResult == ApiConstant.OK) {
                    lv.addHeaderView(headview);
                    userInfo = DPUserInfo.getUserInfo(getInfoRequest.getResultData());
                    tv_name.setText("姓名： " + userInfo.getName());
                    tv_phone.setText("电话: " + userInfo.getMobile());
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
