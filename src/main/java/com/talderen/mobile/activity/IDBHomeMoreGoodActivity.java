/*
 * Shows a two-column, paged goods grid for one category or one brand, taken from the launching
 * intent, with sales and price sorting and a right-side drawer of brand, origin, category and
 * price filters. Every list load goes through getRecommendList, which builds a GoodsListRequest
 * and, when it finishes, either replaces the adapter's items (isLoad true) or appends a page. The
 * sort, refresh, paging and filter paths share start, isLoad, isScreen, salenum, price,
 * select_price and the id fields. The sort, refresh and paging paths use classIds over classId,
 * and brandId over brand_id, whenever the former is non-empty. Three further requests fill the
 * filter drawer, whose adapter is built once all three have succeeded.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.talderen.mobile.R;
import com.talderen.mobile.adapter.IDBHomeMoreAdapter;
import com.talderen.mobile.adapter.IDBSaiXuanAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.BranListRrquest;
import com.talderen.mobile.http.account.GoodsListRequest;
import com.talderen.mobile.http.account.OriginListRequest;
import com.talderen.mobile.http.account.ThirdgcListRequest;
import com.talderen.mobile.model.IDBCategory;
import com.talderen.mobile.model.IDBHomeMoreGoods;
import com.talderen.mobile.model.IDBScreenAdrress;
import com.talderen.mobile.model.IDBScreenBrand;
import com.talderen.mobile.utils.ActivityManager;
import com.talderen.mobile.utils.ItemDecoration;
import com.talderen.mobile.utils.RecyclerViewStateUtils;
import com.talderen.mobile.view.LoadingFooter;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 首页商品
 */
public class IDBHomeMoreGoodActivity extends BaseActivity {


    /**
     * Set true before any first-page load, so the goods callback replaces the items instead of
     * appending. The callback sets it false after every current response, so the scroll listeners
     * ask for further pages only once a first reply has come back.
     */
    private boolean isLoad = true;//是否为首次或刷新加载
    private RecyclerView mRecyclerView = null;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = null;
    private IDBHomeMoreAdapter idbHomeMoreAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sales sort flag sent with requests: "0" after sortByVolume, "" once a price sort is chosen,
     * so at most one of salenum and price is non-empty at a time.
     */
    private String salenum = "0";//销量
    /**
     * Price sort flag: "0" when sortUp runs, "1" when sortDown runs, "" under the sales sort.
     */
    private String price = "";//价格
    /**
     * Price range from the drawer as "start,end", e.g. "50,200"; empty when both bounds are 0 or
     * blank. It is sent with every load, filtered or not.
     */
    private String select_price = "";

    /**
     * Flipped by each price tap; sortByVolume resets it to false, so the first price tap after a
     * sales sort always runs sortUp.
     */
    private boolean isSortUp = false;//价格升序还是降序
    private TextView btn_salenum;//销量
    private LinearLayout btn_price;//价格
    private ImageView btn_price_iv;//价格箭头
    private TextView btn_price_tv;//价格文字

    private ExpandableListView expandListView;//侧滑菜单列表
    private IDBSaiXuanAdapter saiXuanAdapter;

    //筛选需要传递的几个参数
    private String originId = "";
    /**
     * Brand ids picked in the drawer, comma separated; in brand mode it starts equal to brand_id
     * from the intent, and loads fall back to brand_id whenever it is empty.
     */
    private String brandId = "";
    /**
     * Brand id from the intent, never changed afterwards; it is the fallback brand when the drawer
     * has none selected.
     */
    private String brand_id = "";
    private String brandName = "";
    /**
     * Category ids picked in the drawer, comma separated, e.g. "3,8"; when non-empty they replace
     * the intent's classId in the goods requests.
     */
    private String classIds = "";
    /**
     * Last page parsed by the goods callback, in replace or append mode.
     */
    List<IDBHomeMoreGoods> response;
    private List<IDBScreenBrand> screenBrandList;//品牌列表
    private List<IDBScreenAdrress> screenAdrressList;//产地列表
    private List<IDBCategory> categoryList;

    /**
     * Gets one true entry per filter request that succeeded; the handler reads only its size.
     */
    private List<Boolean> getDataState = new ArrayList<>();//记录联网获取数据信息，当3次联网结束，显示筛选列表
    /**
     * True after the drawer's confirm when at least one category, origin or brand is chosen. In
     * that state refresh and paging send empty salenum and price.
     */
    private boolean isScreen;//是否进行了筛选

    private MenuDrawer mDrawer;
    private View menuLayout;
    private TextView clean, sure;//筛选右边侧滑菜单的清除、确定

    /**
     * Read from the intent. It selects className or brandName as the title, and in screen()
     * decides whether clearing all filters copies brand_id back into brandId.
     */
    private boolean isCategory;//判断是否是分类
    private String className;
    private String classId;
    private Bundle bundle;
    /**
     * Offset of the page being loaded: 1 for the first page, then 11, 21 and so on as each
     * next-page request adds limit. A failed append subtracts limit again, so the same page is
     * asked for on the next scroll.
     */
    private int start = 1;
    private int limit = 10;//每次下拉取数目
    /**
     * Always the most recent goods request; its callback compares itself with this field to tell
     * current responses from replaced ones.
     */
    GoodsListRequest goodsListRequest;
    /**
     * Kept in fields so each callback reads its own result through the field; each of these filter
     * requests is created once, from objectLogic.
     */
    BranListRrquest branListRrquest;
    OriginListRequest originListRequest;
    ThirdgcListRequest thirdgcListRequest;

    /**
     * Registers this activity with the app's ActivityManager after the base setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().pushOneActivity(mActThis);
    }

    /**
     * Wraps the content layout in an overlay drawer on the right and reads the intent extras. It
     * must run before initView, which looks up the clear and confirm buttons in menuLayout, and
     * before setTitleView, which reads isCategory, className and brandName.
     */
    @Override
    public void setContentLayout() {
        //填充侧滑菜单
        mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT);
        mDrawer.setContentView(R.layout.activity_home_more);
        menuLayout = LayoutInflater.from(this).inflate(R.layout.saixuan_menu, null);
        mDrawer.setMenuView(menuLayout);
        // Integer pixel arithmetic on the display width, multiplied before dividing: at 1080 px
        // the menu is 864 px wide and the shadow 216 px.
        mDrawer.setMenuSize(getWindowManager().getDefaultDisplay().getWidth() * 4 / 5);
        mDrawer.setDropShadow(R.drawable.menu_shadow_shape);
        mDrawer.setDropShadowSize(getWindowManager().getDefaultDisplay().getWidth() * 1 / 5);

        // Without extras every id stays "" and isCategory stays false, so the title comes from the
        // empty brandName.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // In category mode brand_id and brandId stay "", so requests carry no brand until the
            // drawer sets one; in brand mode both start as the same intent id.
            isCategory = bundle.getBoolean("isCategory");//分类
            if (isCategory) {
                classId = bundle.getString("classId");//分类id
                className = bundle.getString("className");//分类名字
            } else {
                classId = bundle.getString("classId");//分类id
                brand_id = bundle.getString("brandId");//品牌id
                brandId = bundle.getString("brandId");
                brandName = bundle.getString("brandName");//品牌名字
            }
        }

    }

    /**
     * The title string must be present in the extras. If className is missing in category mode, or
     * brandName is missing in brand mode, getString returns null and trim throws. The right button
     * opens or closes the filter drawer.
     */
    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isCategory) {
            myTitleBar.setTitle(className.trim());
        } else {
            myTitleBar.setTitle(brandName.trim());
        }
        myTitleBar.setRightTv("筛选");
        //右边点击按钮打开筛选侧滑菜单
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.toggleMenu();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    /**
     * menuLayout comes from setContentLayout, so this has to follow it. The null group indicator
     * removes the default expand arrow of the ExpandableListView.
     */
    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        btn_salenum = (TextView) findViewById(R.id.btn_salenum);
        btn_price_tv = (TextView) findViewById(R.id.btn_price_tv);
        btn_price_iv = (ImageView) findViewById(R.id.btn_price_iv);
        btn_price = (LinearLayout) findViewById(R.id.btn_price);
        expandListView = (ExpandableListView) menuLayout.findViewById(R.id.expanded_list);
        expandListView.setGroupIndicator(null);
        clean = (TextView) menuLayout.findViewById(R.id.clean);
        sure = (TextView) menuLayout.findViewById(R.id.sure);
    }

    /**
     * The four buttons register this activity as their listener; onClickEvent tells them apart by
     * identity.
     */
    @Override
    public void initEvents() {
        btn_salenum.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        clean.setOnClickListener(this);
        sure.setOnClickListener(this);
        //SwipeRefreshLayoutz设置颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.home_recommend_goods_tv_sales_price);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at offset 1 in replace mode with the current sort and
                // filters, clearing the adapter built in initGridView first.
                isLoad = true;
                start = 1;
                idbHomeMoreAdapter.removeAll();
                // The branch pattern used throughout picks classIds if non-empty, else classId,
                // and brandId if non-empty, else brand_id. For example, a drawer brand pick of
                // "5,7" wins over the intent brand, and after clear empties brandId the intent
                // brand is used again. In screen mode salenum and price go out empty.
                if (isScreen) {//有筛选
                    if (TextUtils.isEmpty(classIds)) {//判断品类是否设置
                        if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                            getRecommendList(classId, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                        } else {
                            getRecommendList(classId, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                        }
                    } else {
                        if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                            getRecommendList(classIds, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                        } else {
                            getRecommendList(classIds, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                        }
                    }
                } else {//没有筛选
                    // An unfiltered refresh keeps the current sort flags and any price range.
                    if (TextUtils.isEmpty(classIds)) {
                        if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                            getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                        } else {
                            getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                        }
                    } else {
                        if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                            getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                        } else {
                            getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                        }
                    }
                }
            }
        });
    }

    /**
     * initGridView must come first because sortByVolume clears and fills idbHomeMoreAdapter, so
     * the first list is sales sorted. All three filter requests use the intent's classId.
     */
    @Override
    public void objectLogic() {
        initGridView();
        sortByVolume();//首次加载显示的是销量排序
        brandList(classId);//品牌
        productAddress(classId);//产地
        screenCategory(classId);//品类，级联数据
    }

    /**
     * The goods adapter is wrapped in a header/footer adapter. The footer state calls in the
     * scroll listeners and the goods callback act on this wrapper. The span lookup gets the
     * wrapper and the span count of 2.
     */
    private void initGridView() {
        idbHomeMoreAdapter = new IDBHomeMoreAdapter(mActThis);
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(idbHomeMoreAdapter);
        mRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        GridLayoutManager manager = new GridLayoutManager(mActThis, 2);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ItemDecoration(10, 2));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**************************************************首页数据拉取、销量、价格排序*****************************/
    //按销量排序
    private void sortByVolume() {
        // Resets paging, replace mode and price state, highlights the sales button and resets the
        // price arrow.
        start = 1;
        isSortUp = false;
        isLoad = true;
        price = "";
        salenum = "0";
        btn_salenum.setTextColor(getResources().getColor(R.color.home_recommend_goods_tv_sales_price));
        btn_price_tv.setTextColor(getResources().getColor(R.color.home_tv_extra));
        btn_price_iv.setImageResource(R.mipmap.jiantoupaixu_nor_ssjg);
        idbHomeMoreAdapter.removeAll();
        // Unlike refresh and paging, this path sends salenum "0" even in screen mode.
        if (isScreen) {
            if (TextUtils.isEmpty(classIds)) {//判断品类是否设置
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                }
            }
        } else {
            if (TextUtils.isEmpty(classIds)) {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", "", "", "", "", "", "", "", start, limit);
                }
            }
        }
        // Redraws the grid after removeAll.
        idbHomeMoreAdapter.notifyDataSetChanged();

    }

    /**
     * Flips direction on each tap: false to true runs sortUp with price "0", true to false runs
     * sortDown with price "1". start and isLoad are reset only here, so sortUp and sortDown depend
     * on being called from this method.
     */
    private void sortByPrice() {
        start = 1;
        salenum = "";
        isSortUp = !isSortUp;
        isLoad = true;
        if (isSortUp) {
            price = "0";
            sortUp();
        } else {
            price = "1";
            sortDown();
        }
    }

    //价格升序
    private void sortUp() {
        // Recolors both buttons. sortDown does not recolor them, because in the toggle sortUp
        // always runs before it after any sortByVolume.
        btn_price_tv.setTextColor(getResources().getColor(R.color.home_recommend_goods_tv_sales_price));
        btn_salenum.setTextColor(getResources().getColor(R.color.home_tv_extra));
        btn_price_iv.setImageResource(R.mipmap.xiajiantoupaixu_nor_ssjg);
        idbHomeMoreAdapter.removeAll();
        if (isScreen) {
            if (TextUtils.isEmpty(classIds)) {//判断品类是否设置
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            }
        } else {
            if (TextUtils.isEmpty(classIds)) {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            }
        }
        idbHomeMoreAdapter.notifyDataSetChanged();
    }

    //价格降序
    private void sortDown() {
        // Only the arrow changes; the text colors are already those set by the preceding sortUp.
        btn_price_iv.setImageResource(R.mipmap.shangjiantoupaixu_nor_ssjg);
        idbHomeMoreAdapter.removeAll();
        if (isScreen) {
            if (TextUtils.isEmpty(classIds)) {//判断品类是否设置
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            }
        } else {
            if (TextUtils.isEmpty(classIds)) {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start, limit);
                }
            }
        }
        idbHomeMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Registered by initGridView. A footer already in Loading means a page request is outstanding,
     * so the call returns. Otherwise the footer is marked Loading and, outside replace mode, the
     * next offset is requested. start += limit inside the argument updates the field before the
     * request is built, e.g. from 1 to 11.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("onLoadNextPage", "onLoadNextPage: 正在加载");
                return;
            } else {
                RecyclerViewStateUtils.setFooterViewState(mActThis, mRecyclerView, limit, LoadingFooter.State.Loading, null);
                if (!isLoad) {
                    // In screen mode pages are requested without sort flags, the same as refresh.
                    if (isScreen) {
                        if (TextUtils.isEmpty(classIds)) {//判断品类是否设置
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classId, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classId, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            }
                        } else {
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classIds, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classIds, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(classIds)) {
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            }
                        } else {
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Appends a non-empty page; a null or empty page adds nothing. Each call also registers
     * another next-page listener, which checks isLoad before marking the footer Loading.
     */
    private void addItems(List<IDBHomeMoreGoods> idbHomeMoreGoodses) {
        if (idbHomeMoreGoodses != null && idbHomeMoreGoodses.size() > 0) {
            idbHomeMoreAdapter.addAll(idbHomeMoreGoodses);
        }
        //设置滑动监听器
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@Cundong", "the state is Loading, just wait..");
                    return;
                }
                if (!isLoad) {//判断是否有数据正在加载，没有再加载
                    RecyclerViewStateUtils.setFooterViewState(mActThis, mRecyclerView, limit, LoadingFooter.State.Loading, null);

                    if (isScreen) {
                        if (TextUtils.isEmpty(classIds)) {//判断品类是否设置
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classId, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classId, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            }
                        } else {
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classIds, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classIds, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start += limit, limit);
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(classIds)) {
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classId, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classId, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            }
                        } else {
                            if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                                getRecommendList(classIds, "", originId, brand_id, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            } else {
                                getRecommendList(classIds, "", originId, brandId, select_price, salenum, "", price, "", "", "", "", "", "", start += limit, limit);
                            }
                        }
                    }

                }
            }
        });
    }

    //商品列表
    private void getRecommendList(String classId, String keywd, String originId, String brand, String pricreSec, String salenum, String collect, String price, String storage, String star, String evalua, String addtime, String edittime, String discount, int start, int limit) {
        // Only classId, originId, brand, pricreSec, salenum, price, start and limit differ between
        // callers; the other fields always arrive empty. The local copy is captured by the
        // callback so it can check whether it is still goodsListRequest.
        final GoodsListRequest request = goodsListRequest = new GoodsListRequest();
        goodsListRequest.setClassId(classId);
        goodsListRequest.setKeywd(keywd);
        goodsListRequest.setOriginId(originId);
        goodsListRequest.setBrand(brand);
        goodsListRequest.setPriceSec(pricreSec);
        goodsListRequest.setSalenum(salenum);
        goodsListRequest.setCollect(collect);
        goodsListRequest.setPrice(price);
        goodsListRequest.setStorage(storage);
        goodsListRequest.setStar(star);
        goodsListRequest.setEvalua(evalua);
        goodsListRequest.setAddtime(addtime);
        goodsListRequest.setEdittime(edittime);
        goodsListRequest.setDiscount(discount);
        // start and limit go out as decimal strings, e.g. "11" and "10".
        goodsListRequest.setStart(String.valueOf(start));
        goodsListRequest.setLimit(String.valueOf(limit));
        goodsListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // A request that a newer one replaced (a second sort tap, a refresh) is dropped
                if (request != goodsListRequest) {
                    // A replaced page load's Loading ends here, as the first page that replaced it
                    // sets no footer
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    return;
                }
                loadDialog.show();
                if (goodsListRequest.responseSuccess()) {
                    // In replace mode any successful response is parsed and shown without checking
                    // mResult. A null parse leaves the list as the caller cleared it.
                    if (isLoad) {
                        response = IDBHomeMoreGoods.getIDBHomeMoreGoods(goodsListRequest.getResultData());
                        if (response != null) {
                            idbHomeMoreAdapter.refreshItem(response);
                        }
                    } else {
                        // In append mode, 100 means a page arrived and 902 means the server had no
                        // more goods. Any other result, like a failure below, steps the offset back
                        // and ends the footer's loading, so the next scroll asks for the page again.
                        if (goodsListRequest.mResult == ApiConstant.OK) {
                            response = IDBHomeMoreGoods.getIDBHomeMoreGoods(goodsListRequest.getResultData());
                            addItems(response);
                            idbHomeMoreAdapter.notifyDataSetChanged();
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);//正常
                        } else if (goodsListRequest.mResult == 902) {//902商品数组为空
                            RecyclerViewStateUtils.setFooterViewState(mActThis, mRecyclerView, limit, LoadingFooter.State.TheEnd, null);
                        } else {
                            IDBHomeMoreGoodActivity.this.start -= limit;
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                } else if (!isLoad) {
                    IDBHomeMoreGoodActivity.this.start -= limit;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                // Reached for every current response, success or not, so paging is enabled after
                // the first reply, and the refresh spinner stops.
                isLoad = false;
                swipeRefreshLayout.setRefreshing(false);
                loadDialog.dismiss();
            }
        });

        try {
            goodsListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************************************************分类（品牌列表）****************************************/
    //品牌列表
    private void brandList(String classId) {
        // Brand list for the filter drawer. Only a result of ApiConstant.OK stores the list and
        // counts toward getDataState. A failure leaves screenBrandList null, and the drawer
        // adapter is then never built.
        branListRrquest = new BranListRrquest();
        branListRrquest.setClassId(classId);
        branListRrquest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                loadDialog.show();
                if (branListRrquest.responseSuccess()) {
                    if (branListRrquest.mResult == ApiConstant.OK) {
                        screenBrandList = IDBScreenBrand.getIDBScreenBrand(branListRrquest.getResultData());
                        getDataState.add(true);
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

    //产地列表
    private void productAddress(String classId) {
        // Origin list for the drawer, following the same pattern as brandList but without the
        // loading dialog.
        originListRequest = new OriginListRequest();
        originListRequest.setClassId(classId);
        originListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                if (originListRequest.responseSuccess()) {
                    if (originListRequest.mResult == ApiConstant.OK) {
                        screenAdrressList = IDBScreenAdrress.getIDBScreenAdrress(originListRequest.getResultData());
                        getDataState.add(true);
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });

        try {
            originListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************三级分类*****************************************/
    //三级
    private void screenCategory(String classId) {
        // Third-level categories under classId, sent as the gcid. It follows the same success-only
        // counting as the other two filter requests.
        thirdgcListRequest = new ThirdgcListRequest();
        thirdgcListRequest.setGcid(classId);
        thirdgcListRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                if (thirdgcListRequest.responseSuccess()) {
                    if (thirdgcListRequest.mResult == ApiConstant.OK) {
                        categoryList = IDBCategory.getIDBCategory(thirdgcListRequest.getResultData());
                        getDataState.add(true);
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });

        try {
            thirdgcListRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //对3次联网获取到的信息进行设置
    private Handler handler = new Handler() {
        // The Handler is created without a Looper argument while the activity is constructed, so
        // messages are handled on the main looper. The filter adapter is therefore set on the UI
        // thread, whichever thread sent message 0.
        @Override
        public void handleMessage(Message msg) {
            // Each of the three filter requests adds one entry, and only when it succeeds with
            // result 100. The filter adapter is built only once all three lists are present. Until
            // then saiXuanAdapter stays null, and the menu's clear and confirm do nothing.
            if (getDataState.size() >= 3) {
                saiXuanAdapter = new IDBSaiXuanAdapter(mActThis, screenBrandList, screenAdrressList, categoryList);
                expandListView.setAdapter(saiXuanAdapter);
            }
        }
    };

    /****************************************************前端点击事件**********************/
    @Override
    public void onClickEvent(View v) {
        // Clear and confirm are ignored until saiXuanAdapter exists.
        if (v == btn_price) {
            sortByPrice();
        } else if (v == btn_salenum) {
            sortByVolume();
        } else if (v == clean && saiXuanAdapter != null) {
            // Clear empties the drawer's selections, flags and price inputs and the filter fields,
            // but keeps brand_id and does not reload. The grid keeps its items until the next
            // sort, refresh or confirm, which then fall back to classId and brand_id.
            saiXuanAdapter.prices_selctData.clear();
            saiXuanAdapter.address_selctData.clear();
            saiXuanAdapter.brand_selctData.clear();
            saiXuanAdapter.pinlei_selctData.clear();
            select_price = "";
            originId = "";
            brandId = "";
            classIds = "";
            isScreen = false;
            if (saiXuanAdapter.prices_flag != null) {
                for (int i = 0; i < saiXuanAdapter.prices_flag.length; i++) {
                    saiXuanAdapter.prices_flag[i] = false;
                }
            }
            if (saiXuanAdapter.address_flag != null) {
                for (int i = 0; i < saiXuanAdapter.address_flag.length; i++) {
                    saiXuanAdapter.address_flag[i] = false;
                }
            }
            if (saiXuanAdapter.brand_flag != null) {
                for (int i = 0; i < saiXuanAdapter.brand_flag.length; i++) {
                    saiXuanAdapter.brand_flag[i] = false;
                }
            }
            if (saiXuanAdapter.pinlei_flag != null) {
                for (int i = 0; i < saiXuanAdapter.pinlei_flag.length; i++) {
                    saiXuanAdapter.pinlei_flag[i] = false;
                }
            }
            if (saiXuanAdapter.priceEts.size() > 0) {
                for (int i = 0; i < saiXuanAdapter.priceEts.size(); i++) {
                    saiXuanAdapter.priceEts.get(i).setText("");
                }
            }
            saiXuanAdapter.notifyDataSetInvalidated();
        } else if (v == sure && saiXuanAdapter != null) {
            // isScreen is set before screen(), which sets it back to false when no category,
            // origin or brand is chosen.
            isScreen = true;
            screen();
        }
    }

    //筛选
    private void screen() {
        // Joins the selected ids into comma lists, so categories 3 and 8 become "3,8".
        // deleteCharAt removes the trailing comma; the size checks keep it from running on an
        // empty buffer.
        isLoad = true;
        List<IDBCategory> pinlei_selctData = saiXuanAdapter.pinlei_selctData;
        List<IDBScreenAdrress> address_selctData = saiXuanAdapter.address_selctData;
        List<IDBScreenBrand> brand_selctData = saiXuanAdapter.brand_selctData;
        StringBuffer classIdBuffer = new StringBuffer();
        StringBuffer originIdBuffer = new StringBuffer();
        StringBuffer brandIdBuffer = new StringBuffer();

        if (pinlei_selctData.size() > 0) {
            for (IDBCategory category : pinlei_selctData) {
                classIdBuffer.append(category.getGc_id()).append(",");
            }
            classIdBuffer.deleteCharAt(classIdBuffer.length() - 1);
        }
        if (address_selctData.size() > 0) {
            for (IDBScreenAdrress screenAdrress : address_selctData) {
                originIdBuffer.append(screenAdrress.getId()).append(",");
            }
            originIdBuffer.deleteCharAt(originIdBuffer.length() - 1);
        }

        if (brand_selctData.size() > 0) {
            for (IDBScreenBrand screenBrand : brand_selctData) {
                brandIdBuffer.append(screenBrand.getBrand_id()).append(",");
            }
            brandIdBuffer.deleteCharAt(brandIdBuffer.length() - 1);
        }

        // A price range on its own does not count as screening, so with only a range the
        // unfiltered paths keep sending the sort flags.
        if (pinlei_selctData.size() == 0 && address_selctData.size() == 0 && brand_selctData.size() == 0)
            isScreen = false;
        int startPrice = 0;
        int endPrice = 0;
        // When inputs exist, index 0 is the lower bound and index 1 the upper, so priceEts needs
        // at least two entries. Blank fields count as 0, and non-digit text makes Integer.parseInt
        // throw NumberFormatException.
        if (saiXuanAdapter.priceEts.size() > 0) {
            if (!TextUtils.isEmpty(saiXuanAdapter.priceEts.get(0).getText().toString()))
                startPrice = Integer.parseInt(saiXuanAdapter.priceEts.get(0).getText().toString());
            if (!TextUtils.isEmpty(saiXuanAdapter.priceEts.get(1).getText().toString()))
                endPrice = Integer.parseInt(saiXuanAdapter.priceEts.get(1).getText().toString());
        }

        // For example, 50 with a blank upper field gives "50,0", and 0 with 0 gives "".
        select_price = startPrice + "," + endPrice;
        if (startPrice == 0 && endPrice == 0)
            select_price = "";
        saiXuanAdapter.notifyDataSetInvalidated();
        mDrawer.closeMenu();
        originId = originIdBuffer.toString();
        brandId = brandIdBuffer.toString();
        classIds = classIdBuffer.toString();

        Log.e("价格", select_price + "");
        Log.e("产地", originId + "");
        Log.e("品牌", brandId + "");
        Log.e("品类", classIds + "");

        idbHomeMoreAdapter.removeAll();
        start = 1;
        // With nothing selected and no range, this reloads unfiltered with the current sort. In
        // brand mode brandId is reset to the intent brand so later paths match; in category mode
        // brandId is already "" here.
        if (TextUtils.isEmpty(classIds) && TextUtils.isEmpty(originId) && TextUtils.isEmpty(brandId) && TextUtils.isEmpty(select_price)) {
            if (isCategory) {
                getRecommendList(classId, "", "", brandId, "", salenum, "", price, "", "", "", "", "", "", start, limit);
            } else {
                brandId = brand_id;
                getRecommendList(classId, "", "", brand_id, "", salenum, "", price, "", "", "", "", "", "", start, limit);
            }
        } else {
            // Otherwise it loads filtered with no sort flags, choosing ids the same way as the
            // other paths.
            if (TextUtils.isEmpty(classIds)) {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classId, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classId, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                }
            } else {
                if (TextUtils.isEmpty(brandId)) {//品牌如果为空
                    getRecommendList(classIds, "", originId, brand_id, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                } else {
                    getRecommendList(classIds, "", originId, brandId, select_price, "", "", "", "", "", "", "", "", "", start, limit);
                }
            }
        }
    }
}
