/*
 * Shows a brand detail page: a grid of goods fed by DPFxHotBrandAdapter, a description that
 * collapses and expands, and a button that opens the brand application screen. Tapping a grid cell
 * opens DPGoodsDetailsActivity with the id of the first goods in that position's DPHomeHotGoods
 * entry. isShou holds whether the description is collapsed, and the arrow button flips it along
 * with the text's line limit and arrow icon.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPFxHotBrandAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.model.DPHomeHotGoods;
import com.talderen.mobile.view.MyGridView;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详情---品牌首页
 */
public class DPBrandDetailActivity extends BaseActivity {
    private MyGridView goodsGv;//商品列表
    private DPFxHotBrandAdapter mDPFxHotBrandAdapter;
    private TextView detailTv;//详情
    private ImageButton contractIv;//展开收起
    /**
     * True means collapsed, with two lines and an end ellipsis. It starts true, so the first tap
     * on the arrow expands the text.
     */
    boolean isShou = true;
    private List<DPHomeHotGoods> mraketHotBrands = new ArrayList<DPHomeHotGoods>();
    private Button mButton_apply;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_brand_detail);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle("品牌详情");
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right side of the title bar shows a text label with its own click listener.
        myTitleBar.setRightTv("分销规则");
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        goodsGv = (MyGridView) findViewById(R.id.collection_brand_gv);
        contractIv = (ImageButton) findViewById(R.id.brand_detail_xiala_iv);
        detailTv = (TextView) findViewById(R.id.brand_detail_tv);
        mButton_apply = (Button) findViewById(R.id.brand_apply_btn);
    }

    @Override
    public void initEvents() {
        contractIv.setOnClickListener(this);
        mButton_apply.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        mDPFxHotBrandAdapter = new DPFxHotBrandAdapter(mActThis);
        // The adapter is attached before the item listener is set and setBrand runs.
        goodsGv.setAdapter(mDPFxHotBrandAdapter);
        goodsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getGoods().get(0) requires each clicked entry to hold at least one goods item,
                // or an IndexOutOfBoundsException is thrown.
                Intent intent = new Intent(mActThis, DPGoodsDetailsActivity.class);
                // Position i indexes mraketHotBrands, so that list must hold the same items in the
                // same order as the grid's adapter.
                intent.putExtra("goodsId", mraketHotBrands.get(i).getGoods().get(0).getGoods_id());
                startActivity(intent);
            }
        });
        setBrand();
    }
    @Override
    public void onClickEvent(View v) {
        if(v==contractIv){
            if(isShou){
                // Expanding removes the ellipsis and leaves single-line mode, then swaps the arrow
                // icon to the collapse arrow.
                detailTv.setEllipsize(null);
                detailTv.setSingleLine(false);
                isShou=false;
                contractIv.setImageResource(R.mipmap.shanglajiantou_ppxq);
            }
            else{
                // Collapsing restores the end ellipsis and a two-line limit, and puts back the
                // expand arrow.
                detailTv.setEllipsize(TextUtils.TruncateAt.END);
                detailTv.setMaxLines(2);
                isShou=true;
                contractIv.setImageResource(R.mipmap.xialajiantou_ppxq);
            }

        }
        else if(v==mButton_apply){
            // The application screen is started without extras, so it receives no data about which
            // brand was open.
            startActivity(new Intent(mActThis,DPBrandApplyActivity.class));
        }
    }

    private void setBrand() {

    }
}
