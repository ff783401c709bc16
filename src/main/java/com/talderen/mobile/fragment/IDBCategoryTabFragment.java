/*
 * Shows a product category browser with three levels: a scrolling strip of top-level tabs, a list
 * of second-level categories, and a list of third-level categories. Every tab change goes through
 * an "UPDATE" broadcast carrying a position. Tab taps, taps in the all-categories popup grid, and
 * the remembered DPBrandActivity.pos tab all send it. UpdateReceiver handles it by highlighting
 * the tab and requesting that tab's second-level list. That response then loads the third-level
 * list of its first entry, and tapping a third-level row opens the goods list. The receiver is
 * registered in onAttach and removed in onDetach.
 */
package com.talderen.mobile.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBrandActivity;
import com.talderen.mobile.activity.IDBHomeMoreGoodActivity;
import com.talderen.mobile.adapter.IDBAllCategoryAdapter;
import com.talderen.mobile.adapter.IDBCategoryAdapter;
import com.talderen.mobile.adapter.IDBThreeCategoryAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GcListRequest;
import com.talderen.mobile.model.IDBCategory;

import java.util.ArrayList;
import java.util.List;

public class IDBCategoryTabFragment extends BaseFragment {
    private List<IDBCategory> categoryList;
    private IDBCategory curCategory;
    private View v;
    private LinearLayout tabLayout;
    /**
     * Being static, these references are shared by every instance and hold the views from the most
     * recent initView call.
     */
    public static HorizontalScrollView horizontalScrollView;
    /**
     * Holds the tab views in categoryList order, so one broadcast position picks both a tab and
     * its category.
     */
    private List<View> viewList = new ArrayList<>();
    private View tab_line, popView;
    public static PopupWindow popupWindow;
    private RelativeLayout expand_layout;
    public static ImageView expandIv;
    public static TextView show_all_tv;
    private ListView two_category, three_category;
    private IDBCategoryAdapter twocategoryAdapter;
    private IDBThreeCategoryAdapter threecategoryAdapter;
    private List<IDBCategory> twoCategoryList;
    private List<IDBCategory> threecategoryList;
    GcListRequest gcListRequest, threeCategoryRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_categroy_tab, null);
        return v;
    }

    @Override
    public void initView(View v) {
        show_all_tv = (TextView) v.findViewById(R.id.show_all_tv);
        tab_line = v.findViewById(R.id.tab_line);
        expandIv = (ImageView) v.findViewById(R.id.expandIv);
        expand_layout = (RelativeLayout) v.findViewById(R.id.expand_layout);
        popView = LayoutInflater.from(mActivity).inflate(R.layout.category_popuwindow, null);
        // -1 is MATCH_PARENT for both width and height. The background drawable is set so that
        // touches outside the window can dismiss it.
        popupWindow = new PopupWindow(popView, -1, -1);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        two_category = (ListView) v.findViewById(R.id.two_category);
        three_category = (ListView) v.findViewById(R.id.three_category);

        horizontalScrollView = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollView);
    }

    @Override
    public void objectLogic() {
        // Gc id "0" with type 1 loads the top-level categories that become the tabs; the rest of
        // the screen follows from those tabs.
        getCategory("0", 1);

    }

    @Override
    public void initEvents() {
        expand_layout.setOnClickListener(this);

        two_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights the tapped second-level row and loads its children into
                // three_category (type 2).
                twocategoryAdapter.setSeletedItemColor( i);
                getCategory(twoCategoryList.get(i).getGc_id(), 2);
            }
        });
        three_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the goods list for the tapped third-level category, flagged as a category
                // query and passing its id and name.
                Intent intent = new Intent(mActivity, IDBHomeMoreGoodActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCategory", true);
                bundle.putString("classId", threecategoryList.get(i).getGc_id());
                bundle.putString("className", threecategoryList.get(i).getGc_name());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        // Restores the collapsed look however the popup closes, including a touch outside it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expandIv.setImageResource(R.mipmap.xialajiantou_ppxq);
                show_all_tv.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void OnClickEvents(View v) {
        if (v == expand_layout) {
            // The expand button toggles: if the popup is showing, it closes it and brings back the
            // tab strip; otherwise it hides the strip and opens the grid.
            if (popupWindow.isShowing() && popupWindow != null) {
                popupWindow.dismiss();
                popupWindow.setFocusable(false);
                expandIv.setImageResource(R.mipmap.xialajiantou_ppxq);
                show_all_tv.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.VISIBLE);
            } else {
                expandIv.setImageResource(R.mipmap.shanglajiantou_ppxq);
                show_all_tv.setVisibility(View.VISIBLE);
                horizontalScrollView.setVisibility(View.GONE);
                // Each opening builds a fresh adapter from categoryList; if no categories have
                // arrived yet, the grid is shown empty.
                GridView gridView = (GridView) popView.findViewById(R.id.gridView);
                IDBAllCategoryAdapter allCategoryAdapter = new IDBAllCategoryAdapter(mActivity);
                gridView.setAdapter(allCategoryAdapter);
                if (categoryList != null && categoryList.size() > 0) {
                    for (IDBCategory idbCategory : categoryList) {
                        // Items are added in categoryList order, so a grid position equals the
                        // matching tab index.
                        allCategoryAdapter.addNoNotifyUI(idbCategory);
                        allCategoryAdapter.notifyDataSetChanged();
                    }
                }
                popupWindow.setContentView(popView);
                popupWindow.showAsDropDown(tab_line);
                popupWindow.setFocusable(true);
                // A grid tap uses the same UPDATE broadcast as a tab tap; the receiver closes the
                // popup and switches tab.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent("UPDATE");
                        intent.putExtra("position", position);
                        mActivity.sendBroadcast(intent);
                    }
                });
            }
        }
    }

    private void addTab(List<IDBCategory> categoryList) {
        // Inflates one tab_item per category into tabLayout and tags it with its index.
        tabLayout = (LinearLayout) v.findViewById(R.id.tabLayout);
        // The tabs of an earlier view of this fragment are gone with it
        viewList.clear();

        for (int i = 0; i < categoryList.size(); i++) {
            curCategory = categoryList.get(i);

            final View tabView = LayoutInflater.from(mActivity).inflate(R.layout.tab_item, null);
            TextView tab_name = (TextView) tabView.findViewById(R.id.tab_name);
            tab_name.setText(curCategory.getGc_name());
            // The click listener reads this tag back as the broadcast position.
            tabView.setTag(i);

            tabLayout.addView(tabView);
            viewList.add(tabView);

            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("UPDATE");
                    intent.putExtra("position", (int) tabView.getTag());
                    mActivity.sendBroadcast(intent);
                }
            });
            // The tab equal to DPBrandActivity.pos broadcasts itself so the remembered selection
            // loads as soon as tabs exist. For example, with pos 2 and five categories, position 2
            // is sent. sendBroadcast is asynchronous, so the receiver runs after this loop has
            // filled viewList.
            if (i == DPBrandActivity.pos) {
                Intent intent = new Intent("UPDATE");
                intent.putExtra("position", (int) tabView.getTag());
                mActivity.sendBroadcast(intent);
            }
        }
    }


    /**
     * Scrolls the strip so the tab starts 10 px from the left edge (a tab at x=250 scrolls to
     * 240). It then gives only that tab the selected color and every other tab the normal color.
     */
    private void updateTabUi(View tabView) {
        int curX = (int) tabView.getX();
        int curY = (int) tabView.getY();

        horizontalScrollView.smoothScrollTo(curX - 10, curY);


        for (View view : viewList) {

            TextView tab_name = (TextView) view.findViewById(R.id.tab_name);
            if (view == tabView) {
                tab_name.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));

            } else {
                tab_name.setTextColor(getResources().getColor(R.color.home_recommend_goods_one_categroy));

            }
        }
    }


    @Override
    public String getFragmentName() {
        return "IDBCategoryTabFragment";
    }

    private UpdateReceiver updateReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Because the receiver is registered with the activity here and unregistered in onDetach,
        // UPDATE broadcasts are handled only while the fragment is attached.
        updateReceiver = new UpdateReceiver();

        IntentFilter intentFilter = new IntentFilter("UPDATE");

        activity.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mActivity.unregisterReceiver(updateReceiver);
    }

    // type 1: top-level tabs, 2: third-level list, 3: second-level list
    public void getCategory(final String gcId, final int type) {

        gcListRequest = new GcListRequest();
        gcListRequest.setGcId(gcId);
        gcListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {

                // Results are applied only when the response succeeded and mResult is OK;
                // otherwise the lists and adapters keep what they showed before.
                loadDialog.show();
                if (gcListRequest.responseSuccess()) {
                    if (gcListRequest.mResult == ApiConstant.OK) {
                        if (type == 1) {
                            // Type 1 rebuilds the tab strip from the returned top-level
                            // categories.
                            categoryList = IDBCategory.getIDBCategory(gcListRequest.getResultData());
                            addTab(categoryList);

                        } else if (type == 2) {
                            // Type 2 replaces only the third-level list; the second-level list and
                            // its selection stay as they are.
                            threecategoryList = IDBCategory.getIDBCategory(gcListRequest.getResultData());
                            threecategoryAdapter = new IDBThreeCategoryAdapter(mActivity, threecategoryList);
                            three_category.setAdapter(threecategoryAdapter);

                        } else if (type == 3) {
                            twoCategoryList = IDBCategory.getIDBCategory(gcListRequest.getResultData());
                            twocategoryAdapter = new IDBCategoryAdapter(mActivity, twoCategoryList);
                            two_category.setAdapter(twocategoryAdapter);
                            // A new second-level list immediately loads the children of its first
                            // entry into the third-level list. Without one, that list is emptied.
                            if (twoCategoryList.isEmpty()) {
                                three_category.setAdapter(null);
                            } else {
                                getThreeCategory(twoCategoryList.get(0).getGc_id());
                            }
                        }
                    }
                }
                loadDialog.dismiss();
            }
        });

        // If starting the request throws, the exception is printed and the views stay unchanged.
        try {
            gcListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Loads third-level categories for gcId into three_category, the same way as type 2. It uses
     * its own request field, threeCategoryRequest.
     */
    public void getThreeCategory(String gcId) {

        threeCategoryRequest = new GcListRequest();
        threeCategoryRequest.setGcId(gcId);
        threeCategoryRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {

                loadDialog.show();
                // On any failure the third-level list keeps its previous adapter.
                if (threeCategoryRequest.responseSuccess()) {
                    if (threeCategoryRequest.mResult == ApiConstant.OK) {
                        threecategoryList = IDBCategory.getIDBCategory(threeCategoryRequest.getResultData());
                        threecategoryAdapter = new IDBThreeCategoryAdapter(mActivity, threecategoryList);
                        three_category.setAdapter(threecategoryAdapter);

                    }
                }
                loadDialog.dismiss();
            }
        });

        try {
            threeCategoryRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Turns an UPDATE position into a tab switch: it closes the popup, restores the strip,
     * highlights the tab, and reloads the second-level list.
     */
    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("UPDATE")) {
                // A missing extra reads as 0. A position outside viewList or categoryList, or any
                // broadcast before the top-level categories arrive, is ignored.
                int position = intent.getIntExtra("position", 0);
                if (categoryList == null || position < 0
                        || position >= viewList.size() || position >= categoryList.size()) {
                    return;
                }
                // Stored in the static DPBrandActivity.pos, which addTab reads to reselect this
                // tab the next time tabs are built.
                DPBrandActivity.pos = position;
                if (popupWindow != null && popupWindow.isShowing()) {
                    expandIv.setImageResource(R.mipmap.xialajiantou_ppxq);
                    popupWindow.dismiss();
                    popupWindow.setFocusable(false);
                }
                show_all_tv.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.VISIBLE);
                View curTabView = viewList.get(position);

                updateTabUi(curTabView);
                // Type 3 refills the second-level list; its callback then loads the third-level
                // list for the first entry.
                getCategory(categoryList.get(position).getGc_id(), 3);

                int curX = (int) curTabView.getX();
                int curY = (int) curTabView.getY();

                horizontalScrollView.smoothScrollTo(curX - 10, curY);
            }
        }
    }
}
