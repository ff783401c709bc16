/*
 * Shows the signed-in user's bound bank cards in a swipe list, lets a left swipe delete a card,
 * and opens a screen to add one. getUserBankList loads the cards from the server and fills both
 * myBankList and the adapter. A swipe delete sends an unbind request through unBindBankCard and
 * removes the row at the same position from both. The title bar's right button starts the add-card
 * screen with request code 101, and a matching result reloads the list. NoStateView replaces the
 * list when there are no cards or the request fails.
 */
package com.talderen.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPMybankAdapter;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetUserBankList;
import com.talderen.mobile.http.account.UnBindCard;
import com.talderen.mobile.model.DPMyBank;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.ScreenUtils;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.NoStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */

public class DPMyBankCardActivity extends BaseActivity {

    private SwipeMenuListView mListView;
    private DPMybankAdapter mybankAdapter;
    private NoStateView noStateView;

    GetUserBankList getUserBankList;
    /**
     * Paging values sent with the list request; nothing in this class assigns them, so both are
     * sent as 0.
     */
    private int start;
    private int limit;

    /**
     * Holds the cards in the same order as the adapter, so a swipe position indexes both; it is
     * replaced as a whole on each successful load.
     */
    private List<DPMyBank> myBankList = new ArrayList<>();

    UnBindCard unBindCard;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_bankcard);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setTitle(this.getResources().getString(R.string.mybank_title));
        myTitleBar.setRightIv(R.mipmap.tianjia_wdyhk);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 pairs with the check in onActivityResult, which reloads the
                // list only when the add screen also returns result code 101.
                startActivityForResult(new Intent(mActThis, DPBuildBankCardActivity.class), 101);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }

    @Override
    public void initView() {
        noStateView = (NoStateView) findViewById(R.id.noStateView);
        mListView = (SwipeMenuListView) findViewById(R.id.mybank_listview);
        // The callback of this request writes into mybankAdapter, which objectLogic creates, so
        // the adapter has to exist before the response is handled.
        getUserBankList();

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Every row gets one red delete item, 74 dp wide converted to pixels for this screen,
            // with a white title of size 17.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(ScreenUtils.dip2px(mActThis, 74));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(17);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
// set creator
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The card is read before removal so its id can go to the unbind request; that
                // request runs asynchronously while the row is removed at once, without waiting
                // for its result.
                DPMyBank dpMyBank = myBankList.get(position);
                unBindBankCard(dpMyBank.getId());
                // Removing the same position from both the adapter and myBankList keeps them
                // aligned for later swipes.
                mybankAdapter.remove(position);
                myBankList.remove(position);
                mybankAdapter.notifyDataSetChanged();
                // When the last card is gone the list is hidden and the same empty notice used by
                // a non-OK load is shown.
                if (myBankList.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    noStateView.setNoticeData(R.mipmap.wubangdingyinhangka, "你还没有绑定银行卡哦");
                    noStateView.setVisibility(View.VISIBLE);
                }
                // Returning false lets the swipe list close the menu after the click.
                return false;
            }
        });
        // Menus open only on a swipe to the left.
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void objectLogic() {
        mybankAdapter = new DPMybankAdapter(this);
        mListView.setAdapter(mybankAdapter);
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void getUserBankList() {
        loadDialog.show();
        getUserBankList = new GetUserBankList();
        // Without a non-empty user id, none of uid, start or limit is set, yet the request is
        // still executed.
        if (CacheConfig.getInstance().getUserId() != null && !CacheConfig.getInstance().getUserId().equals("")) {
            getUserBankList.setUid(CacheConfig.getInstance().getUserId());
            getUserBankList.setStart(String.valueOf(start));
            getUserBankList.setLimit(String.valueOf(limit));
        }
        getUserBankList.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                loadDialog.cancel();
                // responseSuccess false means the call itself failed and shows the no-network
                // notice; a completed call whose mResult is not OK shows the no-card notice.
                if (getUserBankList.responseSuccess()) {
                    mListView.setVisibility(View.VISIBLE);
                    noStateView.setVisibility(View.GONE);
                    if (getUserBankList.mResult == ApiConstant.OK) {
                        // The adapter is cleared before refilling, so a reload after adding a card
                        // does not duplicate rows.
                        myBankList = DPMyBank.getMyBankList(getUserBankList.getResultData());
                        mybankAdapter.removeAll();
                        for (DPMyBank dpMyBank : myBankList) {
                            mybankAdapter.add(dpMyBank);
                            mybankAdapter.notifyDataSetChanged();
                        }
                    } else {
                        noStateView.setNoticeData(R.mipmap.wubangdingyinhangka, "你还没有绑定银行卡哦");
                        noStateView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    noStateView.setNoticeData(R.mipmap.wuwangluo, "网络未连接");
                    noStateView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        try {
            getUserBankList.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 101 from the add-card screen triggers a reload; cancelling or any other
        // result leaves the list as it is.
        if (requestCode == 101 && resultCode == 101) {
            getUserBankList();
        }
    }

    /**
     * Sends the unbind call for one card and only toasts the reply: the help message on OK, the
     * error info otherwise, and nothing if the call failed. It does not touch the list, which the
     * caller has already updated.
     */
    private void unBindBankCard(String bankcardid) {
        unBindCard = new UnBindCard();
        unBindCard.setUserid(CacheConfig.getInstance().getUserId());
        unBindCard.setBankcardid(bankcardid);
        unBindCard.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                if (unBindCard.responseSuccess()) {
                    if (unBindCard.mResult == ApiConstant.OK) {
                        CommonTools.ToastMessage(mActThis, unBindCard.mHelpMessage);
                    } else {
                        CommonTools.ToastMessage(mActThis, unBindCard.mErrorInfo);
                    }
                }
            }
        });
        try {
            unBindCard.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
