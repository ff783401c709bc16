/*
 * Shows a checkable list of brands fetched from the server and lets the user pick at most five as
 * filter conditions, recording them in the static brand list of DPBoutiqueSortActivity. The title
 * must be stored before initView runs, because the title bar copies it at that point; objectLogic
 * then builds the adapter and starts the request. On success, each returned brand becomes a
 * DPScreen with name and id, is fed to the adapter, and the row click handler is installed.
 * Confirming sends a SCREEN2SCREEN broadcast and pops the fragment, while going back pops it and
 * withdraws the brands added during this visit.
 */
package com.talderen.mobile.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.adapter.DPScreen2Adapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.broadcastcode.BroadCastCode;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetSXBrandListRequest;
import com.talderen.mobile.model.DPBrank;
import com.talderen.mobile.model.DPScreen;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DPBrandListFragment extends BaseFragment {

    private ListView mListView;

    private DPScreen2Adapter mDpScreenAdapter;

    private List<DPScreen> mDpScreens;
    private MyTitleBar myTitleBar;

    /**
     * Brands added to the shared list while this fragment is open; the back button removes them
     * again, so leaving without confirming discards the new picks.
     */
    private List<DPScreen> curentSlcList = new ArrayList<>();

    private String title;

    GetSXBrandListRequest getSXBrandListRequest;

    private List<DPBrank> dpBranks;

    /**
     * setTitle and setMenu both only store the title; it reaches the title bar only if stored
     * before initView.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_right_screen2, container, false);
        return v;
    }

    private void setTitle(View v) {

        myTitleBar = (MyTitleBar) v.findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });

        myTitleBar.setTitle(title);

        myTitleBar.setRightTv("确定");

        // Back takes this visit's additions out of the shared selection; brands unchecked here
        // were removed from it directly and stay removed.
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
                DPBoutiqueSortActivity.brand.removeAll(curentSlcList);
            }
        });

        // Confirm keeps the shared selection as it stands and broadcasts SCREEN2SCREEN before the
        // fragment is popped.
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.sendBroadcast(new Intent(BroadCastCode.SCREEN2SCREEN));
                popFragment();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }


    @Override
    public void initView(View v) {

        setTitle(v);
        mListView = (ListView) v.findViewById(R.id.screen_lv);

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void objectLogic() {

        // Needs initView to have run first, since mListView is assigned there; the adapter starts
        // empty and is filled only by a successful request.
        mDpScreenAdapter = new DPScreen2Adapter(mActivity);
        mListView.setAdapter(mDpScreenAdapter);

        getBrandList();

    }

    @Override
    public void OnClickEvents(View v) {

    }

    private void popFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();

    }

    @Override
    public String getFragmentName() {
        return null;
    }

    public void setMenu(String title) {
        this.title = title;
    }


    private void getBrandList() {

        getSXBrandListRequest = new GetSXBrandListRequest();

        getSXBrandListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            /**
             * @param msg 信息体
             */
            @Override
            public void onFinished(Message msg) {

                // Two checks: responseSuccess() covers the transport, then mResult must equal
                // ApiConstant.OK (100); a failed transport shows mErrorInfo, a non-OK result shows
                // mHelpMessage, and the list stays empty either way.
                if (getSXBrandListRequest.responseSuccess()) {
                    if (getSXBrandListRequest.mResult == ApiConstant.OK) {

                        // Each DPBrank becomes a DPScreen carrying only its name and id; the id is
                        // what the click handler matches on.
                        dpBranks = DPBrank.getJXBPGoods(getSXBrandListRequest.getResultData());


                        mDpScreens = new ArrayList<>();

                        DPScreen mScreen = null;

                        for (int i = 0; i < dpBranks.size(); i++) {

                            mScreen = new DPScreen();
                            mScreen.setName(dpBranks.get(i).getBrand_name());
                            mScreen.setId(dpBranks.get(i).getBrand_id());
                            mDpScreens.add(mScreen);
                        }

                        for (DPScreen dpScreen : mDpScreens) {

                            mDpScreenAdapter.add(dpScreen);
                            mDpScreenAdapter.notifyDataSetChanged();
                        }

                        // Installed only after a successful load, so rows cannot be toggled before
                        // then. The checkbox state picks the branch: a checked row is unchecked
                        // and the first shared entry with its id removed; an unchecked row is
                        // added to both lists and checked.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                CheckBox cb = (CheckBox) view.findViewById(R.id.iv_screen);
                                TextView tv_name = (TextView) view.findViewById(R.id.screen_tv);

                                DPScreen selectedScreen = (DPScreen) mListView.getAdapter().getItem(position);

                                if (cb.isChecked()) {
                                    tv_name.setTextColor(getResources().getColor(R.color.aboutme_text));
                                    cb.setBackgroundResource(R.mipmap.baise);
                                    cb.setChecked(false);
                                    for (DPScreen screen : DPBoutiqueSortActivity.brand) {
                                        // 如果 id相同则代表 选择相同的筛选条件,返回
                                        if (selectedScreen.getId().equals(screen.getId())) {

                                            DPBoutiqueSortActivity.brand.remove(screen);
                                            // The return right after removing means the for-each
                                            // iterator is never advanced over the changed list.
                                            return;
                                        }
                                    }
                                } else {

                                    DPBoutiqueSortActivity.brand.add(selectedScreen);
                                    curentSlcList.add(selectedScreen);
                                    tv_name.setTextColor(getResources().getColor(R.color.brand_text_color));
                                    cb.setChecked(true);
                                    cb.setBackgroundResource(R.mipmap.gouxuan_fl);
                                }

                                // Reached by any branch that did not return: with five brands
                                // already chosen, a sixth tap makes the size 6, so the row is
                                // reset, the toast shown and the first entry with the new id
                                // removed, bringing the size back to 5.
                                if (DPBoutiqueSortActivity.brand.size() > 5) {

                                    tv_name.setTextColor(getResources().getColor(R.color.aboutme_text));
                                    cb.setBackgroundResource(R.mipmap.baise);
                                    cb.setChecked(false);

                                    CommonTools.ToastMessage(mActivity, "最多选择5项");

                                    for (DPScreen screen : DPBoutiqueSortActivity.brand) {
                                        // 如果 id相同则代表 选择相同的筛选条件,返回
                                        if (selectedScreen.getId().equals(screen.getId())) {
                                            DPBoutiqueSortActivity.brand.remove(screen);
                                            return;
                                        }
                                    }
                                }
                            }
                        });


                    } else {
                        CommonTools.ToastMessage(mActivity, getSXBrandListRequest.mHelpMessage);
                    }
                } else {
                    CommonTools.ToastMessage(mActivity, getSXBrandListRequest.mErrorInfo);
                }
            }
        });

        // Any exception from starting the request is only printed, so the list stays empty and the
        // user sees no message.
        try {
            getSXBrandListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
