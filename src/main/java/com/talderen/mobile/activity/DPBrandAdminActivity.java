/*
 * Shows a fixed list of four brand entries and lets the user check them all, clear them all, or
 * enter a batch mode that hides and unchecks every row's checkbox. The activity shares state with
 * DPBrandAdminAdapter through two static Hashtables keyed by list position. It fills
 * isCheckList_brand (position to checked flag) while building the list. It reads allCheckBox_brand
 * (position to row view) when toggling. The views must be found in initView before initEvents
 * attaches listeners to them, and the adapter must be created in objectLogic before setBrand adds
 * items to it.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPBrandAdminAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.model.DPBrandSort;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 品牌管理
 */
public class DPBrandAdminActivity extends BaseActivity {
    /**
     * The label shown on tv_all_slc is the select-all state: its current text decides which branch
     * of the click handler runs. tv_all_slc's clickable flag records whether batch mode hides the
     * checkboxes.
     */
    private TextView tv_all_slc,tv_pl,tv_pl_cancel,tv_brand_nub;
    private ListView mListView;
    private DPBrandAdminAdapter mDpBrandAdminAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_brand_admin);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitleBar.setTitle(getResources().getString(R.string.brand_admin));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        tv_all_slc = (TextView) findViewById(R.id.all_slc_btn);
        mListView = (ListView) findViewById(R.id.brand_admin_lv);
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        tv_pl_cancel = (TextView) findViewById(R.id.tv_pl_cancel);
        tv_brand_nub = (TextView) findViewById(R.id.tv_brand_nub);
    }

    @Override
    public void initEvents() {
        tv_all_slc.setOnClickListener(this);
        tv_pl.setOnClickListener(this);
        tv_pl_cancel.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        // The adapter is created and attached before setBrand, because setBrand adds rows to it.
        mDpBrandAdminAdapter = new DPBrandAdminAdapter(mActThis);
        mListView.setAdapter(mDpBrandAdminAdapter);
        setBrand();
    }

    private void setBrand() {
        // The five arrays are parallel, and index i picks one brand's image, name, two counts and
        // address. The loop runs to images.length, so every other array must be at least that long
        // or an ArrayIndexOutOfBoundsException is thrown.
        int[] images = new int[]{R.mipmap.adidas,R.mipmap.nike,R.mipmap.newbalance, R.mipmap.prada};
        String[] brand_names = new String[]{"三叶草（adidas Originals） ", "耐克（NIKE）","新百伦（New Balance）","普拉达（PRADA）"};
        int[] brand_rq = new int[]{23, 435, 551, 6543};
        int[] brand_xl = new int[]{3211, 5453, 543, 432143};
        String[] address= {"http://www.baidu.com", "http://www.baidu.com", "http://www.baidu.com", "http://www.baidu.com"};
        List<DPBrandSort> mDpBrandSorts = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            DPBrandSort mDpBrandSort = new DPBrandSort();
            mDpBrandSort.setBarnd_name(brand_names[i]);
            mDpBrandSort.setBrand_image(images[i]);
            mDpBrandSort.setBrand_xl(brand_xl[i]);
            mDpBrandSort.setBrand_rq(brand_rq[i]);
            mDpBrandSort.setBrand_address(address[i]);
            mDpBrandSorts.add(mDpBrandSort);
            // Position i gets an unchecked entry here, so after the loop the state table has keys
            // 0 to 3 and select-all flips exactly those positions.
            DPBrandAdminAdapter.isCheckList_brand.put(i, false);
        }
        for (DPBrandSort mDpBrandSort : mDpBrandSorts) {
            mDpBrandAdminAdapter.add(mDpBrandSort);
            mDpBrandAdminAdapter.notifyDataSetChanged();
        }
        // The record count comes from the names array, which gives 4 here, not from the adapter's
        // item count.
        tv_brand_nub.setText("共有" + brand_names.length + "条记录");
    }
    @Override
    public void onClickEvent(View v) {
        // Views are matched by identity against the fields found in initView.
        if(v==tv_all_slc){
                // Clicking while the label reads select-all switches it to the cancel text, then
                // checks every stored checkbox view and marks every position true. The cancel
                // branch below does the reverse.
                if(tv_all_slc.getText().equals("全选")){
                    tv_all_slc.setText("取消全选");
                    // The view table and the state table are walked separately. A position that
                    // has a state entry but no stored view still has its flag updated.
                    Hashtable<Integer, View> allCheckBox = DPBrandAdminAdapter.allCheckBox_brand;
                    Hashtable<Integer, Boolean> allCheckState = DPBrandAdminAdapter.isCheckList_brand;
                    Set<Integer> boxKeys = allCheckBox.keySet();
                    Set<Integer> stateKeys = allCheckState.keySet();
                    Iterator<Integer> box_it = boxKeys.iterator();
                    Iterator<Integer> state_it = stateKeys.iterator();
                    while (box_it.hasNext()) {
                        // Every value in allCheckBox_brand is cast to CheckBox, so each stored
                        // view must be a CheckBox or a ClassCastException is thrown.
                        CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                        checkBox.setChecked(true);
                    }
                    while (state_it.hasNext()) {
                        // put only replaces the value of a key that already exists, which is not a
                        // structural change, so iterating the key set during it does not throw
                        // ConcurrentModificationException.
                        allCheckState.put(state_it.next(), true);
                    }
            } else if(tv_all_slc.getText().equals("取消全选")){
                    tv_all_slc.setText("全选");
                    Hashtable<Integer, View> allCheckBox = DPBrandAdminAdapter.allCheckBox_brand;
                    Hashtable<Integer, Boolean> allCheckState = DPBrandAdminAdapter.isCheckList_brand;
                    Set<Integer> boxKeys = allCheckBox.keySet();
                    Set<Integer> stateKeys = allCheckState.keySet();
                    Iterator<Integer> box_it = boxKeys.iterator();
                    Iterator<Integer> state_it = stateKeys.iterator();
                    while (box_it.hasNext()) {
                        CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                        checkBox.setChecked(false);
                    }
                    while (state_it.hasNext()) {
                        allCheckState.put(state_it.next(), false);
                    }
                }
        }
        else if(v==tv_pl){
            // If select-all is still clickable, batch mode turns on: select-all is disabled, every
            // checkbox is hidden and unchecked, and the label resets to select-all. The next click
            // takes the else branch and makes the boxes visible again, still unchecked.
            if(tv_all_slc.isClickable()){
                tv_all_slc.setClickable(false);
                Hashtable<Integer, View> allCheckBox = DPBrandAdminAdapter.allCheckBox_brand;
                Hashtable<Integer, Boolean> allCheckState = DPBrandAdminAdapter.isCheckList_brand;
                Set<Integer> boxKeys = allCheckBox.keySet();
                Set<Integer> stateKeys = allCheckState.keySet();
                Iterator<Integer> box_it = boxKeys.iterator();
                Iterator<Integer> state_it = stateKeys.iterator();
                while (box_it.hasNext()) {
                    CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                    checkBox.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                    tv_all_slc.setText("全选");
                }
            }
            else{
                tv_all_slc.setClickable(true);
                Hashtable<Integer, View> allCheckBox = DPBrandAdminAdapter.allCheckBox_brand;
                Hashtable<Integer, Boolean> allCheckState = DPBrandAdminAdapter.isCheckList_brand;
                Set<Integer> boxKeys = allCheckBox.keySet();
                Set<Integer> stateKeys = allCheckState.keySet();
                Iterator<Integer> box_it = boxKeys.iterator();
                Iterator<Integer> state_it = stateKeys.iterator();
                while (box_it.hasNext()) {
                    CheckBox checkBox = (CheckBox) allCheckBox.get(box_it.next());
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(false);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The adapter's shared map lets go of this screen's rows
        DPBrandAdminAdapter.allCheckBox_brand.clear();
        super.onDestroy();
    }
}
