/*
 * Drives the right-hand filter menu, whose two rows, category and brand, each push a chooser
 * fragment into menu_container. A receiver writes the chosen names back into the row labels.
 * Selections live in DPBoutiqueSortActivity's static category and brand lists. The left title
 * button closes the menu and clears them; the right one closes it and sends UPDATE_SAIXUAN to the
 * constructor's handler, leaving the lists for the activity to read. The receiver is registered in
 * onAttach and unregistered in onDetach.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.adapter.DPScreenAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.broadcastcode.BroadCastCode;
import com.talderen.mobile.model.DPCategory;
import com.talderen.mobile.model.DPScreen;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧筛选菜单
 * **/
@SuppressLint("ValidFragment")
public class DPScreenFragment extends BaseFragment {
    MyTitleBar myTitleBar;
    private LinearLayout layout_kind, layout_brand;
    private TextView textview_kind, textView_brand;
    private Handler handler;
    private DPScreenAdapter mDpScreenAdapter;
    public static ListView mListView;
    /**
     * Both chooser fragments are built once per menu and reused on each push, so whatever they
     * keep carries over between openings.
     */
    private DPBrandListFragment brandListFragment = new DPBrandListFragment();
    private DPCategoryFragment categoryFragment = new DPCategoryFragment();
    private MyReciver reciver;

    /**
     * The handler is this fragment's only link back to its caller; the confirm button posts
     * UPDATE_SAIXUAN on it.
     */
    public DPScreenFragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Listens for brand (SCREEN2SCREEN) and category (CATEGORY) broadcasts for as long as the
        // fragment is attached.
        reciver = new MyReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCastCode.SCREEN2SCREEN);
        filter.addAction(BroadCastCode.CATEGORY);
        getActivity().registerReceiver(reciver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_right_screen, container,
                false);
        return v;
    }

    @Override
    public void initView(View v) {
        setTitle(v);
        layout_kind = (LinearLayout) v.findViewById(R.id.layout_kind);
        layout_brand = (LinearLayout) v.findViewById(R.id.layout_brand);
        textview_kind = (TextView) v.findViewById(R.id.tv_kind);
        textView_brand = (TextView) v.findViewById(R.id.tv_brand);

    }

    @Override
    public void objectLogic() {
        mDpScreenAdapter = new DPScreenAdapter(mActivity);
        setScreen();
    }

    /**
     * Row labels. OnClickEvents and addToStack compare against these same literals, so a change
     * has to be made in all three places.
     */
    String[] names = new String[]{"分类", "品牌"};

    /**
     * Builds one DPScreen per entry in names and adds each to the adapter; with two names the
     * adapter ends up holding two items.
     */
    private void setScreen() {
        List<DPScreen> mDpScreens = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            DPScreen dpScreen = new DPScreen();
            dpScreen.setName(names[i]);
            mDpScreens.add(dpScreen);
        }
        for (DPScreen dpScreen : mDpScreens) {
            mDpScreenAdapter.add(dpScreen);
            mDpScreenAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initEvents() {
        layout_kind.setOnClickListener(this);
        layout_brand.setOnClickListener(this);
    }

    @Override
    public void OnClickEvents(View v) {
        // Rows are told apart by view identity and then mapped to a title string for addToStack.
        if (v == layout_kind) {
            addToStack("分类");
        } else if (v == layout_brand) {
            addToStack("品牌");
        }
    }

    private void setTitle(View v) {
        myTitleBar = (MyTitleBar) v.findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DPBoutiqueSortActivity) getActivity()).toggleFilterMenu();
                // 清空选着内容
                textView_brand.setText("");
                textview_kind.setText("");
                // 重置数据源
                DPBoutiqueSortActivity.brand.clear();
                DPBoutiqueSortActivity.category.clear();
            }
        });
        myTitleBar.setTitle(mActivity.getResources().getString(
                R.string.goods_screen));
        myTitleBar.setRightTv("确认");
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DPBoutiqueSortActivity) getActivity()).toggleFilterMenu();
                // Sent before the labels are cleared. The static lists are kept, so the activity
                // can read the choice when it handles this message.
                handler.sendEmptyMessage(DPBoutiqueSortActivity.UPDATE_SAIXUAN);
                // 清空选着内容
                textView_brand.setText("");
                textview_kind.setText("");
                Log.e("选着的内容", DPBoutiqueSortActivity.category + ":" + DPBoutiqueSortActivity.brand);
                popFragment();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            myTitleBar.setTitleMargnTop();

        }
    }

    private void addToStack(String title) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, 0, 0,
                R.anim.slide_out_right);
        // Any title other than the two literals adds no fragment, yet the empty transaction is
        // still put on the back stack.
        if (title.equals("分类")) {
            categoryFragment.setTitle("分类");
            ft.add(R.id.menu_container, categoryFragment);
        } else if (title.equals("品牌")) {
            brandListFragment.setTitle("品牌");
            ft.add(R.id.menu_container, brandListFragment);
        }
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public String getFragmentName() {

        return null;
    }

    class MyReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcasts carry no extras. Each label is rebuilt from the matching static list,
            // brands by name and categories by gc_name, and joined by StringUtil.listToString.
            if (intent.getAction().equals(BroadCastCode.SCREEN2SCREEN)) {
                List<String> brandStr = new ArrayList<String>();
                for (DPScreen dpScreen : DPBoutiqueSortActivity.brand) {
                    brandStr.add(dpScreen.getName());
                }
                // The cast holds because brandStr is created as an ArrayList just above.
                textView_brand.setText(StringUtil.listToString((ArrayList<String>) brandStr));
            } else if (intent.getAction().equals(BroadCastCode.CATEGORY)) {
                List<String> categoryStr = new ArrayList<>();
                for (DPCategory dpScreen : DPBoutiqueSortActivity.category) {
                    categoryStr.add(dpScreen.getGc_name());
                }
                textview_kind.setText(StringUtil.listToString((ArrayList<String>) categoryStr));
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the activity the
        // receiver was registered on.
        getActivity().unregisterReceiver(reciver);
        super.onDetach();
    }

    private void popFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();
    }


    /**
     * Shared registry of open DPScreen3Fragment screens: each of their constructors adds to it,
     * and their popFragment empties it after popping.
     */
    public static List<Fragment> categoryFragmentList = new ArrayList<>();
    public int p;


}
