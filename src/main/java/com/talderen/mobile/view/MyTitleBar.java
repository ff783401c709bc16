/*
 * Turns the title_bar layout into a reusable title bar. setView inflates it into this FrameLayout,
 * caches its child views and hooks the search field so the keyboard's search key calls the
 * registered SearchKeyListener. Most setters configure one part (left or right button, title text,
 * boutique/brand tabs, search box) and also set that part visible. getCenterSearch and getEtView
 * let the caller read the query after onSearch fires, since the callback itself carries no text.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.utils.ScreenUtils;

/**
 *  上部 自定义标题栏
 */
public class MyTitleBar extends FrameLayout {
    /**
     * Read each time the keyboard search action arrives; while it is null the action does nothing
     * here.
     */
    public SearchKeyListener searchKeyListener;
    /**
     * 最外层容易
     */
    private LinearLayout title_view;
    /**
     * 左侧
     */
    private RelativeLayout btn_left;
    /**
     * 最右侧
     */
    private RelativeLayout btn_right;
    /**
     * 中间标题
     */
    private TextView tv_title;
    /**
     * 右侧文字编辑
     */
    private TextView tv_right;
    /**
     * 右侧图标
     */
    private ImageView iv_right;

    /**
     * 中部的view 标签页
     */
    private LinearLayout center_view;
    /**
     * 精品
     */
    private TextView btn_boutique;
    /**
     * 品牌
     */
    private TextView btn_brand;
    /**
     * 标题搜索部分
     */
    private LinearLayout center_search;
    /**
     * 标题搜索输入框
     */
    private EditText et_search;

    /**
     * 跳转到搜索界面图
     */
    private ImageView search_iv;

    private RelativeLayout title_content_layout;

    public void setSearchKeyListener(SearchKeyListener searchKeyListener) {
        this.searchKeyListener = searchKeyListener;
    }

    /**
     * onSearch passes no arguments; the handler reads the query through getCenterSearch.
     */
    public interface SearchKeyListener {
        void onSearch();
    }

    public MyTitleBar(Context context) {
        super(context);
        // All three constructors run setView, so bars built in code and bars inflated from XML get
        // the same children.
        setView(context);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setView(context);
    }

    private void setView(Context c) {
        // Passing this as root attaches the inflated layout as a child of this bar, so the
        // findViewById calls below find its views.
        LayoutInflater.from(c).inflate(R.layout.title_bar, this);
        title_view = (LinearLayout) findViewById(R.id.title_view);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        btn_right = (RelativeLayout) findViewById(R.id.btn_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        center_view = (LinearLayout) findViewById(R.id.tab_view);
        btn_brand = (TextView) findViewById(R.id.btn_brand);//品牌
        btn_boutique = (TextView) findViewById(R.id.btn_boutique);//精品
        center_search = (LinearLayout) findViewById(R.id.center_search);//搜索文本框
        et_search = (EditText) findViewById(R.id.search_et);//搜索输入框
        search_iv = (ImageView) findViewById(R.id.search_iv);//点击跳转
        title_content_layout = (RelativeLayout) findViewById(R.id.title_content_layout);

        // Only IME_ACTION_SEARCH triggers the callback; setCenterSearch sets that IME option so
        // the keyboard offers the action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchKeyListener != null) {
                        searchKeyListener.onSearch();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs after onSearch.
                return false;
            }
        });
    }

    /**
     * 是否是透明背景
     *
     * @param c
     * @param isTran
     */
    public void setTransparentTitleView(Context c, boolean isTran) {
        // true paints the bar with the _transparent color; false puts back the tittlebar drawable
        // as background.
        if (isTran) {
            title_view.setBackgroundColor(c.getResources().getColor(R.color._transparent));
        } else {
            title_view.setBackgroundResource(R.drawable.tittlebar);
        }
    }

    /**
     * 设置标题栏的背景
     *
     * @param color
     */
    public void setTitleBackground(int color) {
        // Takes a resolved color value, not a color resource id.
        title_view.setBackgroundColor(color);
    }

    /**
     * 设置title左边按钮点击事件
     *
     * @param l
     */
    public void setLeftButtonListener(View.OnClickListener l) {
        // The left button is made visible here, so registering a listener is enough to show it.
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(l);
    }

    /**
     * 设置标题title
     *
     * @param s
     */
    public void setTitle(String s) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(s);
    }

    /**
     * 设置标题右侧textview
     *
     * @param s
     */
    public void setRightTv(String s) {
        tv_right.setText(s);
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the left button as a side effect before handing it out.
     */
    public View getBtnLeftView() {
        btn_left.setVisibility(View.VISIBLE);
        return btn_left;
    }

    /**
     * 设置标题右侧imageview
     *
     * @param id
     */
    public void setRightIv(int id) {
        // id is a drawable resource id; the icon is shown as soon as it is set.
        iv_right.setImageResource(id);
        iv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧按钮的事件
     *
     * @param l
     */
    public void setRightButtonListener(View.OnClickListener l) {
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(l);
    }

    /**
     * 标题栏的精品和品牌切换
     *
     * @param l1 精品点击事件
     * @param l2 品牌点击事件
     */
    public void setCenterView(View.OnClickListener l1, View.OnClickListener l2) {
        // Shows the tab strip; l1 handles the boutique tab and l2 the brand tab.
        center_view.setVisibility(View.VISIBLE);
        btn_boutique.setOnClickListener(l1);
        btn_brand.setOnClickListener(l2);
    }

    /**
     * 标题栏进入搜索界面的文本框
     *
     * @param sTrHint hind的文本内容
     */
    public void setCenterSearch(String sTrHint) {
        center_search.setVisibility(View.VISIBLE);
        et_search.setHint(sTrHint);
        // IME_ACTION_SEARCH with plain text input makes the keyboard show a search key, which the
        // editor listener set in setView turns into onSearch.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 标题栏进入搜索界面监听事件
     *
     * @param l
     */
    public void setSearchListener(View.OnClickListener l) {
        // Wires the search icon and empties the field, so any earlier query is dropped when a
        // listener is set.
        search_iv.setOnClickListener(l);
        et_search.setText("");
    }

    /**
     * 获取标题栏上的et控件
     */
    public View getEtView() {
        return et_search;
    }

    /**
     * 获取去掉首尾空格后的et的文本内容
     */
    public String getCenterSearch() {
        // Leading and trailing spaces are removed; an empty field gives an empty string.
        return et_search.getText().toString().trim();
    }

    /**
     * 设置标题内容的上边距为状态栏高度
     */
    public void setTitleMargnTop() {
        // The cast requires title_content_layout to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title_content_layout.getLayoutParams();
        // The top margin becomes the status bar height from ScreenUtils, pushing the content below
        // a status bar drawn over the bar.
        params.topMargin = ScreenUtils.getStatusHeight(getContext());
        title_content_layout.setLayoutParams(params);
    }
}
