/*
 * Shows one level of the category list in the filter side menu and lets the user tick up to five
 * leaf categories. Each row tap first asks the server for that category's children through
 * GetSXCategoryListRequest. The row is toggled and the shared DPBoutiqueSortActivity.category list
 * updated only when the reply has no children or carries a non-OK result code. Each instance
 * registers itself in DPScreenFragment.categoryFragmentList when built. Closing through either
 * title-bar button pops one back-stack entry per registered screen still added, then empties that
 * list; confirming also broadcasts CATEGORY so DPScreenFragment can show the chosen names.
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

@SuppressLint("ValidFragment")
public class DPScreen3Fragment extends BaseFragment {

    private MyTitleBar myTitleBar;


    private ListView mListView;
    private DPCategoryAdapter mDpCategoryAdapter;
    /**
     * Categories of the level this screen shows, supplied by the constructor; objectLogic copies
     * them into the adapter.
     */
    private List<DPCategory> dpCategoryList;
    /**
     * Children of the last tapped category, replaced by each OK reply; only its size is read, to
     * decide whether the tap toggles the row.
     */
    private List<DPCategory> childCategoryList;
    GetSXCategoryListRequest childCategoryListRequest;
    private String title;

    /**
     * Wires the title bar: the left button only closes, while the right one broadcasts CATEGORY
     * and then closes.
     */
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
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras; DPScreenFragment's receiver builds its label from
                // DPBoutiqueSortActivity.category, which is why the selection is left in place
                // here.
                mActivity.sendBroadcast(new Intent(BroadCastCode.CATEGORY));
                popFragment();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    /**
     * The category list comes in through this constructor rather than fragment arguments, which
     * the ValidFragment suppression allows. Registering here puts the screen into the shared list
     * as soon as it is created; popFragment later skips it if it was never added.
     */
    public DPScreen3Fragment(List<DPCategory> dpCategoryList) {
        this.dpCategoryList = dpCategoryList;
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
    public void initEvents() {

    }

    @Override
    public void OnClickEvents(View v) {

    }


    @Override
    public void objectLogic() {
        // A new adapter is built each time objectLogic runs and is filled from dpCategoryList. The
        // click listener is attached only when that list is non-empty, so an empty level shows no
        // rows and reacts to nothing.
        mDpCategoryAdapter = new DPCategoryAdapter(mActivity);
        mListView.setAdapter(mDpCategoryAdapter);
        if (dpCategoryList.size() > 0) {
            for (DPCategory dpCategory : dpCategoryList) {
                mDpCategoryAdapter.add(dpCategory);
                // notifyDataSetChanged runs once per item; with three categories the list is
                // refreshed three times, the last time with all rows.
                mDpCategoryAdapter.notifyDataSetChanged();
            }
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The checkbox and label are taken from the tapped row view and handed to the
                    // callback, which changes them later, when the reply arrives.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.iv_screen);
                    TextView tv_name = (TextView) view.findViewById(R.id.screen_tv);
                    DPCategory dpScreen= (DPCategory) mListView.getAdapter().getItem(position);
                    getChildCategory(position, cb, tv_name, dpScreen);
                }
            });
        }


    }

    /**
     * Asks the server for dpScreen's children and decides in the reply whether the tap toggles the
     * row. Nothing on screen changes until the reply arrives, and an exception from execute is
     * only printed.
     */
    private void getChildCategory(final int position, final CheckBox cb, final TextView tv_name, final DPCategory dpScreen) {

        // Empties the previous children before the new request; the field stays null until the
        // first OK reply assigns it.
        if (childCategoryList != null) {
            childCategoryList.clear();
        }
        // The callback reads the request it belongs to, so two quick taps each get their own reply
        final GetSXCategoryListRequest request = childCategoryListRequest = new GetSXCategoryListRequest();
        // Queries by the tapped category's gc_id; limit and page are sent as empty strings.
        childCategoryListRequest.setClassId(dpScreen.getGc_id());
        childCategoryListRequest.setLimit("");
        childCategoryListRequest.setPage("");
        childCategoryListRequest
                .setOnEventListener(new HttpTaskRunner.IEventListener() {

                    @Override
                    public void onFinished(Message msg) {
                        if (request.responseSuccess()) {
                            // Only an OK result is parsed for children. Any other result code
                            // falls to the else branch below, which toggles the row as if the
                            // category had none.
                            if (request.mResult == ApiConstant.OK) {
                                childCategoryList = DPCategory
                                        .getJXBPCategory(request.getResultData());
                                // While the category has children, only the toast appears and the
                                // selection stays as it is.
                                if (childCategoryList.size() > 0) {
                                    CommonTools.ToastMessage(mActivity, "有子类");
                                } else {

                                    // The checkbox state decides the toggle. A ticked row is reset
                                    // to the aboutme_text colour and the baise image, and its
                                    // entry, matched by gc_id rather than by object, is removed
                                    // from the shared selection.
                                    if (cb.isChecked()) {
                                        tv_name.setTextColor(getResources().getColor(
                                                R.color.aboutme_text));
                                        cb.setBackgroundResource(R.mipmap.baise);
                                        cb.setChecked(false);
                                        for (DPCategory dpCategorys : DPBoutiqueSortActivity.category) {
                                            if (dpScreen.getGc_id().equals(dpCategorys.getGc_id())) {
                                                DPBoutiqueSortActivity.category.remove(dpCategorys);
                                                // Returning right after the removal stops the
                                                // for-each before it steps on the changed list,
                                                // which can throw ConcurrentModificationException.
                                                // It also skips the limit check, which a removal
                                                // cannot exceed; if no gc_id matched, control falls
                                                // through to that check.
                                                return;
                                            }
                                        }
                                    } else {
                                        // An unticked row is added to the shared selection and
                                        // shown in brand_text_color with the gouxuan_fl image.
                                        DPBoutiqueSortActivity.category.add(dpScreen);
                                        tv_name.setTextColor(getResources().getColor(
                                                R.color.brand_text_color));
                                        cb.setBackgroundResource(R.mipmap.gouxuan_fl);
                                        cb.setChecked(true);
                                    }
                                    // The limit check runs after an add. With five already chosen,
                                    // a sixth raises the size to 6, so the row is reset, the toast
                                    // shown and that entry removed again by gc_id. With four
                                    // chosen, the fifth makes the size 5 and is kept.
                                    if (DPBoutiqueSortActivity.category.size() > 5) {// 最多选择5项
                                        tv_name.setTextColor(getResources().getColor(
                                                R.color.aboutme_text));
                                        cb.setBackgroundResource(R.mipmap.baise);
                                        cb.setChecked(false);
                                        CommonTools.ToastMessage(mActivity, "最多选择5项");
                                        for (DPCategory dpCategorys : DPBoutiqueSortActivity.category) {
                                            if (dpScreen.getGc_id().equals(dpCategorys.getGc_id())) {
                                                DPBoutiqueSortActivity.category.remove(dpCategorys);
                                                // break for the same reason as the return above: the
                                                // loop must not continue after a removal.
                                                break;
                                            }
                                        }
                                    }
                                }

                            } else {
                                // Same toggle and five-item limit as the leaf case above, applied
                                // when the server answers with a non-OK result code.
                                if (cb.isChecked()) {
                                    tv_name.setTextColor(getResources().getColor(
                                            R.color.aboutme_text));
                                    cb.setBackgroundResource(R.mipmap.baise);
                                    cb.setChecked(false);
                                    for (DPCategory dpCategorys : DPBoutiqueSortActivity.category) {
                                        if (dpScreen.getGc_id().equals(dpCategorys.getGc_id())) {
                                            DPBoutiqueSortActivity.category.remove(dpCategorys);
                                            return;
                                        }
                                    }
                                } else {
                                    DPBoutiqueSortActivity.category.add(dpScreen);
                                    tv_name.setTextColor(getResources().getColor(
                                            R.color.brand_text_color));
                                    cb.setBackgroundResource(R.mipmap.gouxuan_fl);
                                    cb.setChecked(true);
                                }
                                if (DPBoutiqueSortActivity.category.size() > 5) {// 最多选择5项
                                    tv_name.setTextColor(getResources().getColor(
                                            R.color.aboutme_text));
                                    cb.setBackgroundResource(R.mipmap.baise);
                                    cb.setChecked(false);
                                    CommonTools.ToastMessage(mActivity, "最多选择5项");
                                    for (DPCategory dpCategorys : DPBoutiqueSortActivity.category) {
                                        if (dpScreen.getGc_id().equals(dpCategorys.getGc_id())) {
                                            DPBoutiqueSortActivity.category.remove(dpCategorys);
                                            break;
                                        }
                                    }
                                }
                            }

                        } else {
                            // When the response fails, the server's error text is shown and the
                            // row stays as it was.
                            CommonTools.ToastMessage(mActivity, request.mErrorInfo);
                        }
                    }
                });
        try {
            // The outcome comes back through onFinished above, so the listener is set before this
            // call.
            childCategoryListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a new DPScreen3Fragment for the given list into menu_container, with slide animations
     * and a back-stack entry. The new instance registers itself through its constructor, so
     * popFragment closes it too.
     */
    private void addToStack(List<DPCategory> dpCategoryList) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, 0, 0,
                R.anim.slide_out_right);

        ft.add(R.id.menu_container, new DPScreen3Fragment(dpCategoryList));
        ft.addToBackStack(null);
        ft.commit();
    }


    @Override
    public String getFragmentName() {

        return null;
    }


    /**
     * setTitle copies this field into the title bar once, so a later call does not change a bar
     * already built.
     */
    public void setMenu(String title) {
        this.title = title;
    }

    /**
     * Closes every category screen registered in this flow. Each registered fragment still added
     * triggers one popBackStack, so two such screens give two pops, removing the two topmost
     * entries. The shared list is then emptied so the next flow starts with none.
     */
    private void popFragment() {
        List<Fragment> fragmentList = DPScreenFragment.categoryFragmentList;
        for (Fragment fragment : fragmentList) {
            // Each pop uses the registered fragment's activity. A screen the back key already
            // closed has none and is skipped.
            if (!fragment.isAdded()) {
                continue;
            }
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
        // Cleared after the loop, not inside it, because changing the list during the for-each
        // would throw.
        DPScreenFragment.categoryFragmentList.clear();

    }


}
