/*
 * Shows a two-column grid of discounted goods with three tabs (new, hot, clearance),
 * pull-to-refresh, load-more paging on scroll and a banner carousel header. objectLogic starts the
 * banner request, builds the grid adapter wrapped in a header/footer adapter, and asks for the
 * first page of the new tab. The banner reply later adds the carousel as the grid's header. Every
 * list request goes through getGoodsList, which keeps only the latest request in a field and
 * handles its reply according to the shared type, start and isLoad fields. Tab clicks, refresh and
 * the end-of-list listener change those fields before calling it again.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.talderen.mobile.R;
import com.talderen.mobile.adapter.IDBNewPreferentialAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.fragment.IDBHomeBannerFragment;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.BannerListRequest;
import com.talderen.mobile.http.account.DiscountListRequest;
import com.talderen.mobile.model.IDBHomeBanner;
import com.talderen.mobile.model.IDBNewPreferential;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.ItemDecoration;
import com.talderen.mobile.utils.RecyclerViewStateUtils;
import com.talderen.mobile.view.LoadingFooter;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠上新
 */
public class IDBNewPreferentialActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btn_new, btn_hot, btn_clearance;
    private IDBNewPreferentialAdapter idbNewPreferential;
    /**
     * Wraps the goods adapter so that the banner header and the loading footer can be added around
     * the items. The banner reply adds its header here, so initGridView must have built it before
     * that reply is handled.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = null;
    /**
     * Offset sent as the list request's start. It is 1 for the first page and rises by limit for
     * each later page, so with limit 10 pages start at 1, 11, 21. A failed page steps it back by
     * limit.
     */
    private int start = 1;
    private int limit = 10;
    /**
     * True only until the first reply for the current tab arrives. The initial value and
     * setSelected set it, and every handled reply clears it. While it is true, a reply is treated
     * as a first page and the load-more listener does nothing.
     */
    private boolean isLoad = true;
    /**
     * Latest list request sent. A reply is compared against it to tell whether a newer request has
     * replaced it.
     */
    DiscountListRequest discountListRequest;
    List<IDBNewPreferential> response;
    /**
     * Current tab: 1 new, 2 hot, 3 clearance. It decides which of the three request flags is sent
     * as "1".
     */
    private int type = 1;
    //上新头部
    private ViewPager viewPager;
    /**
     * One dot per banner; the array index matches the banner index.
     */
    private ImageView[] top_imageViews;         //小圆点ImageView
    private ViewGroup viewGroup;                //小圆点容器
    private boolean isDragging;                 //是否正在拖动
    /**
     * Set by the banner reply and read by the pager adapter and the page listener.
     */
    private ArrayList<IDBHomeBanner> idbHomeBanners;
    BannerListRequest bannerListRequest;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_newpreferential);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.title_bar);
        myTitleBar.setTitle("特惠上新");
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //兼容沉浸式状态栏 ToolBar
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        btn_new = (Button) findViewById(R.id.btn_new);
        btn_hot = (Button) findViewById(R.id.btn_hot);
        btn_clearance = (Button) findViewById(R.id.btn_clearance);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public void initEvents() {
        //点击事件
        btn_new.setOnClickListener(this);
        btn_hot.setOnClickListener(this);
        btn_clearance.setOnClickListener(this);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the list, then re-requests the current tab from the
                // first page.
                idbNewPreferential.removeAll();
                start = 1;
                switch (type) {
                    case 1:
                        getGoodsList("1", "0", "0", String.valueOf(start), limit);
                        break;
                    case 2:
                        getGoodsList("0", "1", "0", String.valueOf(start), limit);
                        break;
                    case 3:
                        getGoodsList("0", "0", "1", String.valueOf(start), limit);
                        break;
                }
            }
        });
    }

    @Override
    public void objectLogic() {
        // The banner reply is handled in a callback and adds its header to the adapter that
        // initGridView creates on the next line.
        bannerList(3);
        initGridView();
        // First page of the new tab, matching the initial type 1, start 1 and isLoad true.
        getGoodsList("1", "0", "0", String.valueOf(start), limit);
    }

    @Override
    public void onClickEvent(View v) {
        // Matches the clicked view by identity against the three tab buttons; any other view is
        // ignored.
        if (v == btn_new) {
            setSelected(1);
        } else if (v == btn_hot) {
            setSelected(2);
        } else if (v == btn_clearance) {
            setSelected(3);
        }
    }

    /**
     * 初始化GridView
     */
    private void initGridView() {
        idbNewPreferential = new IDBNewPreferentialAdapter(mActThis);

        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(idbNewPreferential);
        mRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // Two columns. The span lookup receives this span count of 2 so that header and footer
        // rows can fill both columns instead of one cell.
        GridLayoutManager manager = new GridLayoutManager(mActThis, 2);
        //处理头部以及 脚部 与Item的间距问题
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView
                .getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ItemDecoration(12, 2));
    }

    /**
     * 将上拉加载更多事件添加到RecirderView中
     *
     * @param stringList
     */
    private void addItems(List<IDBNewPreferential> stringList) {
        //添加数据
        idbNewPreferential.addAll(stringList);
        idbNewPreferential.notifyDataSetChanged();
        //GridView上拉加载更多
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // A page request already in flight shows the Loading footer, so reaching the end
                // again is ignored until the reply sets the footer back.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@Cundong", "the state is Loading, just wait..");
                    return;
                }

                // More pages are loaded only after the tab's first reply (isLoad false). The
                // footer goes to Loading, start moves one page on (e.g. 1 to 11), and the current
                // tab's flags are sent again.
                if (!isLoad) {
                    RecyclerViewStateUtils.setFooterViewState(mActThis, mRecyclerView, limit, LoadingFooter
                            .State.Loading, null);
                    start = start + limit;
                    getGoodsList(type == 1 ? "1" : "0", type == 2 ? "1" : "0", type == 3 ? "1" : "0", String.valueOf(start), limit);
                }
            }
        });
    }

    /**
     * Builds and sends one list request; in every call shown exactly one of New, hot and discount
     * is "1". The reply arrives in onFinished, which first drops it if a newer request has
     * replaced the field.
     */
    private void getGoodsList(String New, String hot, String discount, String start, int limit) {
        // The local copy lets the callback tell its own request apart from the one the field holds
        // now.
        final DiscountListRequest request = discountListRequest = new DiscountListRequest();
        discountListRequest.setHot(hot);
        discountListRequest.setNew(New);
        discountListRequest.setDiscount(discount);
        discountListRequest.setStart(start);
        discountListRequest.setLimit(String.valueOf(limit));

        discountListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // A request that a newer one replaced (another tab, a refresh) is dropped
                if (request != discountListRequest) {
                    // A replaced page load's Loading ends here, as the first page that replaced it
                    // sets no footer
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    return;
                }
                loadDialog.show();
                // A reply is split first by responseSuccess, then by isLoad (first page or later
                // page), then by its mResult code.
                if (discountListRequest.responseSuccess()) {
                    // First page: an OK reply's items are appended to the list that the caller has
                    // just emptied, and result 902 empties the list.
                    if (isLoad) {
                        if (discountListRequest.mResult == ApiConstant.OK) {
                            response = IDBNewPreferential.getIDBNewPreferential(discountListRequest.getResultData());
                            addItems(response);
                        } else if (discountListRequest.mResult == 902) {
                            idbNewPreferential.removeAll();
                        }
                    } else {
                        // Later page: OK appends the items and ends Loading, and 902 shows the
                        // TheEnd footer. Any other code steps start back by limit (e.g. 21 to 11),
                        // so the same page is asked for on the next scroll.
                        if (discountListRequest.mResult == ApiConstant.OK) {
                            response = IDBNewPreferential.getIDBNewPreferential(discountListRequest.getResultData());
                            addItems(response);
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else if (discountListRequest.mResult == 902) {
                            RecyclerViewStateUtils.setFooterViewState(mActThis, mRecyclerView, limit, LoadingFooter.State.TheEnd, null);
                        } else {
                            IDBNewPreferentialActivity.this.start -= limit;
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                } else if (!isLoad) {
                    // A failed page steps the offset back and ends the footer's loading, so the
                    // next scroll asks for it again
                    IDBNewPreferentialActivity.this.start -= limit;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                // Any current reply, successful or not, ends the first-page phase and stops the
                // refresh spinner.
                isLoad = false;
                swipeRefreshLayout.setRefreshing(false);
                loadDialog.dismiss();
            }
        });
        // An exception thrown by execute is only printed.
        try {
            discountListRequest.execute();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * For index 1, 2 or 3 this greys all three buttons, highlights the chosen one, empties the
     * list and sends that tab's first-page request with start 1 and isLoad true. Any other index
     * only greys the buttons.
     */
    private void setSelected(int index) {
        resetBtn();
        switch (index) {
            case 1:
                type = 1;
                start = 1;
                isLoad = true;
                idbNewPreferential.removeAll();
                btn_new.setTextColor(getResources().getColor(R.color
                        .home_recommend_goods_tv_sales_price));
                getGoodsList("1", "0", "0", String.valueOf(start), limit);
                break;
            case 2:
                type = 2;
                isLoad = true;
                start = 1;
                idbNewPreferential.removeAll();
                btn_hot.setTextColor(getResources().getColor(R.color
                        .home_recommend_goods_tv_sales_price));
                getGoodsList("0", "1", "0", String.valueOf(start), limit);
                break;
            case 3:
                type = 3;
                isLoad = true;
                start = 1;
                idbNewPreferential.removeAll();
                btn_clearance.setTextColor(getResources().getColor(R.color
                        .home_recommend_goods_tv_sales_price));
                getGoodsList("0", "0", "1", String.valueOf(start), limit);
                break;
        }
    }

    // 重置按钮状态
    private void resetBtn() {
        btn_new.setTextColor(getResources().getColor(R.color.home_tv_extra));
        btn_hot.setTextColor(getResources().getColor(R.color.home_tv_extra));
        btn_clearance.setTextColor(getResources().getColor(R.color.home_tv_extra));
    }

    //添加头部
    private View addHeaderView(List<IDBHomeBanner> idbHomeBanners) {
        // Inflates the carousel header, adds one dot per banner with the first shown as selected,
        // and connects the pager to TopViewPagerAdapter.
        View v = LayoutInflater.from(mActThis).inflate(R.layout.newpreferential_header, null);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        viewGroup = (ViewGroup) v.findViewById(R.id.viewGroup);
        //设定圆点数量
        top_imageViews = new ImageView[idbHomeBanners.size()];
        FragmentManager fm = getSupportFragmentManager();
        TopViewPagerAdapter topViewPagerAdapter = new TopViewPagerAdapter(fm);
        //创建小圆点并添加至ViewGroup
        for (int i = 0; i < idbHomeBanners.size(); i++) {

            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            margin.setMargins(CommonTools.Dp2Px(mActThis, 4.5f), 0, 0, 0);

            ImageView iv = new ImageView(mActThis);
            iv.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            top_imageViews[i] = iv;

            if (i == 0) {
                top_imageViews[i].setBackgroundResource(R.mipmap.qipai_cli_sy);
            } else {
                top_imageViews[i].setBackgroundResource(R.mipmap.qipao_nor_sy);
            }
            viewGroup.addView(top_imageViews[i], margin);
        }

        viewPager.setAdapter(topViewPagerAdapter);
        // Starts at page 0 of the adapter's 10000 pages, so from the first banner the pager can
        // only be swiped forward.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            // Maps the pager position back to a banner index and lights only that dot; e.g.
            // position 7 with 3 banners gives dot 1.
            @Override
            public void onPageSelected(int position) {
                //遍历top_imageViews,选中的设置为selected_dot,其他设置为normal_dot
                int pos = position % idbHomeBanners.size();
                for (int i = 0; i < idbHomeBanners.size(); i++) {
                    if (pos == i) {
                        top_imageViews[pos].setBackgroundResource(R.mipmap.qipai_cli_sy);
                    } else {
                        top_imageViews[i].setBackgroundResource(R.mipmap.qipao_nor_sy);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        isDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDragging = false;
                        break;
                }

            }
        });
        return v;
    }

    /**
     * Fragment pager with a fixed count of 10000 pages that cycle through the banners by position
     * modulo their number. It reads idbHomeBanners, which the banner reply sets just before this
     * adapter is created.
     */
    class TopViewPagerAdapter extends FragmentPagerAdapter {

        public TopViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            IDBHomeBannerFragment idbBannerFragment = new IDBHomeBannerFragment();
            // Needs a non-empty banner list, because the modulo divides by its size.
            idbBannerFragment.setBannerImage(position % idbHomeBanners.size(), idbHomeBanners);
            return idbBannerFragment;
        }

        @Override
        public int getCount() {
            return 10000;
        }
    }

    /**
     * Requests banners of the given class with the current start and limit fields (1 and 10 when
     * called from objectLogic). On an OK reply it stores them and adds the carousel as the grid
     * header; any other reply adds no header.
     */
    private void bannerList(int mClass) {
        bannerListRequest = new BannerListRequest();
        bannerListRequest.setClass(String.valueOf(mClass));
        bannerListRequest.setStart(String.valueOf(start));
        bannerListRequest.setLimit(String.valueOf(limit));
        bannerListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                if (bannerListRequest.responseSuccess()) {
                    if (bannerListRequest.mResult == ApiConstant.OK) {
                        idbHomeBanners = IDBHomeBanner.getIDBHomeBanner(bannerListRequest.getResultData());
                        headerAndFooterRecyclerViewAdapter.addHeaderView(addHeaderView(idbHomeBanners));
                    }
                }
            }
        });
        try {
            bannerListRequest.execute();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
