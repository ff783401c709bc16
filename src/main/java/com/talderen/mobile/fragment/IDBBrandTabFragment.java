/*
 * Shows a brand browser for one category at a time: a scrollable row of category tabs, a header of
 * large brand logos, and an A–Z sorted brand list with a letter side bar. Startup requests the
 * category list, builds one tab per category and loads the category at DPBrandActivity.pos. Every
 * tab change goes through an "UPDATE" broadcast carrying a position, whether it comes from a tab,
 * the category popup grid or addTab itself, and UpdateReceiver turns it into updateData.
 * updateData starts two requests, one for logos and one for the full brand list, and the handler
 * builds the sorted list only once both flags are set.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.talderen.mobile.adapter.IDBBrandLogoAdapter;
import com.talderen.mobile.adapter.IDBSortAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.BranListRrquest;
import com.talderen.mobile.http.account.GcListRequest;
import com.talderen.mobile.http.account.RBrandListRequest;
import com.talderen.mobile.model.IDBBrand;
import com.talderen.mobile.model.IDBCategory;
import com.talderen.mobile.model.IDBScreenBrand;
import com.talderen.mobile.model.IDBSortModel;
import com.talderen.mobile.utils.CharacterParser;
import com.talderen.mobile.utils.PinyinComparator;
import com.talderen.mobile.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IDBBrandTabFragment extends BaseFragment {

    private View v;
    GcListRequest gcListRequest;

    BranListRrquest branListRrquest;
    RBrandListRequest rBrandListRequest;
    private GridView logo_gv;
    private List<IDBCategory> categoryList;
    private List<IDBBrand> brandList;
    private List<IDBScreenBrand> screenBrandList;
    private List<IDBSortModel> sourceDateList;
    private ListView brand_lv;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private TextView dialog;
    private SideBar sideBar;
    private IDBSortAdapter sortAdapter;
    private IDBCategory curCategory;
    private LinearLayout tabLayout;
    /**
     * Holds the tab views in the same order as categoryList, so a broadcast position indexes both
     * lists.
     */
    private List<View> viewList = new ArrayList<>();
    private RelativeLayout expand_layout;
    private View tab_line;
    /**
     * These views are static, so code outside this fragment can reach them. They always point at
     * the views of the fragment instance that ran initView most recently.
     */
    public static TextView show_all_tv;
    public static ImageView expandIv;
    public static HorizontalScrollView horizontalScrollView;
    private View popView;
    private LinearLayout head_layout;
    private IDBBrandLogoAdapter logoAdapter;
    /**
     * logoFinish and lvFinish are cleared by updateData and set by the two request callbacks. The
     * handler checks them to wait for both responses.
     */
    private boolean logoFinish;
    private boolean lvFinish;
    private View listView_top;
    private View zhanwei;
    /**
     * Static copy of the category id last passed to updateData. The logo click listener reads it
     * at click time, so it carries the currently shown category.
     */
    public static String classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_brand_tab, null);
        return v;
    }

    @Override
    public void initView(View v) {

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        dialog = (TextView) v.findViewById(R.id.dialog);
        sideBar = (SideBar) v.findViewById(R.id.sidebar);
        sideBar.setTextView(dialog);
        //动态加载头部
        listView_top = View.inflate(mActivity, R.layout.brand_head, null);
        head_layout = (LinearLayout) listView_top.findViewById(R.id.head_layout);
        brand_lv = (ListView) v.findViewById(R.id.brand_lv);
        logo_gv = (GridView) listView_top.findViewById(R.id.logo_gv);
        zhanwei = listView_top.findViewById(R.id.zhanwei);
        // The header is added before any adapter is set, so the logo row becomes list position 0
        // and every brand row is shifted by getHeaderViewsCount().
        brand_lv.addHeaderView(listView_top);
        tab_line = v.findViewById(R.id.tab_line);
        show_all_tv = (TextView) v.findViewById(R.id.show_all_tv);
        expandIv = (ImageView) v.findViewById(R.id.expandIv);
        expand_layout = (RelativeLayout) v.findViewById(R.id.expand_layout);
        popView = LayoutInflater.from(mActivity).inflate(R.layout.category_popuwindow, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        horizontalScrollView = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollView);
    }

    @Override
    public void objectLogic() {
        logoAdapter = new IDBBrandLogoAdapter(mActivity);
        logo_gv.setAdapter(logoAdapter);
        // "0" is the id sent to request the top-level category list. Its response drives tab
        // creation and the first brand load.
        getCategory("0");
    }

    @Override
    public void initEvents() {
        expand_layout.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (sortAdapter != null) {
                    // The adapter returns -1 when no row starts with the touched letter. Otherwise
                    // the index is an adapter index, so the header count is added. For example,
                    // with one header, adapter index 0 becomes ListView selection 1.
                    int position = sortAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        brand_lv.setSelection(position + brand_lv.getHeaderViewsCount());
                    }
                }
            }
        });

        // Dismissal from any source, such as an outside touch or the toggle in OnClickEvents,
        // restores the tab strip and hides the "show all" label here.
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
        // expand_layout toggles the category popup. When the popup is not showing, the same
        // category list as the tabs is copied into a fresh grid adapter each time it opens.
        if (v == expand_layout) {
            if (popupWindow.isShowing() && popupWindow != null) {
                expandIv.setImageResource(R.mipmap.shanglajiantou_ppxq);
                popupWindow.dismiss();
                popupWindow.setFocusable(false);
                show_all_tv.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.VISIBLE);
            } else {
                expandIv.setImageResource(R.mipmap.shanglajiantou_ppxq);
                show_all_tv.setVisibility(View.VISIBLE);
                horizontalScrollView.setVisibility(View.GONE);
                GridView gridView = (GridView) popView.findViewById(R.id.gridView);
                IDBAllCategoryAdapter allCategoryAdapter = new IDBAllCategoryAdapter(mActivity);
                gridView.setAdapter(allCategoryAdapter);
                if (categoryList != null && categoryList.size() > 0) {
                    for (IDBCategory category : categoryList) {
                        allCategoryAdapter.addNoNotifyUI(category);
                        allCategoryAdapter.notifyDataSetChanged();
                    }
                }
                popupWindow.setContentView(popView);
                popupWindow.showAsDropDown(tab_line);
                popupWindow.setFocusable(true);
                //设置 gridview点击监听事件
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions line up with tab positions because both come from
                        // categoryList in order. The receiver can therefore treat this broadcast
                        // exactly like a tab click.
                        Intent i = new Intent("UPDATE");
                        i.putExtra("position", position);
                        mActivity.sendBroadcast(i);
                    }
                });
            }
        }
    }

    /*
    * 添加tab页面
    * */
    private void addTab(List<IDBCategory> categoryList) {
        // Each tab's index is stored as its tag, and the click listener reads that tag back. A
        // tab's broadcast position is therefore fixed when the tab is created.
        tabLayout = (LinearLayout) v.findViewById(R.id.tabLayout);
        for (int i = 0; i < categoryList.size(); i++) {
            curCategory = categoryList.get(i);
            View tabView = LayoutInflater.from(mActivity).inflate(R.layout.tab_item, null);
            TextView tab_name = (TextView) tabView.findViewById(R.id.tab_name);
            tab_name.setText(curCategory.getGc_name());
            tabView.setTag(i);
            tabLayout.addView(tabView);
            viewList.add(tabView);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent("UPDATE");
                    i.putExtra("position", (int) tabView.getTag());
                    mActivity.sendBroadcast(i);
                }
            });

            // Sends the same "UPDATE" a click would for the preselected index, so that tab gets
            // highlighted and scrolled to. sendBroadcast delivers asynchronously, so the receiver
            // runs after this loop has added all tabs to viewList.
            if (i == DPBrandActivity.pos) {
                Intent intent = new Intent("UPDATE");
                intent.putExtra("position", (int) tabView.getTag());
                mActivity.sendBroadcast(intent);
            }
        }
    }

    /*
    * 根据点击的tab更新tab页面的ui
    * */
    private void updateTabUi(View tabView) {
        int curX = (int) tabView.getX();
        int curY = (int) tabView.getY();
        // The 10 px offset leaves a little space to the left of the selected tab. For example, a
        // tab at x = 250 scrolls the strip to 240.
        horizontalScrollView.smoothScrollTo(curX - 10, curY);
        // Only the passed tab gets the selected colour. Every other tab is reset, so exactly one
        // tab stays highlighted.
        for (View view : viewList) {
            TextView tab_name = (TextView) view.findViewById(R.id.tab_name);
            if (view == tabView) {
                tab_name.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));
            } else {
                tab_name.setTextColor(getResources().getColor(R.color.home_recommend_goods_one_categroy));
            }
        }
    }


    // 分类列表 品牌首页
    public void getCategory(String classId) {
        gcListRequest = new GcListRequest();
        gcListRequest.setGcId(classId);


        gcListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // The load dialog is shown and dismissed inside the callback, so it only covers
                // parsing and UI building, not the network wait.
                loadDialog.show();
                if (gcListRequest.responseSuccess()) {
                    if (gcListRequest.mResult == ApiConstant.OK) {

                        categoryList = IDBCategory.getIDBCategory(gcListRequest.getResultData());
                        addTab(categoryList);

                        // This loads brands for the category at DPBrandActivity.pos, the same
                        // index whose tab addTab broadcasts, when the server has that category.
                        if (DPBrandActivity.pos < categoryList.size()) {
                            updateData(categoryList.get(DPBrandActivity.pos).getGc_id());
                        }
                    }
                }
                loadDialog.dismiss();
            }
        });
        try {
            // If execute throws, the exception is only printed and onFinished never runs, so no
            // tabs are built.
            gcListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 全部品牌列表
    public void getBranList(String classId) {
        branListRrquest = new BranListRrquest();
        branListRrquest.setClassId(classId);

        branListRrquest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                loadDialog.show();
                if (branListRrquest.responseSuccess()) {
                    if (branListRrquest.mResult == ApiConstant.OK) {
                        screenBrandList = IDBScreenBrand.getIDBScreenBrand(branListRrquest.getResultData());
                        // Marks the list side as ready. The handler builds the list only if the
                        // logo request has also finished, so the two responses may arrive in
                        // either order.
                        lvFinish = true;
                        handler.sendEmptyMessage(0);
                    }
                }
                loadDialog.dismiss();
            }
        });
        try {
            branListRrquest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //品牌大图标
    public void getMainBrandList(String classId) {
        rBrandListRequest = new RBrandListRequest();
        rBrandListRequest.setClassId(classId);

        rBrandListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                loadDialog.show();
                // Unlike the other two requests, there is no mResult == ApiConstant.OK check here.
                // Any successful response fills the logo header.
                if (rBrandListRequest.responseSuccess()) {
                    // initLogo is reached only on a successful response. If this request fails,
                    // logoFinish stays false and the handler never builds the sorted list for this
                    // category.
                    brandList = IDBBrand.getIDBBrand(rBrandListRequest.getResultData());
                    initLogo(brandList);
                }
                loadDialog.dismiss();
            }
        });
        try {
            rBrandListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLogo(final List<IDBBrand> brandList) {
        // An empty or null logo list hides the header and shows the zhanwei view instead. It still
        // marks the logo side finished, so the brand list is built.
        if (brandList != null && brandList.size() > 0) {
            head_layout.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            int size = brandList.size();//得到logo的总个数
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // All logos sit in one row: the grid is made exactly as wide as size columns of 100 dp
            // each. For example, 5 logos at density 2.0 give 1000 px in total with 200 px columns
            // and 5 columns.
            int allWidth = (int) (size * 100 * density);//网格的总宽度
            int itemWidth = (int) (100 * density);//网格每条的宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            logo_gv.setLayoutParams(params);
            logo_gv.setColumnWidth(itemWidth);
            logo_gv.setStretchMode(GridView.NO_STRETCH);
            logo_gv.setNumColumns(size);
            // The adapter was emptied by updateData before the request, so these logos replace the
            // previous category's logos instead of adding to them.
            for (IDBBrand brand : brandList) {
                logoAdapter.addNoNotifyUI(brand);
                logoAdapter.notifyDataSetChanged();
            }

            logo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, IDBHomeMoreGoodActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCategory", false);
                    bundle.putString("classId", classId);
                    // The click position indexes the brandList captured for this call, which
                    // matches the adapter order because the brands were added in list order.
                    bundle.putString("brandId", brandList.get(position).getBrand_id());
                    bundle.putString("brandName", brandList.get(position).getBrand_name());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            head_layout.setVisibility(View.GONE);
            zhanwei.setVisibility(View.VISIBLE);
        }
        logoFinish = true;
        // The empty-message "0" tells the handler to re-check both flags. The same message comes
        // from getBranList.
        handler.sendEmptyMessage(0);
    }

    private void initListView() {
        // Rebuilds sourceDateList from the latest screenBrandList on every call, then sorts it by
        // its sort letters. The side bar's position lookup relies on rows with the same letter
        // being contiguous.
        sourceDateList = filledData(screenBrandList);
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        sortAdapter = new IDBSortAdapter(mActivity, sourceDateList);
        brand_lv.setAdapter(sortAdapter);
    }

    @SuppressLint("DefaultLocale")
    private List<IDBSortModel> filledData(List<IDBScreenBrand> brandList) {
        List<IDBSortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < brandList.size(); i++) {
            IDBSortModel sortModel = new IDBSortModel();
            sortModel.setId(brandList.get(i).getBrand_id());
            sortModel.setName(brandList.get(i).getBrand_name());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(brandList.get(i).getBrand_name());
            // Only the first pinyin character decides the section. A brand whose first character
            // is not A–Z after upper-casing is filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /*
    * 更新数据
     * */

    private void updateData(String classId) {
        // Resets both readiness flags before starting the requests, so a late handler message from
        // the previous category cannot rebuild the list with half-updated data.
        this.classId = classId;
        lvFinish = false;
        logoFinish = false;
        // Both adapters are cleared first, so the old category's logos and rows disappear while
        // the new requests are running.
        if (logoAdapter != null) {
            logoAdapter.removeAll();
        }
        if (sortAdapter != null) {
            sortAdapter.clearListView();
        }
        getMainBrandList(classId);
        getBranList(classId);
    }

    @Override
    public String getFragmentName() {
        return "IDBBrandTabFragment";
    }

    public static PopupWindow popupWindow;
    /**
     * Runs on the thread that created the fragment and is reached by both request callbacks. The
     * list is built only when both logoFinish and lvFinish are true.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (logoFinish && lvFinish) {
                initListView();
            }
        }
    };

    private UpdateReceiver updateReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is registered on the host activity for the whole attached lifetime and
        // unregistered in onDetach. The two calls must stay paired.
        updateReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter("UPDATE");
        activity.registerReceiver(updateReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity.unregisterReceiver(updateReceiver);
    }

    /*
    * 接收到广播后更新tab
    * */
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPDATE")) {
                // A missing extra defaults to 0. Out-of-range positions, or a broadcast that
                // arrives before the categories load, are ignored.
                int position = intent.getIntExtra("position", 0);
                if (categoryList == null || position < 0
                        || position >= viewList.size() || position >= categoryList.size()) {
                    return;
                }

                // A selection made from the popup grid closes the popup here. The tab strip is
                // then shown again either way.
                if (popupWindow != null && popupWindow.isShowing()) {
                    expandIv.setImageResource(R.mipmap.xialajiantou_ppxq);
                    popupWindow.dismiss();
                    popupWindow.setFocusable(false);
                }
                show_all_tv.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.VISIBLE);
                updateTabUi(viewList.get(position));
                // Applies the highlight, reloads the logos and brand list for that category, and
                // scrolls the strip so the chosen tab is visible.
                updateData(categoryList.get(position).getGc_id());
                int curX = (int) viewList.get(position).getX();
                int curY = (int) viewList.get(position).getY();
                horizontalScrollView.smoothScrollTo(curX - 10, curY);
            }
        }
    }
}
