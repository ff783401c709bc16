/*
 * Shows a search screen with a search field and hint in the title bar, a back button that closes
 * the screen, and a list filled from a fixed set of entries. initView must have found the ListView
 * before objectLogic builds the adapter and attaches it, because setSearchHistory then adds its
 * items straight into that adapter.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPSearchAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.model.DPSearchDB;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DPSearchActivity extends BaseActivity {

    private ListView mListView;
    private DPSearchAdapter mDPSearchAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myTitleBar.setCenterSearch(getResources().getString(R.string.sort_et_seart_hint));
        //适配4。4以上透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.search_lv);
    }


    @Override
    public void initEvents() {
        
    }


    @Override
    public void objectLogic() {
        // mActThis is passed as the adapter's context.
        mDPSearchAdapter = new DPSearchAdapter(mActThis);
        mListView.setAdapter(mDPSearchAdapter);
        setSearchHistory();
    }

    private void setSearchHistory() {
        // These five fixed strings become five list rows in array order; the first is added as an
        // ordinary row like the rest.
        String[] mString = {"历史搜索","花肌粹","毛呢外套","科颜氏金盏花保湿水","大衣"};

        List<DPSearchDB> mDpSearchDBs = new ArrayList<>();

        for(int i=0;i<mString.length;i++){
            DPSearchDB mdDpSearchDB = new DPSearchDB();
            mdDpSearchDB.setSearch_Name(mString[i]);
            mDpSearchDBs.add(mdDpSearchDB);
        }

        // Each item is added on its own with a refresh after it, so five entries cause five
        // notifyDataSetChanged calls.
        for (DPSearchDB mdDpSearchDB : mDpSearchDBs) {
            mDPSearchAdapter.add(mdDpSearchDB);
            mDPSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickEvent(View view) {
       
    }
}
