/*
 * Shows a customer list built from the entries of GoodInfo.images, with two header buttons, order
 * count and order total, whose arrows cycle between up and down. objectLogic attaches the adapter,
 * makes every row open DPZjkeDetailsActivity and then fills the list. initEvents registers this
 * activity for clicks on both buttons and needs the views found in initView. On a click,
 * clearOtherOrder resets the other button to the neutral arrow and black text before the pressed
 * one is highlighted; the list data itself is not reordered here.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPZjkhAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.constant.GoodInfo;
import com.talderen.mobile.model.DPZjkh;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:直接客户
 */

public class DPZhiJieKeHuActivity extends BaseActivity {
    private ListView mListView;
    private TextView numTv;//订单数量
    private TextView totalTv;//订单总额
    private ImageView numIv;
    private ImageView totalIv;
    private RelativeLayout numLayout;
    private RelativeLayout totalLayout;
    private DPZjkhAdapter mDpZjkhAdapter;

    /**
     * State per button: 0 untouched, 1 up arrow, 2 down arrow. It never returns to 0 and is not
     * cleared when the other button is pressed.
     */
    private int isNumUp = 0;
    private int isTotalUp = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zjkh);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DPZhiJieKeHuActivity.this.finish();
            }
        });
        myTitleBar.setCenterSearch(getResources().getString(R.string.search_kehu));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.zjkh_lv);
        numTv = (TextView) findViewById(R.id.order_num_tv);
        totalTv = (TextView) findViewById(R.id.order_total_tv);
        numIv = (ImageView) findViewById(R.id.order_num_iv);
        totalIv = (ImageView) findViewById(R.id.order_total_iv);
        numLayout = (RelativeLayout) findViewById(R.id.btn_order_nubm);
        totalLayout = (RelativeLayout) findViewById(R.id.btn_order_price);
    }

    @Override
    public void initEvents() {
        numLayout.setOnClickListener(this);
        totalLayout.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        mDpZjkhAdapter = new DPZjkhAdapter(mActThis);
        mListView.setAdapter(mDpZjkhAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No position or row data is passed, so every row opens the same screen.
                startActivity(new Intent(mActThis, DPZjkeDetailsActivity.class));
            }
        });
        // setKehu runs after the adapter is created and attached, because it adds its rows into
        // that adapter.
        setKehu();
    }

    /**
     * 设置客户列表数据
     */
    private void setKehu() {
        List<DPZjkh> mDpZjkhs = new ArrayList<>();
        // One row per image with only the image set; an empty array gives an empty list.
        for (int i = 0; i < GoodInfo.images.length; i++) {//获取客户头像
            DPZjkh mDpZjkh = new DPZjkh();
            mDpZjkh.setImage(GoodInfo.images[i]);
            mDpZjkhs.add(mDpZjkh);

        }
        for (DPZjkh dpZjkh : mDpZjkhs) {
            mDpZjkhAdapter.add(dpZjkh);
            mDpZjkhAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickEvent(View v) {
        clearOtherOrder(v);
        if (v == numLayout) {
            numTv.setTextColor(getResources().getColor(R.color.goods_item_commission));
            // Example: the first tap goes 0 to 1 (up), the second 1 to 2 (down), the third 2 to 1
            // (up). If total is tapped in between, the num arrow shows neutral but isNumUp keeps
            // its value, so the next num tap continues from it.
            switch (isNumUp) {
                case 0://默认
                    isNumUp = 1;
                    numIv.setImageResource(R.mipmap.shanglajiantou_spflpx);
                    break;
                case 1:
                    isNumUp = 2;
                    numIv.setImageResource(R.mipmap.xialajiantou_spflpx);
                    break;
                case 2:
                    isNumUp = 1;
                    numIv.setImageResource(R.mipmap.shanglajiantou_spflpx);
                    break;
            }
        } else if (v == totalLayout) {
            totalTv.setTextColor(getResources().getColor(R.color.goods_item_commission));
            // Same cycle as the order count, on its own counter.
            switch (isTotalUp) {
                case 0://默认
                    isTotalUp = 1;
                    totalIv.setImageResource(R.mipmap.shanglajiantou_spflpx);
                    break;
                case 1:
                    isTotalUp = 2;
                    totalIv.setImageResource(R.mipmap.xialajiantou_spflpx);
                    break;
                case 2:
                    isTotalUp = 1;
                    totalIv.setImageResource(R.mipmap.shanglajiantou_spflpx);
                    break;

            }
        }
    }

    /**
     * 初始化箭头
     *
     * @param v 点击项
     */
    private void clearOtherOrder(View v) {
        // Only the other button is reset; the pressed button's colour and arrow are set right
        // after this, in onClickEvent.
        if (v == numLayout) {
            totalIv.setImageResource(R.mipmap.jiantou_spflpx_nor);
            totalTv.setTextColor(getResources().getColor(R.color.black));
        } else if (v == totalLayout) {
            numIv.setImageResource(R.mipmap.jiantou_spflpx_nor);
            numTv.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
