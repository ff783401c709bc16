/*
 * Shows the details of one order passed in by the launching intent. objectLogic fills the header
 * text views from the DPOrder and then hands the order's goods to a list adapter through
 * setOrderGoods. It writes to views that initView looks up, so initView must already have run.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPOrderDetailsAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.model.DPOrder;
import com.talderen.mobile.model.DPOrderGoods;
import com.talderen.mobile.utils.DateTimeUtils;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *订单详情页面
 */
public class DPOrderDetailsActivity extends BaseActivity {
    /**
     * Created in objectLogic whether or not an order was passed, and filled only by setOrderGoods.
     */
    private DPOrderDetailsAdapter mDpOrderDetailsAdapter;
    private ListView mListView;
    private DPOrder dpOrder;
    private TextView tv_order_nub;
    private TextView tv_order_style;
    private TextView tv_order_person_name;
    private TextView tv_order_person_phone;
    private TextView tv_order_person_address;
    private TextView tv_order_pay_style;
    private TextView order_pay_price;
    private TextView order_comm;
    private TextView tv_order_pay_sj;
    private TextView tv_order_time;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar)findViewById(R.id.titleBar);
        // The left title button just finishes the activity, returning to whatever screen started
        // it.
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public void onClick(View v) {
                DPOrderDetailsActivity.this.finish();
            }
        });
        myTitleBar.setTitle(getResources().getString(R.string.order_details));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        mListView =(ListView)findViewById(R.id.order_lv);
        tv_order_nub = (TextView)findViewById(R.id.tv_order_nub);
        tv_order_style = (TextView)findViewById(R.id.tv_order_style);
        tv_order_person_name = (TextView)findViewById(R.id.tv_order_person_name);
        tv_order_person_phone = (TextView)findViewById(R.id.tv_order_person_phone);
        tv_order_person_address = (TextView)findViewById(R.id.tv_order_person_address);
        tv_order_pay_style = (TextView)findViewById(R.id.tv_order_pay_style);
        order_pay_price = (TextView)findViewById(R.id.order_pay_price);
        order_comm = (TextView)findViewById(R.id.order_comm);
        tv_order_pay_sj = (TextView)findViewById(R.id.tv_order_pay_sj);
        tv_order_time = (TextView)findViewById(R.id.tv_order_time);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void objectLogic() {
        // The order arrives as a Serializable extra under the key "Order". When it is absent, the
        // header fields keep their layout text and the list stays empty.
        dpOrder = (DPOrder)getIntent().getSerializableExtra("Order");
        if(dpOrder!=null){
            tv_order_nub.setText(dpOrder.getOrderid());
            // Status "0" and "1" each map to a fixed label; any other status leaves the layout's
            // text in tv_order_style.
            if(dpOrder.getStatus().equals("0")) {
                tv_order_style.setText("已付款");
            }else if(dpOrder.getStatus().equals("1")) {
                tv_order_style.setText("已完结");
            }

            tv_order_person_name.setText(dpOrder.getReciver_name());
            tv_order_person_phone.setText(dpOrder.getPhone());
            tv_order_person_address.setText(dpOrder.getAddress());
            tv_order_pay_style.setText(dpOrder.getPayment());
            // The paid price and the amount shown in tv_order_pay_sj both come from getTotalprice,
            // each prefixed with the yuan sign.
            order_pay_price.setText("￥"+dpOrder.getTotalprice());
            order_comm.setText("￥"+dpOrder.getTotalcommission());
            tv_order_pay_sj.setText("￥"+dpOrder.getTotalprice());
            // add_time must be a decimal string that fits in a long, or parseLong throws
            // NumberFormatException here.
            tv_order_time.setText(DateTimeUtils.dateToStrLong(Long.parseLong(dpOrder.getAdd_time())));
        }
        mDpOrderDetailsAdapter = new DPOrderDetailsAdapter(mActThis);
        mListView.setAdapter(mDpOrderDetailsAdapter);
        // Goods are loaded only after the adapter is attached, since setOrderGoods adds straight
        // into it.
        if(dpOrder!=null){
            setOrderGoods();
        }
    }

    /**
     * Copies each entry of the order's goods list into a new DPOrderGoods (image URL, name, SKU
     * quantity and SKU price) and then appends them to the adapter in the same order. An empty
     * goods list leaves the adapter empty. dpOrder must be non-null, which objectLogic checks
     * before calling.
     */
    private void setOrderGoods() {
        List<DPOrderGoods> mDpOrderGoodses = new ArrayList<DPOrderGoods>();
        for (int i = 0; i < dpOrder.getOrdergoods().size(); i++) {
            DPOrderGoods mDpOrderGoods = new DPOrderGoods();
            mDpOrderGoods.setImages(dpOrder.getOrdergoods().get(i).getImageurl());
            mDpOrderGoods.setNames(dpOrder.getOrdergoods().get(i).getGoods_name());
            mDpOrderGoods.setNubs(dpOrder.getOrdergoods().get(i).getSkunumber());
            mDpOrderGoods.setPrices(dpOrder.getOrdergoods().get(i).getSkuprice());
            mDpOrderGoodses.add(mDpOrderGoods);
        }
        // notifyDataSetChanged runs after every add, so the list refreshes once per item; three
        // goods give three refreshes.
        for (DPOrderGoods mDpOrderGoods : mDpOrderGoodses) {
            mDpOrderDetailsAdapter.add(mDpOrderGoods);
            mDpOrderDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickEvent(View v) {

    }
}
