/*
 * Shows a paged, pull-to-refresh list of DPDingDanFanLi records that OrderCommisionReuest fetches
 * for the cached user id with type "2". objectLogic restores the last refresh time, attaches the
 * adapter and loads the first page. A header pull resets the cursor and replaces the list, and a
 * footer pull advances the cursor and appends the next page. Both pulls go through getData, whose
 * callback uses the update tag to decide how to finish the refresh view. The time of each header
 * refresh is saved to SharedPreferences "time" under the key "DPHuiYuanFanLiFragment", and that
 * value labels the header on the next visit.
 */
package com.talderen.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPDingDanFanLiDetailActivity;
import com.talderen.mobile.adapter.DPDingDanFanLiAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.OrderCommisionReuest;
import com.talderen.mobile.model.DPDingDanFanLi;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.PullToRefreshView;

import java.util.List;

/**
 * 非会员返利
 */
public class DPFeiHuiYuanFanLiFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    public static DPDingDanFanLiFragment dingDanFanLiFragment;
    private PullToRefreshView refreshView;
    private ListView lv;
    /**
     * The records parsed from the latest response only; the adapter keeps the full list that is on
     * screen.
     */
    private List<DPDingDanFanLi> dingDanFanLis;
    private DPDingDanFanLiAdapter dingDanFanLiAdapter;


    /**
     * Update tags passed to getData; the callback compares against them to choose how to finish
     * the refresh and whether to clear the list.
     */
    private  static final String TOP_REFRESH="TOP";
    private  static final String BOTTOM_REFRESH="BOTTOM";
    private  static final String REFRESH="REFRESH";
    public static final String UPDATEGOODSTATE="UPDATEGOODSTATE";

    /**
     * Kept in a field so the callback can read the result of the same request object that was
     * executed.
     */
    OrderCommisionReuest orderCommisionReuest;
    /**
     * Paging cursor sent as the request's start. It begins at 1, a footer pull adds the page
     * size in limit and a header pull resets it to 1, so successive pages ask for 1, 6, 11, ...
     */
    private int start=1;
    /**
     * Page size: each request asks for this many rows, and the footer pull moves start forward by
     * it.
     */
    private int limit=5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   View v=inflater.inflate(R.layout.fragment_huiyuandingdanfanli,null);
        return v;
    }

    @Override
    public void initView(View v) {
        refreshView=(PullToRefreshView)v.findViewById(R.id.refresh_view);
        lv=(ListView) v.findViewById(R.id.listview);
    }

    @Override
    public void objectLogic() {

        // Must use the same preferences file and key that the header-refresh callback writes, or
        // the saved time is never shown.
        SharedPreferences sdf = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);
        String lastTime = sdf.getString("DPHuiYuanFanLiFragment", "");
        if(!TextUtils.isEmpty(lastTime)){
            refreshView.setLastUpdated(lastTime);
        }

        //创建适配器
        dingDanFanLiAdapter = new DPDingDanFanLiAdapter(mActivity,2);
        lv.setAdapter(dingDanFanLiAdapter);
        // The first load uses the REFRESH tag, which matches neither branch in the callback, so
        // the list is not cleared and neither refresh-complete call is made.
        getData(CacheConfig.getInstance().getUserId(), "2", String.valueOf(start), String.valueOf(limit),true, REFRESH) ;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's record goes to the detail screen as a Serializable extra,
                // together with the same type 2 that this list requests.
                DPDingDanFanLi dingDanFanLi= (DPDingDanFanLi) parent.getItemAtPosition(position);
                Intent intent=new Intent(mActivity, DPDingDanFanLiDetailActivity.class);
                Bundle bundle =new Bundle();
                bundle.putSerializable("dingDanFanLi",dingDanFanLi);
                bundle.putInt("type",2);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvents() {

        // Without these registrations the pulls would never reach onHeaderRefresh or
        // onFooterRefresh, and paging would stop at the first page.
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void OnClickEvents(View v) {

    }

    @Override
    public String getFragmentName() {
        return null;
    }



    /**
     * Builds and runs one request for the given page, and its callback updates the list according
     * to the update tag. The isFirst argument is not read here.
     */
    public void getData(String uid,String type,String start,String limit,boolean isFirst,final String update) {

        orderCommisionReuest=new OrderCommisionReuest();
        orderCommisionReuest.setUid(uid);
        orderCommisionReuest.setType(type);
        orderCommisionReuest.setStart(start);
        orderCommisionReuest.setLimit(limit);
        orderCommisionReuest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // A header refresh saves the current time, ends the header animation and empties
                // the adapter before the response is checked, so the new page replaces the old
                // rows whether or not the request succeeded.
                if (update.equals(TOP_REFRESH)) {
                    String curentTime = DateTimeUtils.getNowDateString();
                    SharedPreferences sdf = mActivity.getSharedPreferences("time", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = sdf.edit();
                    editor.putString("DPHuiYuanFanLiFragment", curentTime);
                    // commit writes synchronously, so the saved time is on disk before the list is
                    // cleared.
                    editor.commit();
                    refreshView.onHeaderRefreshComplete(curentTime);
                    dingDanFanLiAdapter.removeAll();
                } else if (update.equals(BOTTOM_REFRESH)) {
                    refreshView.onFooterRefreshComplete();
                }
                loadDialog.show();

                // Rows are added only when the transport succeeded and the server result equals
                // ApiConstant.OK.
                if(orderCommisionReuest.responseSuccess()){
                    if(orderCommisionReuest.mResult == ApiConstant.OK){

                        // A null parse result adds nothing, and the list keeps whatever rows it
                        // already had.
                        dingDanFanLis=DPDingDanFanLi.getDPDingDanFanLi(orderCommisionReuest.getResultData());
                        if (dingDanFanLis!=null){
                            for (DPDingDanFanLi d:dingDanFanLis
                                    ){
                                dingDanFanLiAdapter.add(d);
                                dingDanFanLiAdapter.notifyDataSetChanged();
                            }

                        }

                    }else {
                        // A non-OK result counts as the end of the data only for footer pulls,
                        // which show a toast; other requests fail with no message.
                        if (update.equals(BOTTOM_REFRESH)) {
                            CommonTools.ToastMessage(mActivity,"没有更多的数据了");

                        }

                    }

                }


                loadDialog.dismiss();
            }

        });
        // Exceptions from execute are printed and then swallowed, so a failed start shows no
        // message to the user.
        try {
            orderCommisionReuest.execute();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {


        // Example: with limit 5 and start 1, the first footer pull requests start 6 and the next
        // one requests start 11.
        start += limit;
        // The 500 ms delay lets the pull animation show before the request starts, and the
        // Runnable runs on the UI thread through the view's handler.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(CacheConfig.getInstance().getUserId(),"2", String.valueOf(start), String.valueOf(limit),false,BOTTOM_REFRESH);
            }
        }, 500);

    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Resetting to 1 here keeps a later footer pull counting from the first page again.
        start = 1;
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(CacheConfig.getInstance().getUserId(),"2", String.valueOf(start), String.valueOf(limit),false,TOP_REFRESH);
            }
        }, 500);

    }
}
