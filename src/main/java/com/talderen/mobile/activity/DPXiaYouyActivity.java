/*
 * Shows a header of three sort buttons above a list of locally built DPFxGradeDetail rows, under a
 * title bar with a search field and a back button that finishes the activity. initView looks up
 * every view, labels the buttons and fills the adapter before attaching it to the list. initEvents
 * registers this activity as the click listener of the three buttons, so it needs initView to have
 * run first. On a click, onClickEvent resets the other two buttons to the neutral arrow and black
 * text, then highlights the pressed one and flips its arrow; only the header state changes, the
 * list rows are not reordered.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPXiaYouGoodsAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.model.DPFxGradeDetail;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 下游
 */

public class DPXiaYouyActivity extends BaseActivity {
    private ListView mListView_xiayou;
    private DPXiaYouGoodsAdapter goodsAdapter;
    private TextView mTextView_pay, mTextView_sales, mTextView_new;
    private RelativeLayout btn_pay, btn_sales, btn_new;
    private ImageView iv_sales, iv_pay, iv_new;
    /**
     * One direction flag per button, flipped on each press of that button and never reset by
     * pressing another, so each button remembers its last direction.
     */
    private boolean isPayUp, isSalesUp, isNewUp;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_xiayou);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DPXiaYouyActivity.this.finish();
            }
        });
        myTitleBar.setCenterSearch(getResources().getString(R.string.search_dls));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        btn_pay = (RelativeLayout) findViewById(R.id.btn_pay);
        btn_sales = (RelativeLayout) findViewById(R.id.btn_sales);
        btn_new = (RelativeLayout) findViewById(R.id.btn_new);
        mTextView_pay = (TextView) findViewById(R.id.tv_pay);
        mTextView_sales = (TextView) findViewById(R.id.tv_sales);
        mTextView_new = (TextView) findViewById(R.id.tv_new);
        iv_pay = (ImageView) findViewById(R.id.iv_pay);
        iv_sales = (ImageView) findViewById(R.id.iv_sales);
        iv_new = (ImageView) findViewById(R.id.iv_new);

        mTextView_pay.setText("销量排序");
        mTextView_sales.setText("招商排序");
        mTextView_new.setText("筛选");

        mListView_xiayou = (ListView) findViewById(R.id.xiayou_listview);
        // The adapter must exist before setDatas runs, because setDatas adds its rows straight
        // into it.
        goodsAdapter = new DPXiaYouGoodsAdapter(this);

        // Rows are added before the adapter is set on the list, so the list shows all of them on
        // its first layout.
        setDatas();
        mListView_xiayou.setAdapter(goodsAdapter);
    }

    @Override
    public void initEvents() {
        btn_pay.setOnClickListener(this);
        btn_sales.setOnClickListener(this);
        btn_new.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        mListView_xiayou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens DPAgentDetailActivity the same way; position and id are not
                // passed on.
                CommonTools.startActivity(mActThis, DPAgentDetailActivity.class);
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        // The reset runs before the highlight, and clearOtherOrder never touches the pressed
        // button's own views, so that button ends up highlighted.
        clearOtherOrder(v);
        if (v == btn_pay) {
            setClickPaySort();//销量
        } else if (v == btn_sales) {
            setClickSalesSort();//招商
        } else if (v == btn_new) {
            setClickNewSort();//筛选
        }
    }

    /**
     * 重置其他排序项
     *
     * @param v 点击项
     */
    private void clearOtherOrder(View v) {
        // Each branch resets the arrow and text colour of the two buttons that were not clicked; a
        // view that is none of the three buttons changes nothing.
        if (v == btn_pay) {
            iv_sales.setImageResource(R.mipmap.jiantou_spflpx_nor);
            iv_new.setImageResource(R.mipmap.jiantou_spflpx_nor);
            mTextView_sales.setTextColor(getResources().getColor(R.color.black));
            mTextView_new.setTextColor(getResources().getColor(R.color.black));
        } else if (v == btn_sales) {
            iv_pay.setImageResource(R.mipmap.jiantou_spflpx_nor);
            iv_new.setImageResource(R.mipmap.jiantou_spflpx_nor);
            mTextView_pay.setTextColor(getResources().getColor(R.color.black));
            mTextView_new.setTextColor(getResources().getColor(R.color.black));
        } else if (v == btn_new) {
            iv_sales.setImageResource(R.mipmap.jiantou_spflpx_nor);
            iv_pay.setImageResource(R.mipmap.jiantou_spflpx_nor);
            mTextView_sales.setTextColor(getResources().getColor(R.color.black));
            mTextView_pay.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 设置商品列表数据
     */
    private void setDatas() {
        List<DPFxGradeDetail> datas = new ArrayList<>();
        // Builds five identical entries that share one name; the adapter shows DPFxGradeDetail rows.
        for (int i = 0; i < 5; i++) {//获取商品信息
            DPFxGradeDetail goods = new DPFxGradeDetail();
            goods.setName("雀巢咖啡代理");
            datas.add(goods);
        }
        // Rows are added and notified one at a time, so the list ends with five rows in insertion
        // order.
        for (DPFxGradeDetail goods : datas) {
            goodsAdapter.add(goods);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置销量排序
     */
    private void setClickPaySort() {
        // The flag flips before the image is chosen: the first press turns false into true and
        // shows shanglajiantou_spflpx, the second shows xialajiantou_spflpx, and so on. Example:
        // pay, sales, pay gives pay up, then sales up, then pay down.
        isPayUp = !isPayUp;
        mTextView_pay.setTextColor(getResources().getColor(R.color.goods_item_commission));
        if (isPayUp) {
            iv_pay.setImageResource(R.mipmap.shanglajiantou_spflpx);
        } else {
            iv_pay.setImageResource(R.mipmap.xialajiantou_spflpx);
        }
    }

    /**
     * 设置招商排序
     */
    private void setClickSalesSort() {
        // Same flip as the pay sort, on its own flag, so its direction is independent of the other
        // buttons.
        isSalesUp = !isSalesUp;
        mTextView_sales.setTextColor(getResources().getColor(R.color.goods_item_commission));
        if (isSalesUp) {
            iv_sales.setImageResource(R.mipmap.shanglajiantou_spflpx);
        } else {
            iv_sales.setImageResource(R.mipmap.xialajiantou_spflpx);
        }
    }

    /**
     * 设置筛选排序
     */
    private void setClickNewSort() {
        // Same flip again on isNewUp; the first press after start always shows the up arrow.
        isNewUp = !isNewUp;
        mTextView_new.setTextColor(getResources().getColor(R.color.goods_item_commission));
        if (isNewUp) {
            iv_new.setImageResource(R.mipmap.shanglajiantou_spflpx);
        } else {
            iv_new.setImageResource(R.mipmap.xialajiantou_spflpx);
        }
    }
}
