/*
 * Second level of a category filter screen: lists the categories given to the constructor and, on
 * a row tap, asks the server for that category's children. If there are children, a
 * DPScreen3Fragment with them slides in on the back stack; otherwise the row's check box toggles
 * and the category is added to or removed from the shared DPBoutiqueSortActivity.category list,
 * which is held to at most five entries. Every instance registers in
 * DPScreenFragment.categoryFragmentList, and both title-bar buttons use that list to pop all open
 * levels, the confirm button first sending the CATEGORY broadcast.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.adapter.DPCategoryAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.broadcastcode.BroadCastCode;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetSXCategoryListRequest;
import com.talderen.mobile.model.DPCategory;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

import java.util.List;

/**
 * @类名: DPScreen2Fragment
 * @描述: 筛选分类二级界面
 */
@SuppressLint("ValidFragment")
public class DPScreen2Fragment extends BaseFragment {
    private DPCategoryAdapter mDpCategoryAdapter;// 适配器
    private ListView mListView;// ListView对象
    /**
     * Set through setMenu and read when the title bar is built in initView, so setMenu has to come
     * before the view is created.
     */
    private String title;// 标题
    /**
     * Rows shown at this level, passed in through the constructor; it must not be null because
     * objectLogic reads its size.
     */
    private List<DPCategory> dpCategoryList;//分类列表
    private MyTitleBar myTitleBar;

    /**
     * Latest child-category request; each tap replaces it.
     */
    GetSXCategoryListRequest childCategoryListRequest;

    /**
     * Children returned for the most recently tapped row, cleared at the start of each tap.
     */
    private List<DPCategory> childCategoryList;//分类列表

    private void setTitle(View v){
        myTitleBar = (MyTitleBar)v.findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
            }
        });
        myTitleBar.setTitle(title);
        myTitleBar.setRightTv("确定");
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
            }
        });
        // Confirm sends a CATEGORY broadcast with no extras, so listeners must read the selection
        // from DPBoutiqueSortActivity.category, and then closes every open level.
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.sendBroadcast(new Intent(BroadCastCode.CATEGORY));
                popFragment();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    public DPScreen2Fragment(List<DPCategory> dpCategoryList) {
        this.dpCategoryList = dpCategoryList;
        // Registering here lets popFragment on any level pop this one too.
        DPScreenFragment.categoryFragmentList.add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_right_screen2, container,
                false);
        return v;
    }

    @Override
    public void initView(View v) {
        setTitle(v);
        mListView = (ListView) v.findViewById(R.id.screen_lv);
    }

    @Override
    public void objectLogic() {
        mDpCategoryAdapter = new DPCategoryAdapter(mActivity);
        mListView.setAdapter(mDpCategoryAdapter);
        // With an empty list no rows appear and no click listener is set.
        if (dpCategoryList.size() > 0) {
            for (DPCategory dpCategory : dpCategoryList) {
                mDpCategoryAdapter.add(dpCategory);
                mDpCategoryAdapter.notifyDataSetChanged();
            }
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The check box and name view of the tapped row are captured so the callback
                    // can restyle that row once the reply arrives.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.iv_screen);
                    TextView tv_name = (TextView) view.findViewById(R.id.screen_tv);
                    DPCategory dpScreen = (DPCategory) mListView.getAdapter()
                            .getItem(position);
                    getChildCategory(position, cb, tv_name, dpScreen);
                }
            });
        }
    }

    /**
     * The check box changes only after the server replies, because only the reply tells whether
     * the row is a branch to open or a leaf to select.
     */
    private void getChildCategory(final int position, final CheckBox cb, final TextView tv_name, final DPCategory dpCategory) {
        /**
         * 判断是否拥有子分类
         */
        if (childCategoryList != null) {
            childCategoryList.clear();
        }
        // The callback reads the request it belongs to, so two quick taps each get their own reply
        final GetSXCategoryListRequest request = childCategoryListRequest = new GetSXCategoryListRequest();
        childCategoryListRequest.setClassId(dpCategory.getGc_id());
        childCategoryListRequest.setLimit("");
        childCategoryListRequest.setPage("");
        childCategoryListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // A transport failure shows the server's error text and leaves the selection
                // unchanged.
                if (request.responseSuccess()) {
                    if (request.mResult == ApiConstant.OK) {
                        childCategoryList = DPCategory.getJXBPCategory(request.getResultData());
                        // A row with children opens the next level and leaves its own check box as
                        // it is.
                        if (childCategoryList.size() > 0) {
                            addToStack(childCategoryList, dpCategory.getGc_name());
                        } else {
                            // Unchecking removes the first selected entry with the same gc_id and
                            // returns at once, which ends the loop right after the removal and
                            // skips the five-item check.
                            if (cb.isChecked()){
                                tv_name.setTextColor(getResources().getColor(R.color.aboutme_text));
                                cb.setBackgroundResource(R.mipmap.baise);
                                cb.setChecked(false);
                                for (DPCategory gc : DPBoutiqueSortActivity.category) {
                                    if (dpCategory.getGc_id().equals(gc.getGc_id())){
                                        DPBoutiqueSortActivity.category.remove(gc);
                                        return;
                                    }
                                }
                            }else {
                                // A new selection is added first and tested afterwards: with five
                                // already chosen, the sixth makes size 6, so the block below
                                // undoes it and shows the limit toast.
                                DPBoutiqueSortActivity.category.add(dpCategory);
                                tv_name.setTextColor(getResources().getColor(R.color.brand_text_color));
                                cb.setBackgroundResource(R.mipmap.gouxuan_fl);
                                cb.setChecked(true);
                            }
                            if (DPBoutiqueSortActivity.category.size() > 5) {
                                tv_name.setTextColor(getResources().getColor(R.color.aboutme_text));
                                cb.setBackgroundResource(R.mipmap.baise);
                                cb.setChecked(false);
                                CommonTools.ToastMessage(mActivity, "最多选择5项");
                                for (DPCategory gc : DPBoutiqueSortActivity.category) {
                                    if (dpCategory.getGc_id().equals(gc.getGc_id())){
                                        DPBoutiqueSortActivity.category.remove(gc);
                                        // Breaking right after remove stops iterating the list it
                                        // just changed, which would otherwise throw
                                        // ConcurrentModificationException.
                                        break;
                                    }
                                }
                                return;
                            }
                        }
                    } else {
                        // A non-OK result is handled as a leaf, with the same toggle and five-item
                        // limit as an empty child list.
                        if (cb.isChecked()){
                            tv_name.setTextColor(getResources().getColor(R.color.aboutme_text));
                            cb.setBackgroundResource(R.mipmap.baise);
                            cb.setChecked(false);
                            for (DPCategory gc : DPBoutiqueSortActivity.category) {
                                if (dpCategory.getGc_id().equals(gc.getGc_id())){
                                    DPBoutiqueSortActivity.category.remove(gc);
                                    return;
                                }
                            }
                        }else {
                            DPBoutiqueSortActivity.category.add(dpCategory);
                            tv_name.setTextColor(getResources().getColor(R.color.brand_text_color));
                            cb.setBackgroundResource(R.mipmap.gouxuan_fl);
                            cb.setChecked(true);
                        }
                        if (DPBoutiqueSortActivity.category.size() > 5) {
                            tv_name.setTextColor(getResources().getColor(R.color.aboutme_text));
                            cb.setBackgroundResource(R.mipmap.baise);
                            cb.setChecked(false);
                            CommonTools.ToastMessage(mActivity, "最多选择5项");
                            for (DPCategory gc : DPBoutiqueSortActivity.category) {
                                if (dpCategory.getGc_id().equals(gc.getGc_id())){
                                    DPBoutiqueSortActivity.category.remove(gc);
                                    break;
                                }
                            }
                            return;
                        }
                    }

                } else {
                    CommonTools.ToastMessage(mActivity, request.mErrorInfo);
                }
            }
        });
        try {
            childCategoryListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a third-level fragment over menu_container, titled with the tapped category's name, and
     * records the transaction on the back stack so one popBackStack removes it.
     */
    private void addToStack(List<DPCategory> dpCategoryList, String title) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The arguments are enter, exit, pop enter and pop exit: the new level slides in from the
        // right, slides out to the right when popped, and 0 means no animation for the view below.
        ft.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        DPScreen3Fragment dpScreen3Fragment = new DPScreen3Fragment(dpCategoryList);
        dpScreen3Fragment.setMenu(title);
        ft.add(R.id.menu_container, dpScreen3Fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void OnClickEvents(View v) {

    }


    private void popFragment() {
        List<Fragment> fragmentList = DPScreenFragment.categoryFragmentList;
        // Calls popBackStack once per registered level still open (the back key may have closed
        // some) and then empties the list, so the next chain starts from none.
        for (Fragment fragment : fragmentList) {
            if (!fragment.isAdded()) {
                continue;
            }
            // Each pop goes through the fragment's own activity's manager, and fragments already
            // removed with the back key are skipped so no extra entry is popped.
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
        DPScreenFragment.categoryFragmentList.clear();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * Sets the title text shown on this level's title bar.
     */
    public void setMenu(String title) {
        this.title = title;
    }
}
