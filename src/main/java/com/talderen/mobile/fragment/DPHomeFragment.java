/*
 * Shows the shop home screen: a header with the signed-in user's profile and counts, a fixed grid
 * of product categories, and a hot-goods list that can be pulled to refresh. The base fragment's
 * lifecycle runs initView, then objectLogic, which picks the header state from CacheConfig and
 * starts the first hot-goods request, then initEvents. Every network reply arrives in an
 * IEventListener.onFinished callback, which updates the views and the loading dialog. A broadcast
 * receiver registered in onAttach and unregistered in onDetach re-runs these paths when the login,
 * profile or distribution state changes elsewhere.
 */
package com.talderen.mobile.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBrandActivity;
import com.talderen.mobile.activity.DPLoginActivity;
import com.talderen.mobile.activity.DPPersonalInfoActivity;
import com.talderen.mobile.activity.IDBNewPreferentialActivity;
import com.talderen.mobile.adapter.DPHomeHotGoodsAdapter;
import com.talderen.mobile.adapter.IDBHomeCategroyAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetHotGoodRequest;
import com.talderen.mobile.http.account.GetInfoRequest;
import com.talderen.mobile.http.account.HotGoods;
import com.talderen.mobile.model.DPHomeHotGoods;
import com.talderen.mobile.model.DPHotGoods;
import com.talderen.mobile.model.DPUserInfo;
import com.talderen.mobile.model.IDBHomeCategroy;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.NoStateView;
import com.talderen.mobile.view.PullToRefreshView;
import com.talderen.mobile.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DPHomeFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Tags passed to getHotGoods that say which path started the request. TOP and BOTTOM tell the
     * callback which pull-to-refresh indicator to close; REFRESH closes neither.
     */
    private static final String REFRESH = "REFRESH";
    private static final String TOP_REFRESH = "TOP";
    private static final String BOTTOM_REFRESH = "BOTTOM";
    private List<DPHomeHotGoods> dpHomeHotGoodsList = new ArrayList<>();
    private ListView listView;
    private ImageView btn_login;
    private RoundImageView iv_user_head;
    private LinearLayout login_succeed, content_layout;
    private TextView user_name, user_lev, user_goods_num, user_rz_state;
    private TextView tv_today_cj, tv_today_ys, tv_today_zs;
    private GridView gridView;
    private DPHomeHotGoodsAdapter dpHomeHotGoodsAdapter;
    private PullToRefreshView refreshView;
    private NoStateView noStateView;
    private GetHotGoodRequest getHotGoodRequest;
    HotGoods hotGoods;
    List<DPHotGoods> dpHotGoodsList;
    /**
     * Page counter: set to 1 on a top refresh, a state broadcast or logout, and incremented before
     * each footer refresh.
     */
    private int start = 1;
    private int limit = 5;
    private DPUserInfo mDpUserInfo;
    private ImageView user_rz;

    /**
     * Registers the receiver for all four action names as soon as the fragment is attached, so
     * broadcasts sent before the view exists still reach it. onDetach removes it, and these two
     * calls must stay paired.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        updateFxStateReceiver = new UpdateFxStateReceiver();
        IntentFilter intentFilter = new IntentFilter(UPDATEFXSTATE);
        intentFilter.addAction(UPDATEPERSONDATA);
        intentFilter.addAction(UPDATEWULOGIN);

        intentFilter.addAction(ZHUXIAO);

        activity.registerReceiver(updateFxStateReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        return v;
    }

    @Override
    public void initView(View v) {
        listView = (ListView) v.findViewById(R.id.index_hotgood_lv);
        listView.setFocusable(false);
        btn_login = (ImageView) v.findViewById(R.id.btn_login);
        iv_user_head = (RoundImageView) v.findViewById(R.id.iv_user_head);
        login_succeed = (LinearLayout) v.findViewById(R.id.login_succeed);
        user_name = (TextView) v.findViewById(R.id.user_name);
        user_lev = (TextView) v.findViewById(R.id.user_lev);
        user_goods_num = (TextView) v.findViewById(R.id.user_goods_num);
        user_rz = (ImageView) v.findViewById(R.id.user_rz);
        user_rz_state = (TextView) v.findViewById(R.id.user_rz_state);
        tv_today_cj = (TextView) v.findViewById(R.id.tv_today_cj);
        tv_today_ys = (TextView) v.findViewById(R.id.tv_today_ys);
        tv_today_zs = (TextView) v.findViewById(R.id.tv_today_zs);
        refreshView = (PullToRefreshView) v.findViewById(R.id.refresh_view);
        noStateView = (NoStateView) v.findViewById(R.id.noStateView);
        content_layout = (LinearLayout)v.findViewById(R.id.content_layout);
        gridView = (GridView) v.findViewById(R.id.home_categroy_gv);

    }

    @Override
    public void objectLogic() {
        // Reads the same "time" preferences file and "DPHomeFragment" key that a successful top
        // refresh writes. An empty string means no refresh has been stored yet, and the header's
        // own default label is kept.
        SharedPreferences shared = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);
        String lastTime = shared.getString("DPHomeFragment", "");
        if (!TextUtils.isEmpty(lastTime)) {
            refreshView.setLastUpdated(lastTime);
        }
        //判断是否已登录
        if (CacheConfig.getInstance().isLogin()) {
            btn_login.setVisibility(View.GONE);
            login_succeed.setVisibility(View.VISIBLE);
            // Cached profile data is drawn straight away; a network fetch happens only when
            // nothing is cached.
            if (CacheConfig.getInstance().getDPUserInfo() != null) {
                updateUserData(CacheConfig.getInstance().getDPUserInfo());
            } else {
                getUserInfo();
            }
        } else {
            btn_login.setVisibility(View.VISIBLE);
            login_succeed.setVisibility(View.GONE);
        }

        // The first load passes isFirst=true, so it shows the loading dialog and, if it fails,
        // shows the server's help message.
        getHotGoods(start, limit, true, REFRESH);

        //home分类数据
        homeCategroyList();
    }

    /**
     * Builds the eight category cells from two parallel arrays. The loop is driven by the image
     * array, so both arrays must keep the same length and order.
     */
    private void homeCategroyList() {
        //图片
        int[] categroyImages = new int[]{R.mipmap.muyingyongpin_1_sy, R.mipmap.gehumeizhuang_1_sy, R.mipmap.yingyongbaojian_1_sy,
                R.mipmap.quanqiumeishi_1_sy, R.mipmap.shenghuojujia_1_sy, R.mipmap.fushixiangbao_1_sy, R.mipmap.tehuishangxin_1_sy,
                R.mipmap.quanbufenlei_1_sy,
        };
        //名称
        String[] categroyNames = new String[]{"母婴用品", "个护美妆", "营养保健", "全球美食", "生活家居", "服装箱包", "特惠上新", "全部分类"};

        List<IDBHomeCategroy> idbHomeCategroys = new ArrayList<>();
        for (int i = 0; i < categroyImages.length; i++) {
            IDBHomeCategroy idbHomeCategroy = new IDBHomeCategroy();
            idbHomeCategroy.setIcon(categroyImages[i]);
            idbHomeCategroy.setName(categroyNames[i]);
            idbHomeCategroys.add(idbHomeCategroy);
        }
        IDBHomeCategroyAdapter idbHomeCategroyAdapter = new IDBHomeCategroyAdapter(mActivity, idbHomeCategroys);
        gridView.setAdapter(idbHomeCategroyAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 6 opens its own screen. Positions 0 to 5 and 7 open the brand screen,
                // which is told which entry to select in two ways: through the static
                // DPBrandActivity.pos and through an "UPDATE" broadcast.
                if (position == 6) {
                    startActivity(new Intent(mActivity, IDBNewPreferentialActivity.class));
                } else {
                    // Position 7 is sent as index 0. For example, tapping cell 7 sets pos to 0 and
                    // broadcasts position 0, while tapping cell 3 sends 3 through both channels.
                    if (position == 7) {
                        DPBrandActivity.pos = 0;
                        Intent intent = new Intent("UPDATE");
                        intent.putExtra("position", 0);
                        mActivity.sendBroadcast(intent);
                    } else {
                        DPBrandActivity.pos = position;
                        Intent intent = new Intent("UPDATE");
                        intent.putExtra("position", position);
                        mActivity.sendBroadcast(intent);
                    }
                    mActivity.startActivity(new Intent(mActivity, DPBrandActivity.class));
                }
            }
        });
    }

    @Override
    public void initEvents() {
        btn_login.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void OnClickEvents(View v) {
        if (v == btn_login) {
            startActivity(new Intent(mActivity, DPLoginActivity.class));
        }
        if (v == iv_user_head) {
            // Request code 100 is used here, but onActivityResult does nothing beyond the
            // superclass call, so returning from this screen does not redraw the header.
            startActivityForResult(new Intent(mActivity, DPPersonalInfoActivity.class), 100);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fetches the profile for the cached user id. On an OK result it writes uid, approve, the
     * whole info object and the DRP code into CacheConfig before drawing the header. The dialog is
     * dismissed whether the request succeeds or fails.
     */
    private void getUserInfo() {
        loadDialog.show();
        final GetInfoRequest getUserInfo = new GetInfoRequest();
        getUserInfo.setMemberid(CacheConfig.getInstance().getUserId());
        getUserInfo.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                if (getUserInfo.responseSuccess()) {
                    if (getUserInfo.mResult == ApiConstant.OK) {
                        mDpUserInfo = DPUserInfo.getUserInfo(getUserInfo.getResultData());
                        CacheConfig.getInstance().setUserId(mDpUserInfo.getUid());
                        CacheConfig.getInstance().setApprove(mDpUserInfo.getApprove());
                        CacheConfig.getInstance().setUserInfo(mDpUserInfo);
                        CacheConfig.getInstance().setDRPcode(mDpUserInfo.getDrpcode());
                        updateUserData(mDpUserInfo);
                    } else {//请求失败
                        CommonTools.ToastMessage(mActivity, getUserInfo.mHelpMessage);
                    }
                }
                loadDialog.dismiss();
            }
        });
        try {
            getUserInfo.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentName() {
        return "DPHomeFragment";
    }

    /**
     * Starts one hot-goods request and handles everything in the callback. The callback closes
     * whichever refresh indicator the update tag names, cancels the dialog, and then either shows
     * the list or the empty-state view. The start and page arguments are not passed to the request
     * object.
     */
    private void getHotGoods(int start, int page, boolean isFirst, final String update) {
        if (isFirst) {
            loadDialog.show();
        }

        hotGoods = new HotGoods();
        hotGoods.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                Log.e("msg->", "" + hotGoods.mResult);

                // A successful pull from the top stores the current time string, which objectLogic
                // shows as the last-updated label the next time the fragment starts.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPHomeFragment", curentTime);
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                loadDialog.cancel();
                if (hotGoods.responseSuccess()) {
                    noStateView.setVisibility(View.GONE);
                    content_layout.setVisibility(View.VISIBLE);
                    // The list is rebuilt from each reply rather than added to. A new adapter
                    // replaces the old one, so the list always shows only the latest response.
                    if (hotGoods.mResult == ApiConstant.OK) {
                        dpHotGoodsList = DPHotGoods.getDPHotGoods(hotGoods.getResultData());
                        dpHomeHotGoodsAdapter = new DPHomeHotGoodsAdapter(getActivity(), dpHotGoodsList);
                        listView.setAdapter(dpHomeHotGoodsAdapter);

                    } else {//请求失败
                        // A failure on the first load shows the server's text. On later loads it
                        // is read as "nothing new" (top) or "no more data" (bottom), and a
                        // REFRESH-tagged request fails silently.
                        if (isFirst) {
                            CommonTools.ToastMessage(mActivity, hotGoods.mHelpMessage);
                        } else {
                            if (update.equals(TOP_REFRESH)) {
                                CommonTools.ToastMessage(mActivity, "更新完毕");
                            } else if (update.equals(BOTTOM_REFRESH)) {
                                CommonTools.ToastMessage(mActivity, "没有更多的数据了");
                            }
                        }
                    }
                } else {
                    // When the transport itself fails, the content area is swapped for the
                    // no-state view and the error text is shown.
                    noStateView.setVisibility(View.VISIBLE);
                    content_layout.setVisibility(View.GONE);
                    CommonTools.ToastMessage(mActivity, hotGoods.mErrorInfo);
                }
            }
        });

        try {
            hotGoods.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The request is delayed 500 ms so the pull indicator stays visible briefly. start is
        // increased when the delayed task runs, not when the pull begins.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start++;
                getHotGoods(start, limit, false, BOTTOM_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                getHotGoods(start, limit, false, TOP_REFRESH);
            }
        }, 500);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This undoes the registration made in onAttach.
        getActivity().unregisterReceiver(updateFxStateReceiver);
    }

    /**
     * 更新个人资料数据
     *
     * @param mDpUserInfo
     */
    private void updateUserData(DPUserInfo mDpUserInfo) {
        if (!TextUtils.isEmpty(mDpUserInfo.getHeadpic())) {
            loader.displayImage("http://img.shop.example" + mDpUserInfo.getHeadpic(), iv_user_head, options);
        } else {
            iv_user_head.setImageResource(R.mipmap.morentouxiang_sy);
        }

        tv_today_cj.setText("" + mDpUserInfo.getMembercount());
        tv_today_ys.setText("" + mDpUserInfo.getUsercount());
        tv_today_zs.setText("" + mDpUserInfo.getOrdercount());
        user_goods_num.setText("联系电话：" + mDpUserInfo.getMobile());
        // For approve "0" the badge becomes INVISIBLE and keeps its space, while for "1" it
        // becomes GONE and collapses. Any other value leaves the badge as it was.
        if (mDpUserInfo.getApprove().equals("0")) {//未申请分销
            user_rz_state.setVisibility(View.INVISIBLE);
        } else if (mDpUserInfo.getApprove().equals("-1")) {//申请被拒绝
            user_rz_state.setVisibility(View.VISIBLE);
            user_rz_state.setText("认证拒绝");
        } else if (mDpUserInfo.getApprove().equals("2")) {//申请中
            user_rz_state.setVisibility(View.VISIBLE);
            user_rz_state.setText("申请中");

        } else if (mDpUserInfo.getApprove().equals("1")) {//已成为分销商
            user_rz_state.setVisibility(View.GONE);
        }
        user_name.setText(mDpUserInfo.getName());


    }

    /**
     * Turns each broadcast action into a header or list update and runs on the main thread.
     */
    class UpdateFxStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATEFXSTATE)) {//更新分销状态
                start = 1;
                getHotGoods(start, limit, false, REFRESH);

            } else if (intent.getAction().equals(UPDATEPERSONDATA)) {//更新个人数据
                btn_login.setVisibility(View.GONE);
                login_succeed.setVisibility(View.VISIBLE);
                getUserInfo();
                updateUserData(CacheConfig.getInstance().getDPUserInfo());
            } else if (intent.getAction().equals(UPDATEWULOGIN)) {//未登录
                btn_login.setVisibility(View.VISIBLE);
                login_succeed.setVisibility(View.GONE);
            } else if (intent.getAction().equals(ZHUXIAO)) {//注销
                btn_login.setVisibility(View.VISIBLE);
                login_succeed.setVisibility(View.GONE);
                start = 1;
                tv_today_cj.setText("0");
                tv_today_ys.setText("0");
                tv_today_zs.setText("0");
                getHotGoods(start, limit, false, REFRESH);
            }
        }
    }

    /**
     * Action names shared with the senders; each one must match the IntentFilter built in
     * onAttach.
     */
    private UpdateFxStateReceiver updateFxStateReceiver;
    public static final String UPDATEFXSTATE = "UPDATEFXSTATE";//更新成为分销申请状态
    public static final String UPDATEPERSONDATA = "UPDATEPERSONDATA";//更新个人数据
    public static final String UPDATEWULOGIN = "UPDATEWULOGIN";//未登录
    public static final String ZHUXIAO = "ZHUXIAO";//注销
}
